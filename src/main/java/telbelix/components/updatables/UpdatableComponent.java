/*
 * Base for the editors of the edit and add forms. It keeps the panel that getRendering clears and
 * hands to the subclasses, which add their widgets after super.getRendering(), and the validators
 * that EditAddState runs on Save. pack turns the table alias, field name and field alias into the
 * select expression in the same way as DatabaseComponent.
 */
package telbelix.components.updatables;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;

import javax.swing.JPanel;

import telbelix.components.displayables.DisplayableComponent;
import telbelix.enums.Option;
import telbelix.main.crud.Crud;
import telbelix.validators.AbstractValidator;

public abstract class UpdatableComponent extends DisplayableComponent {

    protected JPanel panel = new JPanel();

    protected List<AbstractValidator> validators = new ArrayList<>();


    public UpdatableComponent(Crud crud, String field, String title, EnumSet<Option> options) {
        super(crud, field, title, options);
    }


    @Override
    public DisplayableComponent pack() {
        // Empty aliases fall back to "tt" for the table and the field name for the field.
        if (this.tableAlias.isEmpty()) {
            this.tableAlias = "tt";
        }
        if (this.fieldAlias.isEmpty()) {
            this.fieldAlias = this.field;
        }
        this.fieldAlias = " " + this.tableAlias + "." + this.field + " AS " + this.fieldAlias + " ";
        return this;
    }


    public void addValidator(AbstractValidator validator) {
        this.validators.add(validator);
    }


    public List<AbstractValidator> getValidators() {
        return validators;
    }


    public JPanel getRendering() {
        // Each rendering starts from an empty panel, so a reload does not stack the widgets twice.
        this.panel.removeAll();
        return this.panel;
    }


    public abstract Object getValue();


    public abstract void setValue(Object object);


    // Implementing Updatable
    public abstract Object changeUpdatedValue(Object value);
}
