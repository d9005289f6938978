/*
 * Edits a date with three combo boxes for day, month and year, and turns their selections into a
 * java.sql.Date. pack() fills the boxes from the configured year range, setValue selects the parts
 * of a given date, and each selection change is checked with a strict calendar, so an impossible
 * day such as 31 in month 02 resets the box just changed. The boxes are empty until pack() runs,
 * and setYearFrom and setYearTo only shape the year list if called before it.
 */
package telbelix.components.updatables;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.Date;
import java.util.Calendar;
import java.util.EnumSet;
import java.util.GregorianCalendar;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

import telbelix.enums.Option;
import telbelix.enums.Pattern;
import telbelix.helpers.I18N;
import telbelix.main.crud.Crud;

public class DateSelect extends UpdatableComponent implements ActionListener {

    public static final int DEFAULT_DAY = 1;
    /**
     * Months are zero-based as in Calendar, so 0 is January; the box text is this value plus one.
     */
    public static final int DEFAULT_MONTH = 0;
    public static final int DEFAULT_YEAR = 1970;
    public static final int DAYS = 31;
    public static final int MONTHS = 12;
    public static final int YEAR_FROM = 1901;
    public static final int YEAR_TO = 2100;
    public static final String DISPLAY_FORMAT = "dd.MM.yyyy";
    public static final String UPDATE_FORMAT = "yyyy-MM-dd";
    /**
     * Zero-pads day and month, e.g. 3 becomes 03, matching the items added in pack() so
     * setSelectedItem can find them by string.
     */
    public static final String DAY_MONTH_FORMAT = "%02d";
    public static final String YEAR_FORMAT = "%04d";

    protected String format;
    protected int yearFrom;
    protected int yearTo;
    protected JComboBox daySelect;
    protected JComboBox monthSelect;
    protected JComboBox yearSelect;
    protected JLabel dayLabel;
    protected JLabel monthLabel;
    protected JLabel yearLabel;


    public DateSelect(Crud crud, String field, String title, EnumSet<Option> options) {
        super(crud, field, title, options);
        initComponents();
    }


    private void initComponents() {
        this.daySelect = new JComboBox<>();
        this.monthSelect = new JComboBox<>();
        this.yearSelect = new JComboBox<>();

        // All three boxes report to actionPerformed, which Swing also fires on programmatic
        // selection changes such as those made in setValue.
        this.daySelect.addActionListener(this);
        this.monthSelect.addActionListener(this);
        this.yearSelect.addActionListener(this);

        this.dayLabel = new JLabel(I18N.getString(this, "day.label"));
        this.monthLabel = new JLabel(I18N.getString(this, "month.label"));
        this.yearLabel = new JLabel(I18N.getString(this, "year.label"));

        this.format = DISPLAY_FORMAT;
        this.yearFrom = YEAR_FROM;
        this.yearTo = YEAR_TO;
    }


    @Override
    public UpdatableComponent pack() {
        super.pack();
        // Days always run from 1 to 31 regardless of month; impossible combinations are caught
        // later by checkDate.
        for (int i = 1; i <= DAYS; i++) {
            daySelect.addItem(String.format(DAY_MONTH_FORMAT, i));
        }
        for (int i = 0; i < MONTHS; i++) {
            monthSelect.addItem(String.format(DAY_MONTH_FORMAT, i + 1));
        }
        // Inclusive range, e.g. the defaults 1901 to 2100 give 200 year items.
        for (int i = this.yearFrom; i <= this.yearTo; i++) {
            yearSelect.addItem(String.format(YEAR_FORMAT, i));
        }
        return this;
    }


    public void setFormat(String format) {
        this.format = format;
    }


    public void setYearFrom(int yearFrom) {
        this.yearFrom = yearFrom;
    }


    public void setYearTo(int yearTo) {
        this.yearTo = yearTo;
    }


    @Override
    public String toString() {
        return super.toString();
    }


