/*
 * Holds a status code, error text and an array of province strings behind plain, unchecked
 * accessors.
 */
package com.dordatro.krusomsri.object;

/**
 * Province list reply; the array stays null until set.
 */
public class ProvinceObject {

	private int success;

	private String exception;

	/**
	 * Kept by reference: the array passed to setProvince is the same one getProvince returns, so
	 * element writes on either side show on both. It reads null before any set.
	 */
	private String[] province;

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
	 * @return the province
	 */
	public String[] getProvince() {
		return province;
	}

	/**
	 * @param province
	 *            the province to set
	 */
	public void setProvince(String[] province) {
		this.province = province;
	}

}
