package com.dordatro.krusomsri.object;

/**
 * Three groups (schedule, total, remote), each with a label, count, unit and color. All are
 * Strings that start null.
 */
public class DisplayPlayerCountObject {

	private String schedulelabel;

	/**
	 * Counts are text, so parse them before comparing or adding. Expect parsing to fail on null,
	 * empty or non-numeric values, and note "10" sorts before "9" as a String.
	 */
	private String schedulecount;

	private String scheduleunit;

	/**
	 * Colors, labels and units are stored as given, with no format check.
	 */
	private String schedulecolor;

	private String totallabel;

	/**
	 * totalcount is set on its own. Nothing here keeps it consistent with schedulecount or
	 * remotecount.
	 */
	private String totalcount;

	private String totalunit;

	private String totalcolor;

	private String remotelabel;

	private String remotecount;

	private String remoteunit;

	private String remotecolor;

	/**
	 * @return the schedulelabel
	 */
	public String getSchedulelabel() {
		return schedulelabel;
	}

	/**
	 * @param schedulelabel
	 *            the schedulelabel to set
	 */
	public void setSchedulelabel(String schedulelabel) {
		this.schedulelabel = schedulelabel;
	}

	/**
	 * @return the schedulecount
	 */
	public String getSchedulecount() {
		return schedulecount;
	}

	/**
	 * @param schedulecount
	 *            the schedulecount to set
	 */
	public void setSchedulecount(String schedulecount) {
		this.schedulecount = schedulecount;
	}

	/**
	 * @return the scheduleunit
	 */
	public String getScheduleunit() {
		return scheduleunit;
	}

	/**
	 * @param scheduleunit
	 *            the scheduleunit to set
	 */
	public void setScheduleunit(String scheduleunit) {
		this.scheduleunit = scheduleunit;
	}

	/**
	 * @return the schedulecolor
	 */
	public String getSchedulecolor() {
		return schedulecolor;
	}

	/**
	 * @param schedulecolor
	 *            the schedulecolor to set
	 */
	public void setSchedulecolor(String schedulecolor) {
		this.schedulecolor = schedulecolor;
	}

	/**
	 * @return the totallabel
	 */
	public String getTotallabel() {
		return totallabel;
	}

	/**
	 * @param totallabel
	 *            the totallabel to set
	 */
	public void setTotallabel(String totallabel) {
		this.totallabel = totallabel;
	}

	/**
	 * @return the totalcount
	 */
	public String getTotalcount() {
		return totalcount;
	}

	/**
	 * @param totalcount
	 *            the totalcount to set
	 */
	public void setTotalcount(String totalcount) {
		this.totalcount = totalcount;
	}

	/**
	 * @return the totalunit
	 */
	public String getTotalunit() {
		return totalunit;
	}

	/**
	 * @param totalunit
	 *            the totalunit to set
	 */
	public void setTotalunit(String totalunit) {
		this.totalunit = totalunit;
	}

	/**
	 * @return the totalcolor
	 */
	public String getTotalcolor() {
		return totalcolor;
	}

	/**
	 * @param totalcolor
	 *            the totalcolor to set
	 */
	public void setTotalcolor(String totalcolor) {
		this.totalcolor = totalcolor;
	}

	/**
	 * @return the remotelabel
	 */
	public String getRemotelabel() {
		return remotelabel;
	}

	/**
	 * @param remotelabel
	 *            the remotelabel to set
	 */
	public void setRemotelabel(String remotelabel) {
		this.remotelabel = remotelabel;
	}

	/**
	 * @return the remotecount
	 */
	public String getRemotecount() {
		return remotecount;
	}

	/**
	 * @param remotecount
	 *            the remotecount to set
	 */
	public void setRemotecount(String remotecount) {
		this.remotecount = remotecount;
	}

	/**
	 * @return the remoteunit
	 */
	public String getRemoteunit() {
		return remoteunit;
	}

	/**
	 * @param remoteunit
	 *            the remoteunit to set
	 */
	public void setRemoteunit(String remoteunit) {
		this.remoteunit = remoteunit;
	}

	/**
	 * @return the remotecolor
	 */
	public String getRemotecolor() {
		return remotecolor;
	}

	/**
	 * @param remotecolor
	 *            the remotecolor to set
	 */
	public void setRemotecolor(String remotecolor) {
		this.remotecolor = remotecolor;
	}

}
