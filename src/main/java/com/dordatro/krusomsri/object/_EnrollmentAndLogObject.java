package com.dordatro.krusomsri.object;

/**
 * Pairs two references. Both start null and are stored and returned as given, with no copy.
 */
public class _EnrollmentAndLogObject {

	LogEnrollmentObject enrollment;

	LogDisplayObject log;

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
	 * @return the log
	 */
	public LogDisplayObject getLog() {
		return log;
	}

	/**
	 * @param log
	 *            the log to set
	 */
	public void setLog(LogDisplayObject log) {
		this.log = log;
	}

}
