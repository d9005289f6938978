/*
 * Creates the four widget elements used by a composite view: page selector, paginator, record
 * switcher and filter trigger. Each builder passes the view to the element's constructor, which
 * takes care of the element's own wiring. The class is never instantiated.
 */
package telbelix.elements;

import telbelix.main.CompositeView;

// Element factory
public class ElementFactory {

	/**
	 * These are four distinct integer codes, one per element kind; the builders below take no code
	 * and each one creates its own type directly.
	 */
	public static final int PAGE_SELECTOR = 1;
	public static final int PAGINATOR = 2;
	public static final int RECORD_SWITCHER = 3;
	public static final int FILTER_TRIGGER = 4;

	/**
	 * Private constructor preventing instantiation of factory.
	 */
	private ElementFactory() {

	}

	/**
	 * Builds page selector
	 * @param view
	 * @return page selector widget
	 */
	public static PageSelector getPageSelector(CompositeView view) {
		return new PageSelector(view);
	}

	/**
	 * Builds paginator
	 * @param view
	 * @return paginator button widget
	 */
	public static Paginator getPaginator(CompositeView view) {
		return new Paginator(view);
	}

	/**
	 * Builds record switcher
	 * @param view
	 * @return record switcher select
	 */
	public static RecordSwitcher getRecordSwitcher(CompositeView view) {
		return new RecordSwitcher(view);
	}

	/**
	 * Builds filter trigger
	 * @param view
	 * @return filter composite button widget
	 */
	public static FilterTrigger getFilterTrigger(CompositeView view) {
		return new FilterTrigger(view);
	}

}
