/*
 * Tests the booking calendar: booked days are marked, and a day's list lets a booking be
 * cancelled. Months move back and forth and are remembered in preferences, a move checks the
 * session and the network, and moves still work after a failed first load. position finds a day's
 * grid index through the adapter's static dayString list. cell builds that position's view fresh
 * from the adapter, and marked reads its dot. reload runs an action and waits for the grid to get
 * a new adapter, which is how a month's answer becomes visible.
 */
package com.dordatro.krusomsri.study;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dordatro.krusomsri.R;
import com.dordatro.krusomsri.activity.LoginActivity;
import com.dordatro.krusomsri.activity.menu.CalendarActivity;
import com.dordatro.krusomsri.calendar.CalendarAdapter;
import com.dordatro.krusomsri.utilities.Utils;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Calendar;

import stubserver.StubServer;

/** The calendar of bookings. */
public class CalendarTest extends StudyTestCase {

	static int position(LocalDate day) {
		// The adapter keeps days as dd/MM/yyyy strings, so the day is formatted the same way.
		// indexOf gives -1 for a day outside the grid.
		return CalendarAdapter.dayString.indexOf(day.format(DateTimeFormatter.ofPattern("dd/MM/yyyy")));
	}

	/** The day's cell, as the grid's adapter makes it now. */
	static View cell(CalendarActivity calendar, LocalDate day) {
		GridView grid = (GridView) calendar.findViewById(R.id.gridview_calendar);
		// The view is built fresh from the adapter rather than taken from the laid-out children,
		// so it reflects the adapter's current data even when off screen.
		return grid.getAdapter().getView(position(day), null, grid);
	}

	static boolean marked(CalendarActivity calendar, LocalDate day) {
		return cell(calendar, day).findViewById(R.id.imageview_dot_date).getVisibility() == View.VISIBLE;
	}

	static String title(LocalDate month) {
		// thaiMonth is indexed from 0, so for 1 February 2025 this gives entry 1 followed by 2025.
		return Utils.thaiMonth[month.getMonthValue() - 1] + " " + month.getYear();
	}

	/** Waits for the month's answer after the action. */
	static void reload(CalendarActivity calendar, Runnable action) throws Exception {
		GridView grid = (GridView) calendar.findViewById(R.id.gridview_calendar);
		ListAdapter before = grid.getAdapter();
		action.run();
		// A new adapter marks the month's answer. isFinishing covers a move that leaves the
		// screen, such as an expired session, where no new adapter ever comes.
		waitUntil(() -> grid.getAdapter() != before || calendar.isFinishing());
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void bookedDaysAreMarkedAndADaysTapListsItsBookingToCancel() throws Exception {
		// The online booking two days ahead; the calendar was last left on its month
		LocalDate day = LocalDate.now().plusDays(2);
		// Months in preferences count from 0 as in Calendar, hence the minus one.
		prefs().edit().putInt("monthNumber", day.getMonthValue() - 1).putInt("yearNumber", day.getYear()).commit();
		CalendarActivity calendar = openFromMenu(CALENDAR, CalendarActivity.class);
		GridView grid = (GridView) calendar.findViewById(R.id.gridview_calendar);
		waitUntil(() -> grid.getAdapter() != null);
		assertEquals(title(day), ScheduleTest.text(calendar, R.id.title_month));
		assertTrue(marked(calendar, day));
		// A day of the month that none of the bookings (-3, +2 and +7 days) falls on
		assertFalse(marked(calendar, day.withDayOfMonth(day.getDayOfMonth() > 14 ? 5 : 25)));

		ListView list = (ListView) calendar.findViewById(R.id.list_schedule);
		ListAdapter month = list.getAdapter();
		// The position is passed as both the position and the id, as the grid's own click would.
		grid.performItemClick(cell(calendar, day), position(day), position(day));
		waitUntil(() -> list.getAdapter() != month);
		assertEquals(1, list.getAdapter().getCount());
		// Waits until the single row is laid out and no layout is pending, so oneLine works on
		// real sizes.
		waitUntil(() -> list.getChildCount() == 1 && !list.isLayoutRequested());
		oneLine(list.getChildAt(0), R.id.textview_item_sch_date, R.id.textview_item_sch_time);
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("13:00-14:30", ((TextView) row.findViewById(R.id.textview_item_sch_time)).getText().toString());

		row.findViewById(R.id.imageview_item_cancel).performClick();
		assertTrue(dialogText().endsWith("คณิตศาสตร์ ม.3 รอบที่ 1\nเรียนออนไลน์"));
		// The dialog's left button confirms the cancel, and reload waits for the month to be
		// fetched again.
		reload(calendar, () -> ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_left).performClick());
		waitUntil(() -> !marked(calendar, day));
		assertFalse(ScheduleTest.booked("b2"));
	}

