/*
 * Filters a field on whether it is NULL, using a combo box with a blank entry and the two given
 * caption strings. Reload stores the selected caption object as value. getQueryPart compares that
 * value by reference with the captions to choose the condition, and no parameters are needed.
 * actionPerformed ignores events, so value changes only through explicit reload and reset calls.
 */
package telbelix.filters;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JPanel;

import telbelix.main.Composite;

public class NullFilter extends AbstractFilter {

    protected JComboBox select;
    protected String field;
    protected String notNullTitle, nullTitle;

    public NullFilter(Composite composite, String fid, String title,
            String field, String notNullTitle, String nullTitle) {

        super(composite, fid, title);
        this.field = field;
        this.notNullTitle = notNullTitle;
        this.nullTitle = nullTitle;
        initComponents();
    }

    private void initComponents() {
        select = new JComboBox();
        select.addItem(null);
        select.addItem(notNullTitle);
        select.addItem(nullTitle);
        panel.add(select);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder(super.toString());
        sb.append(" | ").
                append("field: [").append(field).append("], ").
                append("titles: [").append(notNullTitle).append(", ").
                append(nullTitle).append("]");
        return sb.toString();
    }

    @Override
    public String getQueryPart() {
        // Reference comparison works because value is the very String object that was added to the
        // combo box. If both captions are the same object, the NOT NULL branch wins.
        if (value == notNullTitle) {
            // Example: field deleted_at with the first caption chosen gives " AND deleted_at IS
            // NOT NULL ".
            return " AND " + field + " IS NOT NULL ";
        } else if (value == nullTitle) {
            return " AND " + field + " IS NULL ";
        }
        return "";
    }

    @Override
    public List<Object> getQueryParams() {
        return new ArrayList(0);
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
    public void actionPerformed(ActionEvent ae) {
    }
}
