/*
 * Carries the rounds reply: a numeric success code, an error text, a numeric requirelogin and the
 * list of LogEnrollmentListObject rows, each with a plain getter and setter.
 */
package com.dordatro.krusomsri.object;

import java.util.ArrayList;

/**
 * List of rounds (enrollments) of the signed-in student; the list stays null until set.
 */
public class LogEnrollmentObject {

	/**
	 * An int, so it reads 0 when it was never set.
	 */
	private int success;

	private String exception;

	/**
	 * An int, unlike the text flags in LoginObject and DefaultObject, so an unset value reads 0.
	 */
	private int requirelogin;

	/**
	 * getEnrollment returns the stored list itself, not a copy, so callers must check it for null
	 * and edits made through it change this reply.
	 */
	private ArrayList<LogEnrollmentListObject> enrollment;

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
	 * @return the enrollment
	 */
	public ArrayList<LogEnrollmentListObject> getEnrollment() {
		return enrollment;
	}

	/**
	 * @param enrollment
	 *            the enrollment to set
	 */
	public void setEnrollment(ArrayList<LogEnrollmentListObject> enrollment) {
		this.enrollment = enrollment;
	}

}
