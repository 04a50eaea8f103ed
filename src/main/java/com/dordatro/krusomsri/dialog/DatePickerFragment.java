/*
 * Shows a DatePickerDialog that opens on a given date or on today, and when a date is confirmed
 * stores it in its own fields and writes it, zero-padded, into the TextView it was built with.
 * onCreateDialog reads the fields set by the constructor and onDateSet overwrites them. A dialog
 * created again from the same instance therefore opens on the last date picked.
 */
package com.dordatro.krusomsri.dialog;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.widget.DatePicker;
import android.widget.TextView;

import java.util.Calendar;
import java.util.Locale;

/**
 * Date picker that writes the chosen date into a TextView as "dd/MM/yyyy" (month counted from 1,
 * Christian year), the form that the profile reads back with split("/").
 */
public class DatePickerFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {
	protected static final String TAG = DatePickerFragment.class.getName();
	private TextView textView;
	/**
	 * onDateSet updates these, so they carry the last choice into any later onCreateDialog call on
	 * this instance.
	 */
	private int year, month, day;

	/**
	 * The framework re-creates a fragment through this constructor; such a copy has no TextView to
	 * write into, so it opens on today and its answer is dropped.
	 */
	public DatePickerFragment() {
	}

	/**
	 * month counts from 0, as in Calendar. A year, month and day of 0 open the picker on today.
	 */
	public DatePickerFragment(TextView textView, int year, int month, int day) {
		this.textView = textView;
		this.year = year;
		this.month = month;
		this.day = day;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		// Only the all-zero triple means today; 1/1/2015 arrives as year 2015, month 0, day 1 and
		// is not mistaken for it.
		if (year == 0 && month == 0 && day == 0) {
			final Calendar calendar = Calendar.getInstance();
			year = calendar.get(Calendar.YEAR);
			month = calendar.get(Calendar.MONTH);
			day = calendar.get(Calendar.DAY_OF_MONTH);
		}
		return new DatePickerDialog(getActivity(), this, year, month, day);
	}

	@Override
	public void onDateSet(DatePicker view, int selectedYear, int selectedMonth, int selectedDay) {
		year = selectedYear;
		month = selectedMonth;
		day = selectedDay;
		if (textView != null) {
			// month + 1 turns the picker's 0-based month into the written 1-based one, so (2015,
			// 2, 5) is written "05/03/2015"; Locale.US keeps the digits ASCII.
			textView.setText(String.format(Locale.US, "%02d/%02d/%04d", day, month + 1, year));
		}
	}
}
