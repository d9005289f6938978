/*
 * Single-line text field editor: setValue shows any value through toString, getValue returns the
 * text, and the column width is applied when the panel is rendered.
 */
package telbelix.components.updatables;

import java.util.EnumSet;

import javax.swing.JPanel;
import javax.swing.JTextField;

import telbelix.enums.Option;
import telbelix.main.crud.Crud;

public class Input extends UpdatableComponent {

    /**
     * Width in columns, applied in getRendering, so setSize must be called before rendering to
     * take effect.
     */
    protected int size = 64;

    protected JTextField textField;


    public Input(Crud crud, String field, String title, EnumSet<Option> options) {
        super(crud, field, title, options);
        initComponents();
    }


    private void initComponents() {
        this.textField = new JTextField();
    }


    @Override
    public String toString() {
        String string = super.toString();

        string += " | " + "size: " + this.size;

        return string;
    }


    @Override
    public Object getValue() {
        // Falls back to an empty string if the field has no text.
        if (textField.getText() != null) {
            return textField.getText();
        }
        return "";
    }


    @Override
    public void setValue(Object object) {
        // null shows as an empty field rather than the text null.
        if (object != null) {
            this.textField.setText(object.toString());
        }
        else {
            this.textField.setText("");
        }
    }


    public void setSize(int size) {
        this.size = size;
    }


    @Override
    public JPanel getRendering() {
        super.getRendering();

        this.textField.setColumns(this.size);
        this.panel.add(this.textField);

        return this.panel;
    }


    // Implementing Displayable
    @Override
    public Object changeDisplayedValue(Object value) {
        // Values appear in the table unchanged.
        return value;
    }


    // Implementing Updatable
    @Override
    public Object changeUpdatedValue(Object value) {
        return value;
    }
}
