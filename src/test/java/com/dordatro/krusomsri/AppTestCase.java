/*
 * Base class for the app's Robolectric tests. It starts one stub server for the whole JVM,
 * publishes its address as a system property, and reloads the server's store before each test.
 * Static helpers launch activities, read the default preferences, fake a lost network, and run the
 * main looper until an asynchronous result shows up, such as a dialog or a started screen. They
 * must poll because server calls finish on other threads and post back to the looper.
 */
package com.dordatro.krusomsri;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dordatro.krusomsri.activity.LoginActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import stubserver.StubServer;

/**
 * Runs the app under Robolectric against the stub server, which starts once and whose store is
 * loaded anew before each test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

	/**
	 * Static, so it outlives each test class; the null check in startServer keeps it to one server
	 * across all classes.
	 */
	protected static StubServer server;

	/** Before the app's classes load, as they read the server's address once. */
	@BeforeClass
	public static void startServer() throws Exception {
		if (server == null) {
			// Port 0 lets the system pick a free port, which is why the address is read back from
			// base().
			server = StubServer.start(0);
			System.setProperty("krusomsri.server", server.base());
		}
	}

	@Before
	public void resetServer() throws Exception {
		// Every test starts from the same store, so removed tokens or changed passwords do not
		// carry over.
		server.reset();
	}

	protected static Context context() {
		return RuntimeEnvironment.getApplication();
	}

	protected static SharedPreferences prefs() {
		return PreferenceManager.getDefaultSharedPreferences(context());
	}

	protected static <T extends Activity> T launch(Class<T> activity) {
		// setup() runs the lifecycle through to visible, so a screen's first request may already
		// be in flight on return.
		return Robolectric.buildActivity(activity).setup().get();
	}

	/** Runs the main looper, and moves its clock, until the condition holds (10 s at most). */
	protected static void waitUntil(Callable<Boolean> condition) throws Exception {
		// A wall-clock deadline. Each pass moves the looper clock 10 ms and sleeps 10 ms of real
		// time, so background threads progress and their posted results run; at most about 1000
		// passes.
		long end = System.currentTimeMillis() + 10000;
		while (!condition.call()) {
			// A condition still false after 10 s fails the test with "timed out".
			assertTrue("timed out", System.currentTimeMillis() < end);
			ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
			Thread.sleep(10);
		}
	}

	/**
	 * Runs the main looper for a while longer: here a spinner can report one new selection twice,
	 * so its screen asks the server twice, and the second answer is let land before going on.
	 */
	protected static void settle() throws Exception {
		long end = System.currentTimeMillis() + 300;
		// Waits 300 ms of real time while idling the looper throughout.
		waitUntil(() -> System.currentTimeMillis() > end);
	}

	/** Waits for a dialog to show, then gives the text of its R.id.textview_dialog. */
	protected static String dialogText() throws Exception {
		// All three checks are needed: the latest dialog may already be dismissed, or may be one
		// without that text view.
		waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
				&& ShadowDialog.getLatestDialog().findViewById(R.id.textview_dialog) != null);
		return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.textview_dialog)).getText().toString();
	}

	/** Taps the OK of the dialog on top. */
	protected static void dialogOk() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		// Idling after the click lets work the OK posts, such as finish or the next start, run
		// before the caller checks.
		dialog.findViewById(R.id.btn_dialog).performClick();
		ShadowLooper.idleMainLooper();
	}

	/** Signs in through LoginActivity as the user would; the session lands in the preferences. */
	protected static void signIn(String username, String password) throws Exception {
		Activity login = launch(LoginActivity.class);
		((EditText) login.findViewById(R.id.edit_username)).setText(username);
		((EditText) login.findViewById(R.id.edit_password)).setText(password);
		login.findViewById(R.id.btn_login).performClick();
		// Returns as soon as a token id is stored, not when the next screen starts.
		waitUntil(() -> !prefs().getString("tokenId", "").equals(""));
	}

	protected static void networkDown() {
		ConnectivityManager cm = (ConnectivityManager) context().getSystemService(Context.CONNECTIVITY_SERVICE);
		// A null active network makes NetworkConnection.isConnect false for the rest of the test.
		shadowOf(cm).setActiveNetworkInfo(null);
	}

	protected static boolean shown(View view) {
		// A null view counts as not shown, and isShown also needs every ancestor visible.
		return view != null && view.isShown();
	}
}
