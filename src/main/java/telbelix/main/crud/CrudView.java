/*
 * Builds and drives the list screen of a CRUD: a table of records with a filter row, a refresh
 * button and an optional add button, page-size and page selectors, and a paginator below. The
 * constructor creates the panels, the table and the paging elements. getRendering then loads the
 * data through reload and places everything in the panels. reload asks the CRUD's database object
 * for the record count and rows, adds one button column for each enabled detail, edit or delete
 * option, sizes the columns, and hides the ID column while keeping it in the model. Button,
 * header-click and Alt-key events either switch the CRUD's state, delete a record, or go through
 * the mediator, which updates paging, filtering or sorting before it reloads the view.
 */
package telbelix.main.crud;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GraphicsEnvironment;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.ArrayList;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumnModel;

import telbelix.components.displayables.DisplayableComponent;
import telbelix.elements.ElementFactory;
import telbelix.enums.Option;
import telbelix.helpers.I18N;
import telbelix.helpers.Icon;
import telbelix.helpers.MessageFactory;
import telbelix.main.CompositePanel;
import telbelix.main.CompositeView;
import telbelix.main.Reloadable;
import telbelix.main.Renderable;

// Esta clase define una vista. Para hacerlo, define el diseño y contenido del panel
// que se mostrará en el CRUD.
public class CrudView extends CompositeView implements Renderable, Reloadable, MouseListener, KeyListener {
	// Constantes relacionadas con el internacionalizado.
	final static char DETAIL_MNEMONIC = I18N.getChar(CrudView.class, "detail.mnemonic");
	/**
	 * Each mnemonic is read once, when the class loads. keyPressed compares the typed character
	 * with these same values, so the row buttons and the Alt shortcuts use the same letters.
	 */
	final static char EDIT_MNEMONIC = I18N.getChar(CrudView.class, "edit.mnemonic");
	final static char DELETE_MNEMONIC = I18N.getChar(CrudView.class, "delete.mnemonic");
	
	// CRUD de esta vista.
	protected Crud crud;
	
	// Configuracion del ordenamiento de esta vista.
	protected ViewSorting sorting;
	
	// Paneles de esta vista.
	protected JPanel viewPanel;		// El principal, que define el diseño y basto contenido de la vista.
	protected JPanel filterPanel;	// Contiene el filtro de registros a mostrar.
	protected JPanel elementPanel;	// Contiene los botones y la selección de registros y páginas a mostrar.
	protected JPanel topPanel;		// Contiene los otros paneles que no se pueden ubicar directamente viewPanel.
	protected JPanel bottomPanel;	// Contiene la paginación.
	
	// Botones de esta vista.
	protected JButton addButton;		// Sirve para agregar registros a la aplicación.
	protected JButton refreshButton;	// Sirve para "refrescar" los registros en la vista.
	
	// Representación de los registros.
	protected JScrollPane scrollPanel;
	/**
	 * The model holds the ID in column 0, then one column for each component with the VIEW option,
	 * then the button columns.
	 */
	protected CrudViewTable mainTable;
	
	// Constructor que inicializa esta vista.
	public CrudView(Crud crud) {
		this.crud = crud;
		
		// mediator, filters, offset and the paging elements are inherited from CompositeView. The
		// mediator is a CrudViewMediator so that mouseClicked can cast it to reach setOrdering.
		mediator = new CrudViewMediator(this);
		filters = new ArrayList<>(4);
		// With no sort field and direction NONE, no column title gets an indicator until a header
		// is clicked.
		sorting = new ViewSorting(null, ViewSorting.Direction.NONE);
		// The page size starts at the second entry of the inherited records array.
		offset = records[1];
		
		// Components and elements must both exist before getRendering, which adds them to the
		// panels.
		initComponents();
		initElements();
	}
	
