/*
 * Edit dialog for one record. reload fills the form with the record's current values, and
 * saveAction validates, writes, then commits or rolls back. Other buttons switch to the detail
 * view, delete the record, close, or open an inner composite filtered to this record. The
 * base-class buttons are added and wired here, and all of them report to actionPerformed, which
 * dispatches by source identity. The record key id is shared by every database call and state
 * switch.
 */
package telbelix.main.crud;

import java.awt.EventQueue;
import java.awt.event.ActionEvent;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

import telbelix.components.updatables.UpdatableComponent;
import telbelix.enums.Option;
import telbelix.helpers.I18N;
import telbelix.helpers.Icon;
import telbelix.helpers.MessageFactory;
import telbelix.main.Composite;
import telbelix.main.CompositePanel;

class EditState extends EditAddState {
  protected int id;
  protected JPanel    crudPanel;
  protected JButton[] crudButtons;
  protected JButton   detailButton,
                      deleteButton;
  
  /**
   * The base constructor runs first and sizes vGroups through getComponentCount before id is
   * assigned.
   */
  EditState(Crud context, int id) {
    super(context);
    this.id = id;
    title = "edit";
    initComponents();
    initInnerCrudComponents();
  }

  private void initComponents() {
    title = I18N.getString(this, "label");
    detailButton  = new JButton();
    deleteButton  = new JButton();
    detailButton.setText(I18N.getString(this, "detail.button"));
    detailButton.setIcon(Icon.getIcon(this, "16_detail", "gif"));
    detailButton.setMnemonic(I18N.getChar(this, "detail.mnemonic"));
    deleteButton.setText(I18N.getString(this, "delete.button"));
    deleteButton.setIcon(Icon.getIcon(this, "16_delete", "gif"));
    deleteButton.setMnemonic(I18N.getChar(this, "delete.mnemonic"));
    buttonPanel.add(refreshButton);
    buttonPanel.add(detailButton);
    buttonPanel.add(saveButton);
    buttonPanel.add(deleteButton);
    buttonPanel.add(closeButton);
    refreshButton.addActionListener(this);
    detailButton.addActionListener(this);
    saveButton.addActionListener(this);
    deleteButton.addActionListener(this);
    closeButton.addActionListener(this);
  }
  
  private void initInnerCrudComponents() {
    int count = getInnerCrudCount(Option.EDIT);
    if (count > 0) {
      crudPanel = new CompositePanel();
      crudButtons   = new JButton[count];
      for (int i = 0; i < crudButtons.length; i++) {
        crudButtons[i] = new JButton();
        crudButtons[i].setText(getCrud().getInnerCompositeAt(Option.EDIT, i).getTitle());
        crudButtons[i].setIcon(Icon.getIcon(this, "16_view", "gif"));
        // The mnemonic is the first digit of the index.
        crudButtons[i].setMnemonic(String.valueOf(i).charAt(0));
        crudButtons[i].addActionListener(this);
        crudPanel.add(crudButtons[i]);
      }
    }
  }

  int getId() {
    return id;
  }

  JPanel getPanel() {
    return panel;
  }

  @Override
  protected int getComponentCount() {
    return getCrud().getComponentCount(Option.EDIT);
  }

  @Override
  public JPanel getRendering() {
    reload();
    panel.add(mainPanel);
    if (getInnerCrudCount(Option.EDIT) > 0) {
      panel.add(crudPanel);
    }
    panel.add(buttonPanel);
    return panel;
  }
  
