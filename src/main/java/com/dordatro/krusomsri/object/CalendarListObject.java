/*
 * Holds one date string with a plain getter and setter; nothing here checks or parses its format.
 */
package com.dordatro.krusomsri.object;

/**
 * One booked day of the calendar; date is text whose day number comes before the first slash.
 */
public class CalendarListObject {

	private String date;

	/**
	 * @return the date
	 */
	public String getDate() {
		return date;
	}

	/**
	 * @param date
	 *            the date to set
	 */
	public void setDate(String date) {
		this.date = date;
	}

}
