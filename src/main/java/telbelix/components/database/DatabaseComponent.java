/*
 * Base for components bound to a database column. These components are sortable by default. pack
 * turns the table alias, field name and field alias into a select expression, which it stores back
 * in fieldAlias.
 */
package telbelix.components.database;

import java.util.EnumSet;

import telbelix.components.displayables.DisplayableComponent;
import telbelix.enums.Option;
import telbelix.main.crud.Crud;

public abstract class DatabaseComponent extends DisplayableComponent {

    /**
     * Constructs a DatabaseComponent object.
     * 
     * @param crud Crud
     * @param field String
     * @param title String
     * @param options EnumSet&lt;Option&gt;
     */
    public DatabaseComponent(final Crud crud, final String field, final String title, final EnumSet<Option> options) {
        super(crud, field, title, options);
        // Subclasses may reset this after super, as BitChoice does.
        this.isSortable = true;
    }

    @Override
    public DisplayableComponent pack() {
        // The aliases must be set before this call, because the built expression replaces the
        // plain field alias.
        updateAliases();
        return this;
    }

    /**
     * Builds the field alias expression from table alias, field name and field
     * alias. If no field alias is declared the field name will be used.
     */
    private void updateAliases() {
        // Empty aliases fall back to a default: "tt" for the table, and the field name for the
        // field.
        if (this.tableAlias.isEmpty()) {
            this.tableAlias = "tt"; // tt = default table alias
        }
        if (this.fieldAlias.isEmpty()) {
            this.fieldAlias = this.field;
        }

        // For field "name" with no aliases this builds " tt.name AS name ". Running it a second
        // time wraps the stored expression again.
        this.fieldAlias = " " + this.tableAlias + "." + this.field + " AS " + this.fieldAlias + " ";
    }
}
