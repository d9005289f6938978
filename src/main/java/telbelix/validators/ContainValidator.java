/*
 * Passes when a String value contains a fixed substring, matched case-insensitively unless the
 * four-argument constructor turns that off.
 */
package telbelix.validators;

import telbelix.components.updatables.UpdatableComponent;
import telbelix.helpers.I18N;

public class ContainValidator extends AbstractValidator {

    protected String substring;
    protected boolean isCaseInsensitive = true;

    public ContainValidator(UpdatableComponent component, String message, String substring, boolean isCaseInsensitive) {
        // Chains to the three-argument constructor first, so the flag assigned next overrides the
        // default of true.
        this(component, message, substring);
        this.isCaseInsensitive = isCaseInsensitive;
    }

    public ContainValidator(UpdatableComponent component, String message, String substring) {
        super(component, message);
        this.substring = substring;
    }

    @Override
    public String toString() {
        return super.toString() + " | " +
                "substring: " + substring + ", " +
                "isCaseInsensitive: " + isCaseInsensitive;
    }

    @Override
    public boolean validate(Object value) {
        // Null or non-String input throws rather than failing.
        if (!(value instanceof String)) {
            throw new IllegalArgumentException(I18N.getMessage("invalidDateType"));
        }
        String text = (String) value;
        if (isCaseInsensitive) {
            // Both sides are lower-cased with the default locale, so "Hello" with "ELL" gives
            // index 1 and passes. An empty substring always passes.
            return text.toLowerCase().indexOf(substring.toLowerCase()) > -1;
        }
        return text.indexOf(substring) > -1;
    }
}
