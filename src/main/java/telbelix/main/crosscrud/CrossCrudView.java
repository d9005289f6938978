/*
 * Builds a Swing screen for a cross-reference CRUD component. It shows a paged table whose rows
 * pair a key, a displayed value and a checkbox, along with filter, page-size, page-selection and
 * paging controls. reload gets the record count and the current page of rows from the component's
 * CrossCrudDb, installs them in a CrossCrudViewTable and keeps the loaded rows as a snapshot.
 * Refresh and save are handled here, while filter and paging events go to CrossCrudViewMediator,
 * which changes the position or page size and calls reload again. Saving compares the checkbox
 * column with the snapshot, deletes newly unchecked keys and inserts newly checked keys in one
 * transaction.
 */
package telbelix.main.crosscrud;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GraphicsEnvironment;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

import telbelix.elements.ElementFactory;
import telbelix.helpers.I18N;
import telbelix.helpers.Icon;
import telbelix.helpers.MessageFactory;
import telbelix.main.CompositePanel;
import telbelix.main.CompositeView;
import telbelix.main.Reloadable;
import telbelix.main.Renderable;

/**
 * View of the CrossCrud component.
 */
public class CrossCrudView extends CompositeView implements Renderable, Reloadable {

    /**
     * These are model column indexes for the row arrays returned by getViewModel. They equal view
     * indexes only until reload removes the key column from the view.
     */
    final int KEY_COLUMN = 0;
    final int VALUE_COLUMN = 1;
    final int CHECKBOX_COLUMN = 2;

    protected CrossCrud crossCrud;
    /**
     * Holds the rows from the last non-empty reload, and saveAction compares the edited table
     * against it. An empty reload leaves the previous snapshot in place.
     */
    protected Object[][] tableModel;
    protected JPanel viewPanel;
    protected JPanel filterPanel;
    protected JPanel elementPanel;
    protected JPanel mainPanel;
    protected JPanel topPanel;
    protected JPanel bottomPanel;
    protected JButton refreshButton;
    protected JButton saveButton;
    protected JScrollPane scrollPanel;
    protected CrossCrudViewTable mainTable;

    /**
     * Creates a view for the given CrossCrud component.
     *
     * @param crossCrud CrossCrud component to be assigned to the view
     */
    public CrossCrudView(CrossCrud crossCrud) {
        this.crossCrud = crossCrud;
        mediator = new CrossCrudViewMediator(this);
        filters = new ArrayList<>(1);
        // The default page size is the second entry of the inherited records array.
        offset = records[1];
        initComponents();
        initElements();
    }

    /**
     * Initializes UI components.
     */
    private void initComponents() {
        viewPanel = new JPanel();
        topPanel = new JPanel();
        mainPanel = new JPanel();
        filterPanel = new CompositePanel();
        elementPanel = new CompositePanel();
        bottomPanel = new CompositePanel();
        saveButton = new JButton();
        refreshButton = new JButton();
        mainTable = new CrossCrudViewTable(this);
        scrollPanel = new JScrollPane(mainTable);

        viewPanel.setDoubleBuffered(true);

        viewPanel.setLayout(new BorderLayout());
        topPanel.setLayout(new BoxLayout(topPanel, BoxLayout.Y_AXIS));
        mainPanel.setLayout(new FlowLayout(FlowLayout.CENTER));
        filterPanel.setLayout(new FlowLayout(FlowLayout.CENTER));
        elementPanel.setLayout(new FlowLayout(FlowLayout.CENTER));
        bottomPanel.setLayout(new FlowLayout(FlowLayout.CENTER));

        saveButton.setText(I18N.getString(this, "save.button"));
        saveButton.setIcon(Icon.getIcon(this, "16_save", "gif"));
        saveButton.setMnemonic(I18N.getChar(this, "save.mnemonic"));

        refreshButton.setText(I18N.getString(this, "refresh.button"));
        refreshButton.setIcon(Icon.getIcon(this, "16_refresh", "gif"));
        refreshButton.setMnemonic(I18N.getChar(this, "refresh.mnemonic"));
    }

    /**
     * Assigns UI elements.
     */
    private void initElements() {
        filterTrigger = ElementFactory.getFilterTrigger(this);
        paginator = ElementFactory.getPaginator(this);
        pageSelector = ElementFactory.getPageSelector(this);
        recordSwitcher = ElementFactory.getRecordSwitcher(this);
    }

    /**
     * Returns CrossCrud component assigned to the view.
     *
     * @return CrossCrud component
     */
    public CrossCrud getCrossCrud() {
        return crossCrud;
    }

