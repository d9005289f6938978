/*
 * Turns the action columns of the CrudView main table into buttons. When JTable starts editing
 * such a cell, the editor works out which action column was hit and calls the view's detail, edit
 * or delete action for that row's id. The cell's value is never changed: the editor reports its
 * button text as the value, always allows editing to stop, and cancels the edit after the action,
 * so the next click on the cell reaches the table again.
 */
package telbelix.main.crud;

import java.awt.Component;
import java.awt.EventQueue;
import java.awt.Insets;
import java.util.EventObject;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JTable;
import javax.swing.event.CellEditorListener;
import javax.swing.event.ChangeEvent;
import javax.swing.table.TableCellEditor;

import telbelix.enums.Option;

/**
 * Editor for the cell buttons of the CrudView class.
 */
class CellButtonEditor extends JButton implements TableCellEditor {

    protected CrudView view;

    /**
     * Creates a button editor for the given CrudView component.
     *
     * @param view CrudView component
     * @param title The title of the button
     * @param icon The icon of the button
     */
    CellButtonEditor(CrudView view, String title, Icon icon) {
        super(title, icon);
        this.view = view;
        setMargin(new Insets(1, 1, 1, 1));
    }

    /**
     * Returns the button representing the cell so that it can be clicked.
     *
     * @param table The JTable object
     * @param value The value of the clicked cell
     * @param isSelected True if the cell has been selected, false otherwise
     * @param row The index of the row of the clicked cell
     * @param column The index of the column of the clicked cell
     * @return The button representing the cell
     */
    @Override
    public Component getTableCellEditorComponent(JTable table, Object value,
            boolean isSelected, int row, int column) {
        if (table == view.getMainTable()) {
            // The record id is read from model column 0 of the edited row and parsed as an int, so
            // that column must hold an integer value.
            int rowId = Integer.parseInt(view.getMainTable().getModel().getValueAt(row, 0).toString());
            // Action columns follow the VIEW component columns in the fixed order detail, edit,
            // delete, and each is present only when its option is on. With 3 view components,
            // DETAIL off and EDIT and DELETE on, column 3 edits and column 4 deletes.
            int index = view.getCrud().getComponentCount(Option.VIEW);
            if (view.getCrud().hasOption(Option.DETAIL)) {
                if (column == index) {
                    view.detailAction(rowId);
                }
                index++;
            }
            if (view.getCrud().hasOption(Option.EDIT)) {
                if (column == index) {
                    view.editAction(rowId);
                }
                index++;
            }
            if (view.getCrud().hasOption(Option.DELETE)) {
                if (column == index) {
                    view.deleteAction(rowId);
                }
            }
        }
        // The button is returned as the editor component on every call, including for other
        // tables, where no action runs. The table registers as listener after this call, so the
        // edit is cancelled once the table has taken the button.
        EventQueue.invokeLater(this::cancelCellEditing);
        return this;
    }

    /**
     * Returns string representation of the button.
     *
     * @return String representation of the button
     */
    @Override
    public Object getCellEditorValue() {
        return this.getText();
    }

    /**
     * Returns true if the cell can be edited, false otherwise.
     *
     * @param event The EventObject object
     */
    @Override
    public boolean isCellEditable(EventObject event) {
        return true;
    }

    /**
     * Returns true if the cell value should be selected, false otherwise.
     *
     * @param event The EventObject object
     * @return True if the cell should be selected, false otherwise
     */
    @Override
    public boolean shouldSelectCell(EventObject event) {
        return true;
    }

    /**
     * Stops cell editing.
     *
     * @return True always
     */
    @Override
    public boolean stopCellEditing() {
        // Editing stops without notifying anyone; cancelCellEditing tells the listeners.
        return true;
    }

    /**
     * Cancels cell editing.
     */
    @Override
    public void cancelCellEditing() {
        for (CellEditorListener listener : listenerList.getListeners(CellEditorListener.class)) {
            listener.editingCanceled(new ChangeEvent(this));
        }
    }

    /**
     * Adds a CellEditorListener.
     *
     * @param listener The CellEditorListener object
     */
    @Override
    public void addCellEditorListener(CellEditorListener listener) {
        listenerList.add(CellEditorListener.class, listener);
    }

    /**
     * Removes a CellEditorListener.
     *
     * @param listener The CellEditorListener object
     */
    @Override
    public void removeCellEditorListener(CellEditorListener listener) {
        listenerList.remove(CellEditorListener.class, listener);
    }

}
