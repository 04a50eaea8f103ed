/*
 * Seven string fields for one played lesson, each with a plain getter and setter and null until
 * set. Date, time, duration and year stay as received, so any sorting or summing needs parsing
 * first.
 */
package com.dordatro.krusomsri.object;

/**
 * One lesson played. Every field is text.
 */
public class LogDisplayListObject {

	private String date;

	private String time;

	/**
	 * Text, so totalling durations means parsing each value, and a null or "" value would make a
	 * numeric parse throw.
	 */
	private String duration;

	/**
	 * A year kept as text; comparing two of them as strings orders them correctly only when they
	 * have the same number of digits.
	 */
	private String year;

	/**
	 * Text like the others, even though it is named an index.
	 */
	private String index;

	private String branch;

	private String name;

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
	 * @return the year
	 */
	public String getYear() {
		return year;
	}

	/**
	 * @param year
	 *            the year to set
	 */
	public void setYear(String year) {
		this.year = year;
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
	 * @return the name
	 */
	public String getName() {
		return name;
	}

	/**
	 * @param name
	 *            the name to set
	 */
	public void setName(String name) {
		this.name = name;
	}

}
