/*
 * Wraps a Context and asks ConnectivityManager for the active network each time isConnect is
 * called. Nothing is cached, so each call reflects the current state.
 */
package com.dordatro.krusomsri.utilities;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Tells whether the phone has a connected network before a screen calls the server.
 */
public class NetworkConnection {

	protected static final String TAG = NetworkConnection.class.getName();
	private Context context;

	public NetworkConnection(Context context) {
		this.context = context;
	}

	public boolean isConnect() {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		// With no active network the info is null and counts as not connected; this is how the
		// tests' networkDown makes the check false.
		return info != null && info.isConnected();
	}
}
