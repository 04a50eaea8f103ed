/*
 * Feeds a ListView with rows of paired index and description texts, one row for each
 * DisplayScheduleDVDListObject in the list given to the constructor. getView inflates a row once
 * and keeps its four TextViews in a Holder set as the view's tag. On every call it then rebinds
 * the text, the description colors and an alternating background.
 */
package com.dordatro.krusomsri.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dordatro.krusomsri.R;
import com.dordatro.krusomsri.object.DisplayScheduleDVDListObject;

import java.util.ArrayList;

public class ScheduleDvDAdapter extends BaseAdapter {
	
	protected static final String TAG = ScheduleDvDAdapter.class.getName();
	
	private LayoutInflater inflater;
	protected Activity activity;
	
	/**
	 * Held by reference, not copied, and getCount and getView read it directly, so a caller that
	 * changes the list must call notifyDataSetChanged.
	 */
	private ArrayList<DisplayScheduleDVDListObject> arrDvd = null;

	public ScheduleDvDAdapter(Activity activity, ArrayList<DisplayScheduleDVDListObject> arrDvd) {
		this.activity = activity;
		this.arrDvd = arrDvd;
		inflater = (LayoutInflater) this.activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return arrDvd.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself rather than the list element, so a caller that wants the
		// object must index the list.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final Holder holder;
		View v = convertView;
		
		if (convertView == null) {
			// Inflated with a null parent, so the layout_ parameters on the layout's root are not
			// resolved against the list.
			v = inflater.inflate(R.layout.layout_item_listview_dvd, null);
			
			holder = new Holder();
			
			holder.textIndex1 = (TextView) v.findViewById(R.id.textview_dvd_index1);
			holder.textIndex2 = (TextView) v.findViewById(R.id.textview_dvd_index2);
			holder.textDate1 = (TextView) v.findViewById(R.id.textview_dvd_date1);
			holder.textDate2 = (TextView) v.findViewById(R.id.textview_dvd_date2);
			
			v.setTag(holder);
			
		} else {
			holder = (Holder) v.getTag();
		}
		
		holder.textIndex1.setText(arrDvd.get(position).getIndex());
		holder.textIndex2.setText(arrDvd.get(position).getIndex2());
		holder.textDate1.setText(arrDvd.get(position).getDescription());
		holder.textDate2.setText(arrDvd.get(position).getDescription2());
		
		// Both color strings must be non-null, since equals is called on them below.
		String descColor = arrDvd.get(position).getDescriptioncolor();
		String descColor2 = arrDvd.get(position).getDescriptioncolor2();
		
		// An empty string means the layout's color, which the index keeps. Any other value must be
		// a format Color.parseColor accepts, such as "#FF0000", or it throws
		// IllegalArgumentException.
		if (!descColor.equals("")) {
			holder.textDate1.setTextColor(Color.parseColor(descColor));
		} else {
			// Copies the index's ColorStateList rather than a fixed color, so a recycled row that
			// had a parsed color goes back to the layout's color.
			holder.textDate1.setTextColor(holder.textIndex1.getTextColors());
		}
		
		if (!descColor2.equals("")) {
			holder.textDate2.setTextColor(Color.parseColor(descColor2));
		} else {
			holder.textDate2.setTextColor(holder.textIndex2.getTextColors());
		}
		
		// Odd positions get white and even positions gray, so position 0 is gray, 1 is white and 2
		// is gray. Both branches set a background, which replaces whatever a recycled row had.
		if (position%2 == 1) {
			v.setBackgroundResource(R.color.white);
		}
		else {
			v.setBackgroundResource(R.color.gray);
		}

		return v;
	}
	
	static class Holder {
		TextView textIndex1;
		TextView textIndex2;
		TextView textDate1;
		TextView textDate2;
	}

}
