package com.dordatro.krusomsri.object;

import java.util.ArrayList;

/**
 * success is an Integer and may be null, while requirelogin is an int that reads 0 when never set.
 * Unboxing an unset success into an int throws NullPointerException.
 */
public class DisplayPlayerObject {

	private Integer success;

	private String exception;

	private String defaultconnection;

	/**
	 * Each nested group is null until set, so chained calls such as getBranchgroup().getBranch()
	 * need a null check at each step.
	 */
	private DisplayPlayerBranchGroupObject branchgroup;

	private DisplayScheduleDVDObject dvdgroup;

	/**
	 * The getter returns this same list, so edits by a caller change this object.
	 */
	private ArrayList<DisplayPlayerDvdScheduleObject> dvdschedule;

	private DisplayPlayerCountObject playercount;

	private DisplayScheduleDateObject scheduledate;

	private DisplayPlayerPlayerGroupObject playergroup;

	/**
	 * Being an int, requirelogin cannot tell "never set" apart from 0.
	 */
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
	 * @return the defaultconnection
	 */
	public String getDefaultconnection() {
		return defaultconnection;
	}

	/**
	 * @param defaultconnection
	 *            the defaultconnection to set
	 */
	public void setDefaultconnection(String defaultconnection) {
		this.defaultconnection = defaultconnection;
	}

	/**
	 * @return the branchgroup
	 */
	public DisplayPlayerBranchGroupObject getBranchgroup() {
		return branchgroup;
	}

	/**
	 * @param branchgroup
	 *            the branchgroup to set
	 */
	public void setBranchgroup(DisplayPlayerBranchGroupObject branchgroup) {
		this.branchgroup = branchgroup;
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
	 * @return the dvdschedule
	 */
	public ArrayList<DisplayPlayerDvdScheduleObject> getDvdschedule() {
		return dvdschedule;
	}

	/**
	 * @param dvdschedule
	 *            the dvdschedule to set
	 */
	public void setDvdschedule(ArrayList<DisplayPlayerDvdScheduleObject> dvdschedule) {
		this.dvdschedule = dvdschedule;
	}

	/**
	 * @return the playercount
	 */
	public DisplayPlayerCountObject getPlayercount() {
		return playercount;
	}

	/**
	 * @param playercount
	 *            the playercount to set
	 */
	public void setPlayercount(DisplayPlayerCountObject playercount) {
		this.playercount = playercount;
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
	 * @return the playergroup
	 */
	public DisplayPlayerPlayerGroupObject getPlayergroup() {
		return playergroup;
	}

	/**
	 * @param playergroup
	 *            the playergroup to set
	 */
	public void setPlayergroup(DisplayPlayerPlayerGroupObject playergroup) {
		this.playergroup = playergroup;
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
