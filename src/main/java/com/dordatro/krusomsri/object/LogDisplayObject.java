/*
 * Carries a lesson-log reply: a numeric success code, an error text, a numeric requirelogin and
 * the list of LogDisplayListObject rows, each with a plain getter and setter.
 */
package com.dordatro.krusomsri.object;

import java.util.ArrayList;

/**
 * Lesson log reply for one round; the list stays null until set.
 */
public class LogDisplayObject {

	private int success;

	private String exception;

	/**
	 * An int here, unlike the text requirelogin of DefaultObject, so it reads 0 when it was never
	 * set and is compared as a number.
	 */
	private int requirelogin;

	/**
	 * getLog returns the stored list itself, not a copy, so edits made through it change this
	 * reply.
	 */
	private ArrayList<LogDisplayListObject> log;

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
	 * @return the log
	 */
	public ArrayList<LogDisplayListObject> getLog() {
		return log;
	}

	/**
	 * @param log
	 *            the log to set
	 */
	public void setLog(ArrayList<LogDisplayListObject> log) {
		this.log = log;
	}

}
