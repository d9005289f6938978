/*
 * Static factory whose methods each forward their arguments unchanged to the matching validator
 * constructor and return the new instance. ContainValidator gets two overloads that mirror its two
 * constructors.
 */
package telbelix.validators;

import telbelix.components.updatables.UpdatableComponent;
import telbelix.enums.Operator;

public class ValidatorFactory {

    /**
     * The private constructor keeps the class from being instantiated, so only the static methods
     * are used.
     */
    private ValidatorFactory() { }

    /**
     * The bound T must be comparable to itself, so a bound of Integer 10 yields
     * CompareValidator<Integer>. Values passed to validate are still typed Object.
     */
    public static <T extends Comparable<T>> CompareValidator<T> getCompareValidator(UpdatableComponent component, String message, Operator operator, T myValue) {
        return new CompareValidator<T>(component, message, operator, myValue);
    }

    /**
     * This overload leaves matching case-insensitive, which is the ContainValidator default; the
     * overload below lets the caller choose.
     */
    public static ContainValidator getContainValidator(UpdatableComponent component, String message, String substring) {
        return new ContainValidator(component, message, substring);
    }

    public static ContainValidator getContainValidator(UpdatableComponent component, String message, String substring, boolean isCaseInsensitive) {
        return new ContainValidator(component, message, substring, isCaseInsensitive);
    }

    public static EqualValidator getEqualValidator(UpdatableComponent component, String message, Operator operator, Object myValue) {
        return new EqualValidator(component, message, operator, myValue);
    }

    public static NotEmptyValidator getNotEmptyValidator(UpdatableComponent component, String message) {
        return new NotEmptyValidator(component, message);
    }

    public static RegexpValidator getRegexpValidator(UpdatableComponent component, String message, String regexp) {
        return new RegexpValidator(component, message, regexp);
    }

    public static StringLengthValidator getStringLengthValidator(UpdatableComponent component, String message, Operator operator, int myLength) {
        return new StringLengthValidator(component, message, operator, myLength);
    }
}
