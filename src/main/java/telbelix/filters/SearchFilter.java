/*
 * Matches typed text against several columns at once with LIKE. Reload runs on the text field's
 * action event and wraps the text in % wildcards to form value. getQueryPart ORs one LIKE test per
 * column inside parentheses. getQueryParams repeats the value once per column, so placeholders and
 * parameters stay in step. Gaining focus resets the filter.
 */
package telbelix.filters;

import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.JTextField;

import telbelix.main.Composite;

public class SearchFilter extends AbstractFilter implements FocusListener {

    protected static final int SIZE = 8;
    protected String[] fields;
    protected JTextField textField;

    public SearchFilter(Composite composite, String fid, String title,
            String[] fields) {

        super(composite, fid, title);
        this.fields = fields;
        initComponents();
    }

    private void initComponents() {
        textField = new JTextField("", SIZE);
        panel.add(textField);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder(super.toString());
        sb.append(" | ").append("fields: [").append(String.join(", ", fields)).append("]");
        return sb.toString();
    }

    @Override
    public String getQueryPart() {
        String query = "";
        // Example: fields {name, city} give " AND (  name LIKE ?  OR  city LIKE ?  ) ".
        query += " AND ( ";
        for (int i = 0; i < fields.length; i++) {
            // OR goes before each column after the first.
            if (fields.length > 1 && i > 0) {
                query += " OR ";
            }
            query += " " + fields[i] + " LIKE ? ";
        }
        query += " ) ";
        return query;
    }

    @Override
    public List<String> getQueryParams() {
        // With text "ab" and two fields this yields ["%ab%", "%ab%"], in the same order as the
        // placeholders.
        ArrayList<String> params = new ArrayList(fields.length);
        for (int i = 0; i < fields.length; i++) {
            params.add((String) value);
        }
        return params;
    }

    @Override
    public JPanel getRendering() {
        textField.addActionListener(this);
        textField.addFocusListener(this);
        return panel;
    }

    @Override
    public void reload() {
        if (!textField.getText().isEmpty()) {
            // Concatenating a char with a String builds a String, so "ab" becomes "%ab%".
            value = '%' + textField.getText() + '%';
        } else {
            value = null;
        }
    }

    @Override
    public void reset() {
        textField.setText(null);
        value = null;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        if (event.getSource().equals(textField)) {
            reload();
        }
    }

    @Override
    public void focusGained(FocusEvent event) {
        if (event.getSource().equals(textField)) {
            reset();
        }
    }

    @Override
    public void focusLost(FocusEvent fe) {
    }
}
