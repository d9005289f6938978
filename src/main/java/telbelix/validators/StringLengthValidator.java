/*
 * Compares the length of a String value with a fixed count under one of six operators.
 */
package telbelix.validators;

import telbelix.components.updatables.UpdatableComponent;
import telbelix.enums.Operator;
import telbelix.helpers.I18N;

public class StringLengthValidator extends AbstractValidator {

    protected Operator operator;
    /**
     * This is the threshold the length is compared against. A negative threshold makes every
     * LESSER check fail and every GREATER check pass.
     */
    protected int myLength;

    public StringLengthValidator(UpdatableComponent component, String message, Operator operator, int myLength) {
        super(component, message);
        this.operator = operator;
        this.myLength = myLength;
    }

    @Override
    public String toString() {
        return super.toString() + " | " +
                "operator: " + operator + ", " +
                "myLength: " + myLength;
    }

    @Override
    public boolean validate(Object value) {
        // Null or non-String input throws instead of failing.
        if (!(value instanceof String)) {
            throw new IllegalArgumentException(I18N.getMessage("invalidDateType"));
        }
        String text = (String) value;
        // Length counts UTF-16 chars: "abc" is 3, so LESSER_OR_EQUAL_TO 3 passes and GREATER_THAN
        // 3 fails.
        switch (operator) {
            case GREATER_THAN:
                return text.length() > myLength;
            case GREATER_OR_EQUAL_TO:
                return text.length() >= myLength;
            case LESSER_THAN:
                return text.length() < myLength;
            case LESSER_OR_EQUAL_TO:
                return text.length() <= myLength;
            case EQUAL_TO:
                return text.length() == myLength;
            case NOT_EQUAL_TO:
                return text.length() != myLength;
            // Operators not listed above make the check fail rather than throw.
            default:
                return false;
        }
    }
}
