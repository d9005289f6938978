/*
 * Offers the view's record choices in a labelled combo box and keeps its selection on the view's
 * current offset. Rendering fills the list from view.getRecords(), selects the offset, attaches
 * the view as action listener and registers the switcher with the mediator.
 */
package telbelix.elements;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

import telbelix.helpers.I18N;
import telbelix.main.CompositeView;
import telbelix.main.Reloadable;

// Record combo select component
public class RecordSwitcher extends AbstractElement implements Reloadable {

	// Combo select label
	protected JLabel label;

	// Paging derivative
	protected JComboBox select;

	/**
	 * Constructor.
	 * @param view
	 */
	public RecordSwitcher(CompositeView view) {
		super(view);
		initComponents();
	}

	/**
	 * Initializes combo label and select and attaches them onto the panel.
	 */
	private void initComponents() {
		label = new JLabel(I18N.getString(this, "label"));
		select = new JComboBox();
		panel.add(label);
		panel.add(select);
	}

	public JComboBox getSelect() {
		return select;
	}

	/**
	 * Retrieves selected derivative element
	 * @return selected item, or 0 if none
	 */
	public int getSelectedItem() {
		// Items must be Integer values for this cast to work; with no selection the method returns
		// 0.
		Integer item = (Integer) select.getSelectedItem();
		if (item != null) {
			return item;
		}
		return 0;
	}

	/**
	 * Gets record switching result panel
	 * @return rendering panel
	 */
	@Override
	public JPanel getRendering() {
		// Record choices
		for (int i = 0; i < view.getRecords().length; i++) {
			// Items are appended on every call without clearing the list first, so the same
			// choices are added again if this method runs twice.
			select.addItem(view.getRecords()[i]);
		}
		reload();
		select.addActionListener(view);
		view.getMediator().registerRecordSwitcher(this);
		return panel;
	}

	/**
	 * Selects the current view offset in the select box
	 */
	@Override
	public void reload() {
		// A non-editable JComboBox ignores setSelectedItem for a value that is not in its list, so
		// an offset outside the record choices leaves the previous selection in place.
		select.setSelectedItem(view.getOffset());
	}

}
