/*
 * Adds a "null" checkbox next to an updatable component's input. setValue ticks the box when the
 * incoming value is null. When the box is ticked, changeUpdatedValue returns null in place of the
 * edited value. Other calls go to the wrapped component.
 */
package telbelix.components.decorators;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JPanel;

import telbelix.components.updatables.UpdatableComponent;
import telbelix.helpers.I18N;

public class Null extends UpdatableComponentDecorator {

    protected boolean isDefaultNull = false;
    protected JCheckBox nullCheckBox;

    public Null(final UpdatableComponent component) {
        super(component);
        this.initComponents();
    }

    private void initComponents() {
        // The label comes from the resource bundle for this class under the key "label".
        this.nullCheckBox = new JCheckBox(I18N.getString(this, "label"));
        // The 20-pixel left inset separates the checkbox from the field before it.
        this.nullCheckBox.setBorder(BorderFactory.createEmptyBorder(0, 20, 0, 0));
    }

    /**
     * Sets the default-null flag. Default is <b>false</b>.
     * 
     * @param isDefaultNull boolean
     */
    public void setIsDefaultNull(final boolean isDefaultNull) {
        this.isDefaultNull = isDefaultNull;
    }

    @Override
    public String toString() {
        return super.toString() + " | is null: " + this.nullCheckBox.isSelected();
    }

    @Override
    public void setValue(final Object object) {
        // The box is cleared first, so a non-null value always unticks a box that a previous null
        // had ticked.
        this.nullCheckBox.setSelected(false);
        if (object == null) {
            this.nullCheckBox.setSelected(true);
        }
        // The value, null included, is still passed on so the wrapped input gets updated.
        super.setValue(object);
    }

    @Override
    public JPanel getRendering() {
        // The checkbox is added to the panel built by the wrapped component. In nested decorators,
        // each one appends its widget after the inner ones.
        final JPanel panel = this.component.getRendering();
        panel.add(this.nullCheckBox);
        return panel;
    }

    @Override
    public Object changeDisplayedValue(final Object value) {
        return super.changeDisplayedValue(value);
    }

    @Override
    public Object changeUpdatedValue(final Object value) {
        // For example, with the box ticked and the text "abc" typed, the stored value is null.
        if (this.nullCheckBox.isSelected())
            return null;
        return super.changeUpdatedValue(value);
    }
}
