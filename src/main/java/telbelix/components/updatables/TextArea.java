/*
 * Multi-line text editor in a scroll pane: setValue shows any value through toString, getValue
 * returns the text.
 */
package telbelix.components.updatables;

import java.util.EnumSet;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import telbelix.enums.Option;
import telbelix.main.crud.Crud;

public class TextArea extends UpdatableComponent {

    /**
     * Read only once, when initComponents sizes the area. Java runs these initializers after
     * super(...) returns and before initComponents, so changing them later alters toString but not
     * the widget.
     */
    protected int rows = 5;
    protected int columns = 64;

    protected JTextArea textArea;
    protected JScrollPane scrollPane;


    public TextArea(Crud crud, String field, String title, EnumSet<Option> options) {
        super(crud, field, title, options);
        initComponents();
    }


    private void initComponents() {
        this.textArea = new JTextArea(this.rows, this.columns);
        // Long lines wrap at the visible width, breaking at any character since word wrapping
        // stays off, so the scroll pane only scrolls vertically.
        this.textArea.setLineWrap(true);
        this.scrollPane = new JScrollPane(this.textArea);
    }


    @Override
    public String toString() {
        return super.toString() + " | " + "rows: " + this.rows + ", " + "columns: " + this.columns;
    }


    @Override
    public Object getValue() {
        return this.textArea.getText();
    }


    @Override
    public void setValue(Object object) {
        // null shows as an empty area rather than the text null.
        if (object != null) {
            this.textArea.setText(object.toString());
        }
        else {
            this.textArea.setText("");
        }
    }


    @Override
    public JPanel getRendering() {
        super.getRendering();
        // The scroll pane is added, not the area itself. A Swing component has only one parent, so
        // adding the area here would take it out of the scroll pane.
        this.panel.add(this.scrollPane);
        return this.panel;
    }


    // Implementing Displayable
    @Override
    public Object changeDisplayedValue(Object value) {
        return value;
    }


    // Implementing Updatable
    @Override
    public Object changeUpdatedValue(Object value) {
        return value;
    }
}
