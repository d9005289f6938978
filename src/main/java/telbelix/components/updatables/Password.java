/*
 * Single-line password editor: an Input whose text field hides the typed characters. getValue
 * returns the typed text as a string.
 */
package telbelix.components.updatables;

import java.util.EnumSet;

import javax.swing.JPasswordField;

import telbelix.enums.Option;
import telbelix.main.crud.Crud;

public class Password extends Input {

    public Password(Crud crud, String field, String title, EnumSet<Option> options) {
        super(crud, field, title, options);
        this.textField = new JPasswordField();
    }


    @Override
    public Object getValue() {
        return new String(((JPasswordField) this.textField).getPassword());
    }
}
