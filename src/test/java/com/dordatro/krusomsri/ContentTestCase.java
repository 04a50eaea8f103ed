/*
 * Navigation helpers for the public content screens. A test opens the news screen, waits for its
 * list, opens the side menu and clicks a row, then follows whatever screen was started. Other
 * helpers tap list rows, wait for a dialog holding a given view, and read what the DownloadManager
 * shadow has queued or who listens for finished downloads.
 */
package com.dordatro.krusomsri;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.widget.ListView;

import com.dordatro.krusomsri.activity.menu.NewsActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The public content screens, reached as a user does: from the launcher's news screen through the
 * sliding menu.
 */
public abstract class ContentTestCase extends AppTestCase {

	/** Opens the launcher's screen, then the menu's row. */
	protected static Activity openFromMenu(int row) throws Exception {
		NewsActivity news = launch(NewsActivity.class);
		ListView list = (ListView) news.findViewById(R.id.listNews);
		// The menu is clicked only after the news list's adapter is set, so the news screen's own
		// load has landed first.
		waitUntil(() -> list.getAdapter() != null);
		news.findViewById(R.id.imgLeft).performClick();
		ListView menu = (ListView) news.findViewById(R.id.list_menu);
		// The row's view comes from the adapter, so the click hits the same item a user would tap;
		// position and id both equal the row.
		menu.performItemClick(menu.getAdapter().getView(row, null, menu), row, row);
		return follow(news);
	}

	/** The activity that the given one started, set up. */
	protected static Activity follow(Activity from) throws Exception {
		// Takes the next started intent off the shadow and loads its class by name, so any screen
		// can be built along with its extras.
		Intent intent = shadowOf(from).getNextStartedActivity();
		return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
				.asSubclass(Activity.class), intent).setup().get();
	}

	/** Taps a row of the list, as a finger does. */
	protected static void tapRow(ListView list, int row) {
		list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
	}

	/** Waits for a dialog holding that view to show, and gives it. */
	protected static Dialog dialogWith(int id) throws Exception {
		// Matches by view id, so dialogs without textview_dialog can be waited for too.
		waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
				&& ShadowDialog.getLatestDialog().findViewById(id) != null);
		return ShadowDialog.getLatestDialog();
	}

	/** The address of the latest file handed to the DownloadManager, null for none. */
	protected static String lastDownload() {
		DownloadManager dm = (DownloadManager) context().getSystemService(Context.DOWNLOAD_SERVICE);
		// The request count covers every request queued in this test.
		int count = shadowOf(dm).getRequestCount();
		// the ids count from 0 in each test
		return count == 0 ? null : shadowOf(shadowOf(dm).getRequest(count - 1)).getUri().toString();
	}

	/** How many receivers wait for a finished download. */
	protected static int downloadReceivers() {
		// Counts receivers registered for ACTION_DOWNLOAD_COMPLETE, so a test can check whether a
		// screen still listens for finished downloads.
		return shadowOf(RuntimeEnvironment.getApplication())
				.getReceiversForIntent(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE)).size();
	}
}
