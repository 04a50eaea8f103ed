/*
 * Holds a LogEnrollmentObject and a DisplayScheduleObject together so both can be passed as one
 * value; each field stays null until its setter is called.
 */
package com.dordatro.krusomsri.object;

public class _EnrollmentAndScheduleObject {
    LogEnrollmentObject enrollment;
    DisplayScheduleObject schedule;

    public LogEnrollmentObject getEnrollment() {
        return enrollment;
    }

    public void setEnrollment(LogEnrollmentObject enrollment) {
        this.enrollment = enrollment;
    }

    public DisplayScheduleObject getSchedule() {
        return schedule;
    }

    public void setSchedule(DisplayScheduleObject schedule) {
        this.schedule = schedule;
    }
}
