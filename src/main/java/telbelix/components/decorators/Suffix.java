/*
 * Adds a fixed text after a database component's displayed value; a null value shows as empty.
 */
package telbelix.components.decorators;

import telbelix.components.database.DatabaseComponent;

public class Suffix extends DatabaseComponentDecorator {

    /**
     * Stays null until setSuffix is called.
     */
    protected String suffix;

    public Suffix(final DatabaseComponent component) {
        super(component);
    }

    /**
     * Sets the text which is appended to the displayed value.
     * 
     * @param suffix String
     */
    public void setSuffix(final String suffix) {
        this.suffix = suffix;
    }

    @Override
    public String toString() {
        return super.toString() + " | suffix: " + this.suffix;
    }

    @Override
    public Object changeDisplayedValue(final Object value) {
        // The wrapped conversion runs first. For example, a Text value 5 with the suffix " kg"
        // shows "5 kg".
        if (value != null)
            return super.changeDisplayedValue(value) + this.suffix;
        return "";
    }
}
