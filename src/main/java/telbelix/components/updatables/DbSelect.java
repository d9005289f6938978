/*
 * Offers a combo box whose choices come from another database table, each pairing a key with a
 * display item. pack() asks the Crud's database layer for the key-to-item map, copies it into
 * model and adds one Pair per entry to the box; getValue returns the selected key and setValue
 * selects the item with a matching key. An optional WHERE condition is exposed through getWhere to
 * the database layer, which receives this component in pack().
 */
package telbelix.components.updatables;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

import telbelix.components.displayables.DisplayableComponent;
import telbelix.enums.Option;
import telbelix.helpers.Checker;
import telbelix.helpers.I18N;
import telbelix.helpers.Pair;
import telbelix.main.crud.Crud;

public class DbSelect extends UpdatableComponent {

    protected JComboBox select;
    protected Map<Long, String> model;
    protected String table;
    protected String key;
    protected String item;
    protected String where;


    public DbSelect(Crud crud, String field, String title, EnumSet<Option> options, String table, String key,
                    String item) {

        super(crud, field, title, options);

        // Table, key and item names are all checked as identifiers before they are stored.
        Checker.checkIdentifier(table);
        Checker.checkIdentifier(key);
        Checker.checkIdentifier(item);

        this.table = table;
        this.key = key;
        this.item = item;

        initComponents();
    }


    private void initComponents() {
        // model mirrors the box contents keyed by id and is what toString reports.
        model = new HashMap<>(32);
        select = new JComboBox<>();
    }


    public String getTable() {
        return table;
    }


    public String getKey() {
        return key;
    }


    public String getItem() {
        return item;
    }


    public String getWhere() {
        return where;
    }


    @Override
    public DisplayableComponent pack() {
        super.pack();
        HashMap<Long, String> data = getCrud().getCrudDb().getSelectComponentModel(this);
        // An empty result leaves the box empty, and getRendering then shows a no-records label
        // instead.
        if (data.size() > 0) {
            for (Map.Entry<Long, String> entry : data.entrySet()) {
                this.model.put(entry.getKey(), entry.getValue());
                select.addItem(new Pair<Long, String>(entry));
            }
        }
        return this;
    }


    public void setWhere(String where) {
        // Call this before pack(), which is when the database layer receives this component.
        Checker.checkWhere(where);
        this.where = where;
    }


    @Override
    public String toString() {
        return super.toString() + " | " + "model: " + model;
    }


    @Override
    public Object getValue() {
        // Returns null when nothing is selected, e.g. when the box has no items.
        if (select.getSelectedItem() != null) {
            return ((Pair<Long, String>) select.getSelectedItem()).getId();
        }
        return null;
    }


    @Override
    public void setValue(Object object) {
        if (select.getItemCount() > 0) {

            // Defaults to the first item, which stays selected when no key matches.
            select.setSelectedIndex(0);

            @SuppressWarnings("unchecked")
            Pair<Long, String> pair;
            for (int i = 0; i < select.getItemCount(); i++) {
                pair = (Pair) select.getItemAt(i);
                if (pair != null) {
                    // Matching uses equals on the Long key, so object must be a Long with the same
                    // value to be found.
                    if (pair.getId().equals(object)) {
                        select.setSelectedItem(pair);
                        return;
                    }
                }
            }
        }
    }


    @Override
    public JPanel getRendering() {
        super.getRendering();

        if (select.getItemCount() > 0) {
            panel.add(select);
        }
        else {
            panel.add(new JLabel(I18N.getMessage("noRecords")));
        }

        return panel;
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