	// Inicializa los componentes que definen la vista.
	private void initComponents() {
		viewPanel = new JPanel();
		topPanel = new JPanel();
		mainPanel = new JPanel();
		filterPanel = new CompositePanel();
		elementPanel = new CompositePanel();
		bottomPanel = new CompositePanel();
		
		addButton = new JButton();
		refreshButton = new JButton();
		
		// The table keeps a reference to this view so it can ask the CRUD which columns hold data
		// and which hold buttons.
		mainTable = new CrudViewTable(this);
		scrollPanel = new JScrollPane(mainTable);
		
		viewPanel.setDoubleBuffered(true);
		viewPanel.setLayout(new BorderLayout());
		topPanel.setLayout(new BoxLayout(topPanel, BoxLayout.Y_AXIS));
		mainPanel.setLayout(new FlowLayout(FlowLayout.CENTER));
		filterPanel.setLayout(new FlowLayout(FlowLayout.CENTER));
		elementPanel.setLayout(new FlowLayout(FlowLayout.CENTER));
		bottomPanel.setLayout(new FlowLayout(FlowLayout.CENTER));
		
		addButton.setText(I18N.getString(this, "add.button"));
		addButton.setIcon(Icon.getIcon(this, "16_add", "gif"));
		addButton.setMnemonic(I18N.getChar(this, "add.mnemonic"));
		refreshButton.setText(I18N.getString(this, "refresh.button"));
		refreshButton.setIcon(Icon.getIcon(this, "16_refresh", "gif"));
		refreshButton.setMnemonic(I18N.getChar(this, "refresh.mnemonic"));
	}
	
	// Inicializa los elementos de esta vista.
	private void initElements() {
		filterTrigger = ElementFactory.getFilterTrigger(this);
		paginator = ElementFactory.getPaginator(this);
		pageSelector = ElementFactory.getPageSelector(this);
		recordSwitcher = ElementFactory.getRecordSwitcher(this);
	}
	
	// Retorna el CRUD de esta vista.
	public Crud getCrud() {
		return crud;
	}
	
	// Retorna la configuracion del ordenamiento.
	public ViewSorting getSorting() {
		return sorting;
	}
	
	// Retorna la representación de los registros.
	CrudViewTable getMainTable() {
		return mainTable;
	}
	
	// Retorna la representación de esta vista.
	public JPanel getRendering() {
		// The model is loaded first so that the table has its columns and rows before the scroll
		// pane is sized from it.
		reload();
		
		scrollPanel.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
		scrollPanel.setMinimumSize(new Dimension(mainTable.getWidth(), mainTable.getHeight()));
		
		// Keys pressed on the table drive the Alt shortcuts in keyPressed, and clicks on the
		// header drive sorting in mouseClicked.
		mainTable.addKeyListener(this);
		mainTable.getTableHeader().addMouseListener(this);
		
		// Refresh is always shown; add is shown only when the CRUD has the ADD option. Both
		// buttons report to actionPerformed.
		elementPanel.add(refreshButton);
		refreshButton.addActionListener(this);
		
		if (getCrud().hasOption(Option.ADD)) {
			elementPanel.add(addButton);
			addButton.addActionListener(this);
		}
		
		// topPanel stacks its children vertically, so the filter row sits above the buttons and
		// selectors, and the paginator sits alone at the bottom.
		filterPanel.add(filterTrigger.getRendering());
		elementPanel.add(recordSwitcher.getRendering());
		elementPanel.add(pageSelector.getRendering());
		bottomPanel.add(paginator.getRendering());
		
		mainPanel.add(scrollPanel);
		topPanel.add(filterPanel);
		topPanel.add(elementPanel);
		viewPanel.add(topPanel, BorderLayout.NORTH);
		viewPanel.add(mainPanel, BorderLayout.CENTER);
		viewPanel.add(bottomPanel, BorderLayout.SOUTH);
		
		return viewPanel;
	}
	
