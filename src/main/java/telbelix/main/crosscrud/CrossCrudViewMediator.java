/*
 * Applies filter, page and page-size changes from the CrossCrudView elements. Each change updates
 * the view's position or page size, reloads the relevant elements and reloads the view's table
 * last.
 */
package telbelix.main.crosscrud;

import telbelix.main.CompositeViewMediator;

/**
 * Mediator of the CrossCrudView object.
 */
public class CrossCrudViewMediator extends CompositeViewMediator {

    protected CrossCrudView view;

    /**
     * Creates a mediator for the given CrossCrudView component.
     *
     * @param view The CrossCrudView object
     */
    CrossCrudViewMediator(CrossCrudView view) {
        this.view = view;
    }

    /**
     * Reloads relevant UI components after changes in the filters were made.
     */
    @Override
    public void setFilters() {
        // Position returns to page 1 before the elements and the table reload, so all of them load
        // the first page under the new filters.
        view.setPosition(1);
        filterTrigger.reload();
        pageSelector.reload();
        paginator.reload();
        view.reload();
    }

    /**
     * Removes all filters previously used.
     */
    @Override
    public void resetFilters() {
        view.setPosition(1);
        filterTrigger.reset();
        pageSelector.reload();
        paginator.reload();
        view.reload();
    }

    /**
     * Reloads relevant UI components after position of the view was adjusted.
     *
     * @param position The position
     */
    @Override
    public void setPosition(int position) {
        // Non-positive positions are dropped, such as the 0 sent by the previous button on page 1.
        if (position > 0) {
            view.setPosition(position);
            pageSelector.reload();
            paginator.reload();
            view.reload();
        }
    }

    /**
     * Reloads relevant UI components after number of records per page was adjusted.
     *
     * @param offset The number of records per page
     */
    @Override
    public void setOffset(int offset) {
        if (offset > 0) {
            view.setOffset(offset);
            // A new page size changes which records each page holds, so position returns to page
            // 1.
            view.setPosition(1);
            pageSelector.reload();
            paginator.reload();
            view.reload();
        }
    }

}
