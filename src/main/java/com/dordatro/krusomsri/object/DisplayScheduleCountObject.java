package com.dordatro.krusomsri.object;

/**
 * This has the same shape as DisplayPlayerCountObject, but the third group is cancelation instead
 * of remote. The two classes share no type, so one cannot be passed where the other is expected.
 */
public class DisplayScheduleCountObject {

	private String schedulelabel;

	/**
	 * Counts are Strings, so parse them before any arithmetic. Handle null, empty or non-numeric
	 * text. Compared as text, "10" comes before "9".
	 */
	private String schedulecount;

	private String scheduleunit;

	/**
	 * Colors, labels and units are stored unchanged, with no format check.
	 */
	private String schedulecolor;

	private String totallabel;

	/**
	 * totalcount is set on its own. Nothing here ties it to schedulecount or cancelationcount.
	 */
	private String totalcount;

	private String totalunit;

	private String totalcolor;

	private String cancelationlabel;

	private String cancelationcount;

	private String cancelationunit;

	private String cancelationcolor;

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
	 * @return the cancelationlabel
	 */
	public String getCancelationlabel() {
		return cancelationlabel;
	}

	/**
	 * @param cancelationlabel
	 *            the cancelationlabel to set
	 */
	public void setCancelationlabel(String cancelationlabel) {
		this.cancelationlabel = cancelationlabel;
	}

	/**
	 * @return the cancelationcount
	 */
	public String getCancelationcount() {
		return cancelationcount;
	}

	/**
	 * @param cancelationcount
	 *            the cancelationcount to set
	 */
	public void setCancelationcount(String cancelationcount) {
		this.cancelationcount = cancelationcount;
	}

	/**
	 * @return the cancelationunit
	 */
	public String getCancelationunit() {
		return cancelationunit;
	}

	/**
	 * @param cancelationunit
	 *            the cancelationunit to set
	 */
	public void setCancelationunit(String cancelationunit) {
		this.cancelationunit = cancelationunit;
	}

	/**
	 * @return the cancelationcolor
	 */
	public String getCancelationcolor() {
		return cancelationcolor;
	}

	/**
	 * @param cancelationcolor
	 *            the cancelationcolor to set
	 */
	public void setCancelationcolor(String cancelationcolor) {
		this.cancelationcolor = cancelationcolor;
	}

}