  @Override
  public void reload() {
    // Clears previously added widgets so a refresh does not stack a second copy of the form.
    mainPanel.removeAll();
    Map<String, Object> model = getCrud().getCrudDb().getEditModel(this);
    if (model != null) {
      int i = 0;
      // Entries are matched to components by position in the map's iteration order, not by key; an
      // entry with no component is skipped without advancing i.
      for (Map.Entry<String, Object> entry : model.entrySet()) {
        UpdatableComponent component = getCrud().getUpdatableComponentAt(Option.EDIT, i);
        if (component != null) {
          // changeDisplayedValue converts the stored value for display; assembleUpdateModel
          // applies changeUpdatedValue on the way back.
          component.setValue(component.changeDisplayedValue(entry.getValue()));
          JLabel compLabel = new JLabel(entry.getKey());
          JPanel compPanel = component.getRendering();
          compLabel.setBorder(BorderFactory.createEmptyBorder(5, 0, 0, 0));
          // Only the last row, e.g. i = 4 with 5 components, gets a 10-pixel bottom margin.
          if (getComponentCount() == i+1) {
            compPanel.setBorder(BorderFactory.createEmptyBorder(0, 0, 10, 0));
          }
          hGroups[0].add(compLabel);
          hGroups[1].add(compPanel);
          // Each row needs its own vertical group, so the number of placed entries must not exceed
          // getComponentCount.
          vGroups[i].add(compLabel);
          vGroups[i].add(compPanel);
          i++;
        }
      }
    }
    // Rebuilds the layout's groups from the filled columns and rows.
    assembleLayoutGroups();
  }
  
  @Override
  public void actionPerformed(ActionEvent event) {
    if (event.getSource() == refreshButton) {
      refreshAction();
    } else
    if (event.getSource() == detailButton) {
      detailAction();
    } else
    if (event.getSource() == saveButton) {
      saveAction();
    } else
    if (event.getSource() == deleteButton) {
      deleteAction();
    } else
    if (event.getSource() == closeButton) {
      closeAction();
    } else
    innerCompositeActionPerformed(event);
  }
  
  /**
   * Same steps as in DetailState, using the inner composites linked to the edit option.
   */
  public void innerCompositeActionPerformed(ActionEvent event) {
    for (int i = 0; i < crudButtons.length; i++) {
      if (event.getSource().equals(crudButtons[i])) {
        Composite composite = getCrud().getInnerCompositeAt(Option.EDIT, i).getComposite();
        composite.setInnerWhere(getCrud().getInnerCompositeAt(Option.EDIT, i).getKey(), id);
        composite.getFrame().toFront();
        EventQueue.invokeLater(composite);
        break;
      }
    }
  }

  /**
   * Closes this dialog, then asks the context to open the detail state for the same record.
   */
  void detailAction() {
    getCrud().closeDialog();
    getCrud().changeState(Option.DETAIL, id);
  }

  @Override
  void saveAction() {
    if (!validate(Option.EDIT)) {
      return; // Give up the update.
    }
    // The model is built only after validation passes.
    Map<String, Object> model = assembleUpdateModel(Option.EDIT);
    CrudDB db = getCrud().getCrudDb();
    // Transactional update. Commit only if the update and the callbacks return true.
    boolean isOkBefore = getCrud().doBeforeUpdate(id);
    boolean isOkUpdate = db.update(getCrud().getTable(), getCrud().getKey(), id, model);
    // The after-update hook runs even when the before hook or the update failed; its result still
    // takes part in the commit decision.
    boolean isOkAfter = getCrud().doAfterUpdate(id);
    if (isOkBefore && isOkUpdate && isOkAfter) {
      db.commit();
      MessageFactory.displayInfoMessage(panel, I18N.getMessage("recordUpdated"));
      getCrud().reload();
      getCrud().closeDialog();
    } else {
      db.rollback();
      MessageFactory.displayWarningMessage(panel, I18N.getMessage("recordNotUpdated"));
    }
  }
  
  void deleteAction() {
    int result = JOptionPane.showConfirmDialog(mainPanel,
      I18N.getMessage("confirmDelete"),
      I18N.getString(this, "confirmation"),
      JOptionPane.YES_NO_OPTION
    );
    // As in DetailState, the hook and the delete both run, and the change is committed only if
    // both return true. On success the dialog closes; on failure it stays open after the rollback.
    if (result == JOptionPane.YES_OPTION) {
      CrudDB db = getCrud().getCrudDb();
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
}
