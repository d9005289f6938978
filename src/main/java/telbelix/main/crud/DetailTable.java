/*
 * A read-only two-column table that draws its rows in alternating background colours and is sized
 * by default to half the screen in each direction.
 */
package telbelix.main.crud;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Toolkit;

import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellRenderer;

import telbelix.helpers.I18N;
import telbelix.main.CompositeViewTable;

class DetailTable extends JTable {
  /**
   * DetailState.reload subtracts this from half the screen width when it sizes the viewport.
   */
  static final int WIDTH_OFFSET = 29;
  
  protected DetailState detailState;
  /**
   * Column headers used for every model set through setModel(Object[][]).
   */
  protected String[] titles =  {I18N.getString(this, "label"),
                                I18N.getString(this, "value")};
  
  DetailTable(DetailState detailState) {
    super();
    init(detailState);
  }
  
  DetailTable(DetailState detailState, Object[][] rows, Object[] columns) {
    super(rows, columns);
    init(detailState);
  }
  
  private void init(DetailState detailState) {
    this.detailState = detailState;
    setPreferredScrollableViewportSize(
      new Dimension(
        (int)(Toolkit.getDefaultToolkit().getScreenSize().getWidth()/2),
        (int)(Toolkit.getDefaultToolkit().getScreenSize().getHeight()/2)));
    getTableHeader().setReorderingAllowed(false);
    setShowGrid(false);
    setIntercellSpacing(new Dimension(2, 2));
    // Adds 12 pixels to the row height, e.g. a default of 16 becomes 28.
    setRowHeight(getRowHeight() + CompositeViewTable.CELL_HEIGHT_OFFSET);
  }
  
  public void setModel(Object[][] data) {
    super.setModel(new DefaultTableModel(data, titles));
  }
  
  @Override
  public boolean isCellEditable(int row, int col) {
    return false;
  }
  
  // Zebra effect
  @Override
  public Component prepareRenderer(TableCellRenderer renderer, int row, int col) {
    Component component = super.prepareRenderer(renderer, row, col);
    // Even rows, counting from 0, get the first colour and odd rows the second. The colour is set
    // on every call because Swing reuses one renderer component for many cells.
    if (row % 2 == 0) {
      component.setBackground(new Color(255,255,136));
    } else {
      component.setBackground(new Color(204, 255, 153));
    }
    return component;
  }
}
