/*
 * Holds a timetable reply made of a status code, error text and a list of StudyGroupObject groups,
 * each behind a plain getter and setter.
 */
package com.dordatro.krusomsri.object;

import java.util.ArrayList;

/**
 * Timetable reply: entry 0 is the course group, entry 1 the DVD group; the list stays null until
 * set.
 */
public class StudyObject {

	private int success;

	private String exception;

	/**
	 * Nothing here enforces the two-entry layout. getSchedulegroup().get(1) throws
	 * IndexOutOfBoundsException when only one group was set, and NullPointerException when none
	 * was.
	 */
	private ArrayList<StudyGroupObject> schedulegroup;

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
	 * @return the schedulegroup
	 */
	public ArrayList<StudyGroupObject> getSchedulegroup() {
		return schedulegroup;
	}

	/**
	 * @param schedulegroup
	 *            the schedulegroup to set
	 */
	public void setSchedulegroup(ArrayList<StudyGroupObject> schedulegroup) {
		this.schedulegroup = schedulegroup;
	}

}
