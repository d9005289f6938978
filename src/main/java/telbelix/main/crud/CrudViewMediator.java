/*
 * Applies the paging, filtering and sorting changes that CrudView requests, then reloads the view.
 * Each paging or filter change first sets the view's position. It then reloads the filter trigger
 * where needed, the page selector and the paginator, and finally the view, so the elements show
 * the new state before the table is queried again. Sorting first checks that the field is a shown
 * column, then steps the view's shared ViewSorting object to its next state.
 */
package telbelix.main.crud;

import java.util.Iterator;

import telbelix.components.displayables.DisplayableComponent;
import telbelix.enums.Option;
import telbelix.main.CompositeViewMediator;

public class CrudViewMediator extends CompositeViewMediator {
	protected CrudView view;
	
	/**
	 * The constructor is package-private. CrudView passes itself in.
	 */
	CrudViewMediator(CrudView view) {
		this.view = view;
	}
	
	public void setFilters() {
		// A new filter can change the number of pages, so the view goes back to page 1 before the
		// selectors are rebuilt.
		view.setPosition(1);
		filterTrigger.reload();
		pageSelector.reload();
		paginator.reload();
		view.reload();
	}
	
	public void resetFilters() {
		view.setPosition(1);
		filterTrigger.reset();
		pageSelector.reload();
		paginator.reload();
		view.reload();
	}
	
	public void setPosition(int position) {
		// Pages below 1 are ignored, which makes Previous on the first page do nothing.
		if (position > 0) {
			view.setPosition(position);
			pageSelector.reload();
			paginator.reload();
			view.reload();
		}
	}
	
	public void setOffset(int offset) {
		if (offset > 0) {
			// A new page size changes which records each page holds, so the position goes back to
			// page 1.
			view.setOffset(offset);
			view.setPosition(1);
			pageSelector.reload();
			paginator.reload();
			view.reload();
		}
	}
	
	public void setOrdering(String field) {
		// El método isValidField($field) retorna TRUE si el campo existe
		// y se muestra en la vista, sino FALSE, y no se realiza ninguna acción.
		if (!isValidField(field)) return;
		sortRecords(field);
		
		// Se recarga el modelo de la vista (todos sus componentes) para poder aplicar
		// los cambios respectivos para aquellos componentes que sufrieron algún cambio.
		view.reload();
	}
	
	// Determina si el campo que se quiere buscar existe y se muestra en la vista.
	private boolean isValidField(String field) {
		Iterator<?> i = view.getCrud().getComponents().iterator();
		
		while (i.hasNext()) {
			DisplayableComponent component = (DisplayableComponent)i.next();
			
			if (component.hasOption(Option.VIEW) && (component.getTableAlias() + "." + component.getField()).equals(field))
				return true;
		}
		
		return false;
	}
	
	// Alterna la dirección del ordenamiento (ascendente, descendente, ninguna) si el campo ya es el
	// ordenado; si no, ordena ascendentemente por el nuevo campo.
	private void sortRecords(String field) {
		// Clicking the same header again and again goes ASC, DESC, NONE, then ASC again. The field
		// is kept under NONE, so the default branch starts over at ASC.
		if (field.equals(view.getSorting().getField()))
			switch (view.getSorting().getDirection()) {
				case ASC:
					view.getSorting().setDirection(ViewSorting.Direction.DESC);
					break;
				
				case DESC:
					view.getSorting().setDirection(ViewSorting.Direction.NONE);
					break;
				
				default:
					view.getSorting().setDirection(ViewSorting.Direction.ASC);
					break;
			}
		else {
			// A different field always starts ascending, whatever the previous direction was.
			view.getSorting().setField(field);
			view.getSorting().setDirection(ViewSorting.Direction.ASC);
		}
	}
}
