/*
 * A plain holder for one timetable picture: a name and three addresses, each with a getter and
 * setter and no checks. Any field a caller never sets stays null.
 */
package com.dordatro.krusomsri.object;

/**
 * One timetable picture: imageUrl is the thumbnail, linkUrl the full picture, shareUrl the page to
 * share.
 */
public class StudyScheduleObject {

	/**
	 * There is no default value, so getName gives null until setName has been called.
	 */
	private String name;

	private String imageUrl;

	private String linkUrl;

	private String shareUrl;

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
	 * @return the linkUrl
	 */
	public String getLinkUrl() {
		return linkUrl;
	}

	/**
	 * @param linkUrl
	 *            the linkUrl to set
	 */
	public void setLinkUrl(String linkUrl) {
		this.linkUrl = linkUrl;
	}

	/**
	 * @return the shareUrl
	 */
	public String getShareUrl() {
		return shareUrl;
	}

	/**
	 * @param shareUrl
	 *            the shareUrl to set
	 */
	public void setShareUrl(String shareUrl) {
		this.shareUrl = shareUrl;
	}

}
