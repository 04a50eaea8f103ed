package com.dordatro.krusomsri.object;

import java.util.ArrayList;

public class DisplayScheduleGroupObject {

	/**
	 * This is null until set. The getter hands back this same list, so a caller that edits it
	 * changes this object.
	 */
	private ArrayList<ScheduleListObject> schedule;

	private String schedulemessage;

	/**
	 * @return the schedule
	 */
	public ArrayList<ScheduleListObject> getSchedule() {
		return schedule;
	}

	/**
	 * @param schedule
	 *            the schedule to set
	 */
	public void setSchedule(ArrayList<ScheduleListObject> schedule) {
		this.schedule = schedule;
	}

	/**
	 * @return the schedulemessage
	 */
	public String getSchedulemessage() {
		return schedulemessage;
	}

	/**
	 * @param schedulemessage
	 *            the schedulemessage to set
	 */
	public void setSchedulemessage(String schedulemessage) {
		this.schedulemessage = schedulemessage;
	}

}