	@Test
	public void monthsGoBackAndForthAreRememberedAndNeedNetworkAndSession() throws Exception {
		LocalDate now = LocalDate.now();
		CalendarActivity calendar = openFromMenu(CALENDAR, CalendarActivity.class);
		waitUntil(() -> ((GridView) calendar.findViewById(R.id.gridview_calendar)).getAdapter() != null);
		assertEquals(title(now), ScheduleTest.text(calendar, R.id.title_month));
		reload(calendar, () -> calendar.findViewById(R.id.btn_calendar_next).performClick());
		assertEquals(title(now.plusMonths(1)), ScheduleTest.text(calendar, R.id.title_month));

		// A second launch reads the month saved by the first, so it opens one month ahead of now.
		CalendarActivity again = launch(CalendarActivity.class);
		waitUntil(() -> ((GridView) again.findViewById(R.id.gridview_calendar)).getAdapter() != null);
		assertEquals(title(now.plusMonths(1)), ScheduleTest.text(again, R.id.title_month));
		reload(again, () -> again.findViewById(R.id.btn_calendar_previous).performClick());
		// Two steps back from one month ahead land on the month before now.
		reload(again, () -> again.findViewById(R.id.btn_calendar_previous).performClick());
		assertEquals(title(now.minusMonths(1)), ScheduleTest.text(again, R.id.title_month));

		expireSession();
		// With the session expired, the move leads to the login screen and clears tokenId.
		reload(again, () -> again.findViewById(R.id.btn_calendar_next).performClick());
		next(LoginActivity.class);
		assertEquals("", prefs().getString("tokenId", ""));

		networkDown();
		// calendar is the first instance, still one month ahead. Without network the move is
		// refused and its title stays the same.
		calendar.findViewById(R.id.btn_calendar_next).performClick();
		assertEquals("กรุณาเชื่อมต่อกับอินเตอร์เน็ต", dialogText());
		assertEquals(title(now.plusMonths(1)), ScheduleTest.text(calendar, R.id.title_month));
	}

	@Test
	public void aFailedFirstMonthStillLetsTheMonthsMoveOneAtATimeFromThe31st() throws Exception {
		// Every month request answers not found, so each load shows the generic error dialog.
		server.route("/service/calendarschedulem", r -> StubServer.Answer.notFound());
		CalendarActivity calendar = openFromMenu(CALENDAR, CalendarActivity.class);
		assertEquals("มีข้อผิดพลาด\nกรุณาลองใหม่อีกครั้ง", dialogText());
		dialogOk();
		// As the calendar opens on the 31st with no month saved
		calendar.month.set(2025, Calendar.JANUARY, 31);
		calendar.findViewById(R.id.btn_calendar_next).performClick();
		assertEquals(title(LocalDate.of(2025, 2, 1)), ScheduleTest.text(calendar, R.id.title_month));
		// Reads the failed February load's dialog so that dialogOk can dismiss it before the next
		// move.
		dialogText();
		dialogOk();
		calendar.month.set(2025, Calendar.MARCH, 31);
		calendar.findViewById(R.id.btn_calendar_previous).performClick();
		// Going back from 31 March must also land on February, not skip past it.
		assertEquals(title(LocalDate.of(2025, 2, 1)), ScheduleTest.text(calendar, R.id.title_month));
	}

	@Test
	public void aTapOnADayOfTheMonthBeforeMovesThereAndLeavesNoProgressUp() throws Exception {
		// January 2025 begins on a Wednesday, after 29, 30 and 31 December
		prefs().edit().putInt("monthNumber", 0).putInt("yearNumber", 2025).commit();
		CalendarActivity calendar = openFromMenu(CALENDAR, CalendarActivity.class);
		GridView grid = (GridView) calendar.findViewById(R.id.gridview_calendar);
		waitUntil(() -> grid.getAdapter() != null);
		// Position 0 is the grid's first cell, 29 December 2024, a day of the month before.
		grid.performItemClick(cell(calendar, LocalDate.of(2024, 12, 29)), 0, 0);
		assertEquals(title(LocalDate.of(2024, 12, 1)), ScheduleTest.text(calendar, R.id.title_month));
		// No dialog may be left showing, so the progress dialog for December's load must close.
		waitUntil(() -> ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));
	}
}
