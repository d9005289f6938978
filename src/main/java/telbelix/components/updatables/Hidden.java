/*
 * Carries a fixed value in add forms without showing anything: its panel is hidden, setValue
 * ignores input, getValue always returns the constructor's default, and the table shows an empty
 * string for it.
 */
package telbelix.components.updatables;

import java.util.EnumSet;

import javax.swing.JPanel;

import telbelix.enums.Option;
import telbelix.main.crud.Crud;

public class Hidden extends UpdatableComponent {

    protected Object defaultValue;


    public Hidden(Crud crud, String field, Object defaultValue) {
        super(crud, field, "", EnumSet.of(Option.ADD));
        this.defaultValue = defaultValue;
        initComponents();
    }


    private void initComponents() {
        // Hides the inherited panel, so getRendering returns an invisible panel.
        panel.setVisible(false);
    }


    @Override
    public String toString() {
        String string = super.toString();
        string += " | " + "default value: " + this.defaultValue;
        return string;
    }


    @Override
    public Object getValue() {
        return defaultValue;
    }


    /**
     * Ignores edits, so getValue keeps returning the default.
     */
    @Override
    public void setValue(Object object) {
    }


    @Override
    public JPanel getRendering() {
        super.getRendering();
        return panel;
    }


    // Implementing Displayable
    @Override
    public Object changeDisplayedValue(Object value) {
        return "";
    }


    // Implementing Updatable
    @Override
    public Object changeUpdatedValue(Object value) {
        return value;
    }
}
