/*
 * Contract for turning a field value read from the database into the value shown in the table,
 * with or without the row id.
 */
package telbelix.components.displayables;

public interface Displayable {

    // Means implementing classes have the opportunity to change field value (originally fetched from DB)
    // to value that is going to be displayed in table rendering.

    Object changeDisplayedValue(Object value);
    Object changeDisplayedValue(long id, Object value);
}
