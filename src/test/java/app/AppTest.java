/*
 * Drives the launcher's screens 0 to 3 through their windows and checks two things after each
 * list, filter, edit, add and delete: the rows shown in the tables and the rows left in the
 * database. setUp and tearDown run around every test, so each test expects the same starting data:
 * three categories, 35 items and five colors. Widgets are picked by type and by their position in
 * a window, so the order in which a form adds its components decides the indexes used here.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Window;
import java.awt.event.WindowEvent;
import java.util.Arrays;
import java.util.List;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.JTextField;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** Each job of the launcher's four screens, driven through the real windows against MariaDB. */
public class AppTest {

    @Before
    public void setUp() throws Exception {
        Ui.loadSchema();
    }

    @After
    public void tearDown() throws Exception {
        Ui.closeAll();
    }

    /**
     * Turns one column's values into strings with String.valueOf, so a null cell compares as the
     * text null and a number as its digits.
     */
    private static List<String> texts(JTable table, int column) {
        return Ui.column(table, column).stream().map(String::valueOf).toList();
    }

    private static void type(JTextField field, String text) throws Exception {
        Ui.edt(() -> field.setText(text));
    }

    @Test
    public void categoriesListAndFilter() throws Exception {
        Window frame = Ui.launch(0, "Categories");
        assertEquals(Arrays.asList("books", "games", "tools"), texts(Ui.table(frame), 1));
        assertEquals(Arrays.asList("secret", "pass", "tools"), texts(Ui.table(frame), 2));
        assertEquals("2001", texts(Ui.table(frame), 3).get(0));

        // The search field matches part of a name, so "gam" keeps one row; Clear must then bring
        // back all three rows rather than keep the filter.
        type(Ui.all(frame, JTextField.class).get(0), "gam");
        Ui.click(frame, "Filter");
        assertEquals(Arrays.asList("games"), texts(Ui.table(frame), 1));
        Ui.click(frame, "Clear");
        assertEquals(3, Ui.table(frame).getModel().getRowCount());
    }

    @Test
    public void categoriesEditNullYearAddAndDelete() throws Exception {
        Window frame = Ui.launch(0, "Categories");
        Ui.rowKey(Ui.table(frame), 2, 'E');
        Window edit = Ui.window("Categories | Edit");
        assertEquals("2020", Ui.all(edit, JComboBox.class).get(0).getSelectedItem().toString());
        type(Ui.all(edit, JTextField.class).get(0), "games 2");
        // The Null box belongs to the year editor, so the name is saved as typed while x_year must
        // read back as NULL.
        Ui.click(edit, "Null");
        Ui.click(edit, "Save");
        Ui.answer(JOptionPane.OK_OPTION);
        assertEquals("games 2", Ui.query("SELECT name FROM a_category WHERE id_category = 2"));
        assertEquals(null, Ui.query("SELECT x_year FROM a_category WHERE id_category = 2"));

        // Reopening the same row shows the first check box ticked, because the year is now NULL.
        Ui.rowKey(Ui.table(frame), 2, 'E');
        edit = Ui.window("Categories | Edit");
        assertTrue(Ui.all(edit, JCheckBox.class).get(0).isSelected());
        Ui.click(edit, "Close");

        // This third opening is ended with a window-closing event instead of the Close button, so
        // that path is covered too.
        Ui.rowKey(Ui.table(frame), 2, 'E');
        Window closing = Ui.window("Categories | Edit");
        Ui.edt(() -> closing.dispatchEvent(new WindowEvent(closing, WindowEvent.WINDOW_CLOSING)));

        // The add form starts with the Null box ticked, and the one click unticks it. The row is
        // then saved with the year editor's value instead of NULL, which the query below relies
        // on.
        Ui.click(frame, "Add");
        Window add = Ui.window("Categories | Add");
        type(Ui.all(add, JTextField.class).get(0), "music");
        type(Ui.all(add, JTextField.class).get(1), "notes");
        assertTrue(Ui.all(add, JCheckBox.class).get(0).isSelected());
        Ui.click(add, "Null");
        Ui.click(add, "Save");
        Ui.answer(JOptionPane.OK_OPTION);
        // The id found here is used below to find the new row in the table and to delete it.
        Object id = Ui.query("SELECT id_category FROM a_category WHERE name = 'music' AND pwd = 'notes' AND x_year = 2020");
        assertTrue(texts(Ui.table(frame), 1).contains("music"));

        JTable table = Ui.table(frame);
        int row = texts(table, 0).indexOf(String.valueOf(id));
        // Starting an edit on the last column, the Delete button, and answering No must leave the
        // table not editing, so the same button still reacts to the next key.
        Ui.edt(() -> table.editCellAt(row, table.getColumnCount() - 1));
        Ui.answer(JOptionPane.NO_OPTION);
        assertFalse("the Delete button stays mounted and takes the next click", table.isEditing());
        Ui.rowKey(Ui.table(frame), id, 'T');
        // The confirmation text is compared word for word. After Yes and the following OK, no row
        // named music may remain.
        assertEquals("Do you really want to delete this record?", Ui.answer(JOptionPane.YES_OPTION));
        Ui.answer(JOptionPane.OK_OPTION);
        assertEquals(0L, Ui.query("SELECT COUNT(*) FROM a_category WHERE name = 'music'"));
    }

