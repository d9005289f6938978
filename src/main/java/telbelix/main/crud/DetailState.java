/*
 * Shows one record read-only as a two-column label/value table inside a dialog. Buttons let the
 * user refresh, switch to editing, delete or close, and one extra button is added for each inner
 * composite linked to the detail option. Every button built in the constructor reports to
 * actionPerformed, which dispatches by event source. The table model is fetched from the context's
 * CrudDB on each reload. getRendering stacks the table, the optional inner-composite row and the
 * button row vertically in the inherited panel.
 */
package telbelix.main.crud;

import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.FlowLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.table.TableColumnModel;

import telbelix.enums.Option;
import telbelix.helpers.I18N;
import telbelix.helpers.Icon;
import telbelix.helpers.MessageFactory;
import telbelix.main.Composite;
import telbelix.main.CompositePanel;
import telbelix.main.Reloadable;

class DetailState extends AbstractState implements Reloadable, ActionListener {
  /**
   * Key of the shown record, used for the edit switch, the delete and the inner composites' where
   * filter.
   */
  protected int id;
  
  protected JPanel    mainPanel,
                      crudPanel,
                      buttonPanel;
  
  /**
   * Created only when the detail option has inner composites; button i belongs to the inner
   * composite at index i.
   */
  protected JButton[] crudButtons;
  protected JButton   refreshButton,
                      editButton,
                      deleteButton,
                      closeButton;

  protected DetailTable mainTable;
  
  /**
   * Builds all widgets up front; nothing is read from the database until getRendering or reload
   * runs.
   */
  DetailState(Crud context, int id) {
    super(context);
    this.id = id;
    initComponents();
    initInnerCrudComponents();
  }

  private void initComponents() {
    title = I18N.getString(this, "label");
    mainPanel   = new CompositePanel();
    buttonPanel = new CompositePanel();
    refreshButton = new JButton();
    editButton    = new JButton();
    deleteButton  = new JButton();
    closeButton   = new JButton();
    mainTable     = new DetailTable(this);
    panel.setLayout(new BoxLayout(panel, BoxLayout.Y_AXIS));
    buttonPanel.setLayout(new FlowLayout(FlowLayout.CENTER));
    refreshButton.setText(I18N.getString(this, "refresh.button"));
    refreshButton.setIcon(Icon.getIcon(this, "16_refresh", "gif"));
    refreshButton.setMnemonic(I18N.getChar(this, "refresh.mnemonic"));
    editButton.setText(I18N.getString(this, "edit.button"));
    editButton.setIcon(Icon.getIcon(this, "16_edit", "gif"));
    editButton.setMnemonic(I18N.getChar(this, "edit.mnemonic"));
    deleteButton.setText(I18N.getString(this, "delete.button"));
    deleteButton.setIcon(Icon.getIcon(this, "16_delete", "gif"));
    deleteButton.setMnemonic(I18N.getChar(this, "delete.mnemonic"));
    closeButton.setText(I18N.getString(this, "close.button"));
    closeButton.setIcon(Icon.getIcon(this, "16_cancel", "gif"));
    closeButton.setMnemonic(I18N.getChar(this, "close.mnemonic"));
    buttonPanel.add(refreshButton);
    buttonPanel.add(editButton);
    buttonPanel.add(deleteButton);
    buttonPanel.add(closeButton);
    refreshButton.addActionListener(this);
    editButton.addActionListener(this);
    deleteButton.addActionListener(this);
    closeButton.addActionListener(this);
  }
  
  private void initInnerCrudComponents() {
    int count = getInnerCrudCount(Option.DETAIL);
    if (count > 0) {
      crudPanel = new CompositePanel();
      crudButtons   = new JButton[count];
      for (int i = 0; i < crudButtons.length; i++) {
        crudButtons[i] = new JButton();
        crudButtons[i].setText(getCrud().getInnerCompositeAt(Option.DETAIL, i).getTitle());
        crudButtons[i].setIcon(Icon.getIcon(this, "16_view", "gif"));
        // The mnemonic is the first digit of the index.
        crudButtons[i].setMnemonic(String.valueOf(i).charAt(0));
        crudButtons[i].addActionListener(this);
        crudPanel.add(crudButtons[i]);
      }
    }
  }

