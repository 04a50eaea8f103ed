/*
 * Provides the study tests' shared steps: signing in and reaching a screen through the sliding
 * menu as a user does, taking the activity the app started last, and reading or changing the test
 * server's store. openFromMenu() chains signIn(), next(NewsActivity) and a menu tap. Each next()
 * consumes one started intent, so calls must follow the order of the app's starts. study() and
 * expireSession() change server.store() directly, so the change shows in the app's next request.
 */
package com.dordatro.krusomsri.study;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dordatro.krusomsri.AppTestCase;
import com.dordatro.krusomsri.R;
import com.dordatro.krusomsri.activity.menu.NewsActivity;
import com.google.gson.JsonObject;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/** The study screens, reached as a signed-in user reaches them: through the sliding menu. */
public abstract class StudyTestCase extends AppTestCase {

	/**
	 * Positions of these rows in the menu list; openFromMenu() passes the same value as the
	 * position and the id.
	 */
	static final int SCORE = 8, SCHEDULE = 9, CALENDAR = 10, PLAY_LOG = 11;

	/** Signs in as somchai, opens the menu on the news screen and taps the row. */
	static <T extends Activity> T openFromMenu(int row, Class<T> screen) throws Exception {
		signIn("somchai", "somchai1");
		NewsActivity news = next(NewsActivity.class);
		// Opens the menu before the tap on its list.
		news.findViewById(R.id.imgLeft).performClick();
		((ListView) news.findViewById(R.id.list_menu)).performItemClick(null, row, row);
		return next(screen);
	}

	/** The screen started last, running. */
	static <T extends Activity> T next(Class<T> screen) {
		// getNextStartedActivity() removes the intent it returns; with none left it gives null,
		// and the next line throws.
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		// The activity is built with the app's own intent so its extras arrive, and setup() takes
		// it through create, start and resume.
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	/** Each of the row's values fits on one line (measured when the test draws as a phone does). */
	static void oneLine(View row, int... ids) {
		for (int id : ids) {
			TextView text = (TextView) row.findViewById(id);
			// The text is the failure message, so a failure names the value that wrapped.
			assertEquals(text.getText().toString(), 1, text.getLineCount());
		}
	}

	/** somchai's part of the study store. */
	static JsonObject study() {
		// Throws NullPointerException if the store holds no "study" object or no entry for
		// 5701001.
		return server.store().getAsJsonObject("study").getAsJsonObject("5701001");
	}

	/** Every token runs out, as it does after tokenMinutes. */
	static void expireSession() {
		for (String token : server.store().getAsJsonObject("tokens").keySet()) {
			// 0 is earlier than any current time, so AccountRoutes.tokenError() gives
			// "TOKENEXPIRED". The entries stay, so a relogin from the same phone still finds them.
			server.store().getAsJsonObject("tokens").getAsJsonObject(token).addProperty("expires", 0);
		}
	}

	static boolean popupShown(Activity activity) {
		// A popup window is added to the window manager as its own view, outside the activity's
		// hierarchy, so every view the shadow window manager holds is searched.
		for (View view : ((ShadowWindowManagerImpl) Shadow.extract(activity.getWindowManager())).getViews()) {
			if (view.isShown() && view.findViewById(R.id.textview_popup) != null) {
				return true;
			}
		}
		return false;
	}
}