    /**
     * Picks an item by its shown text, not by a fixed index, because positions depend on the data.
     * A missing item fails the test with its name.
     */
    private static void select(JComboBox<?> combo, String item) throws Exception {
        for (int i = 0; i < combo.getItemCount(); i++)
            if (item.equals(String.valueOf(combo.getItemAt(i)))) {
                int index = i;
                // The index is copied into an effectively final local, because a lambda cannot
                // capture the changing loop variable i.
                Ui.edt(() -> combo.setSelectedIndex(index));
                return;
            }
        throw new AssertionError("no item " + item);
    }

    @Test
    public void itemsListAndEveryFilter() throws Exception {
        Window frame = Ui.launch(1, "Items");
        JTable table = Ui.table(frame);
        // The first ten values are expected to be the first item's cells in column order, ending
        // with the flag shown as Yes and the bit field as its item name.
        assertEquals(Arrays.asList("1", "Můj náhradní text", "red", "nullitem 01", "description 01", "02.02.2020",
                "01:01:00", "02.02.2021 01:30:00", "Yes", "aaa"), texts(table, -1).subList(0, 10));
        // Model cells are read directly: row 15 shows the flag as No, and row 14 shows a mask of
        // several bits as a comma-separated list of four names.
        assertEquals(Arrays.asList("No", "aaa, bbb, ccc, ddd"), Arrays.asList(
                String.valueOf(table.getModel().getValueAt(15, 8)), String.valueOf(table.getModel().getValueAt(14, 9))));

        List<JTextField> fields = Ui.all(frame, JTextField.class);
        List<JComboBox> combos = Ui.all(frame, JComboBox.class);
        type(fields.get(0), "item 0");
        type(fields.get(1), "description 0");
        Ui.click(frame, "Filter");
        // Together "item 0" and "description 0" leave nine rows.
        assertEquals(9, Ui.table(frame).getModel().getRowCount());
        Ui.click(frame, "Clear");
        select(combos.get(0), "blue");
        Ui.click(frame, "Filter");
        assertEquals(Arrays.asList("blue"), texts(Ui.table(frame), 2).stream().distinct().toList());
        Ui.click(frame, "Clear");
        // The second combo lists plain numbers, and choosing 2 is expected to leave only green
        // rows.
        select(combos.get(1), "2");
        Ui.click(frame, "Filter");
        assertEquals(Arrays.asList("green"), texts(Ui.table(frame), 2).stream().distinct().toList());
        Ui.click(frame, "Clear");
        // With ">" the descriptions are compared as text, so only "description 34" and
        // "description 35" sort after "description 33".
        select(combos.get(2), ">");
        type(fields.get(2), "description 33");
        Ui.click(frame, "Filter");
        assertEquals(Arrays.asList("description 34", "description 35"), texts(Ui.table(frame), 4));
        Ui.click(frame, "Clear");
        // After Clear the list holds one page of 30 rows, not all 35 items.
        assertEquals(30, Ui.table(frame).getModel().getRowCount());
    }

