/*
 * Displays, for each row, a number fetched through the Crud's database layer from another table
 * linked by a key column, instead of the row's own field value.
 */
package telbelix.components.displayables;

import java.util.EnumSet;

import telbelix.enums.Option;
import telbelix.helpers.Checker;
import telbelix.main.crud.Crud;

public class Count extends Info {

    protected String table;
    protected String key;


    public Count(Crud crud, String field, String title, EnumSet<Option> options, String table, String key) {
        super(crud, field, title, options);
        Checker.checkIdentifier(table);
        Checker.checkIdentifier(key);
        this.table = table;
        this.key = key;
    }


    public String getTable() {
        return table;
    }


    public String getKey() {
        return key;
    }


    @Override
    public Object changeDisplayedValue(long id, Object value) {
        // Ignores the fetched value; the result depends only on this component's table and key and
        // on the row id, looked up row by row.
        return getCrud().getCrudDb().getCountComponentModel(this, id);
    }
}