    @Override
    public Object getValue() {
        // Starts from the current instant, so time of day and milliseconds are those of the call,
        // not midnight.
        Calendar calendar = GregorianCalendar.getInstance();
        calendar.set(Calendar.DATE, Integer.parseInt(daySelect.getSelectedItem().toString()));
        // The box shows 01 to 12 while Calendar months run from 0 to 11, hence the minus one.
        calendar.set(Calendar.MONTH, Integer.parseInt(monthSelect.getSelectedItem().toString()) - 1);
        calendar.set(Calendar.YEAR, Integer.parseInt(yearSelect.getSelectedItem().toString()));

        return new Date(calendar.getTimeInMillis());
    }


    @Override
    public void setValue(Object object) {
        // Resets to 01.01.1970 first, so a null or non-date value leaves that default selected.
        this.daySelect.setSelectedItem(String.format(DAY_MONTH_FORMAT, DEFAULT_DAY));
        this.monthSelect.setSelectedItem(String.format(DAY_MONTH_FORMAT, DEFAULT_MONTH + 1));
        this.yearSelect.setSelectedItem(String.format(YEAR_FORMAT, DEFAULT_YEAR));

        // Runs on every setValue and throws if either bound fails the year pattern or yearFrom is
        // not below yearTo.
        this.checkYears();

        // java.util.Date also covers java.sql.Date and Timestamp, which are its subclasses.
        if (object instanceof java.util.Date) {
            Calendar calendar = GregorianCalendar.getInstance();
            try {
                calendar.setTime((java.util.Date) object);
            }
            catch (Exception e) {
            }
            this.monthSelect.setSelectedItem(String.format(DAY_MONTH_FORMAT, calendar.get(Calendar.MONTH) + 1));
            // A year outside the filled range matches no item, so the year box keeps its previous
            // selection.
            this.yearSelect.setSelectedItem(String.format(YEAR_FORMAT, calendar.get(Calendar.YEAR)));
            // The day goes last, so a day such as 29 is checked against its own month and year.
            this.daySelect.setSelectedItem(String.format(DAY_MONTH_FORMAT, calendar.get(Calendar.DATE)));
        }
    }


    private void checkYears() {
        if (!String.valueOf(yearFrom).matches(Pattern.YEAR.getRegexp())
                || !String.valueOf(yearTo).matches(Pattern.YEAR.getRegexp())) {
            throw new IllegalArgumentException(I18N.getMessage("invalidYearFromTo"));
        }
        else if (yearFrom >= yearTo) {
            // Equal bounds are rejected too, so the range always holds at least two years.
            throw new IllegalArgumentException(I18N.getMessage("invalidYearFromTo"));
        }
    }


    @Override
    public JPanel getRendering() {
        super.getRendering();

        this.panel.add(this.dayLabel);
        this.panel.add(this.daySelect);

        this.panel.add(this.monthLabel);
        this.panel.add(this.monthSelect);

        this.panel.add(this.yearLabel);
        this.panel.add(this.yearSelect);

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


    // Implementing ActionListener
    @Override
    public void actionPerformed(ActionEvent actionEvent) {

        if (actionEvent.getSource().equals(this.daySelect)) {
            if (!this.checkDate()) {
                // Falls back to the first item, day 01, when the new combination is not a real
                // date.
                this.daySelect.setSelectedIndex(0);
            }
        }
        else if (actionEvent.getSource().equals(this.monthSelect)) {
            if (!this.checkDate()) {
                this.monthSelect.setSelectedIndex(0);
            }
        }
        else if (actionEvent.getSource().equals(this.yearSelect)) {
            if (!this.checkDate()) {
                // Falls back to the first year, which is yearFrom.
                this.yearSelect.setSelectedIndex(0);
            }
        }
    }


    protected boolean checkDate() {

        Calendar calendar = GregorianCalendar.getInstance();
        // Non-lenient mode makes getTime() throw on out-of-range fields, e.g. 31 with month 02,
        // instead of rolling over into the next month.
        calendar.setLenient(false);
        try {
            calendar.set(Calendar.DATE, Integer.parseInt(daySelect.getSelectedItem().toString()));
            calendar.set(Calendar.MONTH, Integer.parseInt(monthSelect.getSelectedItem().toString()) - 1);
            calendar.set(Calendar.YEAR, Integer.parseInt(yearSelect.getSelectedItem().toString()));
            calendar.getTime();
            return true;
        }
        catch (Exception e) {
            // Any failure, including a parse error or a box with nothing selected, counts as an
            // invalid date.
            return false;
        }
    }
}
