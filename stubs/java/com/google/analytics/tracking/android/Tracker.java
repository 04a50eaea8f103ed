/* Stand-in for the Google Analytics v3 library (com.google.analytics.tracking.android): only the members this app calls; it sends nothing. */
package com.google.analytics.tracking.android;

import java.util.HashMap;
import java.util.Map;

/** Keeps the values set on it and the last hit given to send(); nothing goes to the network. */
public class Tracker {

	private final Map<String, String> mValues = new HashMap<String, String>();
	private Map<String, String> mLastHit;

	Tracker(String trackingId) {
		mValues.put("&tid", trackingId);
	}

	public synchronized void set(String key, String value) {
		if (value == null) {
			mValues.remove(key);
		} else {
			mValues.put(key, value);
		}
	}

	public synchronized String get(String key) {
		return mValues.get(key);
	}

	/** Records the hit, merged over the set values, as the last hit. */
	public synchronized void send(Map<String, String> params) {
		Map<String, String> hit = new HashMap<String, String>(mValues);
		if (params != null) {
			hit.putAll(params);
		}
		mLastHit = hit;
	}

	public synchronized Map<String, String> getLastHit() {
		return mLastHit;
	}
}
