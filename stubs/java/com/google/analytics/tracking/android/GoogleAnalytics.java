/* Stand-in for the Google Analytics v3 library (com.google.analytics.tracking.android): only the members this app calls; it sends nothing. */
package com.google.analytics.tracking.android;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/** One instance per process; keeps its trackers and flags in memory. */
public class GoogleAnalytics {

	private static GoogleAnalytics sInstance;

	private final Map<String, Tracker> mTrackers = new HashMap<String, Tracker>();
	private final Logger mLogger = new Logger();
	private boolean mDryRun;
	private boolean mAppOptOut;

	private GoogleAnalytics() {
	}

	/**
	 * The context is ignored here; the library keeps the application context.
	 */
	public static synchronized GoogleAnalytics getInstance(Context context) {
		if (sInstance == null) {
			sInstance = new GoogleAnalytics();
		}
		return sInstance;
	}

	public synchronized Tracker getTracker(String trackingId) {
		Tracker tracker = mTrackers.get(trackingId);
		if (tracker == null) {
			tracker = new Tracker(trackingId);
			mTrackers.put(trackingId, tracker);
		}
		return tracker;
	}

	public void setDryRun(boolean dryRun) {
		mDryRun = dryRun;
	}

	public boolean isDryRunEnabled() {
		return mDryRun;
	}

	public void setAppOptOut(boolean optOut) {
		mAppOptOut = optOut;
	}

	public boolean getAppOptOut() {
		return mAppOptOut;
	}

	public Logger getLogger() {
		return mLogger;
	}
}
