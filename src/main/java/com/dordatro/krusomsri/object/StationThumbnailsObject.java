package com.dordatro.krusomsri.object;

/**
 * The fields start with a capital letter while the accessors use the defaultUrl style, so bean
 * property names and field names differ in case.
 */
public class StationThumbnailsObject {

	String DefaultUrl;

	String MediumUrl;

	String HighUrl;

	String StandardUrl;

	String MaxresUrl;

	/**
	 * @return the defaultUrl
	 */
	public String getDefaultUrl() {
		return DefaultUrl;
	}

	/**
	 * @param defaultUrl
	 *            the defaultUrl to set
	 */
	public void setDefaultUrl(String defaultUrl) {
		// No "this." is needed because the parameter differs from the field in case. Renaming the
		// parameter to DefaultUrl would turn this into a self-assignment that leaves the field
		// unchanged.
		DefaultUrl = defaultUrl;
	}

	/**
	 * @return the mediumUrl
	 */
	public String getMediumUrl() {
		return MediumUrl;
	}

	/**
	 * @param mediumUrl
	 *            the mediumUrl to set
	 */
	public void setMediumUrl(String mediumUrl) {
		MediumUrl = mediumUrl;
	}

	/**
	 * @return the highUrl
	 */
	public String getHighUrl() {
		return HighUrl;
	}

	/**
	 * @param highUrl
	 *            the highUrl to set
	 */
	public void setHighUrl(String highUrl) {
		HighUrl = highUrl;
	}

	/**
	 * @return the standardUrl
	 */
	public String getStandardUrl() {
		return StandardUrl;
	}

	/**
	 * @param standardUrl
	 *            the standardUrl to set
	 */
	public void setStandardUrl(String standardUrl) {
		StandardUrl = standardUrl;
	}

	/**
	 * @return the maxresUrl
	 */
	public String getMaxresUrl() {
		return MaxresUrl;
	}

	/**
	 * @param maxresUrl
	 *            the maxresUrl to set
	 */
	public void setMaxresUrl(String maxresUrl) {
		MaxresUrl = maxresUrl;
	}

}
