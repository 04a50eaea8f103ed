/*
 * Lists play-log entries, copying seven text fields of each LogDisplayListObject into a row and
 * striping row backgrounds. Rows are recycled through a Holder in the view tag. Every field is
 * rewritten on each call, so a reused row never keeps text from its previous item.
 */
package com.dordatro.krusomsri.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dordatro.krusomsri.R;
import com.dordatro.krusomsri.object.LogDisplayListObject;

import java.util.ArrayList;

public class PlayLogAdapter extends BaseAdapter {
	// --------------------------------------------
	protected static final String TAG = PlayLogAdapter.class.getName();
	// --------------------------------------------
	protected Activity activity;
	private LayoutInflater inflater;
	private ArrayList<LogDisplayListObject> arrLogList;

	// Constructor
	public PlayLogAdapter(Activity activity,
			ArrayList<LogDisplayListObject> arrLog) {
		this.activity = activity;
		// The list is kept by reference, so the count and rows follow later changes to it.
		this.arrLogList = arrLog;
		inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return arrLogList.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position, not the log entry.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int posi, View view, ViewGroup parent) {
		View v = view;
		Holder h;

		if (v == null) {
			// With a null parent, the layout parameters on the item layout's root are not applied.
			v = inflater.inflate(R.layout.layout_item_listview_playlog, null);

			h = new Holder();

			// กำหนด Layout
			h.textDate = (TextView) v
					.findViewById(R.id.textview_item_log_date);
			h.textTime = (TextView) v
					.findViewById(R.id.textview_item_log_time);
			h.textDuration = (TextView) v
					.findViewById(R.id.textview_item_log_duration);
			h.textYear = (TextView) v
					.findViewById(R.id.textview_item_log_year);
			h.textIndex = (TextView) v
					.findViewById(R.id.textview_item_log_index);
			h.textBranch = (TextView) v
					.findViewById(R.id.textview_item_log_branch);
			h.textStdName = (TextView) v
					.findViewById(R.id.textview_item_log_stdname);

			v.setTag(h);

		} else {
			h = (Holder) v.getTag();
		}

		// The values are passed straight to setText; if a getter returned an int, setText would
		// take it as a resource id.
		h.textDate.setText(arrLogList.get(posi).getDate());
		h.textTime.setText(arrLogList.get(posi).getTime());
		h.textDuration.setText(arrLogList.get(posi).getDuration());
		h.textYear.setText(arrLogList.get(posi).getYear());
		h.textIndex.setText(arrLogList.get(posi).getIndex());
		h.textBranch.setText(arrLogList.get(posi).getBranch());
		h.textStdName.setText(arrLogList.get(posi).getName());

		// กําหนดพื้นหลัง
		if (posi % 2 == 1) {
			v.setBackgroundResource(R.color.white);
		} else {
			v.setBackgroundResource(R.color.gray);
		}
		return v;
	}

	static class Holder {
		TextView textDate, textTime, textDuration, textYear, textIndex,
				textBranch, textStdName;
	}
}
