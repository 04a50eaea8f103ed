/*
 * Holds a payment slip reply as a status code, error text and two picture strings, each stored and
 * returned unchanged by its accessors.
 */
package com.dordatro.krusomsri.object;

/**
 * Payment slip reply: printdocument is the Base64 picture to print or save, displaydocument the one
 * shown.
 */
public class StudyPrintObject {

	private int success;

	private String exception;

	/**
	 * Held as one String. Decoding it, for example with java.util.Base64, is left to the caller,
	 * and nothing checks here that it is valid Base64.
	 */
	private String printdocument;

	/**
	 * Independent of printdocument: either may be null while the other is set, so the shown
	 * picture and the printed one can differ.
	 */
	private String displaydocument;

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
	 * @return the printdocument
	 */
	public String getPrintdocument() {
		return printdocument;
	}

	/**
	 * @param printdocument
	 *            the printdocument to set
	 */
	public void setPrintdocument(String printdocument) {
		this.printdocument = printdocument;
	}

	/**
	 * @return the displaydocument
	 */
	public String getDisplaydocument() {
		return displaydocument;
	}

	/**
	 * @param displaydocument
	 *            the displaydocument to set
	 */
	public void setDisplaydocument(String displaydocument) {
		this.displaydocument = displaydocument;
	}

}
