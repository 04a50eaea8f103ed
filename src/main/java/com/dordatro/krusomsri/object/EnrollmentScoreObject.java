/*
 * Seven string fields for one score row, each with a plain getter and setter and each null until
 * set; nothing here parses or checks them.
 */
package com.dordatro.krusomsri.object;

/**
 * One score row. Every value is text; issummary is "1" for a summary row and must parse as a
 * number.
 */
public class EnrollmentScoreObject {

	private String name;

	/**
	 * Score, max, min and mean are all text, so any arithmetic or comparison needs parsing first,
	 * and an unset one is null.
	 */
	private String score;

	private String max;

	private String min;

	private String mean;

	/**
	 * Text like the other values, and null when it was never set.
	 */
	private String tscore;

	/**
	 * Integer.parseInt on this text throws NumberFormatException when it is null, empty or not
	 * digits; "1" parses to 1 and "0" to 0.
	 */
	private String issummary;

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
	 * @return the score
	 */
	public String getScore() {
		return score;
	}

	/**
	 * @param score
	 *            the score to set
	 */
	public void setScore(String score) {
		this.score = score;
	}

	/**
	 * @return the max
	 */
	public String getMax() {
		return max;
	}

	/**
	 * @param max
	 *            the max to set
	 */
	public void setMax(String max) {
		this.max = max;
	}

	/**
	 * @return the min
	 */
	public String getMin() {
		return min;
	}

	/**
	 * @param min
	 *            the min to set
	 */
	public void setMin(String min) {
		this.min = min;
	}

	/**
	 * @return the mean
	 */
	public String getMean() {
		return mean;
	}

	/**
	 * @param mean
	 *            the mean to set
	 */
	public void setMean(String mean) {
		this.mean = mean;
	}

	/**
	 * @return the tscore
	 */
	public String getTscore() {
		return tscore;
	}

	/**
	 * @param tscore
	 *            the tscore to set
	 */
	public void setTscore(String tscore) {
		this.tscore = tscore;
	}

	/**
	 * @return the issummary
	 */
	public String getIssummary() {
		return issummary;
	}

	/**
	 * @param issummary
	 *            the issummary to set
	 */
	public void setIssummary(String issummary) {
		this.issummary = issummary;
	}

}
