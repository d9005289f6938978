/*
 * A date-time component whose default pattern shows only the hours, minutes and seconds.
 */
package telbelix.components.database;

import java.util.EnumSet;

import telbelix.enums.Option;
import telbelix.main.crud.Crud;

public class Time extends DateTime {

    /**
     * For time only.
     */
    public static final String TIME_FORMAT = "HH:mm:ss";

    public Time(final Crud crud, final String field, final String title, final EnumSet<Option> options) {
        super(crud, field, title, options);
        // This runs after DateTime's field initializer, so it replaces the date-time default.
        this.format = TIME_FORMAT;
    }
}
