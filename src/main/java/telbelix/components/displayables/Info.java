/*
 * Column that shows a fixed custom text in every row rather than database content.
 */
package telbelix.components.displayables;

import java.util.EnumSet;

import telbelix.enums.Option;
import telbelix.main.crud.Crud;

public class Info extends DisplayableComponent {

    /**
     * Stays empty until setCustomTextString is called, so every row shows empty text before that.
     */
    protected String customText = "";


    public Info(Crud crud, String field, String title, EnumSet<Option> options) {
        super(crud, field, title, options);
    }


    public void setCustomTextString(String customText) {
        this.customText = customText;
    }


    @Override
    public String toString() {

        return super.toString();
    }


    @Override
    public DisplayableComponent pack() {
        updateAliases();
        return this;
    }


    private void updateAliases() {
        // Selects a constant in place of the real column, e.g. field notes gives 1 AS notes, so
        // the query keeps a column under that name.
        this.fieldAlias = "1 AS " + this.field;
    }


    // Implementing Displayable
    @Override
    public Object changeDisplayedValue(Object value) {

        return this.customText;
    }
}
