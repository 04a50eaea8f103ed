/* Stand-in for the Google Analytics v3 library (com.google.analytics.tracking.android): only the members this app calls; it sends nothing. */
package com.google.analytics.tracking.android;

import java.util.HashMap;
import java.util.Map;

/** Builds the parameter map of one hit. */
public class MapBuilder {

	private final Map<String, String> mMap = new HashMap<String, String>();

	private MapBuilder() {
	}

	public static MapBuilder createAppView() {
		MapBuilder builder = new MapBuilder();
		builder.set("&t", "appview");
		return builder;
	}

	public MapBuilder set(String key, String value) {
		if (value == null) {
			mMap.remove(key);
		} else {
			mMap.put(key, value);
		}
		return this;
	}

	public Map<String, String> build() {
		return new HashMap<String, String>(mMap);
	}
}
