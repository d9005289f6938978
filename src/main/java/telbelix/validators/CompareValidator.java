/*
 * Checks a value against a fixed bound using one of six comparison operators, and reports false
 * rather than throwing when the value cannot be compared.
 */
package telbelix.validators;

import telbelix.components.updatables.UpdatableComponent;
import telbelix.enums.Operator;

public class CompareValidator<T extends Comparable<T>> extends AbstractValidator {

    protected Operator operator;
    protected T myValue;

    public CompareValidator(UpdatableComponent component, String message, Operator operator, T myValue) {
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
        // Non-Comparable values fail here, and so does null, since instanceof is false for null.
        if (!(value instanceof Comparable)) {
            return false;
        }
        // The cast is unchecked, so a type mismatch only shows up inside compareTo. For example,
        // an Integer value against a String bound throws ClassCastException, which is caught below
        // as false, while Integer 5 against bound 3 with GREATER_THAN gives true.
        T x = (T) value;
        try {
            switch (operator) {
                case EQUAL_TO:
                    return x.compareTo(myValue) == 0;
                case NOT_EQUAL_TO:
                    return x.compareTo(myValue) != 0;
                case GREATER_THAN:
                    return x.compareTo(myValue) > 0;
                case GREATER_OR_EQUAL_TO:
                    return x.compareTo(myValue) >= 0;
                case LESSER_THAN:
                    return x.compareTo(myValue) < 0;
                case LESSER_OR_EQUAL_TO:
                    return x.compareTo(myValue) <= 0;
                default:
                    return false;
            }
        } catch (ClassCastException e) {
            return false;
        }
    }
}
