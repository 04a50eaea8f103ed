/*
 * Pair of text fields with plain getters and setters, both null until set; nothing here checks
 * that type holds one of the expected letters.
 */
package com.dordatro.krusomsri.object;

/**
 * One contact row. type is one letter (H, S, P, E or W) and name is the text shown, the number,
 * address or link.
 */
public class ContactListObject {

	private String name;

	private String type;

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

	/**
	 * @return the type
	 */
	public String getType() {
		return type;
	}

	/**
	 * @param type
	 *            the type to set
	 */
	public void setType(String type) {
		this.type = type;
	}

}
