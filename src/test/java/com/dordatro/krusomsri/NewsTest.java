/*
 * Exercises the news list against the stub server's news array. The tests change server.store() or
 * reroute /json/news.json and then call onRefresh directly, so each load shows the server's state
 * at that moment. Taps on rows start the detail screen, which is read through follow or the next
 * started intent. Server failures appear as dialogs read with dialogText.
 */
package com.dordatro.krusomsri;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dordatro.krusomsri.activity.menu.NewsActivity;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;

import java.util.Map;

import stubserver.StubServer;

/**
 * The news list reloads on pull-to-refresh, and a tap opens that item's detail.
 */
public class NewsTest extends ContentTestCase {

	@Test
	public void pullToRefreshReloadsAndATapShowsThatItemsDetail() throws Exception {
		NewsActivity news = launch(NewsActivity.class);
		ListView list = (ListView) news.findViewById(R.id.listNews);
		waitUntil(() -> list.getAdapter() != null);
		assertEquals(3, list.getAdapter().getCount());

		JsonObject item = new JsonObject();
		item.addProperty("id", "4");
		item.addProperty("image", "news2.png");
		item.addProperty("isNew", 1);
		item.addProperty("detail", "ประกาศวันหยุดเรียน");
		// The server answers from this stored array. Adding an item with id 4 and refreshing
		// brings the row count from 3 to 4, and row 3's detail shows its text.
		server.store().getAsJsonArray("news").add(item);
		news.onRefresh();
		waitUntil(() -> list.getAdapter().getCount() == 4);

		tapRow(list, 3);
		Activity detail = follow(news);
		TextView content = (TextView) detail.findViewById(R.id.txtContent);
		waitUntil(() -> shown(content));
		assertEquals("ประกาศวันหยุดเรียน", content.getText().toString());
	}

	@Test
	public void anItemGoneFromTheServerSaysSo() throws Exception {
		NewsActivity news = launch(NewsActivity.class);
		ListView list = (ListView) news.findViewById(R.id.listNews);
		waitUntil(() -> list.getAdapter() != null);
		// The item is removed after the list has loaded, so row 0 is still shown. Opening it asks
		// the server for a detail it no longer has, and a not-found dialog appears.
		server.store().getAsJsonArray("news").remove(0);
		tapRow(list, 0);
		follow(news);
		assertEquals("ไม่พบข่าวนี้", dialogText());
	}

	@Test
	public void aFailedRefreshLeavesTheShownItemsToOpen() throws Exception {
		NewsActivity news = launch(NewsActivity.class);
		ListView list = (ListView) news.findViewById(R.id.listNews);
		waitUntil(() -> list.getAdapter() != null);
		// The route now answers with success 0 and an exception message, and the message becomes
		// the dialog's text. The earlier rows remain, so row 1 still starts the detail with id
		// "2".
		server.route("/json/news.json", r -> StubServer.Answer.json(Map.of("success", 0, "exception", "ปิดปรับปรุงระบบ")));
		news.onRefresh();
		assertEquals("ปิดปรับปรุงระบบ", dialogText());
		dialogOk();

		tapRow(list, 1);
		assertEquals("2", shadowOf(news).getNextStartedActivity().getStringExtra("id"));
	}

	@Test
	public void aRowReusedForAnItemWithoutAPictureDropsThePreviousOne() throws Exception {
		String answer = "{\"success\":1,\"news\":[{\"id\":\"1\",\"imageUrl\":\"" + server.base()
				+ "/images/news1.png\"},{\"id\":\"2\",\"imageUrl\":\"\"}]}";
		server.route("/json/news.json", r -> StubServer.Answer.json(JsonParser.parseString(answer)));
		NewsActivity news = launch(NewsActivity.class);
		ListView list = (ListView) news.findViewById(R.id.listNews);
		waitUntil(() -> list.getAdapter() != null);
		// A row built with a null convert view loads item 1's picture, which is recognised by its
		// 480-pixel width.
		View row = list.getAdapter().getView(0, null, list);
		ImageView picture = (ImageView) row.findViewById(R.id.imgNews);
		waitUntil(() -> picture.getDrawable() != null && picture.getDrawable().getIntrinsicWidth() == 480);

		// Row is then reused for item 2, whose imageUrl is empty. After settling, it must show the
		// error drawable, not the earlier bitmap.
		list.getAdapter().getView(1, row, list);
		settle();
		assertEquals(R.drawable.img_news_error, shadowOf(picture.getDrawable()).getCreatedFromResId());
	}
}