    /**
     * Returns main table of the view.
     *
     * @return Main table
     */
    CrossCrudViewTable getMainTable() {
        return mainTable;
    }

    /**
     * Returns panel with rendered UI components.
     *
     * @return UI panel
     */
    @Override
    public JPanel getRendering() {
        // Reloads first so the table holds the current page before its size becomes the scroll
        // pane's minimum size. The panel tree is then built with the filter trigger, the refresh
        // and save buttons, the record switcher and the page selector at the top, the table in the
        // centre and the paginator at the bottom.
        reload();
        scrollPanel.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
        scrollPanel.setMinimumSize(new Dimension(mainTable.getWidth(), mainTable.getHeight()));
        elementPanel.add(refreshButton);
        elementPanel.add(saveButton);
        // The view listens to both buttons itself, and actionPerformed tells them apart by event
        // source.
        saveButton.addActionListener(this);
        refreshButton.addActionListener(this);
        filterPanel.add(filterTrigger.getRendering());
        elementPanel.add(recordSwitcher.getRendering());
        elementPanel.add(pageSelector.getRendering());
        bottomPanel.add(paginator.getRendering());
        mainPanel.add(scrollPanel);
        topPanel.add(filterPanel);
        topPanel.add(elementPanel);
        viewPanel.add(topPanel, BorderLayout.NORTH);
        viewPanel.add(mainPanel, BorderLayout.CENTER);
        viewPanel.add(bottomPanel, BorderLayout.SOUTH);
        return viewPanel;
    }

    /**
     * Reloads UI components.
     */
    @Override
    public void reload() {
        // The count of matching records is stored in the inherited size field.
        // When it is zero, no page is fetched and the table gets only its column titles.
        size = crossCrud.getCrossCrudDb().getViewCount(this);
        if (size > 0L) {
            Object[][] model = crossCrud.getCrossCrudDb().getViewModel(this);
            mainTable.setModel(model, getColumnTitles());
            // Renderer and editor are attached after the model is set, while CHECKBOX_COLUMN still
            // equals the checkbox's view index.
            setEditRenderers(mainTable);
            // The snapshot is stored only after the table shows the same rows, so saveAction
            // compares against exactly what was displayed.
            tableModel = model;
        } else {
            mainTable.setModel(null, getColumnTitles());
        }
        TableColumnModel tcModel = mainTable.getColumnModel();
        // Resizing runs before the key column is hidden, because VALUE_COLUMN and CHECKBOX_COLUMN
        // match view indexes only while all three columns are in view.
        resizeColumns(tcModel);
        // The key is hidden only in the view and stays at index 0 of the table model, where
        // saveAction reads it. After this, the checkbox column is view index 1.
        mainTable.removeColumn(tcModel.getColumn(KEY_COLUMN));
    }

    /**
     * Creates ArrayList for the column titles of the main table.
     *
     * @return The ArrayList object
     */
    private ArrayList<String> getColumnTitles() {
        // Titles follow the model column order of key, join title and checkbox.
        ArrayList<String> titles = new ArrayList<>(3);
        titles.add(I18N.getString(this, "id"));
        titles.add(getCrossCrud().getJoinTitle());
        titles.add(I18N.getString(this, "edit"));
        return titles;
    }

    /**
     * Sets cell renderers/editors to the columns.
     */
    private void setEditRenderers(JTable table) {
        TableColumnModel tcModel = table.getColumnModel();
        CellCheckboxRenderer renderer = new CellCheckboxRenderer(this);
        CellCheckboxEditor editor = new CellCheckboxEditor(this);
        tcModel.getColumn(CHECKBOX_COLUMN).setCellRenderer(renderer);
        tcModel.getColumn(CHECKBOX_COLUMN).setCellEditor(editor);
    }

    /**
     * Resizes columns of the main table depending on the local display width.
     *
     * @param tcModel The TableColumnModel object
     */
    private void resizeColumns(TableColumnModel tcModel) {
        // Both widths come from the usable screen width minus 29 pixels, split 90/10. With a
        // maximum window area 1309 pixels wide, width is 1280, so the value column gets 1152 and
        // the checkbox column gets 128.
        int width = (int) (GraphicsEnvironment.getLocalGraphicsEnvironment().getMaximumWindowBounds().getWidth() - CrossCrudViewTable.WIDTH_OFFSET);
        tcModel.getColumn(VALUE_COLUMN).setPreferredWidth((int) (width * 0.9f));
        tcModel.getColumn(CHECKBOX_COLUMN).setPreferredWidth((int) (width * 0.1f));
    }

