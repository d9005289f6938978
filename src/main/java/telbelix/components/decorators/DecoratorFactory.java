/*
 * Static helpers that wrap a component in one decorator. Null and Tooltip need an updatable
 * component. Prefix and Suffix accept any database component.
 */
package telbelix.components.decorators;

import telbelix.components.database.DatabaseComponent;
import telbelix.components.updatables.UpdatableComponent;

public class DecoratorFactory {

    private DecoratorFactory() {
    }

    /**
     * The returned wrapper adds a checkbox that forces the updated value to null.
     */
    public static Null getNull(final UpdatableComponent component) {
        return new Null(component);
    }

    /**
     * Call setPrefix before displaying. An unset prefix is null and concatenates as the text
     * "null".
     */
    public static Prefix getPrefix(final DatabaseComponent component) {
        return new Prefix(component);
    }

    /**
     * Call setSuffix before displaying, for the same reason as the prefix.
     */
    public static Suffix getSuffix(final DatabaseComponent component) {
        return new Suffix(component);
    }

    /**
     * The tooltip text is shown in a message when the help button is pressed.
     */
    public static Tooltip getTooltip(final UpdatableComponent component, final String tooltip) {
        return new Tooltip(component, tooltip);
    }
}
