/*
 * Holds five text values and one nested StationThumbnailsObject for a single video. Each value is
 * stored and returned unchanged, with no parsing.
 */
package com.dordatro.krusomsri.object;

/**
 * One video of the station. Every field but thumbnails is text.
 * url is the address of the video's page, which its detail screen opens.
 */
public class StationPlayListObject {

	private String title;

	/**
	 * No conversion to seconds happens here; the text is kept exactly as set.
	 */
	private String duration;

	private String publishDate;

	/**
	 * A String, so a count must be parsed before arithmetic. Comparing two counts as text puts
	 * "900" after "1200", because '9' sorts after '1'.
	 */
	private String viewCount;

	/**
	 * The only non-text field. It stays null until set, so callers must null-check it before
	 * reading from it.
	 */
	private StationThumbnailsObject thumbnails;

	/**
	 * Stored as text with no check that it forms a valid address.
	 */
	private String url;

	/**
	 * @return the title
	 */
	public String getTitle() {
		return title;
	}

	/**
	 * @param title
	 *            the title to set
	 */
	public void setTitle(String title) {
		this.title = title;
	}

	/**
	 * @return the duration
	 */
	public String getDuration() {
		return duration;
	}

	/**
	 * @param duration
	 *            the duration to set
	 */
	public void setDuration(String duration) {
		this.duration = duration;
	}

	/**
	 * @return the publishDate
	 */
	public String getPublishDate() {
		return publishDate;
	}

	/**
	 * @param publishDate
	 *            the publishDate to set
	 */
	public void setPublishDate(String publishDate) {
		this.publishDate = publishDate;
	}

	/**
	 * @return the viewCount
	 */
	public String getViewCount() {
		return viewCount;
	}

	/**
	 * @param viewCount
	 *            the viewCount to set
	 */
	public void setViewCount(String viewCount) {
		this.viewCount = viewCount;
	}

	/**
	 * @return the thumbnails
	 */
	public StationThumbnailsObject getThumbnails() {
		return thumbnails;
	}

	/**
	 * @param thumbnails
	 *            the thumbnails to set
	 */
	public void setThumbnails(StationThumbnailsObject thumbnails) {
		this.thumbnails = thumbnails;
	}

	/**
	 * @return the url
	 */
	public String getUrl() {
		return url;
	}

	/**
	 * @param url
	 *            the url to set
	 */
	public void setUrl(String url) {
		this.url = url;
	}

}
