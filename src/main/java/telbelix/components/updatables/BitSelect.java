/*
 * Edits a bit-mask field with one checkbox per model entry, where the i-th entry in insertion
 * order maps to bit i of a long. The constructor validates the model, pack() creates the
 * checkboxes, and getValue and setValue convert between the checked boxes and the mask, so pack()
 * must run before either.
 */
package telbelix.components.updatables;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.LinkedHashSet;

import javax.swing.JCheckBox;
import javax.swing.JPanel;

import telbelix.enums.Option;
import telbelix.main.crud.Crud;

public class BitSelect extends UpdatableComponent {

    /**
     * 63 entries use bits 0 to 62, keeping the mask below the sign bit of a long so it stays
     * non-negative.
     */
    protected static final int ALLOWED_ENTRIES = 63;

    protected ArrayList<JCheckBox> checkBoxes;
    protected LinkedHashSet<String> model;


    public BitSelect(Crud crud, String field, String title, EnumSet<Option> options, LinkedHashSet<String> model) {
        super(crud, field, title, options);
        // Rejects an empty model and one with more entries than fit in the mask.
        if (model.size() == 0 || model.size() > ALLOWED_ENTRIES) {
            throw new IllegalArgumentException();
        }
        this.model = model;
        initComponents();
    }


    private void initComponents() {
        this.checkBoxes = new ArrayList<>(this.model.size());
    }


    @Override
    public UpdatableComponent pack() {
        super.pack();
        for (String value : this.model) {
            checkBoxes.add(new JCheckBox(value));
        }
        return this;
    }


    @Override
    public String toString() {
        String string = super.toString();
        string += " | " + "model: " + this.model;
        return string;
    }


    @Override
    public Object getValue() {
        long value = 0;
        for (int i = 0; i < this.checkBoxes.size(); i++) {
            if (this.checkBoxes.get(i).isSelected()) {
                // Adds 2^i for each checked box, e.g. boxes 0 and 2 checked give 1 + 4 = 5.
                value += (long) Math.pow(2, i);
            }
        }
        return value;
    }


    @Override
    public void setValue(Object object) {
        // Clears all boxes first so a null value leaves everything unchecked.
        for (int i = 0; i < this.checkBoxes.size(); i++) {
            this.checkBoxes.get(i).setSelected(false);
        }

        if (object == null) {
            return;
        }

        Long value = (Long) object;
        long result;

        for (int i = 0; i < this.checkBoxes.size(); i++) {
            // Tests bit i of the mask, e.g. value 5 checks boxes 0 and 2.
            result = (long) Math.pow(2, i) & value;
            if (result > 0) {
                this.checkBoxes.get(i).setSelected(true);
            }
        }
    }


    @Override
    public JPanel getRendering() {
        super.getRendering();
        for (JCheckBox checkBox : this.checkBoxes) {
            this.panel.add(checkBox);
        }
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
