/*
 * Tests booking study times on the weekly slot grid against the stub server. booking opens a
 * round's bookings, taps add, waits for the branch label and moves the grid to DAY with pickDay.
 * slot turns a time row into DAY's grid position, chooseIndex picks the lesson number, and save
 * confirms and returns the result dialog's list. The tests cover a free slot that is booked and
 * added as a calendar event, and a slot that is taken before or during the save. They also cover
 * runs of two slots, the checks made before a save, rounds and sessions that change on the server,
 * and the year sent for a date in the next year.
 */
package com.dordatro.krusomsri.study;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.provider.CalendarContract;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.dordatro.krusomsri.R;
import com.dordatro.krusomsri.activity.LoginActivity;
import com.dordatro.krusomsri.activity.menu.ScheduleActivity;
import com.dordatro.krusomsri.activity.menu.detail.ScheduleAddActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;
import java.util.Calendar;

import stubserver.StubServer;

/** Booking study times on the week's grid of slots. */
public class ScheduleAddTest extends StudyTestCase {

	/** A week whose slots have not started: the grid's dates are a week from today. */
	static final LocalDate DAY = LocalDate.now().plusDays(7);

	/** The booking screen, opened with "add" from the round's bookings, moved to DAY with the date picker. */
	static ScheduleAddActivity booking(int round) throws Exception {
		// round opens the schedule screen with the given round chosen.
		ScheduleActivity schedule = ScheduleTest.round(round);
		schedule.findViewById(R.id.btn_add_schedule).performClick();
		ScheduleAddActivity add = next(ScheduleAddActivity.class);
		// The branch label fills in once the round's data has arrived, so the date picker is used
		// only after that.
		waitUntil(() -> !ScheduleTest.text(add, R.id.textview_spinner_branch).isEmpty());
		pickDay(add, DAY);
		return add;
	}

	static void pickDay(ScheduleAddActivity add, LocalDate day) throws Exception {
		GridView grid = (GridView) add.findViewById(R.id.gridview_add_schedule);
		ListAdapter before = grid.getAdapter();
		add.findViewById(R.id.textview_date).performClick();
		// Clicking the date label opens a DatePickerDialog, which is then the latest dialog.
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// updateDate takes a month counted from 0, hence getMonthValue() - 1.
		picker.updateDate(day.getYear(), day.getMonthValue() - 1, day.getDayOfMonth());
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// A new adapter shows the week was reloaded. isFinishing covers a reload that leaves the
		// screen for sign-in.
		waitUntil(() -> grid.getAdapter() != before || add.isFinishing());
	}

	/** DAY's slot of the time row, as the grid shows it: 8 cells a row, the time first, Sunday next. */
	static TextView slot(ScheduleAddActivity add, int time) {
		GridView grid = (GridView) add.findViewById(R.id.gridview_add_schedule);
		// getValue runs from 1 for Monday to 7 for Sunday, so % 7 makes Sunday 0, and + 1 steps
		// past the time column. For a Wednesday in time row 2 this gives 2 * 8 + 3 + 1 = 20.
		int position = time * 8 + DAY.getDayOfWeek().getValue() % 7 + 1;
		return (TextView) grid.getAdapter().getView(position, null, grid).findViewById(R.id.textview_addschdule);
	}

	static void chooseIndex(ScheduleAddActivity add) throws Exception {
		((Spinner) add.findViewById(R.id.spin_miss)).setSelection(1);
		// The label reading 6 shows that the choice took effect, with lessons 1 to 5 already used
		// in the stub data.
		waitUntil(() -> "6".equals(ScheduleTest.text(add, R.id.textview_spinner_miss)));
		settle();
	}

