/*
 * Holds a contact reply: a numeric success code, an error text and the list of ContactListObject
 * rows, each with a plain getter and setter.
 */
package com.dordatro.krusomsri.object;

import java.util.ArrayList;

/**
 * Contact list reply. success is 1 when the list came, 0 with exception otherwise.
 */
public class ContactObject {

	/**
	 * An int, so it reads 0 when it was never set.
	 */
	private int success;

	private String exception;

	/**
	 * Null until set, and the getter returns the stored list itself, so success and null should be
	 * checked before it is read.
	 */
	private ArrayList<ContactListObject> contact;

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
	 * @return the contact
	 */
	public ArrayList<ContactListObject> getContact() {
		return contact;
	}

	/**
	 * @param contact
	 *            the contact to set
	 */
	public void setContact(ArrayList<ContactListObject> contact) {
		this.contact = contact;
	}

}
