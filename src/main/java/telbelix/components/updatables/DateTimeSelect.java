/*
 * Edits a timestamp by combining a DateSelect and a TimeSelect built for the same field, title and
 * options. pack(), setValue and getRendering are forwarded to both, and getValue merges the date
 * parts of one with the time parts of the other into a java.sql.Timestamp.
 */
package telbelix.components.updatables;

import java.sql.Date;
import java.sql.Time;
import java.sql.Timestamp;
import java.util.Calendar;
import java.util.EnumSet;
import java.util.GregorianCalendar;

import javax.swing.JPanel;

import telbelix.enums.Option;
import telbelix.main.crud.Crud;

public class DateTimeSelect extends UpdatableComponent {

    protected DateSelect dateSelect;
    protected TimeSelect timeSelect;


    public DateTimeSelect(Crud crud, String field, String title, EnumSet<Option> options) {
        super(crud, field, title, options);
        initComponents();
    }


    private void initComponents() {
        // Both inner components share this component's field, so they act as parts of one value
        // rather than as separate columns.
        this.dateSelect = new DateSelect(this.crud, this.field, this.title, this.options);
        this.timeSelect = new TimeSelect(this.crud, this.field, this.title, this.options);
    }


    @Override
    public UpdatableComponent pack() {
        super.pack();
        dateSelect.pack();
        timeSelect.pack();
        return this;
    }


    public void setDateFormat(String dateFormat) {
        this.dateSelect.setFormat(dateFormat);
    }


    public void setTimeFormat(String timeFormat) {
        this.timeSelect.setFormat(timeFormat);
    }


    @Override
    public String toString() {
        return super.toString() + " | " + "date: " + this.dateSelect + ", " + "time: " + this.timeSelect;
    }


    @Override
    public Object getValue() {
        // timestamp starts from the current instant; only date, hour, minute and second are
        // replaced, so its milliseconds come from the time of the call.
        Calendar timestamp = GregorianCalendar.getInstance();
        Calendar date = GregorianCalendar.getInstance();
        Calendar time = GregorianCalendar.getInstance();

        date.setTime((Date) this.dateSelect.getValue());
        time.setTime((Time) this.timeSelect.getValue());

        // Copies day, month and year from the date part, e.g. 15.03.2020 combined with 08:30:00
        // gives 2020-03-15 08:30:00.
        timestamp.set(Calendar.DATE, date.get(Calendar.DATE));
        timestamp.set(Calendar.MONTH, date.get(Calendar.MONTH));
        timestamp.set(Calendar.YEAR, date.get(Calendar.YEAR));

        timestamp.set(Calendar.HOUR_OF_DAY, time.get(Calendar.HOUR_OF_DAY));
        timestamp.set(Calendar.MINUTE, time.get(Calendar.MINUTE));
        timestamp.set(Calendar.SECOND, time.get(Calendar.SECOND));

        return new Timestamp(timestamp.getTimeInMillis());
    }


    @Override
    public void setValue(Object object) {
        // The same value goes to both parts; DateSelect uses only its day, month and year.
        dateSelect.setValue(object);
        timeSelect.setValue(object);
    }


    @Override
    public JPanel getRendering() {
        super.getRendering();

        // Nests the two inner panels inside this component's panel.
        this.panel.add(this.dateSelect.getRendering());
        this.panel.add(this.timeSelect.getRendering());

        return this.panel;
    }


    // Implementing Displayable
    @Override
    public Object changeDisplayedValue(Object value) {
        return value;
    }


    // Implementing Updatable
    @Override
    public Object changeUpdatedValue(Object value) {
        return value;
    }
}
