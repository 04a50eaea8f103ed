/*
 * Builds the cells of one month for a grid view. refreshDays fills three parallel per-cell lists
 * (dayString, inMonth and cellDay) and finds the positions of the selected day and of today;
 * getView reads them to draw each cell, and setSelected moves the highlight on a tap. After moving
 * its calendar or calling setItems, the caller must call refreshDays or notifyDataSetChanged
 * itself, because neither redraws anything. dayString is static, so all instances share the list
 * that the latest refreshDays built.
 */
package com.dordatro.krusomsri.calendar;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dordatro.krusomsri.R;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;

/**
 * Month grid of seven columns, Sunday first. The first row starts with the last days of the
 * previous month and the last row ends with the first days of the next month, so every row is
 * full. Days of the month that are in intDate (booked days) or in the items list get a dot; the
 * selected day gets the selected cell background.
 */
public class CalendarAdapter extends BaseAdapter {
	protected static final String TAG = CalendarAdapter.class.getName();

	/**
	 * The date of every cell as "dd/MM/yyyy" (Christian year), so the day number comes before the
	 * first slash. Rebuilt by the constructor and by refreshDays.
	 */
	public static List<String> dayString = new ArrayList<String>();

	/**
	 * Used to get the inflater and to read colours when drawing cells.
	 */
	protected Activity activity;
	private LayoutInflater inflater;
	// The caller's calendar: refreshDays reads the month that the caller has moved it to.
	private GregorianCalendar month;
	// Day numbers of the booked days of the shown month.
	private ArrayList<Integer> intDate;
	// Dates in the dayString form to mark with a dot.
	private ArrayList<String> items = new ArrayList<String>();
	// Selected date as "day/month/year", month counted from 1, leading zeros optional; "" for none.
	private String numDate;

	// Per cell: true for a day of the shown month, false for a day of the previous or next month.
	private ArrayList<Boolean> inMonth = new ArrayList<Boolean>();
	// Per cell: the day number.
	private ArrayList<Integer> cellDay = new ArrayList<Integer>();
	/**
	 * -1 means no cell is selected; refreshDays sets it from numDate and setSelected changes it on
	 * a tap.
	 */
	private int selectedPosition = -1;
	/**
	 * -1 when today is not among the shown cells.
	 */
	private int todayPosition = -1;
	/**
	 * The view that now has the selected background, kept so the next selection can reset it.
	 */
	private View selectedView;

	static class Holder {
		TextView textDate;
		ImageView imgDot;
		/**
		 * Lets setSelected map a tapped view back to its cell.
		 */
		int position;
	}

	public CalendarAdapter(Activity activity, GregorianCalendar month, ArrayList<Integer> intDate,
			String numDate) {
		this.activity = activity;
		this.month = month;
		// Null inputs become empty values so the contains checks in getView and parseDate never
		// see null.
		this.intDate = intDate != null ? intDate : new ArrayList<Integer>();
		this.numDate = numDate != null ? numDate : "";
		inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Built now so getCount is correct before the first refresh.
		refreshDays();
	}

	/**
	 * Replaces the dates marked with a dot besides the booked days. Each entry is compared with the
	 * cells' dayString text.
	 */
	public void setItems(ArrayList<String> items) {
		// Copied so later changes to the caller's list don't move the dots; the grid only redraws
		// on notifyDataSetChanged.
		this.items = items != null ? new ArrayList<String>(items) : new ArrayList<String>();
	}

	/**
	 * Rebuilds the cells, and dayString, for the month the caller's calendar is on now.
	 */
	public void refreshDays() {
		DateFormat df = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
		// An empty or malformed numDate gives null, so no cell is selected.
		int[] selected = parseDate(numDate);
		Calendar today = Calendar.getInstance();

		dayString = new ArrayList<String>();
		inMonth.clear();
		cellDay.clear();
		selectedPosition = -1;
		todayPosition = -1;
		// Old views belong to the previous month's positions, so the tracked selection is dropped.
		selectedView = null;

		// A separate object for day 1, so walking the cells never moves the caller's calendar.
		GregorianCalendar first = new GregorianCalendar(month.get(Calendar.YEAR),
				month.get(Calendar.MONTH), 1);
		int shownMonth = first.get(Calendar.MONTH);
		// Cells before day 1: Sunday gives none, Saturday gives six.
		int leading = first.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
		int days = first.getActualMaximum(Calendar.DAY_OF_MONTH);
		// Rounds up to whole weeks: a 31-day month starting Wednesday gives (3+31+6)/7 = 5 rows,
		// 35 cells; starting Saturday, (6+31+6)/7 = 6 rows, 42 cells; a 28-day February starting
		// Sunday gives 28 cells.
		int count = ((leading + days + 6) / 7) * 7;

		GregorianCalendar cell = (GregorianCalendar) first.clone();
		// Steps back to the Sunday that opens the first row.
		cell.add(Calendar.DATE, -leading);
		for (int i = 0; i < count; i++) {
			int d = cell.get(Calendar.DAY_OF_MONTH);
			int m = cell.get(Calendar.MONTH);
			int y = cell.get(Calendar.YEAR);
			dayString.add(df.format(cell.getTime()));
			inMonth.add(m == shownMonth);
			cellDay.add(d);
			// Calendar.MONTH counts from 0 while numDate counts from 1, hence m + 1.
			if (selected != null && selected[0] == d && selected[1] == m + 1 && selected[2] == y) {
				selectedPosition = i;
			}
			if (today.get(Calendar.DAY_OF_MONTH) == d && today.get(Calendar.MONTH) == m
					&& today.get(Calendar.YEAR) == y) {
				todayPosition = i;
			}
			// Adding days rolls over month and year ends, so 31 December is followed by 1 January.
			cell.add(Calendar.DATE, 1);
		}
	}