    /**
     * Processes all actions of the buttons included in the component.
     *
     * @param event The ActionEvent object
     */
    @Override
    public void actionPerformed(ActionEvent event) {
        if (event.getSource().equals(saveButton)) {
            saveAction();
        } else if (event.getSource().equals(refreshButton)) {
            refreshAction();
        } else if (event.getSource().equals(filterTrigger.getFilterButton())) {
            mediator.setFilters();
        } else if (event.getSource().equals(filterTrigger.getClearButton())) {
            mediator.resetFilters();
        } else if (event.getSource().equals(pageSelector.getSelect())) {
            mediator.setPosition(pageSelector.getSelectedItem());
        } else if (event.getSource().equals(recordSwitcher.getSelect())) {
            mediator.setOffset(recordSwitcher.getSelectedItem());
        } else if (event.getSource().equals(paginator.getFirstButton())) {
            mediator.setPosition(1);
        } else if (event.getSource().equals(paginator.getPrevButton())) {
            // On page 1 this passes 0, which the mediator ignores because it accepts only positive
            // positions.
            mediator.setPosition(position - 1);
        } else if (event.getSource().equals(paginator.getNextButton())) {
            mediator.setPosition(position + 1);
        } else if (event.getSource().equals(paginator.getLastButton())) {
            mediator.setPosition(getPages());
        }
    }

    /**
     * Implements supported actions of the save button.
     */
    void saveAction() {
        Object[][] oldModel = tableModel;
        TableModel newModel = mainTable.getModel();
        // Comparing rows needs a non-empty table with the same row and column counts as the
        // snapshot, whose first row gives its column count. Otherwise, including after an empty
        // reload, only a warning is shown.
        if (newModel.getRowCount() > 0 && newModel.getColumnCount() > 0 &&
            oldModel.length == newModel.getRowCount() && newModel.getColumnCount() == oldModel[0].length) {
            List<Long> deletedIds = new ArrayList<>(newModel.getRowCount());
            List<Long> updatedIds = new ArrayList<>(newModel.getRowCount());
            for (int i = 0; i < oldModel.length; i++) {
                // Rows are compared only when the snapshot and the table hold the identical key
                // object at the same row index.
                if (oldModel[i][KEY_COLUMN] == newModel.getValueAt(i, KEY_COLUMN)) {
                    // A row that goes from checked to unchecked is marked for deletion, one that
                    // goes from unchecked to checked is marked for insertion, and unchanged rows
                    // are skipped. For example, keys 4, 7 and 9 with checkboxes true, false, true
                    // edited to false, true, true give deletions [4] and insertions [7]. The
                    // checkbox cells must hold Boolean values for these casts.
                    if ((boolean) oldModel[i][CHECKBOX_COLUMN] && !(boolean) newModel.getValueAt(i, CHECKBOX_COLUMN)) {
                        deletedIds.add(Long.valueOf(oldModel[i][KEY_COLUMN].toString()));
                    } else if (!(boolean) oldModel[i][CHECKBOX_COLUMN] && (boolean) newModel.getValueAt(i, CHECKBOX_COLUMN)) {
                        updatedIds.add(Long.valueOf(oldModel[i][KEY_COLUMN].toString()));
                    }
                }
            }
            saveChanges(deletedIds, updatedIds);
        } else {
            MessageFactory.displayWarningMessage(mainPanel, I18N.getMessage("noRecords"));
        }
    }

    /**
     * Saves (deletes/inserts) all changes from the table.
     *
     * @param deletedIds Ids of the records to be deleted
     * @param insertedIds Ids of the records to be inserted
     */
    private void saveChanges(List<Long> deletedIds, List<Long> insertedIds) {
        CrossCrudDB db = getCrossCrud().getCrossCrudDb();
        // Inserts run only if deletion succeeds, because && short-circuits. A failure in either
        // step rolls back both, and success commits them together.
        if (db.deleteRecords(this, deletedIds) && db.insertRecords(this, insertedIds)) {
            db.commit();
            MessageFactory.displayInfoMessage(mainPanel, I18N.getMessage("changesSaved"));
            // Reloading after the commit refreshes the snapshot, so the next save compares against
            // the stored state.
            reload();
        } else {
            db.rollback();
            MessageFactory.displayWarningMessage(mainPanel, I18N.getMessage("changesNotSaved"));
        }
    }

    /**
     * Implements supported actions of the refresh button.
     */
    void refreshAction() {
        reload();
    }

}
