/*
 * Shared base for the edit and add dialogs. It builds a vertical panel, a GroupLayout form panel
 * and refresh, save and close buttons, and supplies the layout, validation and update-model
 * helpers that subclasses call. A subclass fills hGroups and vGroups with label and component
 * pairs, then calls assembleLayoutGroups to turn them into the layout's groups. Saving is left to
 * saveAction. The buttons are neither added to the button row nor given listeners here.
 */
package telbelix.main.crud;

import java.awt.FlowLayout;
import java.awt.event.ActionListener;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JPanel;

import telbelix.components.updatables.UpdatableComponent;
import telbelix.enums.Option;
import telbelix.helpers.I18N;
import telbelix.helpers.Icon;
import telbelix.helpers.MessageFactory;
import telbelix.main.Composite;
import telbelix.main.CompositePanel;
import telbelix.main.Reloadable;
import telbelix.validators.AbstractValidator;

import org.jdesktop.layout.GroupLayout;

abstract class EditAddState extends AbstractState implements Reloadable, ActionListener {
  protected GroupLayout                   layout;
  /**
   * hGroups holds two columns, labels then components; vGroups holds one row per form component.
   */
  protected GroupLayout.ParallelGroup[]   hGroups,
                                          vGroups;
  
  protected JPanel    mainPanel,
                      buttonPanel;
  protected JButton   refreshButton,
                      saveButton,
                      closeButton;
  
  EditAddState(Composite context) {
    super(context);
    initComponents();
  }
  
  private void initComponents() {
    mainPanel     = new CompositePanel();
    buttonPanel   = new CompositePanel();
    refreshButton = new JButton();
    saveButton    = new JButton();
    closeButton   = new JButton();
    layout        = new GroupLayout(mainPanel);
    panel.setLayout(new BoxLayout(panel, BoxLayout.Y_AXIS));
    mainPanel.setLayout(layout);
    buttonPanel.setLayout(new FlowLayout(FlowLayout.CENTER));
    // Runs inside the constructor, so getComponentCount is the subclass override, called before
    // the subclass constructor's body has run.
    initLayoutGroups();
    refreshButton.setText(I18N.getString(this, "refresh.button"));
    refreshButton.setIcon(Icon.getIcon(this, "16_refresh", "gif"));
    refreshButton.setMnemonic(I18N.getChar(this, "refresh.mnemonic"));
    saveButton.setText(I18N.getString(this, "save.button"));
    saveButton.setIcon(Icon.getIcon(this, "16_save", "gif"));
    saveButton.setMnemonic(I18N.getChar(this, "save.mnemonic"));
    closeButton.setText(I18N.getString(this, "close.button"));
    closeButton.setIcon(Icon.getIcon(this, "16_cancel", "gif"));
    closeButton.setMnemonic(I18N.getChar(this, "close.mnemonic"));
  }

  protected void initLayoutGroups() {
    hGroups = new GroupLayout.ParallelGroup[2];
    vGroups = new GroupLayout.ParallelGroup[getComponentCount()];
    for (int i = 0; i < hGroups.length; i++) {
      hGroups[i] = layout.createParallelGroup(GroupLayout.LEADING);
    }
    for (int j = 0; j < vGroups.length; j++) {
      vGroups[j] = layout.createParallelGroup(GroupLayout.BASELINE);
    }
  }

  /**
   * Row count for the form; it is 0 here, so a subclass must override it to get any vertical
   * groups.
   */
  protected int getComponentCount() {
    return 0;
  }

  /**
   * Horizontally: a container gap, then each column followed by a fixed 20-pixel gap. Vertically:
   * a container gap, then each row followed by a preferred gap. It must run after the groups are
   * filled, since it replaces both of the layout's groups.
   */
  protected void assembleLayoutGroups() {
    GroupLayout.SequentialGroup hSeqGroup = layout.createSequentialGroup();
    GroupLayout.SequentialGroup vSeqGroup = layout.createSequentialGroup();
    hSeqGroup.addContainerGap();
    vSeqGroup.addContainerGap();
    for (int i = 0; i < hGroups.length; i++) {
      hSeqGroup.add(hGroups[i]).add(20, 20, 20);
    }
    for (int i = 0; i < vGroups.length; i++) {
      vSeqGroup.add(vGroups[i]).addPreferredGap(1);
    }
    layout.setHorizontalGroup(
      layout.createParallelGroup(GroupLayout.LEADING).add(hSeqGroup));
    layout.setVerticalGroup(
      layout.createParallelGroup(GroupLayout.LEADING).add(vSeqGroup));
  }

  void refreshAction() {
    reload();
  }

  abstract void saveAction();

  /**
   * Maps each component's field name to its value after conversion by changeUpdatedValue; if two
   * components share a field, the later one wins.
   */
  protected Map<String, Object> assembleUpdateModel(Option option) {
    int compCount = getCrud().getComponentCount(option);
    Map<String, Object> model = new HashMap<String, Object>(compCount);
    for (int i = 0; i < compCount; i++) {
      UpdatableComponent component = getCrud().getUpdatableComponentAt(option, i);
      model.put(component.getField(), component.changeUpdatedValue(component.getValue()));
    }
    return model;
  }
  
  void closeAction() {
    getCrud().closeDialog();
  }
  
  protected boolean validate(Option option) {
    // Collects every failed validator rather than stopping at the first, one line per failure as
    // "[title] message". An empty result means the form is valid and no warning is shown.
    String feedback = "";
    for (int i = 0; i < getCrud().getComponentCount(option); i++) {
      UpdatableComponent component = getCrud().getUpdatableComponentAt(option, i);
      List<AbstractValidator> validators = component.getValidators();
      for (AbstractValidator validator : validators) {
        if (!validator.validate(component.getValue())) {
          feedback += "[" + component.getTitle() + "] " + validator.getMessage() + "\n";
        }
      }
    }
    if (feedback.isEmpty()) {
      return true;
    }
    MessageFactory.displayWarningMessage(panel, feedback);
    return false;
  }
}