    @Test
    public void itemsEditAddAndDelete() throws Exception {
        Window frame = Ui.launch(1, "Items");
        Ui.rowKey(Ui.table(frame), 2, 'E');
        Window edit = Ui.window("Items | Edit");
        List<JComboBox> combos = Ui.all(edit, JComboBox.class);
        assertEquals("green", String.valueOf(combos.get(0).getSelectedItem()));
        // Combo 0 is the color, combos 1 to 3 are the date's three parts, 4 to 6 the time's hour,
        // minute and second, and 7 to 12 the date-time's six parts. Setting combo 4 to "08"
        // therefore makes the time 08:02:00.
        assertEquals(Arrays.asList("03", "03", "2020", "02", "02", "00", "03", "03", "2021", "02", "30", "00"),
                combos.subList(1, 13).stream().map(c -> String.valueOf(c.getSelectedItem())).toList());
        List<JCheckBox> boxes = Ui.all(edit, JCheckBox.class);
        // Eight check boxes, of which only the sixth starts ticked. The expected bit_field of 7
        // below has its three lowest bits set, 1 + 2 + 4.
        assertEquals(Arrays.asList(false, false, false, false, false, true, false, false),
                boxes.stream().map(JCheckBox::isSelected).toList());
        select(combos.get(0), "blue");
        type(Ui.all(edit, JTextField.class).get(0), "item two");
        Ui.edt(() -> Ui.all(edit, javax.swing.JTextArea.class).get(0).setText("long text"));
        select(combos.get(4), "08");
        // This Null belongs to the date, so x_date must come back NULL while the time keeps its
        // new hour.
        Ui.click(edit, "Null");
        Ui.edt(boxes.get(3)::doClick);
        Ui.edt(boxes.get(4)::doClick);
        Ui.edt(boxes.get(6)::doClick);
        Ui.click(edit, "Save");
        Ui.answer(JOptionPane.OK_OPTION);
        // CONCAT_WS skips NULL arguments, so IFNULL turns the null date into the text null and all
        // seven values keep their six separators. id_color 3 is the blue chosen above.
        assertEquals("3|item two|long text|null|08:02:00|1|7", Ui.query("SELECT CONCAT_WS('|', id_color, name, description, "
                + "IFNULL(x_date, 'null'), x_time, yes_no, bit_field) FROM a_item WHERE id_item = 2"));

        Ui.click(frame, "Add");
        Window add = Ui.window("Items | Add");
        type(Ui.all(add, JTextField.class).get(0), "new item");
        Ui.click(add, "Save");
        Ui.answer(JOptionPane.OK_OPTION);
        // The add form never shows the hidden column, yet the query only finds the row if that
        // column received 666 on insert.
        Object id = Ui.query("SELECT id_item FROM a_item WHERE name = 'new item' AND hidden = 666");
        assertTrue(id != null);

        // One item was added and one is deleted here, so the count returns to 35.
        Ui.rowKey(Ui.table(frame), 1, 'T');
        Ui.answer(JOptionPane.YES_OPTION);
        Ui.answer(JOptionPane.OK_OPTION);
        assertEquals(35L, Ui.query("SELECT COUNT(*) FROM a_item"));
    }

