/*
 * Offers a combo box over a fixed map of values to display labels given at construction. pack()
 * adds one Pair per map entry in the map's iteration order, getValue returns the selected entry's
 * key, and setValue selects the item whose key equals the given object.
 */
package telbelix.components.updatables;

import java.util.EnumSet;
import java.util.Map;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

import telbelix.components.displayables.DisplayableComponent;
import telbelix.enums.Option;
import telbelix.helpers.I18N;
import telbelix.helpers.Pair;
import telbelix.main.crud.Crud;

public class ListSelect<T> extends UpdatableComponent {

    protected JComboBox select;
    protected Map<T, String> model;


    public ListSelect(Crud crud, String field, String title, EnumSet<Option> options, Map<T, String> model) {

        super(crud, field, title, options);

        // The map is kept as given, so the choices reflect its contents at the moment pack() runs.
        this.model = model;

        initComponents();
    }


    private void initComponents() {
        select = new JComboBox<>();
    }


    @Override
    public DisplayableComponent pack() {
        super.pack();
        // Item order follows the map, e.g. a LinkedHashMap keeps insertion order.
        for (Map.Entry<T, String> entry : this.model.entrySet()) {
            this.select.addItem(new Pair(entry));
        }
        return this;
    }


    @Override
    public String toString() {
        return super.toString() + " | " + "model: " + this.model;
    }


    @Override
    public Object getValue() {
        if (this.select.getSelectedItem() != null) {
            // null when nothing is selected, such as when the map is empty.
            return ((Pair<T, String>) this.select.getSelectedItem()).getId();
        }
        return null;
    }


    @Override
    public void setValue(Object object) {
        if (this.select.getItemCount() > 0) {

            // The first item stays selected when no key equals object, including when object is
            // null.
            this.select.setSelectedIndex(0);

            @SuppressWarnings("unchecked")
            Pair<T, String> pair;
            for (int i = 0; i < this.select.getItemCount(); i++) {
                pair = (Pair) this.select.getItemAt(i);
                if (pair != null) {
                    if (pair.getId().equals(object)) {
                        this.select.setSelectedItem(pair);
                        return;
                    }
                }
            }
        }
    }


    @Override
    public JPanel getRendering() {
        super.getRendering();

        // An empty map shows a no-records label instead of an empty box.
        if (this.select.getItemCount() > 0) {
            this.panel.add(this.select);
        }
        else {
            this.panel.add(new JLabel(I18N.getMessage("noRecords")));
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
