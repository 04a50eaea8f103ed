/*
 * Checks the exam-score screen. Each round is one list row whose header starts with the round's
 * name, and whose score lines are inflated into a LinearLayout, the last being the summary in
 * another typeface. The scroll test builds eight rounds with differing line counts, so a recycled
 * row must drop or add lines to match its new round. The last two tests launch the screen directly
 * after signIn(), to cover an expired token, an empty round list and a network that is down.
 */
package com.dordatro.krusomsri.study;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dordatro.krusomsri.R;
import com.dordatro.krusomsri.activity.LoginActivity;
import com.dordatro.krusomsri.activity.menu.ScoreActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;

/** Exam scores. */
public class ScoreTest extends StudyTestCase {

	@Test
	public void eachRoundShowsItsScoreLinesWithTheSummaryInTheBoldFont() throws Exception {
		ScoreActivity score = openFromMenu(SCORE, ScoreActivity.class);
		assertEquals("5701001", ((TextView) score.findViewById(R.id.textview_stdid)).getText().toString());
		ListView list = (ListView) score.findViewById(R.id.listview_score);
		// The adapter is set only once the data has arrived, so both the adapter and a laid-out
		// child are waited for.
		waitUntil(() -> list.getAdapter() != null && list.getChildCount() > 0);
		assertEquals(2, list.getAdapter().getCount());

		View first = list.getAdapter().getView(0, null, list);
		assertTrue(((TextView) first.findViewById(R.id.textview_score_name)).getText().toString()
				.startsWith("คณิตศาสตร์ ม.3 รอบที่ 1\nช่วงเรียน "));
		LinearLayout lines = (LinearLayout) first.findViewById(R.id.linear_score_enrollment);
		// Two score lines plus the summary line.
		assertEquals(3, lines.getChildCount());
		TextView plain = (TextView) lines.getChildAt(0).findViewById(R.id.textview_score_name);
		TextView summary = (TextView) lines.getChildAt(2).findViewById(R.id.textview_score_name);
		assertEquals("รวม", summary.getText().toString());
		assertEquals("33", ((TextView) lines.getChildAt(2).findViewById(R.id.textview_score_score)).getText().toString());
		// Typeface objects are compared, so any other typeface on the summary passes.
		assertNotEquals(plain.getTypeface(), summary.getTypeface());
	}

	@Test
	public void scrolledRowsShowTheLinesOfTheirOwnRound() throws Exception {
		// Eight rounds, round k with k % 3 score lines, so that recycled rows differ from the new
		JsonArray rounds = study().getAsJsonArray("rounds");
		// Leaves only the seeded round 1 at position 0; round k is then appended at position k-1,
		// for eight rows in all.
		rounds.remove(1);
		for (int k = 2; k <= 8; k++) {
			// deepCopy keeps the edits below off round 1, which serves as the template.
			JsonObject round = rounds.get(0).getAsJsonObject().deepCopy();
			round.addProperty("name", "round " + k);
			JsonArray scores = new JsonArray();
			// k % 3 gives 2, 0, 1, 2, 0, 1, 2 lines for rounds 2 to 8, so neighbouring rows differ
			// and some have none.
			for (int line = 0; line < k % 3; line++) {
				// Needs round 1 to have at least one score line to copy.
				JsonObject score = round.getAsJsonArray("scores").get(0).getAsJsonObject().deepCopy();
				score.addProperty("name", "round " + k + " line " + line);
				scores.add(score);
			}
			round.add("scores", scores);
			rounds.add(round);
		}
		ScoreActivity score = openFromMenu(SCORE, ScoreActivity.class);
		ListView list = (ListView) score.findViewById(R.id.listview_score);
		waitUntil(() -> list.getChildCount() > 0);
		// Not all eight rows fit at first, so reaching the end must reuse rows.
		assertTrue(list.getLastVisiblePosition() < 7);

		// Rows that leave the top are handed back to fill the bottom
		waitUntil(() -> {
			// Scrolls a third of the list's height per try until position 7, the last round, is in
			// view.
			list.scrollListBy(list.getHeight() / 3);
			return list.getLastVisiblePosition() == 7;
		});
		for (int i = 0; i < list.getChildCount(); i++) {
			// Round k sits at position k-1. The checks assume position 0, the seeded round, has
			// left the screen, since neither its name nor its line count follows the "round k"
			// pattern.
			int k = list.getFirstVisiblePosition() + i + 1;
			View row = list.getChildAt(i);
			assertTrue(((TextView) row.findViewById(R.id.textview_score_name)).getText().toString().startsWith("round " + k + "\n"));
			LinearLayout lines = (LinearLayout) row.findViewById(R.id.linear_score_enrollment);
			assertEquals(k % 3, lines.getChildCount());
			for (int line = 0; line < k % 3; line++) {
				assertEquals("round " + k + " line " + line, ((TextView) lines.getChildAt(line)
						.findViewById(R.id.textview_score_name)).getText().toString());
			}
		}
	}

	@Test
	public void anExpiredSessionLeadsToSignInAndClearsIt() throws Exception {
		signIn("somchai", "somchai1");
		expireSession();
		// Launched without the menu, so the first request the screen makes uses the expired token.
		ScoreActivity score = launch(ScoreActivity.class);
		waitUntil(() -> score.isFinishing());
		next(LoginActivity.class);
		assertEquals("", prefs().getString("tokenId", ""));
	}

	@Test
	public void noRoundsOrNoNetworkIsSaid() throws Exception {
		signIn("somchai", "somchai1");
		study().add("rounds", new JsonArray());
		launch(ScoreActivity.class);
		// An empty "rounds" array gives a message dialog instead of an empty list.
		assertEquals("ยังไม่มีคะแนนสอบ", dialogText());

		networkDown();
		launch(ScoreActivity.class);
		assertEquals("กรุณาเชื่อมต่อกับอินเตอร์เน็ต", dialogText());
	}
}
