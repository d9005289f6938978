/*
 * Builds screens directly with Crud and the component factories, or launches ready ones, to check
 * the machinery that every screen shares. That covers validators blocking Save, editors and
 * decorators keeping values across pack, paging, page size and sorting. It also covers refusal of
 * bad names and duplicate fields, statement logging, and the reaction to a database that cannot be
 * reached. categories() gives each test its own Crud on a_category with one viewed name column, to
 * which a test adds the part it checks.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.awt.Window;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.EnumSet;
import java.util.LinkedHashSet;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.JTableHeader;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import telbelix.components.database.DatabaseComponentFactory;
import telbelix.components.decorators.DecoratorFactory;
import telbelix.components.decorators.Prefix;
import telbelix.components.updatables.UpdatableComponent;
import telbelix.components.updatables.UpdatableComponentFactory;
import telbelix.db.Config;
import telbelix.enums.Option;
import telbelix.filters.FilterFactory;
import telbelix.main.crud.Crud;
import telbelix.validators.ValidatorFactory;

/** The list mechanics, validation and error paths that every screen rests on. */
public class FrameworkTest {

    @Before
    public void setUp() throws Exception {
        Ui.loadSchema();
    }

    @After
    public void tearDown() throws Exception {
        Ui.closeAll();
    }

    private static List<String> names(Window frame, int column) {
        return Ui.column(Ui.table(frame), column).stream().map(String::valueOf).toList();
    }

    /**
     * Each call builds a new Crud, so components added in one test never reach another.
     */
    private static Crud categories() {
        Crud crud = new Crud(new Config("telbelix.resources.devel"));
        crud.setTitle("Categories");
        crud.setTable("a_category");
        crud.setKey("id_category");
        crud.setOrderBy("tt.name ASC");
        crud.addOptions(EnumSet.of(Option.VIEW, Option.EDIT));
        crud.addComponent(DatabaseComponentFactory.getText(crud, "name", "Category name", EnumSet.of(Option.VIEW)));
        return crud;
    }

    @Test
    public void validatorsStopSaveAndListEachFailure() throws Exception {
        Crud crud = categories();
        UpdatableComponent name = UpdatableComponentFactory.getInput(crud, "name", "Category name", EnumSet.of(Option.EDIT));
        // Both validators run on Save even after the first one fails. An empty name therefore
        // yields two messages, each led by the field title in brackets and ended by a newline.
        name.addValidator(ValidatorFactory.getNotEmptyValidator(name, "must not be empty"));
        name.addValidator(ValidatorFactory.getRegexpValidator(name, "must be letters", "[a-z]+"));
        crud.addComponent(name);
        Ui.edt(crud);
        Window frame = Ui.window("Categories");
        Ui.rowKey(Ui.table(frame), 1, 'E');
        Window edit = Ui.window("Categories | Edit");
        JTextField field = Ui.all(edit, JTextField.class).get(0);
        Ui.edt(() -> field.setText(""));
        Ui.click(edit, "Save");
        assertEquals("[Category name] must not be empty\n[Category name] must be letters\n", Ui.answer(JOptionPane.OK_OPTION));
        // The refused Save must leave the stored name unchanged.
        assertEquals("books", Ui.query("SELECT name FROM a_category WHERE id_category = 1"));
        Ui.edt(() -> field.setText("novels"));
        Ui.click(edit, "Save");
        Ui.answer(JOptionPane.OK_OPTION);
        assertEquals("novels", Ui.query("SELECT name FROM a_category WHERE id_category = 1"));
    }

    @Test
    public void editorsAndDecoratorsKeepTheirValuesThroughPack() throws Exception {
        Crud crud = categories();
        // pack runs before setValue: editors such as TimeSelect fill their boxes in pack, and
        // setValue can only select an item that already exists.
        UpdatableComponent date = UpdatableComponentFactory.getDateSelect(crud, "x_date", "Date", EnumSet.of(Option.EDIT)).pack();
        // A leap-day value must come back unchanged from getValue.
        date.setValue(java.sql.Date.valueOf("2024-02-29"));
        assertEquals("2024-02-29", date.getValue().toString());

        LinkedHashSet<String> bits = new LinkedHashSet<>();
        // 54 names, enough to give bit 53 a check box.
        for (int i = 0; i < 54; i++)
            bits.add("bit " + i);
        UpdatableComponent mask = UpdatableComponentFactory.getBitSelect(crud, "bits", "Bits", EnumSet.of(Option.EDIT), bits).pack();
        // (1L << 53) + 1 sets bits 0 and 53 and equals 9007199254740993, the first integer a
        // double cannot hold exactly. The round trip would fail if the value passed through a
        // double anywhere.
        mask.setValue((1L << 53) + 1);
        assertEquals((1L << 53) + 1, mask.getValue());

        Prefix prefix = DecoratorFactory.getPrefix(DatabaseComponentFactory.getText(crud, "pwd", "Pwd", EnumSet.of(Option.DETAIL)));
        // changeDisplayedValue puts the prefix in front of the value, so 7 becomes "#7".
        prefix.setPrefix("#");
        assertEquals("#7", prefix.pack().changeDisplayedValue(7));
        // Once the Null decorator holds a null value, changeUpdatedValue returns null whatever
        // text comes in.
        UpdatableComponent nullable = DecoratorFactory.getNull(UpdatableComponentFactory.getInput(crud, "pwd", "Pwd", EnumSet.of(Option.EDIT))).pack();
        nullable.setValue(null);
        assertEquals(null, nullable.changeUpdatedValue("abc"));
    }

