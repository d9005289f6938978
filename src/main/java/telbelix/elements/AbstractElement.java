/*
 * Gives each widget element a reference to its enclosing view and an empty panel created in the
 * base constructor, so subclass constructors can add components to the panel straight away.
 */
package telbelix.elements;

import javax.swing.JPanel;

import telbelix.main.CompositeView;
import telbelix.main.Renderable;

// Abstract widget element
public abstract class AbstractElement implements Renderable {

	// Enclosing view reference
	protected CompositeView view;

	// Base panel wrapping this widget element's surface
	protected JPanel panel;

	/**
	 * Constructor.
	 * @param view
	 */
	public AbstractElement(CompositeView view) {
		this.view = view;
		initComponents();
	}

	/**
	 * Initializes underlying panel component
	 */
	private void initComponents() {
		panel = new JPanel();
	}

}
