/*
 * Holds a status code, error text and an array of school name strings through plain, unchecked
 * accessors.
 */
package com.dordatro.krusomsri.object;

/**
 * School search reply; the array stays null until set.
 */
public class SchoolObject {

	private int success;

	private String exception;

	/**
	 * Stored and returned by reference with no copy, so callers share one array. It stays null
	 * until set.
	 */
	private String[] school;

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
	 * @return the school
	 */
	public String[] getSchool() {
		return school;
	}

	/**
	 * @param school
	 *            the school to set
	 */
	public void setSchool(String[] school) {
		this.school = school;
	}

}
