package com.dordatro.krusomsri.object;

/**
 * Three groups (play, absence, requireplay), each with a label, count, unit and color. All are
 * Strings, and counts need parsing before any arithmetic.
 */
public class DisplaySchedulePlayCountObject {

	private String playlabel;

	private String playcount;

	private String playunit;

	private String playcolor;

	private String absencelabel;

	private String absencecount;

	private String absenceunit;

	private String absencecolor;

	private String requireplaylabel;

	private String requireplaycount;

	private String requireplayunit;

	private String requireplaycolor;

	/**
	 * Leaves every field null.
	 */
	public DisplaySchedulePlayCountObject() {
	}

	/**
	 * All twelve parameters are Strings in field order, so swapped arguments still compile and
	 * silently land in the wrong field. Pass them in exactly this order.
	 */
	public DisplaySchedulePlayCountObject(String playlabel, String playcount,
			String playunit, String playcolor, String absencelabel,
			String absencecount, String absenceunit, String absencecolor,
			String requireplaylabel, String requireplaycount,
			String requireplayunit, String requireplaycolor) {
		// This only calls Object's constructor and sets nothing here.
		super();
		this.playlabel = playlabel;
		this.playcount = playcount;
		this.playunit = playunit;
		this.playcolor = playcolor;
		this.absencelabel = absencelabel;
		this.absencecount = absencecount;
		this.absenceunit = absenceunit;
		this.absencecolor = absencecolor;
		this.requireplaylabel = requireplaylabel;
		this.requireplaycount = requireplaycount;
		this.requireplayunit = requireplayunit;
		this.requireplaycolor = requireplaycolor;
	}

	/**
	 * @return the playlabel
	 */
	public String getPlaylabel() {
		return playlabel;
	}

	/**
	 * @param playlabel
	 *            the playlabel to set
	 */
	public void setPlaylabel(String playlabel) {
		this.playlabel = playlabel;
	}

	/**
	 * @return the playcount
	 */
	public String getPlayCount() {
		return playcount;
	}

	/**
	 * @param playcount
	 *            the playcount to set
	 */
	public void setPlayCount(String playcount) {
		this.playcount = playcount;
	}

	/**
	 * @return the playunit
	 */
	public String getPlayUnit() {
		return playunit;
	}

	/**
	 * @param playunit
	 *            the playunit to set
	 */
	public void setPlayUnit(String playunit) {
		this.playunit = playunit;
	}

	/**
	 * @return the playcolor
	 */
	public String getPlayColor() {
		return playcolor;
	}

	/**
	 * @param playcolor
	 *            the playcolor to set
	 */
	public void setPlayColor(String playcolor) {
		this.playcolor = playcolor;
	}

	/**
	 * @return the absencelabel
	 */
	public String getAbsenceLabel() {
		return absencelabel;
	}

	/**
	 * @param absencelabel
	 *            the absencelabel to set
	 */
	public void setAbsenceLabel(String absencelabel) {
		this.absencelabel = absencelabel;
	}

	/**
	 * @return the absencecount
	 */
	public String getAbsenceCount() {
		return absencecount;
	}

	/**
	 * @param absencecount
	 *            the absencecount to set
	 */
	public void setAbsenceCount(String absencecount) {
		this.absencecount = absencecount;
	}

	/**
	 * @return the absenceunit
	 */
	public String getAbsenceUnit() {
		return absenceunit;
	}

	/**
	 * @param absenceunit
	 *            the absenceunit to set
	 */
	public void setAbsenceUnit(String absenceunit) {
		this.absenceunit = absenceunit;
	}

	/**
	 * @return the absencecolor
	 */
	public String getAbsenceColor() {
		return absencecolor;
	}

	/**
	 * @param absencecolor
	 *            the absencecolor to set
	 */
	public void setAbsenceColor(String absencecolor) {
		this.absencecolor = absencecolor;
	}

	/**
	 * @return the requireplaylabel
	 */
	public String getRequirePlayLabel() {
		return requireplaylabel;
	}

	/**
	 * @param requireplaylabel
	 *            the requireplaylabel to set
	 */
	public void setRequirePlayLabel(String requireplaylabel) {
		this.requireplaylabel = requireplaylabel;
	}

	/**
	 * @return the requireplaycount
	 */
	public String getRequirePlayCount() {
		return requireplaycount;
	}

	/**
	 * @param requireplaycount
	 *            the requireplaycount to set
	 */
	public void setRequirePlayCount(String requireplaycount) {
		this.requireplaycount = requireplaycount;
	}

	/**
	 * @return the requireplayunit
	 */
	public String getRequirePlayUnit() {
		return requireplayunit;
	}

	/**
	 * @param requireplayunit
	 *            the requireplayunit to set
	 */
	public void setRequirePlayUnit(String requireplayunit) {
		this.requireplayunit = requireplayunit;
	}

	/**
	 * @return the requireplaycolor
	 */
	public String getRequirePlayColor() {
		return requireplaycolor;
	}

	/**
	 * @param requireplaycolor
	 *            the requireplaycolor to set
	 */
	public void setRequirePlayColor(String requireplaycolor) {
		this.requireplaycolor = requireplaycolor;
	}

}
