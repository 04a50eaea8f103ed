/*
 * Plain holder with a getter and setter per field; code defaults to 0 and name to null until they
 * are set.
 */
package com.dordatro.krusomsri.object;

/**
 * One branch: code is the number sent back when its classes are asked for.
 */
public class BranchListObject {

	private int code;

	/**
	 * The text shown for the branch, kept apart from the numeric code.
	 */
	private String name;

	/**
	 * @return the code
	 */
	public int getCode() {
		return code;
	}

	/**
	 * @param code
	 *            the code to set
	 */
	public void setCode(int code) {
		this.code = code;
	}

	/**
	 * @return the name
	 */
	public String getName() {
		return name;
	}

	/**
	 * @param name
	 *            the name to set
	 */
	public void setName(String name) {
		this.name = name;
	}

}
