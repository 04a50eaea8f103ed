package com.dordatro.krusomsri.object;

/**
 * Every field, counts and fee included, is a String that starts null. Any arithmetic needs parsing
 * first and must handle null or non-numeric text.
 */
public class DescriptionListObject {

	String schedule;

	String schedulecount;

	String cancelationcount;

	String scheduledate;

	/**
	 * fee is kept as text, so no rounding or format check happens here. It holds exactly what was
	 * set.
	 */
	String fee;
	
	/**
	 * @return the schedule
	 */
	public String getSchedule() {
		return schedule;
	}

	/**
	 * @param schedule
	 *            the schedule to set
	 */
	public void setSchedule(String schedule) {
		this.schedule = schedule;
	}

	/**
	 * @return the schedulecount
	 */
	public String getSchedulecount() {
		return schedulecount;
	}

	/**
	 * @param schedulecount
	 *            the schedulecount to set
	 */
	public void setSchedulecount(String schedulecount) {
		this.schedulecount = schedulecount;
	}

	/**
	 * @return the cancelationcount
	 */
	public String getCancelationcount() {
		return cancelationcount;
	}

	/**
	 * @param cancelationcount
	 *            the cancelationcount to set
	 */
	public void setCancelationcount(String cancelationcount) {
		this.cancelationcount = cancelationcount;
	}

	/**
	 * @return the scheduledate
	 */
	public String getScheduledate() {
		return scheduledate;
	}

	/**
	 * @param scheduledate
	 *            the scheduledate to set
	 */
	public void setScheduledate(String scheduledate) {
		this.scheduledate = scheduledate;
	}

	/**
	 * @return the fee
	 */
	public String getFee() {
		return fee;
	}

	/**
	 * @param fee
	 *            the fee to set
	 */
	public void setFee(String fee) {
		this.fee = fee;
	}
}
