/*
 * Static helpers for creating database components. Each creates the component and then applies any
 * optional setting (separator, date format, or table and field alias) before returning it. The
 * overloads without that setting keep each class's default. Because the settings are applied here
 * before any call to pack, pack sees them when it builds the alias expression.
 */
package telbelix.components.database;

import java.util.EnumSet;
import java.util.LinkedHashSet;
import java.util.Map;

import telbelix.enums.Option;
import telbelix.main.crud.Crud;

public class DatabaseComponentFactory {

    /**
     * The private constructor blocks instances, since only the static methods are meant to be
     * used.
     */
    private DatabaseComponentFactory() {
    }

    /**
     * The model must have 1 to 63 entries, or the constructor throws IllegalArgumentException.
     */
    public static BitChoice getBitChoice(final Crud crud, final String field, final String title, final EnumSet<Option> options, final LinkedHashSet<String> model) {
        return new BitChoice(crud, field, title, options, model);
    }

    /**
     * The separator replaces the default ", " between the rendered labels.
     */
    public static BitChoice getBitChoice(final Crud crud, final String field, final String title, final EnumSet<Option> options, final LinkedHashSet<String> model, final String separator) {
        final BitChoice bitChoice = new BitChoice(crud, field, title, options, model);
        bitChoice.setSeparator(separator);
        return bitChoice;
    }

    /**
     * The key type T must match the type of the raw column values, because the lookup relies on
     * equals.
     */
    public static <T> CustomChoice<T> getCustomChoice(final Crud crud, final String field, final String title, final EnumSet<Option> options, final Map<T, String> model) {
        return new CustomChoice<T>(crud, field, title, options, model);
    }

    /**
     * Dates render with the default "dd.MM.yyyy" pattern.
     */
    public static Date getDate(final Crud crud, final String field, final String title, final EnumSet<Option> options) {
        return new Date(crud, field, title, options);
    }

    /**
     * The format is a SimpleDateFormat pattern. An invalid pattern only surfaces later, as an
     * empty displayed value.
     */
    public static Date getDate(final Crud crud, final String field, final String title, final EnumSet<Option> options, final String format) {
        final Date date = new Date(crud, field, title, options);
        date.setFormat(format);
        return date;
    }

    /**
     * The combined default pattern "dd.MM.yyyy HH:mm:ss" is used.
     */
    public static DateTime getDateTime(final Crud crud, final String field, final String title, final EnumSet<Option> options) {
        return new DateTime(crud, field, title, options);
    }

    /**
     * This overrides the date-time default pattern.
     */
    public static DateTime getDateTime(final Crud crud, final String field, final String title, final EnumSet<Option> options, final String format) {
        final DateTime dateTime = new DateTime(crud, field, title, options);
        dateTime.setFormat(format);
        return dateTime;
    }

    /**
     * @param crud Crud
     * @param field String
     * @param title String
     * @param options EnumSet&lt;Option&gt;
     * @return Text
     */
    public static Text getText(final Crud crud, final String field, final String title, final EnumSet<Option> options) {
        return new Text(crud, field, title, options);
    }

    /**
     * 
     * @param crud Crud
     * @param field String
     * @param title String
     * @param options EnumSet&lt;Option&gt;
     * @param tableAlias String
     * @param fieldAlias String
     * @return Text
     */
    public static Text getText(final Crud crud, final String field, final String title, final EnumSet<Option> options, final String tableAlias, final String fieldAlias) {
        // Building through the four-argument overload keeps both paths identical. An empty alias
        // passed here still falls back to the defaults at pack time.
        final Text text = DatabaseComponentFactory.getText(crud, field, title, options);
        text.setTableAlias(tableAlias);
        text.setFieldAlias(fieldAlias);
        return text;
    }

    /**
     * Times render with the default "HH:mm:ss" pattern.
     */
    public static Time getTime(final Crud crud, final String field, final String title, final EnumSet<Option> options) {
        return new Time(crud, field, title, options);
    }

    /**
     * The given pattern replaces "HH:mm:ss".
     */
    public static Time getTime(final Crud crud, final String field, final String title, final EnumSet<Option> options, final String format) {
        final Time time = new Time(crud, field, title, options);
        time.setFormat(format);
        return time;
    }
}
