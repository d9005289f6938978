/*
 * Passes any String of one or more characters; whitespace such as " " counts as non-empty.
 */
package telbelix.validators;

import telbelix.components.updatables.UpdatableComponent;
import telbelix.helpers.I18N;

public class NotEmptyValidator extends AbstractValidator {

    public NotEmptyValidator(UpdatableComponent component, String message) {
        super(component, message);
    }

    @Override
    public String toString() {
        return super.toString();
    }

    @Override
    public boolean validate(Object value) {
        // Null or non-String input throws IllegalArgumentException with a localized message
        // instead of returning false.
        if (!(value instanceof String)) {
            throw new IllegalArgumentException(I18N.getMessage("invalidDateType"));
        }
        String text = (String) value;
        return !text.isEmpty();
    }
}