    @Test
    public void itemsInCategoriesSaveLinksOfOneCategory() throws Exception {
        // On screen 2 the cross table is reached from the Detail window of category 1.
        Window frame = Ui.launch(2, "Categories");
        Ui.rowKey(Ui.table(frame), 1, 'D');
        Ui.click(Ui.window("Categories | Detail"), "Items in this category");
        Window cross = Ui.window("Items in categories");
        JTable table = Ui.table(cross);
        // Column 2 holds whether each item is linked to category 1: the first four rows start as
        // linked, linked, linked and not linked.
        assertEquals(Arrays.asList("true", "true", "true", "false"), texts(table, 2).subList(0, 4));
        assertEquals(30, table.getModel().getRowCount());

        // The first row is unlinked and the fourth linked in the model before Save.
        Ui.edt(() -> {
            table.getModel().setValueAt(false, 0, 2);
            table.getModel().setValueAt(true, 3, 2);
        });
        Ui.click(cross, "Save");
        Ui.answer(JOptionPane.OK_OPTION);
        // GROUP_CONCAT lists every link as category-item in sorted order. Category 1 now links
        // items 2, 3 and 4, and category 2's links are untouched.
        assertEquals("1-2,1-3,1-4,2-2,2-4", Ui.query("SELECT GROUP_CONCAT(id_category, '-', id_item ORDER BY id_category, id_item) "
                + "FROM a_item_in_category"));

        // Filtering on Yes keeps only the items linked to this category, which are the three just
        // saved.
        select(Ui.all(cross, JComboBox.class).get(0), "Yes");
        Ui.click(cross, "Filter");
        assertEquals(Arrays.asList("item 02", "item 03", "item 04"), texts(Ui.table(cross), 1));
    }

    @Test
    public void colorsCountAndInnerItemsOfOneColor() throws Exception {
        Window frame = Ui.launch(3, "Colors");
        // Column 2 counts the items of each color. Black is listed with 0, and the counts add up
        // to 35.
        assertEquals(Arrays.asList("black", "blue", "green", "red", "yellow"), texts(Ui.table(frame), 1));
        assertEquals(Arrays.asList("0", "9", "9", "9", "8"), texts(Ui.table(frame), 2));
        // Row key 3 is blue, so the inner list shows only its nine items.
        Ui.rowKey(Ui.table(frame), 3, 'E');
        Ui.click(Ui.window("Colors | Edit"), "Items for this color");
        Window inner = Ui.window("Items");
        assertEquals(Arrays.asList("blue"), texts(Ui.table(inner), 1).stream().distinct().toList());
        assertEquals(9, Ui.table(inner).getModel().getRowCount());

        type(Ui.all(inner, JTextField.class).get(0), "item 1");
        Ui.click(inner, "Filter");
        // Inside the inner list the filter only sees blue items, so "item 1" matches three of
        // them.
        assertEquals(Arrays.asList("nullitem 11", "nullitem 15", "nullitem 19"), texts(Ui.table(inner), 2));
        Ui.click(inner, "Clear");

        Ui.click(inner, "Add");
        Window add = Ui.window("Items | Add");
        type(Ui.all(add, JTextField.class).get(0), "sky");
        select(Ui.all(add, JComboBox.class).get(0), "blue");
        Ui.click(add, "Save");
        Ui.answer(JOptionPane.OK_OPTION);
        // The new item's color must be stored as 3, the key of blue, and the inner list grows to
        // ten rows.
        assertEquals(3, ((Number) Ui.query("SELECT id_color FROM a_item WHERE name = 'sky'")).intValue());
        assertEquals(10, Ui.table(inner).getModel().getRowCount());

        Ui.rowKey(Ui.table(inner), 3, 'T');
        Ui.answer(JOptionPane.YES_OPTION);
        Ui.answer(JOptionPane.OK_OPTION);
        // Deleting row key 3 brings the blue count back to nine.
        assertEquals(9L, Ui.query("SELECT COUNT(*) FROM a_item WHERE id_color = 3"));
    }
}
