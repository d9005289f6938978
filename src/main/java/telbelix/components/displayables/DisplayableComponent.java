/*
 * Holds the state shared by the table column components: the owning Crud, the database field, its
 * title, option set, sortability flag and SQL aliases. Subclasses fill the aliases in pack(), and
 * the two-argument changeDisplayedValue forwards to the one-argument form, so most subclasses only
 * implement the latter.
 */
package telbelix.components.displayables;

import java.util.EnumSet;

import telbelix.enums.Option;
import telbelix.helpers.Checker;
import telbelix.main.crud.Crud;

public abstract class DisplayableComponent implements Displayable {

    protected Crud crud;
    protected String field;
    protected String title;
    protected EnumSet<Option> options;
    protected boolean isSortable = false;

    protected String fieldAlias = ""; // Field alias used as alias for SELECT statement

    protected String tableAlias = "";


    public DisplayableComponent(Crud crud, String field, String title, EnumSet<Option> options) {
        // Only the field name is checked as an identifier; the title is free display text.
        Checker.checkIdentifier(field);
        this.crud = crud;
        this.field = field;
        this.title = title;
        this.options = options;
    }


    @Override
    public String toString() {

        // Starts from Object's class-and-hash form and appends field, title, options and
        // sortability.
        String string = super.toString();

        string += " | " + "field: " + this.field + ", ";
        string += "title: " + this.title + ", ";
        string += "options: " + this.options.toString() + ", ";

        // Fields which are disabled by default
        string += "is sortable: " + this.isSortable;

        return string;
    }


    public Crud getCrud() {
        return crud;
    }


    public String getTitle() {
        return title;
    }


    public String getField() {
        return field;
    }


    public String getFieldAlias() {
        return fieldAlias;
    }


    public String getTableAlias() {
        return tableAlias;
    }


    public EnumSet<Option> getOptions() {
        return options;
    }


    /**
     * Membership test on the set passed to the constructor, which is stored as given, so later
     * changes to that set are seen here.
     */
    public boolean hasOption(Option option) {
        return options.contains(option);
    }


    public boolean isSortable() {
        return isSortable;
    }


    public void setTitle(String title) {
        this.title = title;
    }


    /**
     * Unlike the constructor, this setter does not run the identifier check.
     */
    public void setField(String field) {
        this.field = field;
    }


    // Implementing Displayable
    @Override
    public Object changeDisplayedValue(long id, Object value) {
        // The row id is dropped here; Count overrides this method because it needs the id.
        return this.changeDisplayedValue(value);
    }


    // Packing object and returning its reference
    public abstract DisplayableComponent pack();
}
