/*
 * Holds the sign-in reply. Every field except success is a String: an error text, two require
 * flags, the token and student ids, first and last names, a picture path and an edit flag. Each
 * field has only a plain getter and setter, with no checks or links between them. A reader must
 * therefore test success and each flag itself.
 */
package com.dordatro.krusomsri.object;

/**
 * Sign-in reply. The require flags are text, "1" or "0"; pictureurl is a path on the server.
 */
public class LoginObject {

	/**
	 * An int, so it reads 0 when it was never set.
	 */
	private int success;

	private String exception;

	/**
	 * Compare with "1".equals(...), which also copes with null; == on these strings compares
	 * references, not text.
	 */
	private String requireconfirmname;

	/**
	 * Same text form as requireconfirmname, and null when it was never set.
	 */
	private String requiresetpassword;

	/**
	 * Both ids are text, so values with leading zeros keep them and need no numeric parsing.
	 */
	private String tokenid;

	private String studentid;

	private String firstname;

	private String lastname;

	/**
	 * Holds a path rather than a full address, so it must be joined to the server's base address
	 * before a picture can be loaded from it.
	 */
	private String pictureurl;

	/**
	 * A text flag like the require flags, so test it with "1".equals(...); it is null when it was
	 * never set.
	 */
	private String alloweditnullpictureonly;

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
	 * @return the requireconfirmname
	 */
	public String getRequireconfirmname() {
		return requireconfirmname;
	}

	/**
	 * @param requireconfirmname
	 *            the requireconfirmname to set
	 */
	public void setRequireconfirmname(String requireconfirmname) {
		this.requireconfirmname = requireconfirmname;
	}

	/**
	 * @return the requiresetpassword
	 */
	public String getRequiresetpassword() {
		return requiresetpassword;
	}

	/**
	 * @param requiresetpassword
	 *            the requiresetpassword to set
	 */
	public void setRequiresetpassword(String requiresetpassword) {
		this.requiresetpassword = requiresetpassword;
	}

	/**
	 * @return the tokenid
	 */
	public String getTokenid() {
		return tokenid;
	}

	/**
	 * @param tokenid
	 *            the tokenid to set
	 */
	public void setTokenid(String tokenid) {
		this.tokenid = tokenid;
	}

	/**
	 * @return the studentid
	 */
	public String getStudentid() {
		return studentid;
	}

	/**
	 * @param studentid
	 *            the studentid to set
	 */
	public void setStudentid(String studentid) {
		this.studentid = studentid;
	}

	/**
	 * @return the firstname
	 */
	public String getFirstname() {
		return firstname;
	}

	/**
	 * @param firstname
	 *            the firstname to set
	 */
	public void setFirstname(String firstname) {
		this.firstname = firstname;
	}

	/**
	 * @return the lastname
	 */
	public String getLastname() {
		return lastname;
	}

	/**
	 * @param lastname
	 *            the lastname to set
	 */
	public void setLastname(String lastname) {
		this.lastname = lastname;
	}

	/**
	 * @return the pictureurl
	 */
	public String getPictureurl() {
		return pictureurl;
	}

	/**
	 * @param pictureurl
	 *            the pictureurl to set
	 */
	public void setPictureurl(String pictureurl) {
		this.pictureurl = pictureurl;
	}

	/**
	 * @return the alloweditnullpictureonly
	 */
	public String getAlloweditnullpictureonly() {
		return alloweditnullpictureonly;
	}

	/**
	 * @param alloweditnullpictureonly
	 *            the alloweditnullpictureonly to set
	 */
	public void setAlloweditnullpictureonly(String alloweditnullpictureonly) {
		this.alloweditnullpictureonly = alloweditnullpictureonly;
	}

}