	// Refresca esta vista.
	public void reload() {
		// The count is stored in the inherited size field. A zero count keeps the table headers
		// but shows no rows.
		size = crud.getCrudDb().getViewCount(this);
		
		// Si hay al menos algún registro, se añaden los títulos y las filas correspondientes.
		int index = crud.getComponentCount(Option.VIEW);
		// index is the number of VIEW components. It is also the model index of the last data
		// column, because column 0 is the ID.
		if (size > 0) {
			mainTable.setModel(crud.getCrudDb().getViewModel(this), getComponentTitles());
			
			// Si el CRUD tiene la opción detail, se agrega el botón "Detalle" a las filas.
			int buttonColumn = index;
			// buttonColumn advances only for options that are present, so the button columns stay
			// next to each other. For example, three VIEW components with DETAIL and DELETE but no
			// EDIT put detail at column 4 and delete at column 5. This order must match the order
			// in which CrudViewTable.setModel appends the button titles.
			if (crud.hasOption(Option.DETAIL))
				setDetailRenderers(mainTable, ++buttonColumn);
			
			// Si el CRUD tiene las opciones edit y delete, se agregan los botones "Modificar" y "Eliminar" correspondientemente a las filas.
			if (crud.hasOption(Option.EDIT))
				setEditRenderers(mainTable, ++buttonColumn);
			if (crud.hasOption(Option.DELETE))
				setDeleteRenderers(mainTable, ++buttonColumn);
		}
		else
			mainTable.setModel(null, getComponentTitles());
		
		// Resizing uses the column model before the ID column is removed, so the indexes here
		// still count column 0 as the ID.
		TableColumnModel tcModel = mainTable.getColumnModel();
		
		// Se redimensionan los elementos de las columnas. Luego, se quita de la vista la columna 0
		// (la del ID), que no se muestra visiblemente, pero cuyo valor sigue en el modelo y se obtiene
		// para que se ejecuten las acciones asociadas a cada uno de los respectivos botones.
		resizeColumns(tcModel, index);
		// removeColumn changes only the view, so model column 0 still holds the ID that keyPressed
		// reads.
		mainTable.removeColumn(tcModel.getColumn(0));
	}
	
	// Asigna los titulos de las columnas de la tabla que representa los registros.
	private ArrayList<String> getComponentTitles() {
		// The list starts with the ID title, followed by one title for each VIEW component in
		// component order, which matches the model's column order. CrudViewTable.setModel later
		// appends the button titles to this same list.
		ArrayList<String> titles = new ArrayList<String>(crud.getComponentCount(Option.VIEW));
		
		titles.add(I18N.getString(this, "id")); // La primera columna siempre es el ID (llave primaria).
		
		for (int i = 0; i < crud.getComponents().size(); i++) {
			DisplayableComponent component = crud.getComponents().get(i);
			
			if (component.hasOption(Option.VIEW))
				titles.add(addSortingIndicator(component));
		}
		
		return titles;
	}
	
	// Añade al título de la columna el indicador del ordenamiento. Para que esto suceda, el nombre
	// del campo completamente calificado debe coincidir con el campo en el ordenamiento.
	private String addSortingIndicator(DisplayableComponent component) {
		// The match uses the string alias.field, the same string that mouseClicked passes to the
		// mediator. For example, alias p with field name gives p.name.
		String title = component.getTitle();
		
		// Si el alias del campo coincide con el campo de ordenamiento, se añade al título el indicador
		// ascendente o descendente según la dirección del ordenamiento. Se retorna el título de la columna.
		if ((component.getTableAlias() + "." + component.getField()).equals(sorting.getField()))
			if (sorting.getDirection() == ViewSorting.Direction.ASC)
				title += " " + I18N.getChar(this, "indicatorAsc");
			else if (sorting.getDirection() == ViewSorting.Direction.DESC)
				title += " " + I18N.getChar(this, "indicatorDesc");
		
		// When the direction is NONE or the field differs, the plain title is returned.
		return title;
	}
	
