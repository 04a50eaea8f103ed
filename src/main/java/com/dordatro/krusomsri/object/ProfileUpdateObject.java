/*
 * Holds a save reply's status, error text and two int flags, all read and written through plain
 * accessors with no logic between them.
 */
package com.dordatro.krusomsri.object;

/**
 * Profile save reply. Unlike DefaultObject, requirelogin and requirequery are numbers here.
 */
public class ProfileUpdateObject {

	private int success;

	private String exception;

	/**
	 * Defaults to 0 when never set, so a missing flag cannot be told apart from an explicit 0.
	 */
	private int requirelogin;

	/**
	 * Independent of requirelogin. The two may be set in either order and can both be nonzero at
	 * once, so callers must test each.
	 */
	private int requirequery;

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
	 * @return the requirequery
	 */
	public int getRequirequery() {
		return requirequery;
	}

	/**
	 * @param requirequery
	 *            the requirequery to set
	 */
	public void setRequirequery(int requirequery) {
		this.requirequery = requirequery;
	}

}
