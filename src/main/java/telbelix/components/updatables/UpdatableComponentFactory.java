/*
 * Static helpers for creating the editors of the edit and add forms. Each creates the component
 * and applies any extra argument before returning it, so pack sees the finished component.
 */
package telbelix.components.updatables;

import java.util.EnumSet;
import java.util.LinkedHashSet;

import telbelix.enums.Option;
import telbelix.main.crud.Crud;

public class UpdatableComponentFactory {

    /**
     * The private constructor blocks instances, since only the static methods are meant to be
     * used.
     */
    private UpdatableComponentFactory() {
    }


    public static Input getInput(final Crud crud, final String field, final String title, final EnumSet<Option> options) {
        return new Input(crud, field, title, options);
    }


    public static Password getPassword(final Crud crud, final String field, final String title, final EnumSet<Option> options) {
        return new Password(crud, field, title, options);
    }


    public static TextArea getTextArea(final Crud crud, final String field, final String title, final EnumSet<Option> options) {
        return new TextArea(crud, field, title, options);
    }


    public static DateSelect getDateSelect(final Crud crud, final String field, final String title, final EnumSet<Option> options) {
        return new DateSelect(crud, field, title, options);
    }


    public static TimeSelect getTimeSelect(final Crud crud, final String field, final String title, final EnumSet<Option> options) {
        return new TimeSelect(crud, field, title, options);
    }


    public static DateTimeSelect getDateTimeSelect(final Crud crud, final String field, final String title, final EnumSet<Option> options) {
        return new DateTimeSelect(crud, field, title, options);
    }


    public static OnOff getOnOff(final Crud crud, final String field, final String title, final EnumSet<Option> options) {
        return new OnOff(crud, field, title, options);
    }


    public static YearSelect getYearSelect(final Crud crud, final String field, final String title, final EnumSet<Option> options,
                                           final int yearFrom, final int yearTo, final int defaultYear) {
        return new YearSelect(crud, field, title, options, yearFrom, yearTo, defaultYear);
    }


    /**
     * The choices are read from the table when the component is packed.
     */
    public static DbSelect getDbSelect(final Crud crud, final String field, final String title, final EnumSet<Option> options,
                                       final String table, final String key, final String item) {
        return new DbSelect(crud, field, title, options, table, key, item);
    }


    public static BitSelect getBitSelect(final Crud crud, final String field, final String title, final EnumSet<Option> options,
                                         final LinkedHashSet<String> model) {
        return new BitSelect(crud, field, title, options, model);
    }


    /**
     * The value is stored on add and never shown.
     */
    public static Hidden getHidden(final Crud crud, final String field, final Object value) {
        return new Hidden(crud, field, value);
    }
}
