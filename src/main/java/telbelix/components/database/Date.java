/*
 * A date-time component whose default pattern shows only the day, month and year.
 */
package telbelix.components.database;

import java.util.EnumSet;

import telbelix.enums.Option;
import telbelix.main.crud.Crud;

public class Date extends DateTime {

    /**
     * For date only.
     */
    public static final String DATE_FORMAT = "dd.MM.yyyy";

    public Date(final Crud crud, final String field, final String title, final EnumSet<Option> options) {
        super(crud, field, title, options);
        // This runs after DateTime's field initializer, so it replaces the date-time default.
        this.format = DATE_FORMAT;
    }
}
