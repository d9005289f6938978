/*
 * Wraps a database component and forwards every getter, pack and display conversion to it.
 * Subclasses then change only the parts they need, such as the displayed text. Because decorators
 * are themselves database components, they can be nested.
 */
package telbelix.components.decorators;

import java.util.EnumSet;

import telbelix.components.database.DatabaseComponent;
import telbelix.enums.Option;

public abstract class DatabaseComponentDecorator extends DatabaseComponent {

    /**
     * The package-private field lets Prefix and Suffix use the wrapped component directly.
     */
    DatabaseComponent component;

    public DatabaseComponentDecorator(final DatabaseComponent component) {
        // The base constructor needs these values, but the overridden getters below read from the
        // wrapped component instead.
        super(component.getCrud(), component.getField(), component.getTitle(), component.getOptions());
        this.component = component;
    }

    @Override
    public String getTitle() {
        return this.component.getTitle();
    }

    @Override
    public String getField() {
        return this.component.getField();
    }

    @Override
    public String getFieldAlias() {
        return this.component.getFieldAlias();
    }

    @Override
    public String getTableAlias() {
        return this.component.getTableAlias();
    }

    @Override
    public EnumSet<Option> getOptions() {
        return this.component.getOptions();
    }

    @Override
    public boolean hasOption(final Option option) {
        // The check reads the wrapped component's options, not the copy given to super.
        return this.component.getOptions().contains(option);
    }

    @Override
    public boolean isSortable() {
        return this.component.isSortable();
    }

    /**
     * This packs the wrapped component and returns this decorator, so a caller that keeps the
     * returned object keeps this decorator's changes.
     */
    @Override
    public DatabaseComponent pack() {
        this.component.pack();
        return this;
    }

    @Override
    public Object changeDisplayedValue(final Object value) {
        return this.component.changeDisplayedValue(value);
    }
}
