package com.dordatro.krusomsri.object;

import java.util.ArrayList;

public class StudyGroupObject {

	String Name;

	ArrayList<StudyScheduleObject> Schedule;

	/**
	 * @return the name
	 */
	public String getName() {
		return Name;
	}

	/**
	 * @param name
	 *            the name to set
	 */
	public void setName(String name) {
		// The parameter differs from the field only in case. Renaming it to Name would turn this
		// into a self-assignment, leaving the field null.
		Name = name;
	}

	/**
	 * @return the schedule
	 */
	public ArrayList<StudyScheduleObject> getSchedule() {
		return Schedule;
	}

	/**
	 * @param schedule
	 *            the schedule to set
	 */
	public void setSchedule(ArrayList<StudyScheduleObject> schedule) {
		Schedule = schedule;
	}

}
