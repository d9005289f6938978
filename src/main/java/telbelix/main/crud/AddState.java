/*
 * Presents the add form of a Crud. reload builds one label and input row for each updatable
 * component enabled for adding, clears each input and lays the rows out in the groups inherited
 * from EditAddState. Save validates the input, inserts the assembled values, runs the after-insert
 * hook and commits or rolls back. On success it reloads the Crud and closes the dialog.
 */
package telbelix.main.crud;

import java.awt.event.ActionEvent;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;

import telbelix.components.updatables.UpdatableComponent;
import telbelix.enums.Option;
import telbelix.helpers.I18N;
import telbelix.helpers.MessageFactory;

/**
 * Add state of the view.
 */
class AddState extends EditAddState {

    /**
     * Creates an add state for the given Crud component.
     *
     * @param context Crud component to be assigned to the state
     */
    AddState(Crud context) {
        super(context);
        initComponents();
    }

    /**
     * Initializes UI components.
     */
    private void initComponents() {
        title = I18N.getString(this, "label");
        buttonPanel.add(refreshButton);
        buttonPanel.add(saveButton);
        buttonPanel.add(closeButton);
        refreshButton.addActionListener(this);
        saveButton.addActionListener(this);
        closeButton.addActionListener(this);
    }

    /**
     * Returns component count available for this state.
     *
     * @return The component count available for this state.
     */
    @Override
    protected int getComponentCount() {
        return getCrud().getComponentCount(Option.ADD);
    }

    /**
     * Returns panel with rendered UI components.
     *
     * @return UI panel
     */
    @Override
    public JPanel getRendering() {
        // Reloads before adding the form and button panels, so the form holds fresh, empty inputs
        // when first shown.
        reload();
        panel.add(mainPanel);
        panel.add(buttonPanel);
        return panel;
    }

    /**
     * Reloads UI components.
     */
    @Override
    public void reload() {
        // Removing earlier rows stops repeated reloads from duplicating them.
        mainPanel.removeAll();
        String[] data = getModel();
        if (data != null) {
            // i counts only rows that were added, and indexes the updatable component, that row's
            // vertical group and the last-row check.
            int i = 0;
            for (String label : data) {
                UpdatableComponent component = getCrud().getUpdatableComponentAt(Option.ADD, i);
                if (component != null) {
                    // Clearing the value means every reload, including a refresh, starts from an
                    // empty form.
                    component.setValue(null);
                    JLabel compLabel = new JLabel(label);
                    JPanel compPanel = component.getRendering();
                    compLabel.setBorder(BorderFactory.createEmptyBorder(5, 0, 0, 0));
                    // Only the last input gets extra space below: with four add components, the
                    // one at i == 3 gets a 10-pixel bottom border.
                    if (i + 1 == getComponentCount()) {
                        compPanel.setBorder(BorderFactory.createEmptyBorder(0, 0, 10, 0));
                    }
                    // hGroups[0] collects the labels and hGroups[1] the inputs, forming two
                    // columns, while each vGroups[i] pairs one label with its input as a row.
                    hGroups[0].add(compLabel);
                    hGroups[1].add(compPanel);
                    vGroups[i].add(compLabel);
                    vGroups[i].add(compPanel);
                    i++;
                }
            }
        }
        assembleLayoutGroups();
    }

    /**
     * Returns the model of the add state.
     *
     * @return The model for the add state
     */
    private String[] getModel() {
        // There is one title per displayable component enabled for adding, in component order, and
        // the array length limits how many rows reload builds.
        int rowCount = getCrud().getComponentCount(Option.ADD);
        String[] model = new String[rowCount];
        for (int i = 0; i < model.length; i++) {
            model[i] = getCrud().getDisplayableComponentAt(Option.ADD, i).getTitle();
        }
        return model;
    }

    /**
     * Processes all actions of the buttons included in the component.
     *
     * @param event The ActionEvent object
     */
    @Override
    public void actionPerformed(ActionEvent event) {
        if (event.getSource() == refreshButton) {
            refreshAction();
        } else if (event.getSource() == saveButton) {
            saveAction();
        } else if (event.getSource() == closeButton) {
            closeAction();
        }
    }

    /**
     * Implements supported actions of the save button.
     */
    @Override
    void saveAction() {
        if (!validate(Option.ADD)) return;
        Map<String, Object> model = assembleUpdateModel(Option.ADD);
        CrudDB db = getCrud().getCrudDb();
        long insertId = db.insert(getCrud().getTable(), model);
        // The after-insert hook runs before the commit, even when insertId is not positive. The
        // commit happens only when the id is positive and the hook returns true; otherwise the
        // rollback discards the insert.
        boolean isOkAfter = getCrud().doAfterInsert(insertId);
        if (insertId > 0 && isOkAfter) {
            db.commit();
            MessageFactory.displayInfoMessage(panel, I18N.getMessage("recordInserted"));
            // The Crud is reloaded before the dialog closes, so its view includes the committed
            // record.
            getCrud().reload();
            getCrud().closeDialog();
        } else {
            db.rollback();
            MessageFactory.displayWarningMessage(panel, I18N.getMessage("recordNotInserted"));
        }
    }

}
