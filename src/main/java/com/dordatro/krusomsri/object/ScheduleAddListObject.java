/*
 * Holds eight text values describing one booked entry. Each value is set and returned unchanged by
 * its own accessor pair, with no parsing or cross-checks between fields.
 */
package com.dordatro.krusomsri.object;

/**
 * One booked time. date reads "<text>.dd/MM/yy" and time "HH:mm-HH:mm"; an empty calendarmessage
 * adds no calendar event.
 */
public class ScheduleAddListObject {

	/**
	 * Not parsed here, so a value that does not match the expected layout is accepted and only
	 * fails where a caller splits off the part after the dot and parses it.
	 */
	private String date;

	/**
	 * Kept as one string, so a caller must split it on the dash to get start and end times.
	 * Nothing checks that the end comes after the start.
	 */
	private String time;

	/**
	 * Text, not a number; nothing checks it against the span given in time.
	 */
	private String duration;

	/**
	 * A String despite its name, so comparing two of them as text puts "10" before "9"; parse to
	 * int before ordering.
	 */
	private String index;

	private String branch;

	private String messagetext;

	/**
	 * Plain text with no color parsing here, so a bad value is only noticed where it is applied.
	 */
	private String messagecolor;

	/**
	 * Null when never set, which differs from the empty string. A check written as
	 * getCalendarmessage().isEmpty() throws NullPointerException in that case.
	 */
	private String calendarmessage;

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

	/**
	 * @return the time
	 */
	public String getTime() {
		return time;
	}

	/**
	 * @param time
	 *            the time to set
	 */
	public void setTime(String time) {
		this.time = time;
	}

	/**
	 * @return the duration
	 */
	public String getDuration() {
		return duration;
	}

	/**
	 * @param duration
	 *            the duration to set
	 */
	public void setDuration(String duration) {
		this.duration = duration;
	}

	/**
	 * @return the index
	 */
	public String getIndex() {
		return index;
	}

	/**
	 * @param index
	 *            the index to set
	 */
	public void setIndex(String index) {
		this.index = index;
	}

	/**
	 * @return the branch
	 */
	public String getBranch() {
		return branch;
	}

	/**
	 * @param branch
	 *            the branch to set
	 */
	public void setBranch(String branch) {
		this.branch = branch;
	}

	/**
	 * @return the messagetext
	 */
	public String getMessagetext() {
		return messagetext;
	}

	/**
	 * @param messagetext
	 *            the messagetext to set
	 */
	public void setMessagetext(String messagetext) {
		this.messagetext = messagetext;
	}

	/**
	 * @return the messagecolor
	 */
	public String getMessagecolor() {
		return messagecolor;
	}

	/**
	 * @param messagecolor
	 *            the messagecolor to set
	 */
	public void setMessagecolor(String messagecolor) {
		this.messagecolor = messagecolor;
	}

	/**
	 * @return the calendarmessage
	 */
	public String getCalendarmessage() {
		return calendarmessage;
	}

	/**
	 * @param calendarmessage
	 *            the calendarmessage to set
	 */
	public void setCalendarmessage(String calendarmessage) {
		this.calendarmessage = calendarmessage;
	}

}
