/*
 * Shows the CRUD view's records. It builds its model from the rows and titles that CrudView
 * supplies, makes only the button cells editable so the buttons can be clicked, and paints
 * alternating backgrounds on data rows. The column indexes in isCellEditable and prepareRenderer
 * are view indexes, counted after CrudView removes the ID column. Data columns therefore run from
 * 0 to the VIEW component count minus one, and the buttons follow them.
 */
package telbelix.main.crud;

import java.awt.Color;
import java.awt.Component;
import java.util.ArrayList;

import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellRenderer;

import telbelix.enums.Option;
import telbelix.helpers.I18N;
import telbelix.main.CompositeViewTable;

public class CrudViewTable extends CompositeViewTable {
	/**
	 * resizeColumns gives each button column this width and subtracts it from the space left for
	 * the data columns.
	 */
	static final int BUTTON_WIDTH = 100;	// Ancho de las columnas de los botones.
	
	// Dice si se pueden editar las columnas en modo edición de las celdas.
	protected boolean isCellEditable = true;
	
	// Constructores que construyen en modo vacío o sin / con datos iniciales la tabla.
	CrudViewTable(CrudView view) {
		super(view);
	}
	CrudViewTable(CrudView view, Object[][] rows, Object[] columns) {
		super(view, rows, columns);
	}
	
	// Configura manualmente si se pueden editar las celdas de los botones o no.
	public void setCellEditable(boolean flag) {
		// false makes isCellEditable refuse every cell, which stops the row buttons from being
		// clicked.
		isCellEditable = flag;
	}
	
	// Convierte la vista del padre a la vista de este componente.
	protected CrudView getCrudView() {
		return (CrudView)view;
	}
	
	// Establece el DefaultTableModel desde el CRUD de la vista y el ArrayList para los títulos de las columnas.
	public void setModel(Object[][] data, ArrayList<String> titles) {
		// Appends one title for each action option, in the same detail, edit, delete order in
		// which CrudView.reload assigns the button renderers. The caller's list is changed in
		// place.
		if (getCrudView().getCrud().getOptions().contains(Option.DETAIL))
			titles.add(I18N.getString(this, "detail"));
		if (getCrudView().getCrud().getOptions().contains(Option.EDIT))
			titles.add(I18N.getString(this, "edit"));
		if (getCrudView().getCrud().getOptions().contains(Option.DELETE))
			titles.add(I18N.getString(this, "delete"));

		// Null data gives a model with headers and no rows.
		super.setModel(new DefaultTableModel(data, titles.toArray(new String[titles.size()])));
	}
	
	// Determina si la celda es editable o no. Solo las celdas de los botones pueden serlo, lo que
	// permite que se pueda interactuar con ellos.
	public boolean isCellEditable(int row, int col) {
		// With the ID column removed, view column index is the first button column.
		int index = getCrudView().getCrud().getComponentCount(Option.VIEW);
		
		if (isCellEditable && col >= index && col <= index + 3)
			return true;
		
		return false;
	}
	
	// Da color de fondo a las celdas de datos según la fila sea par o impar.
	public Component prepareRenderer(TableCellRenderer renderer, int row, int col) {
		Component component = super.prepareRenderer(renderer, row, col);
		int index = getCrudView().getCrud().getComponentCount(Option.VIEW);
		
		// Rows 0 and 2 get the first color and row 1 gets the second. Button cells keep the
		// table's own background.
		if (col < index)
			if (row % 2 == 0)
				component.setBackground(new Color(0xFF, 0xFF, 0x88));
			else
				component.setBackground(new Color(0xCC, 0xFF, 0x99));
		else
			component.setBackground(getBackground());
		
		return component;
	}
}