	// Establece los renderizadores a los botones en la columna Detalle de cada fila.
	private void setDetailRenderers(JTable table, int index) {
		TableColumnModel tcModel = table.getColumnModel();
		
		// The renderer only paints the button. The editor, which receives this view, handles the
		// interaction, and that works because CrudViewTable reports button cells as editable.
		CellButtonRenderer renderer = new CellButtonRenderer(I18N.getString(this, "detail.button"), Icon.getIcon(this, "16_detail", "gif"));
		CellButtonEditor editor = new CellButtonEditor(this, I18N.getString(this, "detail.button"), Icon.getIcon(this, "16_detail", "gif"));
		renderer.setMnemonic(DETAIL_MNEMONIC);
		editor.setMnemonic(DETAIL_MNEMONIC);
		
		// index counts the ID column as still present, so this must run before reload removes
		// column 0.
		tcModel.getColumn(index).setCellRenderer(renderer);
		tcModel.getColumn(index).setCellEditor(editor);
	}
	
	// Establece los renderizadores a los botones en la columna Editar de cada fila.
	private void setEditRenderers(JTable table, int index) {
		TableColumnModel tcModel = table.getColumnModel();
		
		// The edit column uses the same layout as the detail column, with the edit text, icon and
		// mnemonic.
		CellButtonRenderer renderer = new CellButtonRenderer(I18N.getString(this, "edit.button"), Icon.getIcon(this, "16_edit", "gif"));
		CellButtonEditor editor = new CellButtonEditor(this, I18N.getString(this, "edit.button"), Icon.getIcon(this, "16_edit", "gif"));
		renderer.setMnemonic(EDIT_MNEMONIC);
		editor.setMnemonic(EDIT_MNEMONIC);
		
		tcModel.getColumn(index).setCellRenderer(renderer);
		tcModel.getColumn(index).setCellEditor(editor);
	}
	
	// Establece los renderizadores a los botones en la columna Eliminar de cada fila.
	private void setDeleteRenderers(JTable table, int index) {
		TableColumnModel tcModel = table.getColumnModel();
		
		// The delete column uses the same layout as the detail column, with the delete text, icon
		// and mnemonic.
		CellButtonRenderer renderer = new CellButtonRenderer(I18N.getString(this, "delete.button"), Icon.getIcon(this, "16_delete", "gif"));
		CellButtonEditor editor = new CellButtonEditor(this, I18N.getString(this, "delete.button"), Icon.getIcon(this, "16_delete", "gif"));
		renderer.setMnemonic(DELETE_MNEMONIC);
		editor.setMnemonic(DELETE_MNEMONIC);
		
		tcModel.getColumn(index).setCellRenderer(renderer);
		tcModel.getColumn(index).setCellEditor(editor);
	}
	
	// Redimensiona las columnas en forma equitativa. Además, se ajustan el tamaño de las columnas
	// exclusivas de los botones.
	private void resizeColumns(TableColumnModel tcModel, int index) {
		// actions counts the button columns, using the same three options as reload.
		int actions = 0;
		
		if (crud.hasOption(Option.DETAIL)) actions++;
		if (crud.hasOption(Option.EDIT)) actions++;
		if (crud.hasOption(Option.DELETE)) actions++;
		
		// The usable screen width, minus a fixed 29 and the width of all button columns, is split
		// evenly among the data columns. For example, a maximum window width of 1280 with two
		// button columns and three data columns gives (1280 - 29 - 200) / 3 = 350.
		int width = (int)((GraphicsEnvironment.getLocalGraphicsEnvironment().getMaximumWindowBounds().getWidth() - CrudViewTable.WIDTH_OFFSET - actions * CrudViewTable.BUTTON_WIDTH) / index);
		
		// Data columns are 1 to index, because column 0 is still the ID at this point. The button
		// columns follow at a fixed width.
		for (int i = 1; i <= index; i++)
			tcModel.getColumn(i).setPreferredWidth(width);
		for (int j = index + 1; j < index + actions + 1; j++)
			tcModel.getColumn(j).setPreferredWidth(CrudViewTable.BUTTON_WIDTH);
	}
	
