package com.dordatro.krusomsri;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.ListView;
import android.widget.TextView;

import com.dordatro.krusomsri.activity.menu.NewsActivity;
import com.google.gson.JsonObject;

import org.junit.Test;

/**
 * Job 11: the news list reloads on pull-to-refresh, and a tap opens that item's detail.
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
		server.store().getAsJsonArray("news").remove(0);
		tapRow(list, 0);
		follow(news);
		assertEquals("ไม่พบข่าวนี้", dialogText());
	}
}