    @Test
    public void pagingRowsPerPageAndSorting() throws Exception {
        Window frame = Ui.launch(1, "Items");
        // 35 items at 30 rows per page leave five for the second page. Column 3 shows names with a
        // four-character prefix, so substring(4) turns "nullitem 31" into "item 31".
        Ui.click(frame, "Next");
        assertEquals(Arrays.asList("item 31", "item 32", "item 33", "item 34", "item 35"),
                names(frame, 3).stream().map(s -> s.substring(4)).toList());
        Ui.click(frame, "First");
        assertEquals(30, Ui.table(frame).getModel().getRowCount());
        Ui.click(frame, "Last");
        assertEquals(5, Ui.table(frame).getModel().getRowCount());
        List<JComboBox> combos = Ui.all(frame, JComboBox.class);
        // The last two combos on the frame are used as the rows-per-page chooser and the page
        // chooser.
        JComboBox<?> rows = combos.get(combos.size() - 2);
        for (int i = 0; i < rows.getItemCount(); i++)
            if ("10".equals(String.valueOf(rows.getItemAt(i)))) {
                int index = i;
                Ui.edt(() -> rows.setSelectedIndex(index));
            }
        assertEquals(10, Ui.table(frame).getModel().getRowCount());
        JComboBox<?> pages = combos.get(combos.size() - 1);
        assertEquals(4, pages.getItemCount());
        // Index 3 is the fourth and last page.
        Ui.edt(() -> pages.setSelectedIndex(3));
        assertEquals(5, Ui.table(frame).getModel().getRowCount());

        Window categories = Ui.launch(0, "Categories");
        JTableHeader header = Ui.table(categories).getTableHeader();
        // x lies five pixels inside header cell 1, so the built click falls on that column. The
        // header's listeners are then called directly with it.
        int x = header.getHeaderRect(1).x + 5;
        // Three clicks on the same header cycle the order seen in column 2: ascending, descending,
        // then back to the first order.
        for (List<String> expected : Arrays.asList(Arrays.asList("pass", "secret", "tools"),
                Arrays.asList("tools", "secret", "pass"), Arrays.asList("secret", "pass", "tools"))) {
            Ui.edt(() -> {
                MouseEvent click = new MouseEvent(header, MouseEvent.MOUSE_CLICKED, 0, 0, x, 5, 1, false);
                for (MouseListener l : header.getMouseListeners())
                    l.mouseClicked(click);
            });
            assertEquals(expected, names(categories, 2));
        }
    }

    @Test
    public void badNamesDuplicatesAndMissingComponentsAreRefused() throws Exception {
        Crud crud = categories();
        // A table name carrying a second statement, a where clause carrying one, and a search
        // field list with a space are all refused at the setter, before any query runs.
        assertThrows(IllegalArgumentException.class, () -> crud.setTable("a_category; DROP TABLE a_item"));
        assertThrows(IllegalArgumentException.class, () -> crud.setWhere("1; DELETE FROM a_item"));
        assertThrows(IllegalArgumentException.class, () -> crud.addFilter(FilterFactory.getSearchFilter(crud, "a b", "x", new String[] {"name"})));
        // A second component for name that includes VIEW is refused, while one with DETAIL only is
        // accepted; run still throws afterwards.
        assertThrows(IllegalArgumentException.class,
                () -> crud.addComponent(DatabaseComponentFactory.getText(crud, "name", "Again", EnumSet.of(Option.VIEW, Option.DETAIL))));
        crud.addComponent(DatabaseComponentFactory.getText(crud, "name", "Detail only", EnumSet.of(Option.DETAIL)));
        assertThrows(IllegalArgumentException.class, crud::run);
    }

    @Test
    public void statementsGoToTheLogFile() throws Exception {
        // The log path is read from the db.logfile key of the devel bundle. Deleting the file
        // first shows that this launch wrote it.
        String file = java.util.ResourceBundle.getBundle("telbelix.resources.devel").getString("db.logfile");
        Files.deleteIfExists(Paths.get(file));
        Ui.launch(0, "Categories");
        // tt is the same default table alias that UpdatableComponent.pack puts in front of field
        // names.
        assertTrue(new String(Files.readAllBytes(Paths.get(file)), "UTF-8").contains("FROM a_category AS tt"));
    }

    @Test
    @SuppressWarnings("removal")
    public void unreachableDatabaseShowsItsMessageAndEnds() throws Exception {
        // An array lets the anonymous manager store the exit code for this thread to read; -1
        // means no exit was attempted.
        int[] status = {-1};
        // The manager allows every permission but turns System.exit into a SecurityException,
        // which keeps the JVM running and records the exit code.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(java.security.Permission permission) {
            }

            @Override
            public void checkExit(int code) {
                status[0] = code;
                throw new SecurityException("exit " + code);
            }
        });
        try {
            // Construction runs on a second thread, leaving this one free to check the message
            // text. The constructor is expected to end in System.exit, which shows up there as a
            // SecurityException.
            Thread start = new Thread(() -> assertThrows(SecurityException.class, () -> new Crud(new Config("app.dead"))));
            start.start();
            assertEquals("Cannot connect to the database.", Ui.answer(JOptionPane.OK_OPTION));
            // join waits at most five seconds, and the recorded exit code must be 1.
            start.join(5000);
            assertEquals(1, status[0]);
        } finally {
            // Removing the manager in finally keeps it from intercepting System.exit in later
            // tests, even when an assertion above fails.
            System.setSecurityManager(null);
        }
    }
}
