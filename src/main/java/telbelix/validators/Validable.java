/*
 * Single-method contract the validators here implement: take a value of any type and answer
 * whether it is valid.
 */
package telbelix.validators;

public interface Validable {

    /**
     * @param toValidate - parametr podawany do walidacji (może mieć dowolny typ tak jak w tablicy Object).
     * @return <code>true</code> jeśli poprawny lub <code>false</code> jeśli niepoprawny.
     */
    public boolean validate(Object toValidate);
}
