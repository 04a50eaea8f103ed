/*
 * Checks that the launcher intent names NewsActivity and that the news list gets one row per entry
 * in the stub store's news array. It also checks that the top-left button reveals an eight-item
 * menu, and that with the network down the news screen shows its no-network dialog.
 */
package com.dordatro.krusomsri;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;

import com.dordatro.krusomsri.activity.menu.NewsActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * The launcher opens the news list from the server, and the menu opens from the top-left
 * button.
 */
public class StartTest extends AppTestCase {

	@Test
	public void launcherShowsTheServersNewsAndOpensTheMenu() throws Exception {
		Intent launcher = context().getPackageManager().getLaunchIntentForPackage(context().getPackageName());
		assertEquals(NewsActivity.class.getName(), launcher.getComponent().getClassName());

		NewsActivity activity = Robolectric.buildActivity(NewsActivity.class, launcher).setup().get();
		ListView list = (ListView) activity.findViewById(R.id.listNews);
		waitUntil(() -> list.getAdapter() != null);
		// The expected count is read from the stub store itself, so the check follows whatever
		// news the store holds.
		assertEquals(server.store().getAsJsonArray("news").size(), list.getAdapter().getCount());

		ListView menu = (ListView) activity.findViewById(R.id.list_menu);
		// The menu must start hidden, so the click on imgLeft is what shows it.
		assertFalse(shown(menu));
		activity.findViewById(R.id.imgLeft).performClick();
		assertTrue(shown(menu));
		assertEquals(8, menu.getAdapter().getCount());
	}

	@Test
	public void withoutNetworkTheNewsScreenSaysSo() throws Exception {
		networkDown();
		launch(com.dordatro.krusomsri.activity.menu.NewsActivity.class);
		assertEquals("กรุณาเชื่อมต่อกับอินเตอร์เน็ต", dialogText());
	}
}
