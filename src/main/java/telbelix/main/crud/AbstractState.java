/*
 * Base for the Crud dialog states. It holds the owning composite, a title that defaults to the
 * empty string and a double-buffered panel created during construction, so subclass constructors
 * find the panel ready.
 */
package telbelix.main.crud;

import javax.swing.JPanel;

import telbelix.enums.Option;
import telbelix.main.Composite;
import telbelix.main.Renderable;

/**
 * Abstract state of the view.
 */
abstract class AbstractState implements Renderable {

    protected Composite context;
    protected String title = "";
    protected JPanel panel;

    /**
     * Creates a state for the given component.
     *
     * @param context Component to be assigned to the state
     */
    AbstractState(Composite context) {
        this.context = context;
        initComponents();
    }

    /**
     * Initializes UI components.
     */
    private void initComponents() {
        panel = new JPanel();
        panel.setDoubleBuffered(true);
    }

    /**
     * Returns the title of the state.
     *
     * @return The title of the state
     */
    String getTitle() {
        return title;
    }

    /**
     * Casts context to Crud and returns it.
     *
     * @return Crud component
     */
    protected Crud getCrud() {
        // Assumes the context given to the constructor is a Crud; any other composite causes a
        // ClassCastException.
        return (Crud) context;
    }

    /**
     * Returns number of inner CRUDs which support the given option.
     *
     * @param option The option to be checked
     * @return Number of inner CRUDs with the given option
     */
    protected int getInnerCrudCount(Option option) {
        // For example, three inner CRUDs of which two have the option give 2, and no inner CRUDs
        // give 0.
        int count = 0;
        for (Crud.InnerComposite innerCrud : getCrud().getInnerCruds()) {
            if (innerCrud.hasOption(option)) {
                count++;
            }
        }
        return count;
    }

}
