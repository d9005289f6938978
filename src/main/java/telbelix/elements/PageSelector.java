/*
 * Shows a combo box of page numbers around the view's current position, limited to THRESHOLD pages
 * on each side. The combo is rebuilt from the view's position and page count on every reload.
 * Rendering fills the list, attaches the view as action listener and registers the selector with
 * the mediator.
 */
package telbelix.elements;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

import telbelix.helpers.I18N;
import telbelix.main.CompositeView;
import telbelix.main.Reloadable;

// Page selector combo
public class PageSelector extends AbstractElement implements Reloadable {

	// Paginator window threshold in pages on each side of the current index
	protected static final int THRESHOLD = 100;

	// Combo select label
	protected JLabel label;

	// Paginating derivative select
	protected JComboBox select;

	/**
	 * Constructor.
	 * @param view
	 */
	public PageSelector(CompositeView view) {
		super(view);
		initComponents();
	}

	/**
	 * Initializes label and select and attaches them onto the panel.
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
	 * Getter for paging derivative
	 * @return selected page
	 */
	public int getSelectedItem() {
		// The combo holds only Integer items; the selection is null while the list is empty, and
		// that case returns 0.
		Integer item = (Integer) select.getSelectedItem();
		if (item != null) {
			return item;
		}
		return 0;
	}

	/**
	 * Page selector rendering
	 * @return resulting rendering panel
	 */
	@Override
	public JPanel getRendering() {
		// Filling the list before the view is attached keeps the initial selection change from
		// reaching the view.
		reload();
		select.addActionListener(view);
		view.getMediator().registerPageSelector(this);
		return panel;
	}

	/**
	 * Renews ranged select box
	 */
	@Override
	public void reload() {
		int position = view.getPosition();
		int pages = view.getPages();
		select.setModel(new DefaultComboBoxModel());
		// A result with no pages still shows page 1.
		if (pages == 0) {
			pages = 1;
		}
		// For example, position 150 with 180 pages gives from = 50 and to = 180, and position 30
		// gives from = 1 and to = 130.
		int from = position - THRESHOLD > 1 ? position - THRESHOLD : 1;
		int to = position + THRESHOLD < pages ? position + THRESHOLD : pages;
		for (int i = from; i <= to; i++) {
			select.addItem(i);
		}
		select.setSelectedItem(position);
	}

}