  long getId() {
    return id;
  }
  
  JPanel getPanel() {
    return panel;
  }
  
  @Override
  public JPanel getRendering() {
    // Reloads first so the table model and preferred viewport size are set before the table goes
    // into its scroll pane and StateDialog packs around it.
    reload();
    mainPanel.add(new JScrollPane(mainTable));
    panel.add(mainPanel);
    if (getInnerCrudCount(Option.DETAIL) > 0) {
      panel.add(crudPanel);
    }
    panel.add(buttonPanel);
    return panel;
  }
  
  @Override
  public void reload() {
    mainTable.setModel(getCrud().getCrudDb().getDetailModel(this));
    TableColumnModel tcModel = mainTable.getColumnModel();
    // Half the screen width minus the table offset, e.g. 1920 / 2 - 29 = 931; the columns then get
    // (int)(931 * .25f) = 232 and (int)(931 * .75f) = 698.
    int width = (int)((Toolkit.getDefaultToolkit().getScreenSize().getWidth()/2) - DetailTable.WIDTH_OFFSET);
    // The viewport height allows one row per detail component, so every field shows without
    // scrolling.
    int height = getCrud().getComponentCount(Option.DETAIL)*mainTable.getRowHeight();
    // Assumes the model has at least two columns, as the label/value model from
    // DetailTable.setModel does.
    tcModel.getColumn(0).setPreferredWidth((int)(width*.25f));
    tcModel.getColumn(1).setPreferredWidth((int)(width*.75f));
    mainTable.setPreferredScrollableViewportSize(new Dimension(width, height));
  }
  
  @Override
  public void actionPerformed(ActionEvent event) {
    if (event.getSource().equals(refreshButton)) {
      refreshAction();
    } else
    if (event.getSource().equals(editButton)) {
      editAction();
    } else
    if (event.getSource().equals(deleteButton)) {
      deleteAction();
    } else
    if (event.getSource().equals(closeButton)) {
      closeAction();
    } else
    innerCompositeActionPerformed(event);
  }
  
  /**
   * Finds which inner-composite button fired and points that composite's where filter at this
   * record's id. It then raises the composite's frame and runs it later on the event dispatch
   * thread, stopping at the first match.
   */
  public void innerCompositeActionPerformed(ActionEvent event) {
    for (int i = 0; i < crudButtons.length; i++) {
      if (event.getSource().equals(crudButtons[i])) {
        Composite composite = getCrud().getInnerCompositeAt(Option.DETAIL, i).getComposite();
        composite.setInnerWhere(getCrud().getInnerCompositeAt(Option.DETAIL, i).getKey(), id);
        composite.getFrame().toFront();
        EventQueue.invokeLater(composite);
        break;
      }
    }
  }
  
  void refreshAction() {
    reload();
  }
  
  /**
   * Closes this dialog first, then asks the context for the edit state of the same id.
   */
  void editAction() {
    // Switch the state via the context.
    getCrud().closeDialog();
    getCrud().changeState(Option.EDIT, id);
  }
  
  void deleteAction() {
    int result = JOptionPane.showConfirmDialog(mainPanel,
      I18N.getMessage("confirmDelete"),
      I18N.getString(this, "confirmation"),
      JOptionPane.YES_NO_OPTION
    );
    if (result == JOptionPane.YES_OPTION) {
      CrudDB db = getCrud().getCrudDb();
      // Both the before-delete hook and the delete run before either result is checked. The work
      // is committed only when both return true; otherwise rollback undoes it and the dialog stays
      // open.
      boolean isOkBefore = getCrud().doBeforeDelete(id);
      boolean isOkDelete = db.delete(getCrud().getTable(), getCrud().getKey(), id);
      if (isOkBefore && isOkDelete) {
        db.commit();
        MessageFactory.displayInfoMessage(mainPanel, I18N.getMessage("recordDeleted"));
        getCrud().closeDialog();
      } else {
        db.rollback();
        MessageFactory.displayWarningMessage(mainPanel, I18N.getMessage("recordNotDeleted"));
      }
    }
  }
  
  void closeAction() {
    getCrud().closeDialog();
  }
}
