package com.dordatro.krusomsri.object;

/**
 * The dates are plain Strings with no parsing or checks. Nothing enforces that fromdate precedes
 * todate, or that either follows a fixed format. Only the "to" side has a color field.
 */
public class DisplayScheduleDateObject {

	private String fromlabel;

	private String fromdate;

	private String tolabel;

	private String todate;

	private String tocolor;

	/**
	 * @return the fromlabel
	 */
	public String getFromlabel() {
		return fromlabel;
	}

	/**
	 * @param fromlabel
	 *            the fromlabel to set
	 */
	public void setFromlabel(String fromlabel) {
		this.fromlabel = fromlabel;
	}

	/**
	 * @return the fromdate
	 */
	public String getFromdate() {
		return fromdate;
	}

	/**
	 * @param fromdate
	 *            the fromdate to set
	 */
	public void setFromdate(String fromdate) {
		this.fromdate = fromdate;
	}

	/**
	 * @return the tolabel
	 */
	public String getTolabel() {
		return tolabel;
	}

	/**
	 * @param tolabel
	 *            the tolabel to set
	 */
	public void setTolabel(String tolabel) {
		this.tolabel = tolabel;
	}

	/**
	 * @return the todate
	 */
	public String getTodate() {
		return todate;
	}

	/**
	 * @param todate
	 *            the todate to set
	 */
	public void setTodate(String todate) {
		this.todate = todate;
	}

	/**
	 * @return the tocolor
	 */
	public String getTocolor() {
		return tocolor;
	}

	/**
	 * @param tocolor
	 *            the tocolor to set
	 */
	public void setTocolor(String tocolor) {
		this.tocolor = tocolor;
	}

}
