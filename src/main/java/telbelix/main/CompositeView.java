/*
 * Abstract base for a paged, filterable data view. It holds the total row count (size), the page
 * length the user chose (offset) and the 1-based current page (position), and derives from them
 * the page count and the number of rows on the current page. Active filters contribute a
 * concatenated SQL fragment and a flat list of bind parameters, which have to stay in the same
 * order to line up. Pagination controls are set from outside, and a CompositeViewMediator
 * coordinates them with the view table.
 */
package telbelix.main;

import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JPanel;

import telbelix.elements.FilterTrigger;
import telbelix.elements.PageSelector;
import telbelix.elements.Paginator;
import telbelix.elements.RecordSwitcher;
import telbelix.filters.AbstractFilter;

/**
 * Base view with pagination and filters
 * 
 */
public abstract class CompositeView implements Renderable, Reloadable, ActionListener
{
    /**
     * @var records Array of offset per page options
     */
    protected int[] records = {10, 30, 60, 100};
    /**
     * @var size Size of the data set for this "view"
     */
    protected long size = 0;
    /**
     * @var offset Size of set selected by a user
     */
    protected int offset;
    /**
     * @var position Current set in set group
     */
    protected int position = 1;
    /**
     * @var filterTrigger Trigger for displaying Filters
     */
    protected FilterTrigger filterTrigger;
    /**
     * @var paginator Paginator
     */
    protected Paginator paginator;
    /**
     * @var recordSwitcher RecordSwitcher
     */
    protected RecordSwitcher recordSwitcher;
    /**
     * @var pageSelector PageSelector
     */
    protected PageSelector pageSelector;
    /**
     * @var mediator Mediator object for managing Element-Element | Element-View | View-Element communication
     */
    protected CompositeViewMediator mediator;
    /**
     * @var filters Filters collection
     */
    protected List<AbstractFilter> filters;
    /**
     * @var mainPanel View panel to render
     */
    protected JPanel mainPanel;

    /**
     * Get records containing the number of records per a single page
     *
     * @return records
     */
    public int[] getRecords()
    {
        // The live array is returned, so changing it changes the page-size choices offered.
        return this.records;
    }

    /**
     * Get offset
     *
     * @return Offset
     */
    public int getOffset()
    {
        return this.offset;
    }

    /**
     * Get position
     *
     * @return Position
     */
    public int getPosition()
    {
        return this.position;
    }

    /**
     * Get size
     *
     * @return Size
     */
    public long getSize()
    {
        return this.size;
    }
    
    /**
     * Get Filter trigger
     *
     * @return FilterTrigger
     */
    public FilterTrigger getFilterTrigger()
    {
        return this.filterTrigger;
    }
    
    /**
     * Get Mediator
     *
     * @return CompositeViewMediator
     */
    public CompositeViewMediator getMediator()
    {
        return this.mediator;
    }
    
    /**
     * Get filters
     *
     * @return List<AbstractFilter>
     */
    public List<AbstractFilter> getFilters()
    {
        return this.filters;
    }
    
    /**
     * Get main panel for this view
     *
     * @return JPanel a main panel
     */
    public JPanel getMainPanel()
    {
        return this.mainPanel;
    }
    
    /**
     * @param offset Records per page
     */
    public void setOffset(int offset)
    {
        this.offset = offset;
    }
    
    /**
     * @param position Position
     */
    public void setPosition(int position)
    {
        // Position is stored without a range check; getRowCount treats it specially only when it
        // equals getPages.
        this.position = position;
    }

    /**
     * @param paginator Paginator
     */
    public void setPaginator(Paginator paginator)
    {
        this.paginator = paginator;
    }
    
    /**
     * @param recordSwitcher RecordSwitcher
     */
    public void setRecordSwitcher(RecordSwitcher recordSwitcher)
    {
        this.recordSwitcher = recordSwitcher;
    }
    
    /**
     * @param pageSelector PageSelector
     */
    public void setPageSelector(PageSelector pageSelector)
    {
        this.pageSelector = pageSelector;
    }

    /**
     * Helper method for Paginator controls
     * 
     * @return int Number of pages found
     */
    public int getPages()
    {
        // Offset is assumed positive. Example: size 95 and offset 30 give ceil(3.17) = 4 pages;
        // size 0 gives 0, which is raised to 1 so the paginator always has one page.
        int pages = (int) Math.ceil((double) this.size / this.offset);
        if (pages == 0) {
            pages = 1;
        }
        
        return pages;
    }
    
    /**
     * Get a set of records statement for a current Paginator's range
     * 
     * @return int Number of records in a given view
     */
    public int getRowCount()
    {
        int rowCount = this.offset;
        int pages = this.getPages();
        // Example: size 95, offset 30 and position 4 give 95 - 3 * 30 = 5 rows, while earlier
        // pages use the full 30. The long cast keeps the multiplication from overflowing int, and
        // size 0 gives 0 rows on the single page.
        if (this.position == pages) {
            // last page holds whatever is left after the full pages
            rowCount = (int) (this.size - (long) (pages - 1) * this.offset);
        }
        
        return rowCount;
    }
    
    /**
     * Get Filter WHERE query
     *
     * @return String
     */
    public String getFilterQuery()
    {
        String query = "";

        // Fragments of active filters are joined with no separator, so any connective between them
        // has to come from the fragments themselves; with no active filter the result is an empty
        // string.
        for (int i = 0; i < this.filters.size(); i++) {
            if (this.filters.get(i).isActive()) {
                query += this.filters.get(i).getQueryPart();
            }
        }

        return query;
    }

    /**
     * Get Filter-attributed params
     *
     * @return ArrayList<Object>
     */
    public ArrayList<Object> getFilterParams()
    {
        // Parameters are collected in filter order, the same order getFilterQuery uses for
        // fragments, so placeholders and values line up; inactive filters add neither.
        ArrayList<Object> params = new ArrayList<>(8);
        
        for (int i = 0; i < this.filters.size(); i++) {
            if (this.filters.get(i).isActive()) {
                for (Object param : this.filters.get(i).getQueryParams()) {
                    params.add(param);
                }
            }
        }
        
        return params;
    }
}
