package com.dordatro.krusomsri.object;

import java.util.ArrayList;

/**
 * Holds one response. The int fields start at 0 and both lists stay null until set, so callers
 * must check before iterating.
 */
public class CalendarObject {

	private int success;

	private String exception;

	/**
	 * The getter and setter pass this list reference straight through, so a caller that edits the
	 * list changes this object.
	 */
	private ArrayList<CalendarListObject> date;
	private ArrayList<ScheduleListObject> nullschedule;

	private int requirelogin;

	/**
	 * @return the success
	 */
	public int getSuccess() {
		return success;
	}

	/**
	 * @param success
	 *            the success to set
	 */
	public void setSuccess(int success) {
		this.success = success;
	}

	/**
	 * @return the exception
	 */
	public String getException() {
		return exception;
	}

	/**
	 * @param exception
	 *            the exception to set
	 */
	public void setException(String exception) {
		this.exception = exception;
	}

	/**
	 * @return the date
	 */
	public ArrayList<CalendarListObject> getDate() {
		return date;
	}

	/**
	 * @param date
	 *            the date to set
	 */
	public void setDate(ArrayList<CalendarListObject> date) {
		this.date = date;
	}

	/**
	 * @return the nullschedule
	 */
	public ArrayList<ScheduleListObject> getNullschedule() {
		return nullschedule;
	}

	/**
	 * @param nullschedule
	 *            the nullschedule to set
	 */
	public void setNullschedule(ArrayList<ScheduleListObject> nullschedule) {
		this.nullschedule = nullschedule;
	}

	/**
	 * @return the requirelogin
	 */
	public int getRequirelogin() {
		return requirelogin;
	}

	/**
	 * @param requirelogin
	 *            the requirelogin to set
	 */
	public void setRequirelogin(int requirelogin) {
		this.requirelogin = requirelogin;
	}

}
