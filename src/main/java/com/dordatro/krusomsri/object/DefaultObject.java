/*
 * Carries a reply's numeric success code, an error text and two flags kept as strings, each with a
 * plain getter and setter.
 */
package com.dordatro.krusomsri.object;

/**
 * The plain reply of a service that returns no data. requirelogin and requirequery are text ("1" or
 * "0"), not numbers.
 */
public class DefaultObject {

	/**
	 * An int, so it reads 0 when it was never set.
	 */
	private int success;

	private String exception;

	/**
	 * Compare with "1".equals(...), which also copes with null; as a String, a missing value stays
	 * null rather than "0", and == would compare references, not text.
	 */
	private String requirelogin;

	/**
	 * Same text form as requirelogin, and null when it was never set.
	 */
	private String requirequery;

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
	public String getRequirelogin() {
		return requirelogin;
	}

	/**
	 * @param requirelogin
	 *            the requirelogin to set
	 */
	public void setRequirelogin(String requirelogin) {
		this.requirelogin = requirelogin;
	}

	/**
	 * @return the requirequery
	 */
	public String getRequirequery() {
		return requirequery;
	}

	/**
	 * @param requirequery
	 *            the requirequery to set
	 */
	public void setRequirequery(String requirequery) {
		this.requirequery = requirequery;
	}

}
