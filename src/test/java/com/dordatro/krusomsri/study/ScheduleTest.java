/*
 * Drives the bookings screen against the server's study data for somchai. Each test opens the
 * screen through the menu, picks a round in the spinner, and checks what it shows: the counts, the
 * DVD dialog and the booking list. cancel() works on a row the adapter builds, then confirms in
 * the dialog. booked() reads server.store() rather than the screen, so it tells whether a cancel
 * reached the server. Tests that edit study() do so before the screen loads it, or, for the
 * refused cancel, between the load and the tap.
 */
package com.dordatro.krusomsri.study;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.dordatro.krusomsri.R;
import com.dordatro.krusomsri.activity.LoginActivity;
import com.dordatro.krusomsri.activity.menu.ScheduleActivity;
import com.google.gson.JsonElement;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** Bookings, with their rounds, counts, DVDs and cancelling. */
public class ScheduleTest extends StudyTestCase {

	/**
	 * Throws ClassCastException if the id belongs to a view that is not a TextView, and
	 * NullPointerException if the activity has no such view.
	 */
	static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** The bookings screen, opened from the menu, showing the round at that spinner position. */
	static ScheduleActivity round(int position) throws Exception {
		ScheduleActivity schedule = openFromMenu(SCHEDULE, ScheduleActivity.class);
		Spinner rounds = (Spinner) schedule.findViewById(R.id.spin_round);
		// A round is selected only once the label shows the prompt, so the selection is made after
		// the screen has filled the label for an unchosen round.
		waitUntil(() -> "กรุณาเลือกรอบ".equals(text(schedule, R.id.textview_spinner)));
		// Position k shows rounds[k-1] of the study data. The seeded data gives the spinner 3
		// items for its 2 rounds: position 1 is round 1, and the test that edits rounds.get(1)
		// opens position 2.
		rounds.setSelection(position);
		waitUntil(() -> shown(schedule.findViewById(R.id.relative_content)));
		settle();
		return schedule;
	}

