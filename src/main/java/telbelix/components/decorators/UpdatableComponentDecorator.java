/*
 * Wraps an updatable component and forwards getters, values, rendering and both value conversions
 * to it. Null and Tooltip subclass it and override only what they add. Because a decorator is
 * itself an updatable component, decorators can be stacked. For example, in Null(Tooltip(field)),
 * Null's rendering calls Tooltip's rendering, which calls the field's rendering, so the help
 * button and then the checkbox are added to one panel.
 */
package telbelix.components.decorators;

import java.util.EnumSet;

import javax.swing.JPanel;

import telbelix.components.updatables.UpdatableComponent;
import telbelix.enums.Option;

public abstract class UpdatableComponentDecorator extends UpdatableComponent {

    /**
     * Package-private so that subclasses in this package can call the wrapped component directly.
     */
    UpdatableComponent component;

    public UpdatableComponentDecorator(final UpdatableComponent component) {
        // The base constructor needs these values, but the getters below read from the wrapped
        // component instead.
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
     * This packs the inner component and returns this decorator, so callers that keep the result
     * keep this layer.
     */
    @Override
    public UpdatableComponent pack() {
        this.component.pack();
        return this;
    }

    @Override
    public Object getValue() {
        // The value lives in the wrapped component's input; this decorator stores no value of its
        // own.
        return this.component.getValue();
    }

    @Override
    public void setValue(final Object object) {
        this.component.setValue(object);
    }

    @Override
    public JPanel getRendering() {
        // Subclasses add their widgets to the panel this returns.
        return this.component.getRendering();
    }

    @Override
    public Object changeDisplayedValue(final Object value) {
        return this.component.changeDisplayedValue(value);
    }

    @Override
    public Object changeUpdatedValue(final Object value) {
        // Null overrides this to return null when its box is ticked, and otherwise falls through
        // to here.
        return this.component.changeUpdatedValue(value);
    }
}
