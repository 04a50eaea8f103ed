/*
 * Holds the forgot-password reply: a numeric success code, an error text and the emailsent flag
 * kept as a string, each with a plain getter and setter.
 */
package com.dordatro.krusomsri.object;

/**
 * Forgot-password reply. emailsent is text: "1" sent, "0" or "" not sent.
 */
public class ForgotPasswordObject {

	/**
	 * An int, so it reads 0 when it was never set.
	 */
	private int success;

	private String exception;

	/**
	 * Test with "1".equals(emailsent), which treats null as not sent, whereas
	 * emailsent.equals("1") would throw on null.
	 */
	private String emailsent;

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
	 * @return the emailsent
	 */
	public String getEmailsent() {
		return emailsent;
	}

	/**
	 * @param emailsent
	 *            the emailsent to set
	 */
	public void setEmailsent(String emailsent) {
		this.emailsent = emailsent;
	}

}
