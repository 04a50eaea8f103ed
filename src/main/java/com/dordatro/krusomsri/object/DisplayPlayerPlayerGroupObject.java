package com.dordatro.krusomsri.object;

import java.util.ArrayList;

/**
 * All fields start null. Counts and flags such as canselect are Strings, so compare them as text
 * or parse them. They are never numbers or booleans here.
 */
public class DisplayPlayerPlayerGroupObject {

	/**
	 * The array is stored and returned as is, so writing into the returned array changes this
	 * object. Nothing here keeps date and tooltip the same length.
	 */
	private String[] date;

	private String selectioncount;

	private ArrayList<DisplayPlayerPlayerTimeObject> time;

	private String playermessage;

	private String[] tooltip;

	private String canselect;

	private String selectexception;

	
	/**
	 * @return the date
	 */
	public String[] getDate() {
		return date;
	}

	/**
	 * @param date
	 *            the date to set
	 */
	public void setDate(String[] date) {
		this.date = date;
	}

	/**
	 * @return the selectioncount
	 */
	public String getSelectioncount() {
		return selectioncount;
	}

	/**
	 * @param selectioncount
	 *            the selectioncount to set
	 */
	public void setSelectioncount(String selectioncount) {
		this.selectioncount = selectioncount;
	}

	/**
	 * @return the time
	 */
	public ArrayList<DisplayPlayerPlayerTimeObject> getTime() {
		return time;
	}

	/**
	 * @param time
	 *            the time to set
	 */
	public void setTime(ArrayList<DisplayPlayerPlayerTimeObject> time) {
		this.time = time;
	}

	/**
	 * @return the playermessage
	 */
	public String getPlayermessage() {
		return playermessage;
	}

	/**
	 * @param playermessage
	 *            the playermessage to set
	 */
	public void setPlayermessage(String playermessage) {
		this.playermessage = playermessage;
	}

	/**
	 * @return the tooltip
	 */
	public String[] getTooltip() {
		return tooltip;
	}

	/**
	 * @param tooltip
	 *            the tooltip to set
	 */
	public void setTooltip(String[] tooltip) {
		this.tooltip = tooltip;
	}

	/**
	 * @return the canselect
	 */
	public String getCanselect() {
		return canselect;
	}

	/**
	 * @param canselect
	 *            the canselect to set
	 */
	public void setCanselect(String canselect) {
		this.canselect = canselect;
	}

	/**
	 * @return the selectexception
	 */
	public String getSelectexception() {
		return selectexception;
	}

	/**
	 * @param selectexception
	 *            the selectexception to set
	 */
	public void setSelectexception(String selectexception) {
		this.selectexception = selectexception;
	}

	
}
