/*
 * Passes a column value through unchanged for display. It lets callers set the table and field
 * aliases that pack later combines into the select expression.
 */
package telbelix.components.database;

import java.util.EnumSet;

import telbelix.enums.Option;
import telbelix.main.crud.Crud;

/**
 * Text. Represents a database value that can be easily converted to a string
 * like a number or text.
 */
public class Text extends DatabaseComponent {

    public Text(final Crud crud, final String field, final String title, final EnumSet<Option> options) {
        super(crud, field, title, options);
    }

    /**
     * Set this before pack, because pack replaces it with the full expression.
     */
    public void setFieldAlias(final String fieldAlias) {
        this.fieldAlias = fieldAlias;
    }

    /**
     * Set this before pack. If left empty, it becomes "tt".
     */
    public void setTableAlias(final String tableAlias) {
        this.tableAlias = tableAlias;
    }

    @Override
    public String toString() {
        // Delegates to the inherited toString.
        return super.toString();
    }

    @Override
    public Object changeDisplayedValue(final Object value) {
        // A null value becomes an empty string; any other value is returned as is.
        if (value == null)
            return "";
        return value;
    }
}
