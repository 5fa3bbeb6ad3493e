/*
 * Construction captures the current year, month and day from the default Calendar. The month is
 * zero-based, so January is stored as 0.
 */
package pririmex.korea.model;

import java.util.Calendar;

public class DateSearchItem {
    public int year;
    public int month;
    public int date;

    public DateSearchItem() {
        Calendar calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);
        date = calendar.get(Calendar.DATE);
    }
}
