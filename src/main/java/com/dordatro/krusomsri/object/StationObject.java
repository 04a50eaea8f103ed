/*
 * Holds a status code, error text and one nested StationVideoObject, all reached through plain
 * accessors.
 */
package com.dordatro.krusomsri.object;

/**
 * One page of the video station; video stays null until set.
 */
public class StationObject {

	private int success;

	private String exception;

	/**
	 * Null until setVideo is called, so a chain such as getVideo().getPlaylistItemList() throws
	 * NullPointerException unless video is checked first.
	 */
	private StationVideoObject video;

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
	 * @return the video
	 */
	public StationVideoObject getVideo() {
		return video;
	}

	/**
	 * @param video
	 *            the video to set
	 */
	public void setVideo(StationVideoObject video) {
		this.video = video;
	}

}
