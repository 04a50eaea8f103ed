/*
 * Tests the video station list's paging against the stub server. Each page holds six videos and is
 * loaded at the end of the list until the last page. A refresh goes back to page 1, a video opens
 * a detail with a play intent, and server errors or a missing network show dialogs. Each test
 * edits the store's station entry before or between steps to cause a failure. It then reads and
 * dismisses the messages with dialogText and dialogOk. text reads one TextView from a row view
 * built straight from the adapter.
 */
package com.dordatro.krusomsri;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dordatro.krusomsri.activity.menu.StationActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/**
 * The video station's pages, loaded one after another at the end of the list, a refresh
 * back to page 1, and a video's detail.
 */
public class StationTest extends ContentTestCase {

	@Test
	public void theEndLoadsTheNextPageUntilTheLastAndRefreshStartsAgain() throws Exception {
		// Menu entry 1 opens the station screen.
		StationActivity station = (StationActivity) openFromMenu(1);
		ListView list = (ListView) station.findViewById(R.id.listStation);
		waitUntil(() -> list.getAdapter() != null);
		// a page fills more than the screen: the end is not in view yet
		for (int i = 0; i < 20; i++) {
			waitUntil(() -> true);
		}
		assertEquals(6, list.getAdapter().getCount());

		// Selecting the last row brings the end into view and loads page 2, giving 6 + 6 = 12
		// rows. Page 3 then adds 2, for 14.
		list.setSelection(5);
		waitUntil(() -> list.getAdapter().getCount() == 12);
		list.setSelection(11);
		waitUntil(() -> list.getAdapter().getCount() == 14);
		assertEquals("ทบทวนก่อนสอบปลายภาค", text(list.getAdapter().getView(13, null, list), R.id.txtTitle));
		// Keeping the latest dialog means a new loading dialog for a fourth page would show up as
		// a different instance.
		Dialog last = ShadowDialog.getLatestDialog();
		list.setSelection(13);
		for (int i = 0; i < 20; i++) {
			waitUntil(() -> true);
		}
		// page 3 of 3 was the last: nothing more is asked for
		assertEquals(last, ShadowDialog.getLatestDialog());
		assertEquals(14, list.getAdapter().getCount());

		// Refresh replaces the 14 rows with page 1 alone, so the count falls back to 6.
		station.onRefresh();
		waitUntil(() -> list.getAdapter().getCount() == 6);

		// Row 1 is page 1's second video. follow returns the activity the tap started.
		tapRow(list, 1);
		Activity detail = follow(station);
		assertEquals("สมการเชิงเส้น ตอนที่ 2", ((TextView) detail.findViewById(R.id.txtTitle)).getText().toString());
		detail.findViewById(R.id.imgLink).performClick();
		Intent play = shadowOf(detail).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, play.getAction());
		assertEquals("http://video.school.example/watch?v=ks002", play.getDataString());
	}

	@Test
	public void aPageGoneFromTheServerEndsTheListWithoutAMessage() throws Exception {
		StationActivity station = (StationActivity) openFromMenu(1);
		ListView list = (ListView) station.findViewById(R.id.listStation);
		waitUntil(() -> list.getAdapter() != null);

		// the playlist shrank to one page since page 1 came: page 2 is not found
		JsonArray videos = server.store().getAsJsonObject("station").getAsJsonArray("videos");
		// Removing at index 6 until six remain leaves exactly page 1's videos, so the server has
		// no page 2 to give.
		while (videos.size() > 6) {
			videos.remove(6);
		}
		Dialog page1 = ShadowDialog.getLatestDialog();
		list.setSelection(5);
		// Waits for a dialog that differs from page 1's and is no longer showing, meaning page 2's
		// load has ended. The count then stays at 6.
		waitUntil(() -> ShadowDialog.getLatestDialog() != page1 && !ShadowDialog.getLatestDialog().isShowing());
		assertEquals(6, list.getAdapter().getCount());
	}

	@Test
	public void theServersExceptionAndNoNetworkAreShown() throws Exception {
		// With the station entry gone, the stub answers with the server's own message, which the
		// screen shows.
		server.store().remove("station");
		StationActivity station = launch(StationActivity.class);
		assertEquals("ยังไม่มีวิดีโอ", dialogText());
		dialogOk();

		networkDown();
		station.onRefresh();
		assertEquals("กรุณาเชื่อมต่อกับอินเตอร์เน็ต", dialogText());
		// The swipe spinner must stop even when the refresh fails for lack of network.
		assertFalse(((SwipeRefreshLayout) station.findViewById(R.id.swipeRefresh)).isRefreshing());
	}

	@Test
	public void aFailedRefreshLeavesTheShownVideosToOpenAndTheEndAsksForPage2() throws Exception {
		StationActivity station = launch(StationActivity.class);
		ListView list = (ListView) station.findViewById(R.id.listStation);
		waitUntil(() -> list.getAdapter() != null);
		// The entry is removed only after page 1 is shown, so the refresh fails while the old rows
		// stay in the list.
		server.store().remove("station");
		station.onRefresh();
		assertEquals("ยังไม่มีวิดีโอ", dialogText());
		dialogOk();

		tapRow(list, 1);
		assertEquals("สมการเชิงเส้น ตอนที่ 2", ((TextView) follow(station).findViewById(R.id.txtTitle)).getText().toString());
		// After the failed refresh the paging still stands at page 1, so reaching the end asks for
		// page 2, which fails the same way.
		list.setSelection(5);
		assertEquals("ยังไม่มีวิดีโอ", dialogText());
	}

	@Test
	public void aPageThatFailedIsAskedForAgainAtTheEnd() throws Exception {
		StationActivity station = launch(StationActivity.class);
		ListView list = (ListView) station.findViewById(R.id.listStation);
		waitUntil(() -> list.getAdapter() != null);
		// remove returns the removed entry, which is kept so it can be put back for the retry.
		JsonElement videos = server.store().remove("station");
		list.setSelection(5);
		assertEquals("ยังไม่มีวิดีโอ", dialogText());
		dialogOk();

		server.store().add("station", videos);
		// the end comes into view again, the last row just peeking in
		list.setSelectionFromTop(5, list.getHeight() - 1);
		waitUntil(() -> list.getAdapter().getCount() == 12);
		assertEquals("สถิติเบื้องต้น", text(list.getAdapter().getView(6, null, list), R.id.txtTitle));
	}

	private static String text(android.view.View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}
}
