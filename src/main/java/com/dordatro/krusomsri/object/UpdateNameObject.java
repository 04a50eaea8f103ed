/*
 * Holds the server's reply to a name change in four plain fields with getters and setters. Nothing
 * is checked or derived, so each getter gives back exactly what was stored, or null before that.
 */
package com.dordatro.krusomsri.object;

/**
 * Edit-name reply. mergeid is "" unless the new name belongs to another account, whose merge is
 * then offered with mergemessage.
 */
public class UpdateNameObject {

	/**
	 * An int flag rather than a boolean; this class does not interpret its values.
	 */
	private int success;

	/**
	 * The error arrives as text, not as a Throwable, so nothing here is rethrown.
	 */
	private String exception;

	private String mergeid;

	private String mergemessage;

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
	 * @return the mergeid
	 */
	public String getMergeid() {
		return mergeid;
	}

	/**
	 * @param mergeid
	 *            the mergeid to set
	 */
	public void setMergeid(String mergeid) {
		this.mergeid = mergeid;
	}

	/**
	 * @return the mergemessage
	 */
	public String getMergemessage() {
		return mergemessage;
	}

	/**
	 * @param mergemessage
	 *            the mergemessage to set
	 */
	public void setMergemessage(String mergemessage) {
		this.mergemessage = mergemessage;
	}

}
