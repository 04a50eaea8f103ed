package com.dordatro.krusomsri.object;

/**
 * Pairs two references. Both start null and are stored and returned as given, so edits through
 * either getter reach this object.
 */
public class _EnrollmentAndPlayerObject {

	LogEnrollmentObject enrollment;

	DisplayPlayerObject player;

	/**
	 * @return the enrollment
	 */
	public LogEnrollmentObject getEnrollment() {
		return enrollment;
	}

	/**
	 * @param enrollment
	 *            the enrollment to set
	 */
	public void setEnrollment(LogEnrollmentObject enrollment) {
		this.enrollment = enrollment;
	}

	/**
	 * @return the player
	 */
	public DisplayPlayerObject getPlayer() {
		return player;
	}

	/**
	 * @param player
	 *            the player to set
	 */
	public void setPlayer(DisplayPlayerObject player) {
		this.player = player;
	}

}
