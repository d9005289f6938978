/*
 * Filters a field by an id picked from a combo box that is filled from the database. assembleModel
 * calls composite.getDb().getSelectFilterModel(this), which can read table, key, item and where
 * through the getters. It adds each id-to-text entry to model and, wrapped in a Pair, to the combo
 * box. Reload stores the chosen Pair's id as value, and getQueryPart compares field with it.
 * Identifiers are checked by Checker before they are stored.
 */
package telbelix.filters;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JComboBox;
import javax.swing.JPanel;

import telbelix.helpers.Checker;
import telbelix.helpers.Pair;
import telbelix.main.Composite;

public class SelectFilter extends AbstractFilter {

    protected JComboBox select;
    protected Map<Long, String> model;
    protected String field;
    protected String table;
    protected String key;
    protected String item;
    protected String where;

    public SelectFilter(Composite composite, String fid, String title,
            String field, String table, String key, String item, String where) {

        this(composite, fid, title, field, table, key, item);
        // The where text is checked only after the chained constructor has already run its query
        // without it.
        Checker.checkWhere(where);
        this.where = where;
        // drop the unrestricted items loaded before the where clause was known
        select.removeAllItems();
        model.clear();
        assembleModel();
    }

    public SelectFilter(Composite composite, String fid, String title,
            String field, String table, String key, String item) {

        super(composite, fid, title);
        Checker.checkAliasedIdentifier(field);
        Checker.checkIdentifier(table);
        Checker.checkIdentifier(key);
        Checker.checkIdentifier(item);
        this.field = field;
        this.table = table;
        this.key = key;
        this.item = item;
        initComponents();
    }

    private void initComponents() {
        // Created here before assembleModel, which writes into it.
        model = new HashMap(32);
        select = new JComboBox();
        assembleModel();
        panel.add(select);
    }

    private void assembleModel() {
        select.addItem(null);
        HashMap<Long, String> data = composite.getDb().getSelectFilterModel(this);
        // An empty result leaves only the null entry.
        if (data.size() > 0) {
            for (Map.Entry<Long, String> entry : data.entrySet()) {
                model.put(entry.getKey(), entry.getValue());
                select.addItem(new Pair(entry));
            }
        }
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
    public String toString() {
        StringBuilder sb = new StringBuilder(super.toString());
        sb.append(" | ").append("model: [").append(model).append("]");
        return sb.toString();
    }

    @Override
    public String getQueryPart() {
        String query = " AND " + field + " = ? ";
        return query;
    }

    @Override
    public List<Long> getQueryParams() {
        ArrayList<Long> params = new ArrayList(1);
        // The cast requires value to hold a Long id; it is null when nothing is selected.
        params.add((Long) value);
        return params;
    }

    @Override
    public JPanel getRendering() {
        select.addActionListener(this);
        return panel;
    }

    @Override
    public void reload() {
        if (select.getSelectedItem() != null) {
            // A non-null selection is always a Pair, because the only other entry is null and goes
            // to the else branch.
            value = ((Pair) select.getSelectedItem()).getId();
        } else {
            // An empty selection goes through reset, so the index and value are cleared together.
            reset();
        }
    }

    @Override
    public void reset() {
        select.setSelectedIndex(-1);
        value = null;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        if (event.getSource().equals(select)) {
            reload();
        }
    }
}
