/*
 * Test support that loads the schema script into a MariaDB test database and drives the
 * application's launcher. It then finds windows, buttons, tables and option dialogs by polling
 * Window.getWindows. Swing actions are posted to the event thread through edt, which calls idle so
 * that events they trigger run before the test checks any state. Lookups retry up to 50 times, 100
 * ms apart, about five seconds, and throw AssertionError when nothing turns up. Each query opens
 * its own connection, so nothing is shared between calls.
 */
package app;

import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JTable;

/** Test helpers: drives the real windows on the event thread and reads the database. */
class Ui {

    static final String URL = "jdbc:mariadb://127.0.0.1:3306/test";

    static void loadSchema() throws Exception {
        String sql = new String(Files.readAllBytes(Paths.get("src/main/resources/schema.sql")), "UTF-8");
        try (Connection c = DriverManager.getConnection(URL, "root", ""); Statement s = c.createStatement()) {
            // The split needs a semicolon followed by whitespace that contains a newline, so a
            // semicolon inside a line stays in its statement; empty pieces, such as the one after
            // the final statement, are skipped.
            for (String part : sql.split(";\\s*\\n"))
                if (!part.trim().isEmpty())
                    s.execute(part);
        }
    }

    static Object query(String sql) throws Exception {
        try (Connection c = DriverManager.getConnection(URL, "root", ""); Statement s = c.createStatement();
             ResultSet r = s.executeQuery(sql)) {
            // Only the first column of the first row is returned, or null when the query yields no
            // rows.
            return r.next() ? r.getObject(1) : null;
        }
    }

    static void edt(Runnable r) throws Exception {
        EventQueue.invokeLater(r);
        // invokeLater returns at once, so idle is what makes the caller wait for the posted task.
        idle();
    }

    static void idle() throws Exception {
        // Three rounds of an empty invokeAndWait plus a sleep also let events queued by earlier
        // events run, such as a dialog opened by a click; it must be called off the event thread,
        // where invokeAndWait throws.
        for (int i = 0; i < 3; i++) {
            EventQueue.invokeAndWait(() -> { });
            Thread.sleep(100);
        }
    }

    /** Opens the launcher and clicks one of its buttons; returns the window whose title is given. */
    static Window launch(int index, String title) throws Exception {
        Application[] app = new Application[1];
        EventQueue.invokeAndWait(() -> app[0] = new Application());
        // The index selects one of these four buttons, 0 to 3.
        JButton[] all = {app[0].jButton1, app[0].jButton2, app[0].jButton3, app[0].jButton4};
        edt(all[index]::doClick);
        return window(title);
    }

    static Window window(String title) throws Exception {
        for (int i = 0; i < 50; i++) {
            // Only Frame and Dialog titles are compared; any other window yields null and never
            // matches.
            for (Window w : Window.getWindows())
                if (w.isShowing() && title.equals(w instanceof java.awt.Frame ? ((java.awt.Frame) w).getTitle()
                        : w instanceof java.awt.Dialog ? ((java.awt.Dialog) w).getTitle() : null))
                    return w;
            Thread.sleep(100);
        }
        throw new AssertionError("no window " + title);
    }

    static void closeAll() throws Exception {
        EventQueue.invokeAndWait(() -> {
            for (Window w : Window.getWindows())
                w.dispose();
        });
    }

    /**
     * The search is depth first and recursive; a component is collected only when showing, but its
     * children are searched either way.
     */
    static <T extends Component> List<T> all(Container root, Class<T> type) {
        List<T> found = new ArrayList<>();
        for (Component c : root.getComponents()) {
            if (type.isInstance(c) && c.isShowing())
                found.add(type.cast(c));
            if (c instanceof Container)
                found.addAll(all((Container) c, type));
        }
        return found;
    }

    static void click(Container root, String text) throws Exception {
        for (AbstractButton b : all(root, AbstractButton.class))
            if (text.equals(b.getText())) {
                edt(b::doClick);
                return;
            }
        throw new AssertionError("no button " + text);
    }

    static JTable table(Container root) {
        // This is the first showing table in depth-first order, and it throws when there is none.
        return all(root, JTable.class).get(0);
    }

    /** The values of one model column, or of the first row when column is -1. */
    static List<Object> column(JTable table, int column) {
        List<Object> values = new ArrayList<>();
        // With column -1 the loop walks the columns of row 0, so a three-column model gives three
        // values from row 0; otherwise it walks every row of that column.
        int count = column < 0 ? table.getModel().getColumnCount() : table.getModel().getRowCount();
        for (int i = 0; i < count; i++)
            values.add(column < 0 ? table.getModel().getValueAt(0, i) : table.getModel().getValueAt(i, column));
        return values;
    }

    /** Selects the row of the given id and presses Alt and the letter key on the table, as a user does. */
    static void rowKey(JTable table, Object id, char letter) throws Exception {
        // Rows are matched by string form, so an id of Integer 7 finds a cell holding "7".
        int row = column(table, 0).stream().map(String::valueOf).toList().indexOf(String.valueOf(id));
        edt(() -> {
            table.setRowSelectionInterval(row, row);
            // The event goes straight to the table's key listeners, not through dispatch, so key
            // bindings and input maps never see it.
            KeyEvent e = new KeyEvent(table, KeyEvent.KEY_PRESSED, 0, KeyEvent.ALT_DOWN_MASK,
                    KeyEvent.getExtendedKeyCodeForChar(letter), Character.toLowerCase(letter));
            for (KeyListener l : table.getKeyListeners())
                l.keyPressed(e);
        });
    }

    /** Waits for the open message or confirm dialog, answers it with the value and returns its text. */
    static String answer(Object value) throws Exception {
        for (int i = 0; i < 50; i++) {
            for (Window w : Window.getWindows())
                if (w instanceof JDialog && w.isShowing())
                    for (JOptionPane pane : all((Container) w, JOptionPane.class)) {
                        // The message is read before answering because setting the value closes
                        // the dialog.
                        String message = String.valueOf(pane.getMessage());
                        // JOptionPane dialogs listen for the value property change and hide
                        // themselves, as if a button had been pressed.
                        EventQueue.invokeAndWait(() -> pane.setValue(value));
                        idle();
                        return message;
                    }
            Thread.sleep(100);
        }
        throw new AssertionError("no message dialog");
    }
}
