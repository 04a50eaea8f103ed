/*
 * Counts received broadcasts that carry extras by adding one to an integer stored under
 * "notification" in the default shared preferences.
 */
package com.dordatro.krusomsri.utilities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

public class MyNotificationsReceiver extends BroadcastReceiver {

    private static final String TAG =
            MyNotificationsReceiver.class.getName();


    @Override
    public void onReceive(Context context, Intent intent) {
        // A broadcast with no extras is only logged and leaves the count unchanged.
        if (intent.getExtras() != null) {

            SharedPreferences sPref =
                    PreferenceManager.getDefaultSharedPreferences(context);
            SharedPreferences.Editor edit = sPref.edit();

            // A missing key reads as 0, so the first counted broadcast stores 1; commit then
            // writes synchronously.
            edit.putInt("notification",
                    sPref.getInt("notification", 0) + 1);
            edit.commit();
        } else {
            Log.e(TAG, "intent null");
        }
    }
}
