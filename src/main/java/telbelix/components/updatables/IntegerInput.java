/*
 * Text input that accepts only edits that leave the whole text matching Pattern.INTEGER.
 */
package telbelix.components.updatables;

import java.util.EnumSet;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

import telbelix.enums.Option;
import telbelix.enums.Pattern;
import telbelix.main.crud.Crud;

public class IntegerInput extends Input {

    public IntegerInput(Crud crud, String field, String title, EnumSet<Option> options) {
        super(crud, field, title, options);
        // Replacing the document sends every typed or pasted insertion through IntegerDocument.
        this.textField.setDocument(new IntegerDocument());
    }


    class IntegerDocument extends PlainDocument {

        @Override
        public void insertString(int offset, String string, AttributeSet attributeSet)
                throws BadLocationException {

            if (string == null) {
                return;
            }

            String oldString = getText(0, getLength());
            // Builds the text as it would be after the insertion, e.g. 12 with x at offset 1 gives
            // 1x2, and rejects the whole insertion if that text fails the pattern.
            String newString = oldString.substring(0, offset) + string + oldString.substring(offset);

            if (newString.matches(Pattern.INTEGER.getRegexp())) {
                super.insertString(offset, string, attributeSet);
            }
        }
    }
}
