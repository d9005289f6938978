/*
 * Paints the action columns of the CrudView main table as buttons. The same button is returned for
 * every cell; the clicks are handled by CellButtonEditor.
 */
package telbelix.main.crud;

import java.awt.Component;
import java.awt.Insets;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

/**
 * Renderer for the cell buttons of the CrudView class.
 */
class CellButtonRenderer extends JButton implements TableCellRenderer {

    /**
     * Creates a button renderer.
     *
     * @param title The title of the button
     * @param icon The icon of the button
     */
    CellButtonRenderer(String title, Icon icon) {
        super(title, icon);
        setMargin(new Insets(1, 1, 1, 1));
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value,
            boolean isSelected, boolean hasFocus, int row, int column) {
        return this;
    }
}
