/*
 * Formats java.util.Date column values as text using a SimpleDateFormat pattern. The default
 * pattern shows both the date and the time.
 */
package telbelix.components.database;

import java.text.SimpleDateFormat;
import java.util.EnumSet;

import telbelix.enums.Option;
import telbelix.main.crud.Crud;

public class DateTime extends DatabaseComponent {
    public static final String DATE_TIME_FORMAT = "dd.MM.yyyy HH:mm:ss";

    /**
     * Subclasses overwrite this in their constructors, and setFormat can change it later.
     */
    protected String format = DATE_TIME_FORMAT;

    public DateTime(final Crud crud, final String field, final String title, final EnumSet<Option> options) {
        super(crud, field, title, options);
    }

    /**
     * Sets a date format for example "yyyy-MM-dd". Default format refers to
     * DATE_TIME_FORMAT.
     * 
     * @param format String
     */
    public void setFormat(final String format) {
        this.format = format;
    }

    @Override
    public Object changeDisplayedValue(final Object value) {
        // A null value renders as an empty string.
        if (value == null)
            return "";
        java.util.Date inputDate;
        String outputDate;
        try {
            // java.sql.Date and Timestamp are subclasses of java.util.Date, so they pass this
            // cast. Any other type throws, and the catch turns that into an empty string.
            inputDate = (java.util.Date) value;
            // A new formatter is created on each call because SimpleDateFormat is not thread-safe.
            // A bad pattern also ends in the catch.
            final SimpleDateFormat sdf = new SimpleDateFormat(this.format);
            outputDate = sdf.format(inputDate);
        } catch (final Exception e) {
            return "";
        }
        return outputDate;
    }
}
