/*
 * Renders a numeric bit mask as the list of model labels whose bits are set. Each entry of the
 * insertion-ordered model owns one bit, from the lowest upward. The parsed number is tested
 * against each bit in turn, and the matching labels are joined with the separator. Column sorting
 * is switched off for this component.
 */
package telbelix.components.database;

import java.util.EnumSet;
import java.util.LinkedHashSet;

import telbelix.enums.Option;
import telbelix.main.crud.Crud;

public class BitChoice extends DatabaseComponent {

    /**
     * Bits 0 to 62 are the only positive powers of two a long can hold, so at most 63 labels fit.
     */
    protected static final int ALLOWED_ENTRIES = 63;
    protected LinkedHashSet<String> model;
    protected String separator = ", ";

    public BitChoice(final Crud crud, final String field, final String title, final EnumSet<Option> options, final LinkedHashSet<String> model) {
        super(crud, field, title, options);
        // The constructor checks the size only; setModel does not repeat the check.
        if (model.size() == 0 || model.size() > ALLOWED_ENTRIES) {
            throw new IllegalArgumentException();
        }
        this.model = model;
        isSortable = false; // overrides DatabaseComponent
    }

    public void setModel(final LinkedHashSet<String> model) {
        this.model = model;
    }

    /**
     * Sets the separator which is used for delimiting the elements in the
     * rendering. Default is ", " (comma and whitespace).
     * 
     * @param separator String
     */
    public void setSeparator(final String separator) {
        this.separator = separator;
    }

    @Override
    public Object changeDisplayedValue(final Object value) {
        String output = "";
        long longValue = 0L;
        try {
            // Any failure, including a null value or non-numeric text, yields an empty string.
            longValue = Long.parseLong(value.toString());
        } catch (final Exception e) {
            return "";
        }

        // each model entry stands for one bit, in insertion order
        long result = 0L;
        byte i = 0;
        for (String entry : model) {
            // For example, value 5 with model [a, b, c] matches bits 0 and 2, which builds "a, c,
            // ".
            result = (long) Math.pow(2, i) & longValue;
            if (result > 0) {
                output += entry + separator;
            }
            i++;
        }
        // This strips the trailing separator, so the example ends as "a, c"; with no match the
        // output stays empty.
        if (output.lastIndexOf(separator) > 0) {
            return output.substring(0, output.lastIndexOf(separator));
        } else {
            return output;
        }
    }
}
