/*
 * Puts a fixed text before a database component's displayed value; a null value shows as empty.
 */
package telbelix.components.decorators;

import telbelix.components.database.DatabaseComponent;

public class Prefix extends DatabaseComponentDecorator {

    /**
     * Stays null until setPrefix is called.
     */
    protected String prefix;

    public Prefix(final DatabaseComponent component) {
        super(component);
    }

    /**
     * Sets the text which is put in front of the displayed value.
     * 
     * @param prefix String
     */
    public void setPrefix(final String prefix) {
        this.prefix = prefix;
    }

    @Override
    public String toString() {
        return super.toString() + " | prefix: " + this.prefix;
    }

    @Override
    public Object changeDisplayedValue(final Object value) {
        // The wrapped component converts the value first. For example, a Text column holding 7
        // with the prefix "ID-" shows "ID-7".
        if (value != null)
            return this.prefix + super.changeDisplayedValue(value);
        return "";
    }
}
