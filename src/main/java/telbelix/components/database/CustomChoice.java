/*
 * Maps a raw column value to a label by looking it up in a user-supplied map, and returns an empty
 * string when no key matches.
 */
package telbelix.components.database;

import java.util.EnumSet;
import java.util.Map;

import telbelix.enums.Option;
import telbelix.main.crud.Crud;

/**
 * CustomChoice allows to map any values of different types to string
 * representations by using a user-defined map.
 * 
 * @param <T> type of the mapped values
 */
public class CustomChoice<T> extends DatabaseComponent {

    protected Map<T, String> model;

    public CustomChoice(final Crud crud, final String field, final String title, final EnumSet<Option> options, final Map<T, String> model) {
        super(crud, field, title, options);
        this.model = model;
    }

    public void setModel(final Map<T, String> model) {
        this.model = model;
    }

    @Override
    public Object changeDisplayedValue(final Object value) {
        // A linear scan compares with each key's equals, so the result does not depend on the
        // map's own lookup.
        for (Map.Entry<T, String> entry : model.entrySet()) {
            if (entry.getKey().equals(value)) {
                return entry.getValue();
            }
        }
        return "";
    }
}
