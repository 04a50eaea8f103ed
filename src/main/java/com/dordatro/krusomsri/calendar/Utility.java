/*
 * Keeps two public static lists that pair each event date with its event name by position, and
 * turns a day/month/year string into its Thai weekday label through a strict parser and a fixed
 * seven-entry table.
 */
package com.dordatro.krusomsri.calendar;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Calendar helpers shared by the calendar and booking screens: the events shown on the month grid
 * and the Thai name of a date's day of the week.
 */
public class Utility {
	protected static final String TAG = Utility.class.getName();

	/**
	 * Dates of the events to mark on the month grid, in the grid's "dd/MM/yyyy" form (see
	 * CalendarAdapter.dayString). nameOfEvent holds each event's name at the same index.
	 */
	public static ArrayList<String> startDates = new ArrayList<String>();
	/**
	 * Must stay in step with startDates, since a name is matched to a date only by index; adding
	 * or removing at one index in only one list misaligns every later pair.
	 */
	public static ArrayList<String> nameOfEvent = new ArrayList<String>();

	/** Indexed by Calendar.DAY_OF_WEEK - 1, so Sunday comes first. */
	private static final String[] thaiDayOfWeek = { "อาทิตย์", "จันทร์", "อังคาร", "พุธ",
			"พฤหัสบดี", "ศุกร์", "เสาร์" };

	/**
	 * Returns the Thai day of the week of a "day/month/year" date (month counted from 1, Christian
	 * year, leading zeros optional) followed by a space, for example "วันพฤหัสบดี " for
	 * "5/3/2015". A date that does not parse gives "", so the caller's text is the date alone.
	 */
	public static String getDayOfWeek(String date) {
		// A null date gets the same empty label as an unparsable one, instead of a
		// NullPointerException from trim.
		if (date == null) {
			return "";
		}
		// Locale.US fixes how digits and the calendar are read, so parsing does not follow the
		// device's locale; "d" and "M" still accept padded text such as "05/03/2015".
		SimpleDateFormat format = new SimpleDateFormat("d/M/yyyy", Locale.US);
		// Non-lenient parsing rejects out-of-range parts, so "31/2/2015" throws and gives ""
		// instead of rolling over into March.
		format.setLenient(false);
		try {
			Date d = format.parse(date.trim());
			Calendar calendar = Calendar.getInstance();
			calendar.setTime(d);
			// DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so subtracting one indexes the
			// table; 5/3/2015 gives 5, Thursday, which is index 4.
			return "วัน" + thaiDayOfWeek[calendar.get(Calendar.DAY_OF_WEEK) - 1] + " ";
		} catch (ParseException e) {
			return "";
		}
	}
}
