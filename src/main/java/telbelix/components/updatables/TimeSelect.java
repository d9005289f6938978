/*
 * Edits a time of day with three combo boxes for hour, minute and second, and turns their
 * selections into a java.sql.Time. pack() fills the boxes, setValue selects the parts of a given
 * date or time, and any other value, null included, selects 00:00:00.
 */
package telbelix.components.updatables;

import java.sql.Time;
import java.util.Calendar;
import java.util.EnumSet;
import java.util.GregorianCalendar;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

import telbelix.enums.Option;
import telbelix.helpers.I18N;
import telbelix.main.crud.Crud;

public class TimeSelect extends UpdatableComponent {

    /**
     * Item counts for the three boxes. pack fills each box from 0 up to one less than its count,
     * so hours run 00 to 23 and minutes and seconds 00 to 59.
     */
    public static final int HOURS = 24;
    public static final int MINUTES = 60;
    public static final int SECONDS = 60;
    public static final String DISPLAY_FORMAT = "HH:mm:ss";
    /**
     * Pads to two digits, so 7 becomes "07". pack and setValue must both use it, because
     * setSelectedItem on a non-editable box only selects a string equal to one of its items.
     */
    public static final String TIME_FORMAT = "%02d";

    protected String format;
    protected JComboBox hourSelect;
    protected JComboBox minuteSelect;
    protected JComboBox secondSelect;
    protected JLabel hourLabel;
    protected JLabel minuteLabel;
    protected JLabel secondLabel;


    public TimeSelect(Crud crud, String field, String title, EnumSet<Option> options) {
        super(crud, field, title, options);
        initComponents();
    }


    private void initComponents() {
        this.hourSelect = new JComboBox<>();
        this.minuteSelect = new JComboBox<>();
        this.secondSelect = new JComboBox<>();

        this.hourLabel = new JLabel(I18N.getString(this, "hour.label"));
        this.minuteLabel = new JLabel(I18N.getString(this, "minute.label"));
        this.secondLabel = new JLabel(I18N.getString(this, "second.label"));

        this.format = DISPLAY_FORMAT;
    }


    @Override
    public UpdatableComponent pack() {
        super.pack();
        for (int i = 0; i < HOURS; i++) {
            hourSelect.addItem(String.format(TIME_FORMAT, i));
        }
        for (int i = 0; i < MINUTES; i++) {
            minuteSelect.addItem(String.format(TIME_FORMAT, i));
        }
        for (int i = 0; i < SECONDS; i++) {
            secondSelect.addItem(String.format(TIME_FORMAT, i));
        }
        return this;
    }


    public void setFormat(String format) {
        this.format = format;
    }


    @Override
    public Object getValue() {
        Calendar calendar = GregorianCalendar.getInstance();
        // clear resets every field, so the result carries only the chosen hour, minute and second,
        // on the calendar's base day in the default time zone, with zero milliseconds. For example
        // "08", "02" and "00" give a Time that prints 08:02:00.
        calendar.clear();
        calendar.set(Calendar.HOUR_OF_DAY, Integer.parseInt(hourSelect.getSelectedItem().toString()));
        calendar.set(Calendar.MINUTE, Integer.parseInt(minuteSelect.getSelectedItem().toString()));
        calendar.set(Calendar.SECOND, Integer.parseInt(secondSelect.getSelectedItem().toString()));

        return new Time(calendar.getTimeInMillis());
    }


    @Override
    public void setValue(Object object) {
        Calendar calendar = GregorianCalendar.getInstance();
        // Without this clear, a value that is not a date would show the current time; clearing
        // leaves all three parts at zero.
        calendar.clear();
        // java.util.Date also covers java.sql.Time and Timestamp, which are its subclasses.
        if (object instanceof java.util.Date) {
            calendar.setTime((java.util.Date) object);
        }
        // HOUR_OF_DAY is read, not HOUR, so afternoon values map to 12 to 23: a Time of 14:05:09
        // selects "14", "05" and "09".
        this.hourSelect.setSelectedItem(String.format(TIME_FORMAT, calendar.get(Calendar.HOUR_OF_DAY)));
        this.minuteSelect.setSelectedItem(String.format(TIME_FORMAT, calendar.get(Calendar.MINUTE)));
        this.secondSelect.setSelectedItem(String.format(TIME_FORMAT, calendar.get(Calendar.SECOND)));
    }


    @Override
    public JPanel getRendering() {
        super.getRendering();

        // Each label goes right before its box, and the boxes are added in the order hour, minute,
        // second, which fixes their order among the panel's components.
        this.panel.add(this.hourLabel);
        this.panel.add(this.hourSelect);

        this.panel.add(this.minuteLabel);
        this.panel.add(this.minuteSelect);

        this.panel.add(this.secondLabel);
        this.panel.add(this.secondSelect);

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
