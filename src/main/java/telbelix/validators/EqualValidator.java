/*
 * Tests a value for equality or inequality with a fixed object, using the value's own equals
 * method.
 */
package telbelix.validators;

import telbelix.components.updatables.UpdatableComponent;
import telbelix.enums.Operator;
import telbelix.helpers.I18N;

public class EqualValidator extends AbstractValidator {

    protected Operator operator;
    protected Object myValue;

    public EqualValidator(UpdatableComponent component, String message, Operator operator, Object myValue) {
        super(component, message);
        this.operator = operator;
        this.myValue = myValue;
    }

    @Override
    public String toString() {
        return super.toString() + " | " +
                "operator: " + operator + ", " +
                "myValue: " + myValue;
    }

    @Override
    public boolean validate(Object value) {
        // Because the check calls value.equals, the value must be non-null and the types must
        // agree: Integer 1 against Long 1 is not equal.
        switch (operator) {
            case NOT_EQUAL_TO:
                return !value.equals(myValue);
            case EQUAL_TO:
                return value.equals(myValue);
            // Any other operator throws, unlike the compare and length validators, which return
            // false.
            default:
                throw new IllegalArgumentException(I18N.getMessage("invalidOperator"));
        }
    }
}
