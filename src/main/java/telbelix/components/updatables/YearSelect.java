/*
 * Offers the years yearFrom to yearTo, both included, in a combo box. getValue returns the
 * selected year as an Integer; setValue selects the year of a date or a number, and any other
 * value, null included, selects the default year.
 */
package telbelix.components.updatables;

import java.util.Calendar;
import java.util.EnumSet;
import java.util.GregorianCalendar;
import java.util.LinkedHashMap;
import java.util.Map;

import telbelix.enums.Option;
import telbelix.main.crud.Crud;

public class YearSelect extends ListSelect<Integer> {

    protected int defaultYear;


    public YearSelect(Crud crud, String field, String title, EnumSet<Option> options, int yearFrom, int yearTo,
                      int defaultYear) {
        super(crud, field, title, options, getYears(yearFrom, yearTo));
        this.defaultYear = defaultYear;
    }


    private static Map<Integer, String> getYears(int yearFrom, int yearTo) {
        Map<Integer, String> years = new LinkedHashMap<>();
        for (int i = yearFrom; i <= yearTo; i++) {
            years.put(i, String.format(DateSelect.YEAR_FORMAT, i));
        }
        return years;
    }


    @Override
    public String toString() {
        return super.toString() + " | " + "default year: " + this.defaultYear;
    }


    @Override
    public void setValue(Object object) {
        // A YEAR column is read as a date, so its year is taken from the calendar.
        if (object instanceof java.util.Date) {
            Calendar calendar = GregorianCalendar.getInstance();
            calendar.setTime((java.util.Date) object);
            super.setValue(calendar.get(Calendar.YEAR));
        }
        else if (object instanceof Number) {
            super.setValue(((Number) object).intValue());
        }
        else {
            super.setValue(this.defaultYear);
        }
    }
}
