/*
 * Tests the lesson log. Choosing a round lists its played lessons under a header, and a round with
 * nothing played shows a message and clears the list. Opening the menu closes the round popup, and
 * an expired session leads to sign-in. firstRound opens the screen from the menu, waits for the
 * round spinner's prompt label and then picks position 1, the first round.
 */
package com.dordatro.krusomsri.study;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.dordatro.krusomsri.R;
import com.dordatro.krusomsri.activity.LoginActivity;
import com.dordatro.krusomsri.activity.menu.PlayLogActivity;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

/** The lesson log of each round. */
public class PlayLogTest extends StudyTestCase {

	/** The lesson log, opened from the menu, with the first round chosen. */
	static PlayLogActivity firstRound() throws Exception {
		PlayLogActivity log = openFromMenu(PLAY_LOG, PlayLogActivity.class);
		// Waits for the prompt label before selecting, so that the spinner already has its rounds.
		waitUntil(() -> "กรุณาเลือกรอบ".equals(ScheduleTest.text(log, R.id.textview_spinner)));
		((Spinner) log.findViewById(R.id.spin_round)).setSelection(1);
		return log;
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void aRoundListsTheLessonsPlayedInIt() throws Exception {
		PlayLogActivity log = firstRound();
		ListView list = (ListView) log.findViewById(R.id.list_playlog);
		waitUntil(() -> list.getAdapter() != null);
		// settle lets layout finish, so the header's visibility and the first laid-out row are
		// current.
		settle();
		assertTrue(shown(log.findViewById(R.id.relativeHeader)));
		assertEquals(2, list.getAdapter().getCount());
		// getChildAt(0) is the laid-out row, which oneLine needs. The text checks below use a
		// fresh view from getView.
		oneLine(list.getChildAt(0), R.id.textview_item_log_date, R.id.textview_item_log_time, R.id.textview_item_log_year);
		View first = list.getAdapter().getView(0, null, list);
		assertEquals("1", ((TextView) first.findViewById(R.id.textview_item_log_index)).getText().toString());
		assertEquals("85 นาที", ((TextView) first.findViewById(R.id.textview_item_log_duration)).getText().toString());
		assertEquals("สาขาสยาม", ((TextView) first.findViewById(R.id.textview_item_log_branch)).getText().toString());

		// Nothing played yet in the second round
		((Spinner) log.findViewById(R.id.spin_round)).setSelection(2);
		// An empty round shows its message, removes the list's adapter and hides the header.
		assertEquals("ยังไม่มีการเรียนในรอบนี้", dialogText());
		assertNull(list.getAdapter());
		assertFalse(shown(log.findViewById(R.id.relativeHeader)));
	}

	@Test
	public void openingTheMenuClosesTheRoundPopup() throws Exception {
		PlayLogActivity log = firstRound();
		log.findViewById(R.id.textview_spinner).performClick();
		assertTrue(popupShown(log));
		// showMenu is called on the field directly, not through a button.
		log.menu.showMenu();
		assertFalse(popupShown(log));
	}

	@Test
	public void anExpiredSessionLeadsToSignIn() throws Exception {
		PlayLogActivity log = openFromMenu(PLAY_LOG, PlayLogActivity.class);
		waitUntil(() -> "กรุณาเลือกรอบ".equals(ScheduleTest.text(log, R.id.textview_spinner)));
		// The session expires after the rounds have loaded, so only the round's lesson request
		// meets it.
		expireSession();
		((Spinner) log.findViewById(R.id.spin_round)).setSelection(1);
		// An expired session finishes this screen before the login screen opens.
		waitUntil(() -> log.isFinishing());
		next(LoginActivity.class);
		assertEquals("", prefs().getString("tokenId", ""));
	}
}
