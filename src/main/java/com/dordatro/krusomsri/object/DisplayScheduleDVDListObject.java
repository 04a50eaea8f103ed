package com.dordatro.krusomsri.object;

/**
 * The fields ending in 2 repeat the first five one for one, so one instance carries two sets of
 * values. Nothing here requires the second set to be filled when the first is, and either set may
 * stay null.
 */
public class DisplayScheduleDVDListObject {

	/**
	 * index is text, not an int. Sort or compare it numerically only after parsing, since "10"
	 * sorts before "9" as a String.
	 */
	private String index;

	private String date;

	private String description;

	private String descriptioncolor;

	/**
	 * isready is a String, not a boolean, so test its text. It starts null until set.
	 */
	private String isready;

	private String index2;

	private String date2;

	private String description2;

	private String descriptioncolor2;

	private String isready2;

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

	/**
	 * @return the date
	 */
	public String getDate() {
		return date;
	}

	/**
	 * @param date
	 *            the date to set
	 */
	public void setDate(String date) {
		this.date = date;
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
	 * @return the descriptioncolor
	 */
	public String getDescriptioncolor() {
		return descriptioncolor;
	}

	/**
	 * @param descriptioncolor
	 *            the descriptioncolor to set
	 */
	public void setDescriptioncolor(String descriptioncolor) {
		this.descriptioncolor = descriptioncolor;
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

	/**
	 * @return the index2
	 */
	public String getIndex2() {
		return index2;
	}

	/**
	 * @param index2
	 *            the index2 to set
	 */
	public void setIndex2(String index2) {
		this.index2 = index2;
	}

	/**
	 * @return the date2
	 */
	public String getDate2() {
		return date2;
	}

	/**
	 * @param date2
	 *            the date2 to set
	 */
	public void setDate2(String date2) {
		this.date2 = date2;
	}

	/**
	 * @return the description2
	 */
	public String getDescription2() {
		return description2;
	}

	/**
	 * @param description2
	 *            the description2 to set
	 */
	public void setDescription2(String description2) {
		this.description2 = description2;
	}

	/**
	 * @return the descriptioncolor2
	 */
	public String getDescriptioncolor2() {
		return descriptioncolor2;
	}

	/**
	 * @param descriptioncolor2
	 *            the descriptioncolor2 to set
	 */
	public void setDescriptioncolor2(String descriptioncolor2) {
		this.descriptioncolor2 = descriptioncolor2;
	}

	/**
	 * @return the isready2
	 */
	public String getIsready2() {
		return isready2;
	}

	/**
	 * @param isready2
	 *            the isready2 to set
	 */
	public void setIsready2(String isready2) {
		this.isready2 = isready2;
	}

}
