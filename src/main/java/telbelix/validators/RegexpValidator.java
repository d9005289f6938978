/*
 * Passes when the text of the value fully matches a stored regular expression.
 */
package telbelix.validators;

import telbelix.components.updatables.UpdatableComponent;

public class RegexpValidator extends AbstractValidator {

    protected String regexp;

    public RegexpValidator(UpdatableComponent component, String message, String regexp) {
        super(component, message);
        this.regexp = regexp;
    }

    @Override
    public String toString() {
        return super.toString() + " | " +
                "regexp: " + regexp;
    }

    @Override
    public boolean validate(Object value) {
        // matches needs the whole string to match, so "abc" fails "b" but passes ".*b.*". The
        // value must be non-null.
        return value.toString().matches(regexp);
    }
}
