/*
 * Abstract hub holding a view's table and its filter, paging, page-size and page-selection
 * controls, so they reach each other through one object instead of directly. Components register
 * through the register methods; CompositeViewTable, for one, registers itself during its own
 * initialization. Subclasses define how filters are built and reset and how a new position or
 * offset reaches the table. Each reference stays null until its register method is called, and a
 * later call replaces the earlier one.
 */
package telbelix.main;

import telbelix.elements.FilterTrigger;
import telbelix.elements.PageSelector;
import telbelix.elements.Paginator;
import telbelix.elements.RecordSwitcher;

/**
 * Interact with Composite view components
 * 
 */
public abstract class CompositeViewMediator
{
    /**
     * @var viewTable Main table to display and manage data
     */
    protected CompositeViewTable viewTable;
    /**
     * @var filterTrigger Trigger for displaying Filters
     */
    protected FilterTrigger filterTrigger;
    /**
     * @var paginator Paginator
     */
    protected Paginator paginator;
    /**
     * @var pageSelector PageSelector
     */
    protected PageSelector pageSelector;
    /**
     * @var recordSwitcher RecordSwitcher
     */
    protected RecordSwitcher recordSwitcher;

    /**
     * @param viewTable CompositeViewTable
     */
    public void registerViewTable(CompositeViewTable viewTable)
    {
        // Only a reference is kept, so the table registered last is the one held.
        this.viewTable = viewTable;
    }

    /**
     * @param filterTrigger FilterTrigger
     */
    public void registerFilterTrigger(FilterTrigger filterTrigger)
    {
        this.filterTrigger = filterTrigger;
    }

    /**
     * @param paginator Paginator
     */
    public void registerPaginator(Paginator paginator)
    {
        this.paginator = paginator;
    }

    /**
     * @param pageSelector PageSelector
     */
    public void registerPageSelector(PageSelector pageSelector)
    {
        this.pageSelector = pageSelector;
    }

    /**
     * @param recordSwitcher RecordSwitcher
     */
    public void registerRecordSwitcher(RecordSwitcher recordSwitcher)
    {
        this.recordSwitcher = recordSwitcher;
    }
    
    /**
     * Set filters
     */
    public abstract void setFilters();

    /**
     * Reset filter collection & trigger 
     */
    public abstract void resetFilters();

    /**
     * Set position to be included in queries for viewTable
     *
     * @param position Position
     */
    public abstract void setPosition(int position);
    
    /**
     * Set offset by view group
     * 
     * @param offset Database entries per page
     */
    public abstract void setOffset(int offset);
}