	// Retorna la cantidad de columnas.
	int getColCount() {
		// The count is the ID column, the VIEW columns and one column for each action option. For
		// example, three VIEW components with all three options give 3 + 1 + 3 = 7.
		int colCount = crud.getComponentCount(Option.VIEW) + 1;
		
		if (crud.getOptions().contains(Option.DETAIL))
			colCount++;
		if (crud.getOptions().contains(Option.EDIT))
			colCount++;
		if (crud.getOptions().contains(Option.DELETE))
			colCount++;
		
		return colCount;
	}
	
	// El botón "Detalle" cambia a la vista detail.
	void detailAction(int id) {
		// The id is the record's key, taken from model column 0.
		crud.changeState(Option.DETAIL, id);
	}
	
	// El botón "Modificar" cambia a la vista edit.
	void editAction(int id) {
		crud.changeState(Option.EDIT, id);
	}
	
	// El botón "Eliminar" confirma con el usuario para realizar la acción si es de eliminar o no.
	// Se vincula una transacción, por lo tanto, todos los pasos en los hooks deben ejecutarse y sser
	// correctos para que la eliminación se efectue. Sino debe deshacerse la operación si por alguna razón
	// falló en la ejecución de algún hook.
	void deleteAction(int id) {
		// Any answer other than YES_OPTION, including closing the dialog, leaves the record alone.
		int result = JOptionPane.showConfirmDialog(mainPanel, I18N.getMessage("confirmDelete"), I18N.getString(this, "confirmation"), JOptionPane.YES_NO_OPTION);
		
		if (result == JOptionPane.YES_OPTION) {
			CrudDB db = getCrud().getCrudDb();
			// The hook and the delete both run before either result is checked. A false from
			// either one leads to the rollback below.
			boolean isOkBefore = getCrud().doBeforeDelete(id);
			boolean isOkDelete = db.delete(getCrud().getTable(), getCrud().getKey(), id);
			
			if (isOkBefore && isOkDelete) {
				// Only the successful path reloads the table. After a rollback the table stays as
				// it was.
				db.commit();
				MessageFactory.displayInfoMessage(mainPanel, I18N.getMessage("recordDeleted"));
				reload();
			}
			else {
				db.rollback();
				MessageFactory.displayWarningMessage(mainPanel, I18N.getMessage("recordNotDeleted"));
			}
		}
	}
	
	// Realiza las acciones en los elementos con ActionListener, el cual se ejecuta cuando se clickean
	// los botones de: "Agregar", "Refrescar", "Filtrar" y "Limpiar Filtro", o los elementos de paginación.
	public void actionPerformed(ActionEvent event) {
		// Each branch finds its source by comparing it with the registered components. A branch
		// either acts directly or hands the new filter, page or page size to the mediator, which
		// then reloads the view. position is the inherited current page. The mediator ignores any
		// page below 1, so Previous on page 1 does nothing.
		if (event.getSource().equals(addButton))
			addAction();
		else if (event.getSource().equals(refreshButton))
			refreshAction();
		else if (event.getSource().equals(filterTrigger.getFilterButton()))
			mediator.setFilters();
		else if (event.getSource().equals(filterTrigger.getClearButton()))
			mediator.resetFilters();
		else if (event.getSource().equals(pageSelector.getSelect()))
			mediator.setPosition(pageSelector.getSelectedItem());
		else if (event.getSource().equals(recordSwitcher.getSelect()))
			mediator.setOffset(recordSwitcher.getSelectedItem());
		else if (event.getSource().equals(paginator.getFirstButton()))
			mediator.setPosition(1);
		else if (event.getSource().equals(paginator.getPrevButton()))
			mediator.setPosition(position - 1);
		else if (event.getSource().equals(paginator.getNextButton()))
			mediator.setPosition(position + 1);
		else if (event.getSource().equals(paginator.getLastButton()))
			mediator.setPosition(getPages());
	}
	
