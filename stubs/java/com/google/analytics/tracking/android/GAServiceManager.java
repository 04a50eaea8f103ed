/* Stand-in for the Google Analytics v3 library (com.google.analytics.tracking.android): only the members this app calls; it sends nothing. */
package com.google.analytics.tracking.android;

/** Keeps the dispatch period; there is nothing to dispatch. */
public class GAServiceManager {

	private static GAServiceManager sInstance;

	private int mDispatchPeriod = 1800;

	private GAServiceManager() {
	}

	public static synchronized GAServiceManager getInstance() {
		if (sInstance == null) {
			sInstance = new GAServiceManager();
		}
		return sInstance;
	}

	public synchronized void setLocalDispatchPeriod(int seconds) {
		mDispatchPeriod = seconds;
	}

	public synchronized int getLocalDispatchPeriod() {
		return mDispatchPeriod;
	}
}
