/*
 * Edits a boolean column with one check box. setValue ticks it for true or a non-zero number, and
 * getValue returns whether it is ticked.
 */
package telbelix.components.updatables;

import java.util.EnumSet;

import javax.swing.JCheckBox;
import javax.swing.JPanel;

import telbelix.enums.Option;
import telbelix.main.crud.Crud;

public class OnOff extends UpdatableComponent {

    protected JCheckBox checkBox;


    public OnOff(Crud crud, String field, String title, EnumSet<Option> options) {
        super(crud, field, title, options);
        initComponents();
    }


    private void initComponents() {
        this.checkBox = new JCheckBox();
    }


    @Override
    public Object getValue() {
        return this.checkBox.isSelected();
    }


    @Override
    public void setValue(Object object) {
        // A null or any other value leaves the box unticked.
        if (object instanceof Boolean) {
            this.checkBox.setSelected((Boolean) object);
        }
        else if (object instanceof Number) {
            this.checkBox.setSelected(((Number) object).longValue() != 0);
        }
        else {
            this.checkBox.setSelected(false);
        }
    }


    @Override
    public JPanel getRendering() {
        super.getRendering();
        this.panel.add(this.checkBox);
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