	/**
	 * Gives the clicked cell the selected background and the one selected before it the unselected
	 * one.
	 */
	public View setSelected(View view) {
		// When the same view is tapped again, only its background is set.
		if (selectedView != null && selectedView != view) {
			selectedView.setBackgroundResource(R.drawable.calendar_cell_unselected);
		}
		view.setBackgroundResource(R.drawable.calendar_cell_selected);
		selectedView = view;
		Object tag = view.getTag();
		if (tag instanceof Holder) {
			// Storing the position lets getView redraw the selection after scrolling recycles
			// views.
			selectedPosition = ((Holder) tag).position;
		}
		return view;
	}

	@Override
	public int getCount() {
		// Reads the static list, so the count comes from the latest refreshDays of any instance.
		return dayString.size();
	}

	@Override
	public Object getItem(int position) {
		return dayString.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;
		Holder holder;

		if (v == null) {
			v = inflater.inflate(R.layout.layout_item_calendar, null);
			holder = new Holder();
			holder.textDate = (TextView) v.findViewById(R.id.textview_date);
			holder.imgDot = (ImageView) v.findViewById(R.id.imageview_dot_date);
			v.setTag(holder);
		} else {
			holder = (Holder) v.getTag();
		}
		// Set on every bind because a recycled view may have shown another position.
		holder.position = position;

		int day = cellDay.get(position);
		boolean current = inMonth.get(position);
		holder.textDate.setText(String.valueOf(day));

		// Days of the previous and next month are grey; today is pink and bold.
		if (!current) {
			holder.textDate.setTextColor(activity.getResources().getColor(R.color.gray));
			holder.textDate.setTypeface(null, Typeface.NORMAL);
		} else if (position == todayPosition) {
			holder.textDate.setTextColor(activity.getResources().getColor(R.color.pink));
			holder.textDate.setTypeface(null, Typeface.BOLD);
		} else {
			holder.textDate.setTextColor(Color.BLACK);
			holder.textDate.setTypeface(null, Typeface.NORMAL);
		}

		// A recycled cell keeps neither the selection nor the dot of the position it showed.
		if (position == selectedPosition) {
			v.setBackgroundResource(R.drawable.calendar_cell_selected);
			// Keeps selectedView pointing at whichever view now shows the selected position.
			selectedView = v;
		} else {
			v.setBackgroundResource(R.drawable.calendar_cell_unselected);
			if (selectedView == v) {
				selectedView = null;
			}
		}

		// intDate holds only day numbers, so it is checked only for cells of the shown month;
		// otherwise day 30 of the previous month would get day 30's dot. items holds full dates,
		// so cells of the neighbouring months can be marked too.
		boolean marked = (current && intDate.contains(day)) || items.contains(dayString.get(position));
		if (marked) {
			holder.imgDot.setImageResource(R.drawable.ic_pink_dot);
			holder.imgDot.setVisibility(View.VISIBLE);
		} else {
			holder.imgDot.setVisibility(View.INVISIBLE);
		}

		return v;
	}

	/**
	 * "5/3/2015" or "05/03/2015" gives {5, 3, 2015}; anything else gives null.
	 */
	private static int[] parseDate(String date) {
		if (date == null) {
			return null;
		}
		// Surrounding spaces are trimmed; "5/3" or "5/3/" splits into two parts and gives null.
		String[] dmy = date.trim().split("/");
		if (dmy.length != 3) {
			return null;
		}
		try {
			return new int[] { Integer.parseInt(dmy[0].trim()), Integer.parseInt(dmy[1].trim()),
					Integer.parseInt(dmy[2].trim()) };
		} catch (NumberFormatException e) {
			// Any part that isn't a whole number, as in "a/3/2015", gives null.
			return null;
		}
	}
}
