/*
 * Checks the news screen's sliding menu: which screen each row starts when signed out and when
 * signed in, the two-tap logout that clears the stored session, and the badge on the first row
 * that counts push broadcasts. Rows are tapped through the list, and the started screen is read
 * back from the activity's next started intent. Session values and the push counter are read from
 * the shared preferences that both the app and the tests use, so each test's state carries through
 * the screens it builds.
 */
package com.dordatro.krusomsri;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.dordatro.krusomsri.activity.LoginActivity;
import com.dordatro.krusomsri.activity.menu.AdmidActivity;
import com.dordatro.krusomsri.activity.menu.CalendarActivity;
import com.dordatro.krusomsri.activity.menu.ContactActivity;
import com.dordatro.krusomsri.activity.menu.CourseActivity;
import com.dordatro.krusomsri.activity.menu.NewsActivity;
import com.dordatro.krusomsri.activity.menu.PlayLogActivity;
import com.dordatro.krusomsri.activity.menu.ProfileActivity;
import com.dordatro.krusomsri.activity.menu.ScheduleActivity;
import com.dordatro.krusomsri.activity.menu.ScoreActivity;
import com.dordatro.krusomsri.activity.menu.StationActivity;
import com.dordatro.krusomsri.activity.menu.StudyActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

/**
 * The sliding menu's rows, signed out and signed in, logout, and the count of pushes
 * on the News row.
 */
public class MenuTest extends AppTestCase {

	/**
	 * The broadcast action the app's push receiver listens for. Sending an intent with it is how
	 * the test delivers a push.
	 */
	private static final String PUSH = "com.parse.push.intent.RECEIVE";

	/** Opens the menu from the top-left button and gives its list. */
	private static ListView openMenu(Activity activity) {
		activity.findViewById(R.id.imgLeft).performClick();
		// The menu is opened through work posted to the main looper. Idling it lets the list show
		// before shown(list) is asserted.
		ShadowLooper.idleMainLooper();
		ListView list = (ListView) activity.findViewById(R.id.list_menu);
		assertTrue(shown(list));
		return list;
	}

	/** Taps a row; gives the screen it started, or null. */
	private static Class<?> tap(Activity activity, ListView list, int row) throws Exception {
		// Clicks with a freshly built row view, with position and id both equal to row.
		// getNextStartedActivity removes the intent it returns, so each tap sees only what it
		// started itself.
		list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
		Intent started = shadowOf(activity).getNextStartedActivity();
		return started == null ? null : Class.forName(started.getComponent().getClassName());
	}

	private static String rowText(ListView list, int row) {
		// getChildAt indexes only the rows currently laid out, so this works only for rows that
		// are on screen.
		return ((TextView) list.getChildAt(row).findViewById(R.id.text_menu)).getText().toString();
	}

	@Test
	public void signedOutTheMenuHasEightRowsThatOpenTheirScreens() throws Exception {
		NewsActivity news = launch(NewsActivity.class);
		ListView list = openMenu(news);
		assertEquals(8, list.getAdapter().getCount());
		assertEquals("เข้าสู่ระบบ", rowText(list, 7));
		// Row 6 starts nothing, which is why it is null, and row 7 is sign-in.
		Class<?>[] screens = { NewsActivity.class, StationActivity.class, StudyActivity.class, CourseActivity.class,
				AdmidActivity.class, ContactActivity.class, null, LoginActivity.class };
		for (int row = 0; row < screens.length; row++) {
			assertEquals("row " + row, screens[row], tap(news, list, row));
		}
	}

	@Test
	public void signedInTheMenuHasThirteenRowsAndLogoutNeedsASecondTapWithinTwoSeconds() throws Exception {
		signIn("somchai", "somchai1");
		// The news screen is built from the intent that sign-in started, so it opens in the
		// signed-in state.
		Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		NewsActivity news = Robolectric.buildActivity(NewsActivity.class, next).setup().get();
		ListView list = openMenu(news);
		// Thirteen rows: row 7 onward are the five signed-in screens, and row 12 is logout.
		assertEquals(13, list.getAdapter().getCount());
		assertEquals("ข้อมูลส่วนตัว", rowText(list, 7));
		Class<?>[] screens = { ProfileActivity.class, ScoreActivity.class, ScheduleActivity.class,
				CalendarActivity.class, PlayLogActivity.class };
		for (int row = 7; row < 12; row++) {
			assertEquals("row " + row, screens[row - 7], tap(news, list, row));
		}

		// The first logout tap starts nothing and only shows a toast asking for a second tap.
		assertNull(tap(news, list, 12));
		assertEquals("กรุณากดอีกครั้ง เพื่ออออกจากระบบ", ShadowToast.getTextOfLatestToast());
		// After 2100 ms the two-second window has passed. The next tap counts as a first tap
		// again, so it starts nothing and the token stays.
		ShadowLooper.idleMainLooper(2100, TimeUnit.MILLISECONDS);
		assertNull(tap(news, list, 12));
		assertFalse(prefs().getString("tokenId", "").isEmpty());
		// This tap falls within two seconds of the previous one. It starts LoginActivity, empties
		// tokenId and studentId, and finishes the news screen.
		assertEquals(LoginActivity.class, tap(news, list, 12));
		assertEquals("", prefs().getString("tokenId", ""));
		assertEquals("", prefs().getString("studentId", ""));
		assertTrue(news.isFinishing());
	}

	@Test
	public void pushesCountOnTheNewsRowUpTo99AndOpeningNewsResetsThem() throws Exception {
		ActivityController<NewsActivity> controller = Robolectric.buildActivity(NewsActivity.class).setup();
		// Pausing puts the screen in the background while the pushes arrive.
		controller.pause();
		// A push without the com.parse.Data extra must not be counted, because the three pushes
		// with data leave the counter at exactly 3.
		context().sendBroadcast(new Intent(PUSH));
		for (int i = 0; i < 3; i++) {
			context().sendBroadcast(new Intent(PUSH).putExtra("com.parse.Data", "{\"alert\":\"ข่าวใหม่\"}"));
		}
		ShadowLooper.idleMainLooper();
		assertEquals(3, prefs().getInt("notification", 0));
		// After resuming, the first row's badge shows the stored count, and the other rows show no
		// badge.
		controller.resume();
		ListView list = openMenu(controller.get());
		TextView badge = (TextView) list.getChildAt(0).findViewById(R.id.txtNotify);
		assertTrue(shown(badge));
		assertEquals("3", badge.getText().toString());
		assertFalse(shown(list.getChildAt(1).findViewById(R.id.txtNotify)));

		// A stored count of 150 is shown as "99". Pausing and resuming makes the screen read the
		// preference again, and idling the looper lets the posted update run.
		prefs().edit().putInt("notification", 150).commit();
		controller.pause().resume();
		ShadowLooper.idleMainLooper();
		assertEquals("99", ((TextView) list.getChildAt(0).findViewById(R.id.txtNotify)).getText().toString());

		// Tapping the News row starts a new NewsActivity. Building that screen resets the counter
		// to 0, and its menu shows no badge.
		list.performItemClick(list.getChildAt(0), 0, 0);
		Intent next = shadowOf(controller.get()).getNextStartedActivity();
		NewsActivity news = Robolectric.buildActivity(NewsActivity.class, next).setup().get();
		assertEquals(0, prefs().getInt("notification", -1));
		assertFalse(shown(openMenu(news).getChildAt(0).findViewById(R.id.txtNotify)));
	}
}
