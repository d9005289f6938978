/*
 * Builds a bar that holds every filter of the view, followed by a filter button and a clear
 * button, and lets reset, reload and the active check act on all of those filters at once. The
 * trigger registers with the view's mediator when it is constructed. The view receives the clicks
 * of both buttons.
 */
package telbelix.elements;

import javax.swing.JButton;
import javax.swing.JPanel;

import telbelix.filters.AbstractFilter;
import telbelix.filters.Resettable;
import telbelix.helpers.I18N;
import telbelix.helpers.Icon;
import telbelix.main.CompositeView;
import telbelix.main.Reloadable;

// Filter trigger button widget set
public class FilterTrigger extends AbstractElement implements Resettable, Reloadable {

	// Filter button
	protected JButton filterButton;

	// Filter clear button
	protected JButton clearButton;

	/**
	 * Constructor.
	 * @param view
	 */
	public FilterTrigger(CompositeView view) {
		super(view);
		initComponents();
	}

	/**
	 * Hooks this trigger onto the view action mediator
	 */
	private void initComponents() {
		// Registration happens in the constructor, so the mediator knows this trigger before its
		// panel has been rendered.
		view.getMediator().registerFilterTrigger(this);
	}

	public JButton getFilterButton() {
		return filterButton;
	}

	public JButton getClearButton() {
		return clearButton;
	}

	/**
	 * Renders filter composite button deck
	 * @return panel holding the composite button deck of this trigger
	 */
	@Override
	public JPanel getRendering() {
		// When the view has no filters the panel stays empty and the buttons are never created, so
		// both getters return null.
		if (view.getFilters().size() > 0) {
			// The empty-panel check builds the buttons only once, so calling this again returns
			// the same panel without adding duplicate components or listeners.
			if (panel.getComponentCount() == 0) {
				filterButton = new JButton();
				clearButton = new JButton();
				filterButton.setText(I18N.getString(this, "filter.button"));
				filterButton.setIcon(Icon.getIcon(this, "16_filter", "gif"));
				filterButton.setMnemonic(I18N.getChar(this, "filter.mnemonic"));
				clearButton.setText(I18N.getString(this, "clear.button"));
				clearButton.setIcon(Icon.getIcon(this, "16_cancel", "gif"));
				clearButton.setMnemonic(I18N.getChar(this, "clear.mnemonic"));
				for (AbstractFilter filter : view.getFilters()) {
					panel.add(filter.getRendering());
				}
				panel.add(filterButton);
				panel.add(clearButton);
				// The view gets events from both buttons and can tell them apart by comparing the
				// event source with getFilterButton and getClearButton.
				filterButton.addActionListener(view);
				clearButton.addActionListener(view);
			}
		}
		return panel;
	}

	/**
	 * Resets each filter's value.
	 */
	@Override
	public void reset() {
		for (AbstractFilter filter : view.getFilters()) {
			filter.reset();
		}
	}

	/**
	 * Re-renders every included filter.
	 */
	@Override
	public void reload() {
		for (AbstractFilter filter : view.getFilters()) {
			filter.reload();
		}
	}

	/**
	 * Gathers active states of all filter triggers.
	 * @return whether any filter is active or not
	 */
	public boolean isActive() {
		// This returns true as soon as one filter is active, and false when none is active or
		// there are no filters.
		for (AbstractFilter filter : view.getFilters()) {
			if (filter.isActive()) {
				return true;
			}
		}
        return false;
	}

}
