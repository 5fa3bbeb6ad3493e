package pririmex.woori.model;

import java.util.Calendar;

public class DateSearchItem {
	public int year;
	public int month;
	public int date;

	/**
	 * Starts at today's date from the default Calendar; MONTH is zero-based, so January gives 0.
	 */
	public DateSearchItem() {
		Calendar calendar = Calendar.getInstance();
		year = calendar.get(calendar.YEAR);
		month = calendar.get(calendar.MONTH);
		date = calendar.get(calendar.DATE);
	}
}
