/*
 * Three fields with plain getters and setters; id stays text even though it is sent back as an
 * identifier.
 */
package com.dordatro.krusomsri.object;

/**
 * One round: id is sent back as enrollmentid, name is shown, canaddschedule tells whether study
 * times can be booked in it.
 */
public class LogEnrollmentListObject {

	private String id;

	private String name;

	/**
	 * A primitive boolean, so a round whose value was never set reads false, the same as an
	 * explicit false; its getter is isCanaddschedule, not getCanaddschedule.
	 */
	private boolean canaddschedule;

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
	 * @return the canaddschedule
	 */
	public boolean isCanaddschedule() {
		return canaddschedule;
	}

	/**
	 * @param canaddschedule
	 *            the canaddschedule to set
	 */
	public void setCanaddschedule(boolean canaddschedule) {
		this.canaddschedule = canaddschedule;
	}

}
