/*
 * Edits the selection checkbox column of the cross view. Each edit builds a fresh checkbox that
 * shows the cell's boolean. A click flips the flag straight in the table model instead of handing
 * a value back through the editor, and the row index reaches the click handler as the checkbox's
 * action command.
 */
package telbelix.main.crosscrud;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.EventObject;

import javax.swing.JCheckBox;
import javax.swing.JTable;
import javax.swing.event.CellEditorListener;
import javax.swing.table.TableCellEditor;

import telbelix.helpers.I18N;

class CellCheckboxEditor implements TableCellEditor, ActionListener {

    protected CrossCrudView view;

    CellCheckboxEditor(CrossCrudView view) {
        this.view = view;
    }

    @Override
    public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
        JCheckBox checkBox = new JCheckBox();
        // Only cells of the view's main table get their current state; other tables, or a null
        // value, show an unchecked box.
        if (table == view.getMainTable() && value != null) {
            checkBox.setSelected((boolean) value);
        }
        checkBox.setText(I18N.getString(this, "selected"));
        // The row number is kept as a string so actionPerformed knows which model row to toggle,
        // e.g. row 4 gives the command "4".
        checkBox.setActionCommand(String.valueOf(row));
        checkBox.addActionListener(this);
        // Even and odd rows get two fixed backgrounds, the same pair the renderer uses, so a cell
        // looks alike while edited.
        if ((row % 2) == 0) {
            checkBox.setBackground(new Color(255, 255, 136));
        } else {
            checkBox.setBackground(new Color(204, 255, 153));
        }

        return checkBox;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        int rowIndex = Integer.parseInt(event.getActionCommand());

        // Column 2 holds the selected flag built by CrossCrudDB.assembleViewModel; true becomes
        // false and false becomes true.
        if ((boolean) view.getMainTable().getModel().getValueAt(rowIndex, 2)) {
            view.getMainTable().getModel().setValueAt(false, rowIndex, 2);
        } else {
            view.getMainTable().getModel().setValueAt(true, rowIndex, 2);
        }
    }

    @Override
    public Object getCellEditorValue() {
        // The new state is already written into the model by actionPerformed, so the editor
        // carries no value of its own.
        return null;
    }

    @Override
    public boolean isCellEditable(EventObject event) {
        return true;
    }

    @Override
    public boolean shouldSelectCell(EventObject event) {
        return true;
    }

    @Override
    public boolean stopCellEditing() {
        return true;
    }

    @Override
    public void cancelCellEditing() {
    }

    @Override
    public void addCellEditorListener(CellEditorListener listener) {
    }

    @Override
    public void removeCellEditorListener(CellEditorListener listener) {
    }
}
