/*
 * Carries one list entry as three text fields, which start null, and one int flag, which starts at
 * 0. Each is set and read through its accessor pair with no validation.
 */
package com.dordatro.krusomsri.object;

/**
 * One news item of the list: id opens its detail, isNew is 1 for an unread item.
 * detail is the text its detail screen shows under the picture (null or "" for none).
 */
public class NewsListObject {

	private String id;

	private String imageUrl;

	/**
	 * Held as an int rather than a boolean, so any number can be stored. A test written as == 1
	 * treats 2 as not new, while != 0 treats it as new.
	 */
	private int isNew;

	private String detail;

	/**
	 * @return the id
	 */
	public String getId() {
		// Returns whatever was last set, including null, so a caller building a detail request
		// should check it first.
		return id;
	}

	/**
	 * @param id
	 *            the id to set
	 */
	public void setId(String id) {
		this.id = id;
	}

	/**
	 * @return the imageUrl
	 */
	public String getImageUrl() {
		return imageUrl;
	}

	/**
	 * @param imageUrl
	 *            the imageUrl to set
	 */
	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	/**
	 * @return the isNew
	 */
	public int getIsNew() {
		return isNew;
	}

	/**
	 * @param isNew
	 *            the isNew to set
	 */
	public void setIsNew(int isNew) {
		this.isNew = isNew;
	}

	/**
	 * @return the detail
	 */
	public String getDetail() {
		return detail;
	}

	/**
	 * @param detail
	 *            the detail to set
	 */
	public void setDetail(String detail) {
		this.detail = detail;
	}

}
