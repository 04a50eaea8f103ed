/* Stand-in for the Google Analytics v3 library (com.google.analytics.tracking.android): only the members this app calls; it sends nothing. */
package com.google.analytics.tracking.android;

/** Keeps the log level; it logs nothing. */
public class Logger {

	public enum LogLevel {
		VERBOSE, INFO, WARNING, ERROR
	}

	private LogLevel mLevel = LogLevel.WARNING;

	/**
	 * Logger is an interface in the library; here it is a class.
	 */
	Logger() {
	}

	public synchronized void setLogLevel(LogLevel level) {
		mLevel = level;
	}

	public synchronized LogLevel getLogLevel() {
		return mLevel;
	}
}
