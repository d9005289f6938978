/*
 * Offers a fixed list of values in a combo box and filters a field by equality with the chosen
 * element. The list is copied into the combo box once at construction, behind a leading null entry
 * that means no choice. The combo box's action events call reload, which stores the selected
 * element itself as value.
 */
package telbelix.filters;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JPanel;

import telbelix.main.Composite;

public class ListFilter<T> extends AbstractFilter {

    protected JComboBox select;
    protected List<T> model = new ArrayList(16);
    protected String field;

    public ListFilter(Composite composite, String fid, String title,
            String field, List<T> model) {

        super(composite, fid, title);
        this.field = field;
        // Replaces the list set by the field initializer; a null model makes assembleModel throw
        // when it iterates.
        this.model = model;
        initComponents();
    }

    private void initComponents() {
        select = new JComboBox();
        assembleModel();
        panel.add(select);
    }

    private void assembleModel() {
        select.addItem(null);
        for (T item : model) {
            select.addItem(item);
        }
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder(super.toString());
        sb.append(" | ").append("model: [").append(model).append("]");
        return sb.toString();
    }

    @Override
    public String getQueryPart() {
        // Unlike CompareFilter, this clause does not depend on value; isActive reports whether a
        // selection exists.
        String query = " AND " + field + " = ? ";
        return query;
    }

    @Override
    public List<T> getQueryParams() {
        ArrayList<T> params = new ArrayList(1);
        // The unchecked cast is not verified at runtime, so value goes into the list as it is
        // stored.
        params.add((T) value);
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
            value = select.getSelectedItem();
        } else {
            value = null;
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
