/*
 * Static helpers that build the two displayable column types; getInfo also stores the custom text
 * that Info shows in every row.
 */
package telbelix.components.displayables;

import java.util.EnumSet;

import telbelix.enums.Option;
import telbelix.main.crud.Crud;

public class DisplayableComponentFactory {

    /**
     * Private so the class is used only through its static methods.
     */
    private DisplayableComponentFactory() {
    }


    public static Count getCount(Crud crud, String field, String title, EnumSet<Option> options,
                                 String table, String key) {

        return new Count(crud, field, title, options, table, key);
    }


    public static Info getInfo(Crud crud, String field, String title, EnumSet<Option> options, String customText) {
        Info info = new Info(crud, field, title, options);
        info.setCustomTextString(customText);
        return info;
    }
}
