/*
 * Draws the selection checkbox cell of the cross view. Each call makes a new checkbox, ticked from
 * the cell's boolean only for the view's main table, with a localized label and a background that
 * alternates with the row's parity exactly as CellCheckboxEditor does.
 */
package telbelix.main.crosscrud;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JCheckBox;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

import telbelix.helpers.I18N;

class CellCheckboxRenderer implements TableCellRenderer {

    protected CrossCrudView view;

    CellCheckboxRenderer(CrossCrudView view) {
        this.view = view;
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {

        JCheckBox checkBox = new JCheckBox();

        if (table == view.getMainTable() && value != null) {
            checkBox.setSelected((boolean) value);
        }
        checkBox.setText(I18N.getString(this, "selected"));
        if ((row % 2) == 0) {
            checkBox.setBackground(new Color(255, 255, 136));
        } else {
            checkBox.setBackground(new Color(204, 255, 153));
        }

        return checkBox;
    }
}
