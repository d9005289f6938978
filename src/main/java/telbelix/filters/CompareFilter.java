/*
 * Lets the user pick a comparison operator from a combo box and type a value, and turns both into
 * one parameterized SQL condition. Action events on either control call reload. Reload sets
 * operator and value together only when both are filled in, and clears both otherwise.
 * getQueryPart and getQueryParams then read that pair. Listeners are attached in getRendering, so
 * nothing updates until it has been called.
 */
package telbelix.filters;

import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JTextField;

import telbelix.enums.Operator;
import telbelix.main.Composite;

public class CompareFilter extends AbstractFilter implements FocusListener {

    protected static final int SIZE = 8;
    protected JComboBox select;
    protected JTextField textField;
    protected String field;
    protected Operator operator;

    public CompareFilter(Composite composite, String fid, String title,
            String field) {

        super(composite, fid, title);
        this.field = field;
        initComponents();
    }

    private void initComponents() {
        select = new JComboBox();
        textField = new JTextField("", SIZE);
        // The leading null item is the no-operator choice, which keeps the filter inactive.
        select.addItem(null);
        for (Character character : Operator.getCharacters()) {
            select.addItem(character);
        }
        panel.add(select);
        panel.add(textField);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder(super.toString());
        sb.append(" | ").append("field: [").append(field).append("]");
        return sb.toString();
    }

    @Override
    public String getQueryPart() {
        // Example: operator GREATER_OR_EQUAL_TO with value "10" on field price yields " AND price
        // >= ? ". If either part is null, the result is the empty string.
        if (operator != null && value != null) {
            switch (operator) {
                case EQUAL_TO:
                    return " AND " + field + " = ? ";
                case NOT_EQUAL_TO:
                    return " AND " + field + " != ? ";
                case GREATER_THAN:
                    return " AND " + field + " > ? ";
                case GREATER_OR_EQUAL_TO:
                    return " AND " + field + " >= ? ";
                case LESSER_THAN:
                    return " AND " + field + " < ? ";
                case LESSER_OR_EQUAL_TO:
                    return " AND " + field + " <= ? ";
            }
        }
        return "";
    }

    @Override
    public List<Object> getQueryParams() {
        // Always holds one element: the typed text as a String, or null when the filter is
        // inactive.
        ArrayList<Object> params = new ArrayList(1);
        params.add(value);
        return params;
    }

    @Override
    public JPanel getRendering() {
        // Each call registers the listeners again, so after a second call each event triggers
        // reload twice.
        select.addActionListener(this);
        textField.addActionListener(this);
        textField.addFocusListener(this);
        return panel;
    }

    @Override
    public void reload() {
        if (select.getSelectedItem() != null && !textField.getText().isEmpty()) {
            // The combo box holds only null and the Character objects from Operator.getCharacters,
            // and null is excluded above, so the lookup finds a constant.
            operator = Operator.getOperatorForCharacter((Character) select.getSelectedItem());
            value = textField.getText();
        } else {
            operator = null;
            value = null;
        }
    }

    @Override
    public void reset() {
        resetSelect();
        resetTextField();
    }

    private void resetSelect() {
        select.setSelectedIndex(-1);
        operator = null;
    }

    private void resetTextField() {
        textField.setText(null);
        value = null;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        if (event.getSource().equals(select) || event.getSource().equals(textField)) {
            reload();
        }
    }

    @Override
    public void focusGained(FocusEvent event) {
        // Gaining focus clears the text and value but keeps the operator. The filter then stays
        // inactive until new text is entered and an action event fires.
        if (event.getSource().equals(textField)) {
            resetTextField();
        }
    }

    @Override
    public void focusLost(FocusEvent fe) {
    }
}
