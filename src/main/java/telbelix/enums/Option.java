/*
 * Enumerates the five option values, with no data attached to any of them.
 */
package telbelix.enums;

public enum Option {
    VIEW, DETAIL, EDIT, ADD, DELETE;
}
