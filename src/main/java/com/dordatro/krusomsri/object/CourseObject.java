/*
 * Five independent text fields, each with a plain getter and setter; nothing here links, trims or
 * checks them.
 */
package com.dordatro.krusomsri.object;

/**
 * One page of a course. Every field is text and starts null; subheader is "" when the page has
 * none.
 */
public class CourseObject {

	private String header;

	/**
	 * An empty page value is "" rather than null, so a null check alone does not detect a missing
	 * subheader.
	 */
	private String subheader;

	private String target;

	private String content;

	/**
	 * Text like the other fields, and null until set.
	 */
	private String forstd;

	/**
	 * @return the header
	 */
	public String getHeader() {
		return header;
	}

	/**
	 * @param header
	 *            the header to set
	 */
	public void setHeader(String header) {
		this.header = header;
	}

	/**
	 * @return the subheader
	 */
	public String getSubheader() {
		return subheader;
	}

	/**
	 * @param subheader
	 *            the subheader to set
	 */
	public void setSubheader(String subheader) {
		this.subheader = subheader;
	}

	/**
	 * @return the target
	 */
	public String getTarget() {
		return target;
	}

	/**
	 * @param target
	 *            the target to set
	 */
	public void setTarget(String target) {
		this.target = target;
	}

	/**
	 * @return the content
	 */
	public String getContent() {
		return content;
	}

	/**
	 * @param content
	 *            the content to set
	 */
	public void setContent(String content) {
		this.content = content;
	}

	/**
	 * @return the forstd
	 */
	public String getForstd() {
		return forstd;
	}

	/**
	 * @param forstd
	 *            the forstd to set
	 */
	public void setForstd(String forstd) {
		this.forstd = forstd;
	}

}
