/*
 * Eight string fields, each with a plain getter and setter and each null until set; no field is
 * parsed or checked here.
 */
package com.dordatro.krusomsri.object;

/**
 * One slot of the booking grid. Every field is text, the flags included.
 */
public class DisplayPlayerPlayerObject {

	/**
	 * Text identifier, kept as received.
	 */
	private String id;

	private String freetext;

	/**
	 * The colour is kept as text, so it must be parsed into a colour value before any view can use
	 * it.
	 */
	private String freeforecolor;

	/**
	 * Same text form as freeforecolor, and null when it was never set.
	 */
	private String freebackcolor;

	/**
	 * Text despite its name, so it must be parsed before any numeric use; Integer.parseInt would
	 * throw on null or "".
	 */
	private String tooltipindex;

	/**
	 * A String, not a boolean, so tests must compare its text; an unset flag is null, not false.
	 */
	private String isfirst;

	/**
	 * Same text flag form as isfirst.
	 */
	private String islast;

	/**
	 * Same text flag form as isfirst; a slot is selectable only by whatever text comparison its
	 * reader makes.
	 */
	private String canselect;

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
	 * @return the freetext
	 */
	public String getFreetext() {
		return freetext;
	}

	/**
	 * @param freetext
	 *            the freetext to set
	 */
	public void setFreetext(String freetext) {
		this.freetext = freetext;
	}

	/**
	 * @return the freeforecolor
	 */
	public String getFreeforecolor() {
		return freeforecolor;
	}

	/**
	 * @param freeforecolor
	 *            the freeforecolor to set
	 */
	public void setFreeforecolor(String freeforecolor) {
		this.freeforecolor = freeforecolor;
	}

	/**
	 * @return the freebackcolor
	 */
	public String getFreebackcolor() {
		return freebackcolor;
	}

	/**
	 * @param freebackcolor
	 *            the freebackcolor to set
	 */
	public void setFreebackcolor(String freebackcolor) {
		this.freebackcolor = freebackcolor;
	}

	/**
	 * @return the tooltipindex
	 */
	public String getTooltipindex() {
		return tooltipindex;
	}

	/**
	 * @param tooltipindex
	 *            the tooltipindex to set
	 */
	public void setTooltipindex(String tooltipindex) {
		this.tooltipindex = tooltipindex;
	}

	/**
	 * @return the isfirst
	 */
	public String getIsfirst() {
		return isfirst;
	}

	/**
	 * @param isfirst
	 *            the isfirst to set
	 */
	public void setIsfirst(String isfirst) {
		this.isfirst = isfirst;
	}

	/**
	 * @return the islast
	 */
	public String getIslast() {
		return islast;
	}

	/**
	 * @param islast
	 *            the islast to set
	 */
	public void setIslast(String islast) {
		this.islast = islast;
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

}
