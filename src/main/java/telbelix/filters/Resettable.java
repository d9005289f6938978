/*
 * Lets a component clear its input and state back to empty.
 */
package telbelix.filters;

public interface Resettable {

    public void reset();
}
