package com.dordatro.krusomsri.utilities;

import android.app.Activity;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.google.analytics.tracking.android.GAServiceManager;
import com.google.analytics.tracking.android.GoogleAnalytics;
import com.google.analytics.tracking.android.Logger;
import com.google.analytics.tracking.android.MapBuilder;
import com.google.analytics.tracking.android.Tracker;

public class GAnalytics {

    // The GA Tracking ID. You get this from the GA dashboard.
    private static final String GA_PROPERTY_ID = "UA-XXXXXXXX-X";

    // Set to 30 to make app dispatch every 30 seconds (or +/- 30 seconds).
    private static final int GA_DISPATCH_PERIOD = 30;

    // If you want to disable GA,
    // set this to TRUE so data won't be really sent
    private static final boolean GA_IS_DRY_RUN = false;

    // Set to VERBOSE or INFO so that you can see
    // general GA logs in the ADB console.
    private static final Logger.LogLevel GA_LOG_VERBOSITY =
            Logger.LogLevel.INFO;

    private static final String TRACKING_PREF_KEY = "trackingPreference";
    /**
     * Static, so all activities share one instance and tracker, and each initialization overwrites
     * them.
     */
    private static GoogleAnalytics mGa;
    private static Tracker mTracker;
    // Initialize GA.
    public static void initializeGa(final Activity activity) {
        mGa = GoogleAnalytics.getInstance(activity);
        // The tracker is bound to GA_PROPERTY_ID, so every hit goes to that property.
        mTracker = mGa.getTracker(GA_PROPERTY_ID);

        // Set dispatch period.
        GAServiceManager.getInstance().
                setLocalDispatchPeriod(GA_DISPATCH_PERIOD);
        // Set dryRun flag.
        mGa.setDryRun(GA_IS_DRY_RUN);

        // Set Logger verbosity.
        mGa.getLogger().setLogLevel(GA_LOG_VERBOSITY);

        SharedPreferences userPrefs = PreferenceManager.getDefaultSharedPreferences(activity);

        userPrefs.registerOnSharedPreferenceChangeListener(
                new SharedPreferences.OnSharedPreferenceChangeListener() {

                    @Override
                    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences,
                                                          String key) {

                        // Check if the tracking preference has changed.
                        if (TRACKING_PREF_KEY.equals(key)) {
                            // The stored boolean becomes the opt-out flag. A missing value reads
                            // as false, so tracking stays on.
                            GoogleAnalytics.getInstance(activity).setAppOptOut(
                                    sharedPreferences.getBoolean(key, false));
                        }
                    }
                });
    }

    // Do this always before using the tracker
    // to make sure you don't forget to initialize it.
    public static Tracker getGaTracker(Activity activity) {
        // This runs the full setup on every call, so mTracker is never returned before
        // initialization.
        initializeGa(activity);
        return mTracker;
    }

    // Same with GoogleAnalytics itself.
    public static GoogleAnalytics getGaInstance(Activity activity) {
        initializeGa(activity);
        return mGa;
    }

    public static void onStartGoogle(Activity activity) {
        // Sends an app-view hit right away, using whatever screen name was last set on the
        // tracker.
        getGaTracker(activity).send(MapBuilder.createAppView().build());
    }

    // Sets the screen name on the tracker.
    public static void onStartGoogle(Activity activity , String Screen) {
        // This only stores the value on the tracker. Nothing is sent until a later send call.
        getGaTracker(activity).set("&cd", Screen);
    }
}