	/** Saves, confirms, and gives the result dialog's list. */
	static ListView save(ScheduleAddActivity add) throws Exception {
		add.findViewById(R.id.btn_save).performClick();
		assertEquals("จองเวลาเรียน?", dialogText());
		// The left button confirms. The result dialog then becomes the latest dialog, so the wait
		// looks for its list.
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_left).performClick();
		waitUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.list_scheduleadd) != null);
		return (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.list_scheduleadd);
	}

	static String result(ListView results, int row, int id) {
		return ((TextView) results.getAdapter().getView(row, null, results).findViewById(id)).getText().toString();
	}

	@Test
	public void aFreeSlotIsBookedListedAddedToTheCalendarAndTheGridReloads() throws Exception {
		ScheduleAddActivity add = booking(1);
		assertEquals("ว่าง 1", slot(add, 0).getText().toString());
		assertEquals(0xFFC8E6C9, ((ColorDrawable) slot(add, 0).getBackground()).getColor());
		// The free slot comes without a text colour of its own
		assertEquals(Color.BLACK, slot(add, 0).getCurrentTextColor());
		assertEquals("เต็ม", slot(add, 1).getText().toString());
		assertEquals("จองแล้ว", slot(add, 3).getText().toString());

		chooseIndex(add);
		// The first tap on a free slot selects it, and a second tap would clear it again.
		slot(add, 0).performClick();
		ListView results = save(add);
		assertEquals(1, results.getAdapter().getCount());
		assertEquals("จองสำเร็จ", result(results, 0, R.id.textview_add_textmsg));
		assertEquals("09:00-10:30", result(results, 0, R.id.textview_add_time));

		// A successful booking starts a calendar insert whose begin time is DAY at 09:00, the
		// slot's start.
		Intent event = shadowOf(add).getNextStartedActivity();
		assertEquals(Intent.ACTION_INSERT, event.getAction());
		assertEquals(CalendarContract.Events.CONTENT_URI, event.getData());
		Calendar begin = Calendar.getInstance();
		begin.setTimeInMillis(event.getLongExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, 0));
		assertEquals(DAY.getDayOfMonth(), begin.get(Calendar.DAY_OF_MONTH));
		assertEquals(DAY.getMonthValue() - 1, begin.get(Calendar.MONTH));
		assertEquals(9, begin.get(Calendar.HOUR_OF_DAY));

		// Closing the result dialog reloads the grid, where the slot now reads as booked, and the
		// store holds 4 bookings instead of 3.
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog).performClick();
		waitUntil(() -> "จองแล้ว".equals(slot(add, 0).getText().toString()));
		assertEquals(4, study().getAsJsonArray("bookings").size());
	}

	@Test
	public void aTakenSlotTellsWhyAndOneTakenBeforeTheSaveIsNotBooked() throws Exception {
		ScheduleAddActivity add = booking(1);
		// Slot 1 is full, so tapping it shows only a message and selects nothing.
		slot(add, 1).performClick();
		assertEquals("เวลานี้เต็มแล้ว\nกรุณาเลือกเวลาอื่น", dialogText());
		dialogOk();

		chooseIndex(add);
		slot(add, 0).performClick();
		// Another student takes the branch's one seat first
		server.store().getAsJsonObject("study").getAsJsonObject("5701002").getAsJsonArray("bookings").add(JsonParser.parseString(
				"{\"id\":\"b20\",\"round\":\"m3r2\",\"connection\":\"siam\",\"date\":7,\"time\":0,\"index\":\"8\"}"));
		ListView results = save(add);
		// The server refuses at save time, so the result row carries the message, no calendar
		// intent starts and the bookings stay at 3.
		assertEquals("เวลานี้เต็มแล้ว\nกรุณาเลือกเวลาอื่น", result(results, 0, R.id.textview_add_textmsg));
		assertNull(shadowOf(add).getNextStartedActivity());
		assertEquals(3, study().getAsJsonArray("bookings").size());
	}

	@Test
	public void aRoundOfTwoSlotLessonsBooksARunOfTwo() throws Exception {
		ScheduleAddActivity add = booking(2);
		// Round 2 offers no lesson number, so the index row is hidden and save needs no
		// chooseIndex.
		assertFalse(shown(add.findViewById(R.id.relativeIndex)));
		slot(add, 2).performClick();
		ListView results = save(add);
		// A two-slot lesson books two rows, listed in time order.
		assertEquals(2, results.getAdapter().getCount());
		// The slot below is the student's own booking, so the run grows upward
		assertEquals("10:30-12:00", result(results, 0, R.id.textview_add_time));
		assertEquals("13:00-14:30", result(results, 1, R.id.textview_add_time));
		assertEquals("จองสำเร็จ", result(results, 1, R.id.textview_add_textmsg));
	}

	@Test
	public void saveAsksForTheIndexThenForATime() throws Exception {
		ScheduleAddActivity add = booking(1);
		slot(add, 0).performClick();
		add.findViewById(R.id.btn_save).performClick();
		assertEquals("กรุณาเลือกครั้งที่", dialogText());
		dialogOk();

		chooseIndex(add);
		// A second tap takes the slot back
		slot(add, 0).performClick();
		// With the slot cleared, the lesson number check passes and the missing time is reported
		// next.
		add.findViewById(R.id.btn_save).performClick();
		assertEquals("กรุณาเลือกเวลาเรียน", dialogText());
	}

	@Test
	public void aSavedRoundPastTheShorterListFallsBackToThePrompt() throws Exception {
		ScheduleActivity schedule = ScheduleTest.round(2);
		// The server now has one round left
		study().getAsJsonArray("rounds").remove(0);
		schedule.findViewById(R.id.btn_add_schedule).performClick();
		ScheduleAddActivity add = next(ScheduleAddActivity.class);
		waitUntil(() -> "กรุณาเลือกรอบ".equals(ScheduleTest.text(add, R.id.textview_spinner)));
		// Position 0 holds the prompt, so the spinner falls back to no round chosen.
		assertEquals(0, ((Spinner) add.findViewById(R.id.spin_round)).getSelectedItemPosition());
	}

	@Test
	public void anExpiredSessionOnAnotherDateLeadsToSignIn() throws Exception {
		ScheduleAddActivity add = booking(1);
		expireSession();
		// Picking the same day still reloads the grid, and the expired session sends the screen to
		// sign-in.
		pickDay(add, DAY);
		next(LoginActivity.class);
		assertEquals("", prefs().getString("tokenId", ""));
	}

	@Test
	public void bookingTheLastFreeLessonHidesTheIndexRowAndAnotherRoundStillLoads() throws Exception {
		// Lessons 1 to 5 are booked or played: 6 is the last left
		study().getAsJsonArray("rounds").get(0).getAsJsonObject().addProperty("lessons", 6);
		ScheduleAddActivity add = booking(1);
		chooseIndex(add);
		slot(add, 0).performClick();
		save(add);
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog).performClick();
		waitUntil(() -> "จองแล้ว".equals(slot(add, 0).getText().toString()));
		// With no free lesson left, the index row is hidden after the reload.
		assertFalse(shown(add.findViewById(R.id.relativeIndex)));
		((Spinner) add.findViewById(R.id.spin_round)).setSelection(2);
		waitUntil(() -> "สาขาลาดพร้าว".equals(ScheduleTest.text(add, R.id.textview_spinner_branch)));
	}

	@Test
	public void withNoRoundSavedTheRoundChosenLoadsItsGrid() throws Exception {
		// Signing in and launching directly leaves no round saved, so the spinner opens on its
		// prompt.
		signIn("somchai", "somchai1");
		ScheduleAddActivity add = launch(ScheduleAddActivity.class);
		waitUntil(() -> "กรุณาเลือกรอบ".equals(ScheduleTest.text(add, R.id.textview_spinner)));
		((Spinner) add.findViewById(R.id.spin_round)).setSelection(1);
		waitUntil(() -> "สาขาสยาม".equals(ScheduleTest.text(add, R.id.textview_spinner_branch)));
	}

	@Test
	public void aRunLongerThanTheRowsAboveTheTapIsNotTaken() throws Exception {
		// One study time a day, and two-slot lessons
		server.store().add("studyTimes", JsonParser.parseString("[\"09:00-10:30\"]"));
		// With one time row there is no row above row 0 to extend the two-slot run, so the tap
		// selects nothing and saving asks for a time.
		ScheduleAddActivity add = booking(2);
		slot(add, 0).performClick();
		add.findViewById(R.id.btn_save).performClick();
		assertEquals("กรุณาเลือกเวลาเรียน", dialogText());
	}

	@Test
	public void aDateInTheNextYearIsBookedForThatYear() throws Exception {
		LocalDate day = LocalDate.of(LocalDate.now().getYear() + 1, 1, 15);
		study().getAsJsonArray("rounds").get(1).getAsJsonObject().addProperty("to", 800);
		// A one-element array lets the route's lambda record the request's year, because a lambda
		// cannot assign a local variable.
		String[] year = new String[1];
		// The route answers not found, since only the year that was sent matters here.
		server.route("/service/addschedule2", r -> {
			year[0] = r.get("year");
			return StubServer.Answer.notFound();
		});
		ScheduleAddActivity add = booking(2);
		pickDay(add, day);
		GridView grid = (GridView) add.findViewById(R.id.gridview_add_schedule);
		// 16 is time row 2 at 8 cells a row, so this is the position slot(add, 2) would give, but
		// for day instead of DAY.
		grid.getAdapter().getView(16 + day.getDayOfWeek().getValue() % 7 + 1, null, grid).findViewById(R.id.textview_addschdule).performClick();
		add.findViewById(R.id.btn_save).performClick();
		// Confirming sends the booking request, which the route captures.
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_left).performClick();
		waitUntil(() -> year[0] != null);
		// The request must carry the picked date's year, not the current year.
		assertEquals(String.valueOf(day.getYear()), year[0]);
	}
}
