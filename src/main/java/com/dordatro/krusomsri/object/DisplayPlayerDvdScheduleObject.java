/*
 * A single string field with a plain getter and setter; index is text, not an int, and starts
 * null.
 */
package com.dordatro.krusomsri.object;

/**
 * One DVD index that can be booked.
 */
public class DisplayPlayerDvdScheduleObject {

	private String index;

	/**
	 * @return the index
	 */
	public String getIndex() {
		return index;
	}

	/**
	 * @param index
	 *            the index to set
	 */
	public void setIndex(String index) {
		this.index = index;
	}

}
