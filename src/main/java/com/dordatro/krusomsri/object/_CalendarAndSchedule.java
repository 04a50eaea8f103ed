package com.dordatro.krusomsri.object;

/**
 * Pairs two references. Both start null and are stored and returned as given, with no copy.
 */
public class _CalendarAndSchedule {

	CalendarObject calendar;

	ScheduleObject schedule;

	/**
	 * @return the calendar
	 */
	public CalendarObject getCalendar() {
		return calendar;
	}

	/**
	 * @param calendar
	 *            the calendar to set
	 */
	public void setCalendar(CalendarObject calendar) {
		this.calendar = calendar;
	}

	/**
	 * @return the schedule
	 */
	public ScheduleObject getSchedule() {
		return schedule;
	}

	/**
	 * @param schedule
	 *            the schedule to set
	 */
	public void setSchedule(ScheduleObject schedule) {
		this.schedule = schedule;
	}

}
