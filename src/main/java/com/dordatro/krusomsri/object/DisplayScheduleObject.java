package com.dordatro.krusomsri.object;

/**
 * success is a nullable Integer, while requirelogin is an int that reads 0 when never set.
 * Unboxing an unset success throws NullPointerException.
 */
public class DisplayScheduleObject {

	private Integer success;

	private String exception;

	/**
	 * The nested groups start null, so check each before calling through it. dvdgroup uses the
	 * same DisplayScheduleDVDObject type that DisplayPlayerObject uses.
	 */
	private DisplayScheduleDVDObject dvdgroup;

	/**
	 * Despite its name, schedulecount holds a whole DisplayScheduleCountObject, not a number. The
	 * count text is inside it.
	 */
	private DisplayScheduleCountObject schedulecount;

	private DisplayScheduleDateObject scheduledate;

	private DisplayScheduleGroupObject schedulegroup;

	private DisplaySchedulePlayCountObject playcount;

	private int requirelogin;

	/**
	 * @return the success
	 */
	public Integer getSuccess() {
		return success;
	}

	/**
	 * @param success
	 *            the success to set
	 */
	public void setSuccess(Integer success) {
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
	 * @return the dvdgroup
	 */
	public DisplayScheduleDVDObject getDvdgroup() {
		return dvdgroup;
	}

	/**
	 * @param dvdgroup
	 *            the dvdgroup to set
	 */
	public void setDvdgroup(DisplayScheduleDVDObject dvdgroup) {
		this.dvdgroup = dvdgroup;
	}

	/**
	 * @return the schedulecount
	 */
	public DisplayScheduleCountObject getSchedulecount() {
		return schedulecount;
	}

	/**
	 * @param schedulecount
	 *            the schedulecount to set
	 */
	public void setSchedulecount(DisplayScheduleCountObject schedulecount) {
		this.schedulecount = schedulecount;
	}

	/**
	 * @return the scheduledate
	 */
	public DisplayScheduleDateObject getScheduledate() {
		return scheduledate;
	}

	/**
	 * @param scheduledate
	 *            the scheduledate to set
	 */
	public void setScheduledate(DisplayScheduleDateObject scheduledate) {
		this.scheduledate = scheduledate;
	}

	/**
	 * @return the schedulegroup
	 */
	public DisplayScheduleGroupObject getSchedulegroup() {
		return schedulegroup;
	}

	/**
	 * @param schedulegroup
	 *            the schedulegroup to set
	 */
	public void setSchedulegroup(DisplayScheduleGroupObject schedulegroup) {
		this.schedulegroup = schedulegroup;
	}

	/**
	 * @return the playcount
	 */
	public DisplaySchedulePlayCountObject getPlaycount() {
		return playcount;
	}

	/**
	 * @param playcount
	 *            the playcount to set
	 */
	public void setPlaycount(DisplaySchedulePlayCountObject playcount) {
		this.playcount = playcount;
	}

	/**
	 * @return the requirelogin
	 */
	public int getRequirelogin() {
		return requirelogin;
	}

	/**
	 * @param requirelogin
	 *            the requirelogin to set
	 */
	public void setRequirelogin(int requirelogin) {
		this.requirelogin = requirelogin;
	}

}