	/** Taps the cancel mark of the row and confirms. */
	static void cancel(ListView list, int row) throws Exception {
		// Builds a fresh row from the adapter instead of using the on-screen child, so any row can
		// be tapped whether or not it is laid out. This relies on getView() wiring the click
		// listener itself.
		list.getAdapter().getView(row, null, list).findViewById(R.id.imageview_item_cancel).performClick();
		// The confirmation carries the booking's details after the first line, so only the start
		// is compared.
		assertTrue(dialogText().startsWith("ยกเลิกการจองเวลาเรียน?\n"));
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_left).performClick();
	}

	/**
	 * Each booking must have an "id", or get("id") gives null and the loop throws; ids are
	 * compared as strings.
	 */
	static boolean booked(String id) {
		for (JsonElement booking : study().getAsJsonArray("bookings")) {
			if (booking.getAsJsonObject().get("id").getAsString().equals(id)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Native graphics make text measure with real fonts, which the one-line check on the first row
	 * needs for a meaningful line count.
	 */
	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void aRoundShowsItsCountsDvdsAndBookingsAndACancelRemovesOne() throws Exception {
		ScheduleActivity schedule = round(1);
		assertEquals(3, ((Spinner) schedule.findViewById(R.id.spin_round)).getAdapter().getCount());
		assertEquals("คณิตศาสตร์ ม.3 รอบที่ 1", text(schedule, R.id.textview_spinner));
		// The three bookings listed below give the schedule count of 3.
		assertEquals("3", text(schedule, R.id.textview_sch_schedulecount));
		assertEquals("20", text(schedule, R.id.textview_sch_totalcount));
		assertEquals("2", text(schedule, R.id.textview_sch_playcount));
		assertEquals("1", text(schedule, R.id.textview_sch_absencecount));
		// 18 is the total of 20 minus the 2 played; the one absence does not change it.
		assertEquals("18", text(schedule, R.id.textview_sch_requireplaycount));
		assertEquals("ยังไม่ได้รับแผ่น 1 แผ่น", text(schedule, R.id.textview_sch_dvd));
		ListView list = (ListView) schedule.findViewById(R.id.list_schedule);
		assertEquals(3, list.getAdapter().getCount());
		oneLine(list.getChildAt(0), R.id.textview_item_sch_date, R.id.textview_item_sch_time);

		// Three DVDs, two to a row
		schedule.findViewById(R.id.textview_sch_dvd).performClick();
		Dialog dvd = ShadowDialog.getLatestDialog();
		ListView dvds = (ListView) dvd.findViewById(R.id.list_dvd);
		// Three discs at two per row need two rows.
		assertEquals(2, dvds.getAdapter().getCount());
		// A row recycled for the discs received, which come without a colour of their own
		View received = dvds.getAdapter().getView(0, dvds.getAdapter().getView(1, null, dvds), dvds);
		assertEquals(0xFF212121, ((TextView) received.findViewById(R.id.textview_dvd_date1)).getCurrentTextColor());
		dvd.findViewById(R.id.btn_dialog).performClick();

		// The booking two days ahead (rows go by date: past, +2, +7)
		cancel(list, 1);
		waitUntil(() -> list.getAdapter().getCount() == 2);
		assertFalse(booked("b2"));
		// The schedule count follows the list, going from 3 to 2.
		assertEquals("2", text(schedule, R.id.textview_sch_schedulecount));

		// The next visit comes back to the same round, without the cancelled booking
		ScheduleActivity again = launch(ScheduleActivity.class);
		waitUntil(() -> shown(again.findViewById(R.id.relative_content)));
		settle();
		assertEquals(1, ((Spinner) again.findViewById(R.id.spin_round)).getSelectedItemPosition());
		assertEquals(2, ((ListView) again.findViewById(R.id.list_schedule)).getAdapter().getCount());

		// A round without DVDs says so when tapped
		((Spinner) again.findViewById(R.id.spin_round)).setSelection(2);
		waitUntil(() -> "รอบนี้ไม่มีแผ่น DVD".equals(text(again, R.id.textview_sch_dvd)));
		again.findViewById(R.id.textview_sch_dvd).performClick();
		assertEquals("รอบนี้ไม่มีแผ่น DVD", dialogText());
	}

	@Test
	public void aRoundThatTakesNoBookingsShowsNoAddButton() throws Exception {
		// rounds.get(1) is the round shown at spinner position 2, which round(2) then opens.
		study().getAsJsonArray("rounds").get(1).getAsJsonObject().addProperty("canaddschedule", false);
		ScheduleActivity schedule = round(2);
		assertFalse(shown(schedule.findViewById(R.id.btn_add_schedule)));
	}

	@Test
	public void openingTheMenuClosesTheRoundPopup() throws Exception {
		ScheduleActivity schedule = round(1);
		schedule.findViewById(R.id.textview_spinner).performClick();
		assertTrue(popupShown(schedule));
		// As a swipe opens it, without the menu button
		schedule.menu.showMenu();
		assertFalse(popupShown(schedule));
	}

	@Test
	public void aCancelTheServerRefusesShowsWhyAndAnExpiredSessionLeadsToSignIn() throws Exception {
		ScheduleActivity schedule = round(1);
		ListView list = (ListView) schedule.findViewById(R.id.list_schedule);
		// The booking went meanwhile
		study().getAsJsonArray("bookings").remove(1);
		cancel(list, 1);
		assertEquals("ไม่พบการจองนี้", dialogText());
		dialogOk();

		// After the removal the server holds b1 and b3, while row 2 on screen is still b3. With
		// every token expired, this cancel must fail: the screen finishes, the token is cleared
		// and b3 stays booked.
		expireSession();
		cancel(list, 2);
		waitUntil(() -> schedule.isFinishing());
		next(LoginActivity.class);
		assertEquals("", prefs().getString("tokenId", ""));
		assertTrue(booked("b3"));
	}
}
