package com.dordatro.krusomsri.object;

import java.util.ArrayList;

/**
 * The list and both Strings start null. description and isready here sit beside the list, apart
 * from the per-entry fields of the same names inside its items.
 */
public class DisplayScheduleDVDObject {

	private ArrayList<DisplayScheduleDVDListObject> dvd;

	private String description;

	private String isready;

	/**
	 * @return the dvd
	 */
	public ArrayList<DisplayScheduleDVDListObject> getDvd() {
		return dvd;
	}

	/**
	 * @param dvd
	 *            the dvd to set
	 */
	public void setDvd(ArrayList<DisplayScheduleDVDListObject> dvd) {
		this.dvd = dvd;
	}

	/**
	 * @return the description
	 */
	public String getDescription() {
		return description;
	}

	/**
	 * @param description
	 *            the description to set
	 */
	public void setDescription(String description) {
		this.description = description;
	}

	/**
	 * @return the isready
	 */
	public String getIsready() {
		return isready;
	}

	/**
	 * @param isready
	 *            the isready to set
	 */
	public void setIsready(String isready) {
		this.isready = isready;
	}

}
