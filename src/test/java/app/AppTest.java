package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Window;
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
        Ui.click(edit, "Null");
        Ui.click(edit, "Save");
        Ui.answer(JOptionPane.OK_OPTION);
        assertEquals("games 2", Ui.query("SELECT name FROM a_category WHERE id_category = 2"));
        assertEquals(null, Ui.query("SELECT x_year FROM a_category WHERE id_category = 2"));

        Ui.rowKey(Ui.table(frame), 2, 'E');
        edit = Ui.window("Categories | Edit");
        assertTrue(Ui.all(edit, JCheckBox.class).get(0).isSelected());
        Ui.click(edit, "Close");

        Ui.click(frame, "Add");
        Window add = Ui.window("Categories | Add");
        type(Ui.all(add, JTextField.class).get(0), "music");
        type(Ui.all(add, JTextField.class).get(1), "notes");
        assertTrue(Ui.all(add, JCheckBox.class).get(0).isSelected());
        Ui.click(add, "Null");
        Ui.click(add, "Save");
        Ui.answer(JOptionPane.OK_OPTION);
        Object id = Ui.query("SELECT id_category FROM a_category WHERE name = 'music' AND pwd = 'notes' AND x_year = 2020");
        assertTrue(texts(Ui.table(frame), 1).contains("music"));

        Ui.rowKey(Ui.table(frame), id, 'T');
        assertEquals("Do you really want to delete this record?", Ui.answer(JOptionPane.YES_OPTION));
        Ui.answer(JOptionPane.OK_OPTION);
        assertEquals(0L, Ui.query("SELECT COUNT(*) FROM a_category WHERE name = 'music'"));
    }
}