	// El botón "Refrescar" recarga la vista.
	void refreshAction() {
		// Runs the query again with the current filters, page and sorting, without changing any of
		// them.
		reload();
	}
	
	// El botón "Agregar" cambia a la vista add.
	void addAction() {
		// Unlike detail and edit, no record id is passed.
		crud.changeState(Option.ADD);
	}
	
	// Se define la acción para el ordenamiento cuando se cliquea el nombre de la columna.
	public void mouseClicked(MouseEvent event) {
		// The source is the table header, the only component that getRendering gives this
		// listener.
		JTable table = ((JTableHeader)event.getSource()).getTable();
		TableColumnModel tcModel = table.getColumnModel();
		// The clicked view column is converted to a model column, and one is subtracted for the ID
		// column, giving the position among the VIEW components. For example, clicking the first
		// visible column gives view 0, then model 1, then index 0. A click past the last column
		// gets -1 from getColumnIndexAtX and ends below zero.
		int colIndex = table.convertColumnIndexToModel(tcModel.getColumnIndexAtX(event.getX())) - 1;
		
		// Button columns fall at or above the VIEW count and are ignored. Components that are not
		// sortable are ignored as well.
		if (colIndex >= 0 && colIndex < crud.getComponentCount(Option.VIEW)) {
			DisplayableComponent component = crud.getDisplayableComponentAt(Option.VIEW, colIndex);
			
			if (component.isSortable())
				((CrudViewMediator)mediator).setOrdering(component.getTableAlias() + "." + component.getField());
		}
	}
	/**
	 * Only a full click sorts; the other mouse events are not used.
	 */
	public void mousePressed(MouseEvent event) {}
	public void mouseReleased(MouseEvent event) {}
	public void mouseEntered(MouseEvent event) {}
	public void mouseExited(MouseEvent event) {}
	
	// Se define la acción para los botones de la tabla cuando se interactúa con el teclado.
	public void keyTyped(KeyEvent event) {}
	/**
	 * The ID is parsed from model column 0, so the value there must be an integer string.
	 */
	public void keyPressed(KeyEvent event) {
		// Solo si se selecciona una (1) fila, entonces se realizan las acciones con el teclado.
		if (mainTable.getSelectedRowCount() == 1) {
			// En la columna 0 a la izquierda se encuentra el ID, que es el valor que se usa
			// para realizar las acciones respectivas a cada opción.
			int id = Integer.parseInt(mainTable.getModel().getValueAt(mainTable.getSelectedRow(), 0).toString());
			
			// Se controla que el evento del KeyEvent se realice sobre la tabla y que
			// el modificador (opción, en Mac) sea presionado durante el evento de teclado.
			if (event.getSource() == mainTable && event.isAltDown()) {
				// Si el carácter del evento se corresponde con el carácter del mnemónico
				// de la acción, entonces se realiza la acción del mnemónico sobre dicho registro.
				// Si el CRUD no posee la opción detail, edit o delete,
				// se pasará al siguiente ELSE IF.
				if (event.getKeyChar() == DETAIL_MNEMONIC && crud.hasOption(Option.DETAIL))
					detailAction(id);
				else if (event.getKeyChar() == EDIT_MNEMONIC && crud.hasOption(Option.EDIT))
					editAction(id);
				else if (event.getKeyChar() == DELETE_MNEMONIC && crud.hasOption(Option.DELETE))
					deleteAction(id);
			}
		}
	}
	/**
	 * Typed and released keys are not used; only keyPressed handles shortcuts.
	 */
	public void keyReleased(KeyEvent event) {}
}
