/*
 * Holds one reply's status code, error text and an array of strings, each read and written through
 * a plain getter and setter that does no checking and no copying.
 */
package com.dordatro.krusomsri.object;

/**
 * Class-level list reply; the array stays null until set.
 */
public class MajorObject {

	/**
	 * Starts at 0 until setSuccess is called, so an unset status cannot be told apart from an
	 * explicit 0.
	 */
	private int success;

	private String exception;

	/**
	 * Kept by reference, so writing into the array getMajor returns changes what every later
	 * caller sees.
	 */
	private String[] major;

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
	 * @return the major
	 */
	public String[] getMajor() {
		return major;
	}

	/**
	 * @param major
	 *            the major to set
	 */
	public void setMajor(String[] major) {
		this.major = major;
	}

}
