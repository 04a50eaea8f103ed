/*
 * Holds a booking save reply, made of a status code, error text, an int flag and a list of
 * ScheduleAddListObject rows, each behind plain accessors.
 */
package com.dordatro.krusomsri.object;

import java.util.ArrayList;

/**
 * Booking save reply with one row per booked time; the list stays null until set.
 */
public class ScheduleAddObject {

	private int success;

	private String exception;

	/**
	 * Defaults to 0 and is independent of success, so the two must be read and acted on
	 * separately.
	 */
	private int requirelogin;

	/**
	 * setSchedule stores the given list itself, so rows added to it afterwards also appear through
	 * getSchedule. Before any set, getSchedule returns null.
	 */
	private ArrayList<ScheduleAddListObject> schedule;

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

	/**
	 * @return the schedule
	 */
	public ArrayList<ScheduleAddListObject> getSchedule() {
		return schedule;
	}

	/**
	 * @param schedule
	 *            the schedule to set
	 */
	public void setSchedule(ArrayList<ScheduleAddListObject> schedule) {
		this.schedule = schedule;
	}

}
