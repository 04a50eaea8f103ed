/*
 * Holds one booking as eight text fields and three int flags, each stored and returned unchanged
 * by a getter and setter pair. Nothing ties the flags to one another or to the dates, so a row can
 * hold any mix of values. Callers must interpret each field on its own.
 */
package com.dordatro.krusomsri.object;

/**
 * One booking. The flags isonline, cancancel and iscanceled are numbers, 1 meaning yes; connection
 * and id are sent back to cancel it.
 */
public class ScheduleListObject {

	/**
	 * Text, so an id with leading zeros keeps them when it is sent back unchanged.
	 */
	private String id;

	private String connection;

	/**
	 * date and date2 are two separate texts. Neither is derived from the other, and both are kept
	 * as given, so they can disagree.
	 */
	private String date;

	private String date2;

	private String time;

	private String duration;

	/**
	 * A String, so ordering rows by it as text puts "10" before "9" unless it is parsed first.
	 */
	private String index;

	private String branch;

	private String name;

	/**
	 * Any int is stored unchanged. A value of 2 counts as no under a test of == 1 but as yes under
	 * != 0, so keep one test style throughout.
	 */
	private int isonline;

	/**
	 * Independent of iscanceled: the class accepts cancancel 1 on a row whose iscanceled is also
	 * 1, so a caller offering cancellation should check both.
	 */
	private int cancancel;

	/**
	 * Starts at 0 when never set, the same as an explicit 0.
	 */
	private int iscanceled;

	/**
	 * @return the id
	 */
	public String getId() {
		return id;
	}

	/**
	 * @param id
	 *            the id to set
	 */
	public void setId(String id) {
		this.id = id;
	}

	/**
	 * @return the connection
	 */
	public String getConnection() {
		return connection;
	}

	/**
	 * @param connection
	 *            the connection to set
	 */
	public void setConnection(String connection) {
		this.connection = connection;
	}

	/**
	 * @return the date
	 */
	public String getDate() {
		return date;
	}

	/**
	 * @param date
	 *            the date to set
	 */
	public void setDate(String date) {
		this.date = date;
	}

	/**
	 * @return the date2
	 */
	public String getDate2() {
		return date2;
	}

	/**
	 * @param date2
	 *            the date2 to set
	 */
	public void setDate2(String date2) {
		this.date2 = date2;
	}

	/**
	 * @return the time
	 */
	public String getTime() {
		return time;
	}

	/**
	 * @param time
	 *            the time to set
	 */
	public void setTime(String time) {
		this.time = time;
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
	 * @return the index
	 */
	public String getIndex() {
		return index;
	}

	/**
	 * @param index
	 *            the index to set
	 */
	public void setIndex(String index) {
		this.index = index;
	}

	/**
	 * @return the branch
	 */
	public String getBranch() {
		return branch;
	}

	/**
	 * @param branch
	 *            the branch to set
	 */
	public void setBranch(String branch) {
		this.branch = branch;
	}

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
	 * @return the isonline
	 */
	public int getIsonline() {
		return isonline;
	}

	/**
	 * @param isonline
	 *            the isonline to set
	 */
	public void setIsonline(int isonline) {
		this.isonline = isonline;
	}

	/**
	 * @return the cancancel
	 */
	public int getCancancel() {
		return cancancel;
	}

	/**
	 * @param cancancel
	 *            the cancancel to set
	 */
	public void setCancancel(int cancancel) {
		this.cancancel = cancancel;
	}

	/**
	 * @return the iscanceled
	 */
	public int getIscanceled() {
		return iscanceled;
	}

	/**
	 * @param iscanceled
	 *            the iscanceled to set
	 */
	public void setIscanceled(int iscanceled) {
		this.iscanceled = iscanceled;
	}

}
