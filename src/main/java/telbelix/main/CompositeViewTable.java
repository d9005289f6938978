/*
 * A JTable bound to a CompositeView. On construction it registers itself with the view's mediator
 * and applies a shared look and behaviour: fixed column order, a viewport sized from the screen,
 * no grid lines, taller rows and single-row selection.
 */
package telbelix.main;

import java.awt.Dimension;
import java.awt.GraphicsEnvironment;
import java.awt.Toolkit;

import javax.swing.JTable;
import javax.swing.ListSelectionModel;

/**
 * General view table to be used for commodity and ease of use
 * 
 */
public class CompositeViewTable extends JTable
{
    public static final int WIDTH_OFFSET = 29; // get rid of horizotal scrollbar
    public static final int HEIGHT_OFFSET = 304;
    public static final int CELL_HEIGHT_OFFSET = 12; // default +12
    public static final int INTERCELL_DIMENSION = 2; 

    /**
     * @var view View
     */
    protected CompositeView view;

    /**
     * Constructor
     * 
     * @param view View
     */
    public CompositeViewTable(CompositeView view)
    {
        // The view's mediator must already exist, since init calls getMediator on it and a null
        // mediator throws NullPointerException.
        this.init(view);
    }

    /**
     * Constructor
     * 
     * @param view    View
     * @param rows    Rows data
     * @param columns Columns data 
     */
    public CompositeViewTable(CompositeView view, Object[][] rows, Object[] columns)
    {
        super(rows, columns);
        this.init(view);
    }

    /**
     * Initialize common view parameters
     * 
     * @param view View
     */
    private void init(CompositeView view)
    {        
        // View setup
        this.view = view;
        this.view.getMediator().registerViewTable(this);
        
        // Table setup
        this.getTableHeader().setReorderingAllowed(false);
        // Width is the usable window width minus 29 pixels and height is the full screen height
        // minus 304; for example, a 1920 by 1080 screen with no insets gives a 1891 by 776
        // viewport.
        this.setPreferredScrollableViewportSize(new Dimension((int) GraphicsEnvironment.getLocalGraphicsEnvironment().getMaximumWindowBounds().getWidth() - WIDTH_OFFSET,
                                                                          (int) Toolkit.getDefaultToolkit().getScreenSize().getHeight() - HEIGHT_OFFSET));
        this.setShowHorizontalLines(false);
        this.setShowVerticalLines(false);
        this.setIntercellSpacing(new java.awt.Dimension(INTERCELL_DIMENSION, INTERCELL_DIMENSION));
        this.setRowHeight(this.getRowHeight() + CELL_HEIGHT_OFFSET);
        this.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    }
}
