/*
 * Base for the validators: stores the component and message passed up by each subclass, and leaves
 * validate to subclasses.
 */
package telbelix.validators;

import telbelix.components.updatables.UpdatableComponent;

public abstract class AbstractValidator implements Validable {

    protected UpdatableComponent component;
    protected String message;

    public AbstractValidator(UpdatableComponent component, String message) {
        this.component = component;
        this.message = message;
    }

    @Override
    public String toString() {
        // Subclasses append their own fields after this text.
        return super.toString() + " | " +
                "message: " + message;
    }

    public String getMessage() {
        return message;
    }
}
