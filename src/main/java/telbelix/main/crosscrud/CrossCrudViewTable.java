/*
 * Customizes the JTable used by CrossCrudView. It rebuilds the model from row data and titles, and
 * allows editing only in the checkbox column when the component has the EDIT option. Rows are
 * striped with two background colours.
 */
package telbelix.main.crosscrud;

import java.awt.Color;
import java.awt.Component;
import java.util.ArrayList;

import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellRenderer;

import telbelix.enums.Option;
import telbelix.main.CompositeViewTable;

/**
 * Main table of the CrossCrudView class.
 */
public class CrossCrudViewTable extends CompositeViewTable  {

    /**
     * Creates an empty main table for the given CrossCrudView component.
     *
     * @param view CrossCrudView component to be assigned to the main table
     */
    CrossCrudViewTable(CrossCrudView view) {
        super(view);
    }

    /**
     * Creates a main table for the given CrossCrudView component.
     *
     * @param view CrossCrudView component to be assigned to the main table
     * @param rows Array of rows
     * @param columns Array of columns
     */
    CrossCrudViewTable(CrossCrudView view, Object[][] rows, Object[] columns) {
        super(view, rows, columns);
    }

    /**
     * Returns CrossCrudView component assigned to this main table.
     *
     * @return CrossCrudView component
     */
    protected CrossCrudView getCrossCrudView() {
        // The inherited view can be cast because both constructors here take a CrossCrudView.
        return (CrossCrudView) view;
    }

    /**
     * Assigns a model to the main table of the view.
     *
     * @param data Array of rows
     * @param titles ArrayList of column titles
     */
    public void setModel(Object[][] data, ArrayList<String> titles) {
        // Titles are converted to a String array for DefaultTableModel. With null data, which
        // CrossCrudView.reload passes when there are no records, the model has the columns but no
        // rows.
        super.setModel(new DefaultTableModel(data, titles.toArray(new String[titles.size()])));
    }

    /**
     * Returns true if the cell at (row, col) is editable, false otherwise.
     *
     * @param row The row index
     * @param col The column index
     * @return True if the cell at (row, col) is editable, false otherwise
     */
    @Override
    public boolean isCellEditable(int row, int col) {
        // View index 1 is the checkbox column once the key column has been removed
        if (
            getCrossCrudView().getCrossCrud().hasOption(Option.EDIT) &&
            col == 1
        ) {
            return true;
        }
        // Every other cell is read-only, and so is the checkbox column when EDIT is off. col is a
        // view index, so the hidden key column is never checked here.
        return false;
    }

    /**
     * Prepares the renderer by changing its background color depending on the row index.
     *
     * @param renderer The TableCellRenderer object
     * @param row The row index
     * @param col The column index
     * @return Prepared rendering component
     */
    @Override
    public Component prepareRenderer(TableCellRenderer renderer, int row, int col) {
        // The background is set after the superclass prepares the component, so it overrides the
        // renderer's own background, including the selection highlight, on every cell.
        Component component = super.prepareRenderer(renderer, row, col);
        // Rows 0, 2, 4 and so on get the yellow tone and odd rows get the green one, with row
        // being the view row index.
        if (row % 2 == 0) {
            component.setBackground(new Color(255, 255, 136));
        } else {
            component.setBackground(new Color(204, 255, 153));
        }
        return component;
    }

}
