/*
 * Feeds a ListView with schedule rows built from ScheduleListObject entries, and reports taps on a
 * row's cancel icon to the hosting Activity. getView inflates a row once and caches its views in a
 * Holder tag. On every call it then rebinds the text, the online and cancel icons, the canceled
 * styling and an alternating background. The cancel icon carries its current row position as its
 * tag, and the shared mListener reads that tag and passes it to onCancelSchedulSchClicked.
 */
package com.dordatro.krusomsri.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dordatro.krusomsri.R;
import com.dordatro.krusomsri.object.ScheduleListObject;

import java.util.ArrayList;

public class ScheduleSchAdapter extends BaseAdapter {
	
	protected static final String TAG = ScheduleSchAdapter.class.getName();
	
	private OnCancelScheduleSchListener cancelListener;
	private LayoutInflater inflater;
	protected Activity activity;
	
	private ArrayList<ScheduleListObject> arrScheduleList = null;
	
	/**
	 * Must be implemented by the Activity given to the constructor. The position it receives is
	 * the one set on the icon by the last bind.
	 */
	public interface OnCancelScheduleSchListener {
		public void onCancelSchedulSchClicked(int rowPosition);
	}

	public ScheduleSchAdapter(Activity activity, ArrayList<ScheduleListObject> arrScheduleList) {
		this.activity = activity;
		// The cast throws ClassCastException at construction if the Activity does not implement
		// OnCancelScheduleSchListener.
		this.cancelListener = (OnCancelScheduleSchListener) this.activity;
		this.arrScheduleList = arrScheduleList;
		inflater = (LayoutInflater) this.activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return arrScheduleList.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position rather than the ScheduleListObject.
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
			v = inflater.inflate(R.layout.layout_item_listview_schedule_sch, null);
			
			holder = new Holder();
			
			holder.layoutItem = (RelativeLayout) v.findViewById(R.id.layout_item_schedule);
			holder.textDate = (TextView) v.findViewById(R.id.textview_item_sch_date);
			holder.textTime = (TextView) v.findViewById(R.id.textview_item_sch_time);
			holder.textLength = (TextView) v.findViewById(R.id.textview_item_sch_length);
			holder.textMiss = (TextView) v.findViewById(R.id.textview_item_sch_miss);
			holder.textStdAt = (TextView) v.findViewById(R.id.textview_item_sch_stdat);
			holder.imgOnline = (ImageView) v.findViewById(R.id.imageview_item_online);
			holder.imgCancel = (ImageView) v.findViewById(R.id.imageview_item_cancel);
			// Attached once for each inflated row. One listener serves all rows and tells them
			// apart only by the tag set on each bind.
			holder.imgCancel.setOnClickListener(mListener);
			
			v.setTag(holder);
			
		} else {
			holder = (Holder) v.getTag();
		}
		
		holder.textDate.setText(arrScheduleList.get(position).getDate());
		holder.textTime.setText(arrScheduleList.get(position).getTime());
		holder.textLength.setText(arrScheduleList.get(position).getDuration());
		holder.textMiss.setText(arrScheduleList.get(position).getIndex());
		holder.textStdAt.setText(arrScheduleList.get(position).getBranch());
		
		// Flags are compared with 1 exactly, so any other value, such as 0 or 2, hides the icon.
		// INVISIBLE keeps the icon's space, so the row layout does not shift.
		if (arrScheduleList.get(position).getIsonline()!=1) {
			holder.imgOnline.setVisibility(View.INVISIBLE);
		} else {
			holder.imgOnline.setVisibility(View.VISIBLE);
		}
		
		if (arrScheduleList.get(position).getCancancel()!=1) {
			holder.imgCancel.setVisibility(View.INVISIBLE);
		} else {
			holder.imgCancel.setVisibility(View.VISIBLE);
		}
		
		// Must be set on every bind, not only at inflate, or a recycled icon would report the row
		// it showed before.
		holder.imgCancel.setTag(position);
		
		// Both branches set every text color and the background, so a recycled row that was drawn
		// as canceled goes back to black with no line drawable when it is reused for an active
		// entry.
		if (arrScheduleList.get(position).getIscanceled() == 1) {
			holder.layoutItem.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.item_line));
			holder.textDate.setTextColor(Color.RED);
			holder.textTime.setTextColor(Color.RED);
			holder.textLength.setTextColor(Color.RED);
			holder.textMiss.setTextColor(Color.RED);
			holder.textStdAt.setTextColor(Color.RED);
		} else {
			holder.layoutItem.setBackgroundDrawable(null);
			holder.textDate.setTextColor(Color.BLACK);
			holder.textTime.setTextColor(Color.BLACK);
			holder.textLength.setTextColor(Color.BLACK);
			holder.textMiss.setTextColor(Color.BLACK);
			holder.textStdAt.setTextColor(Color.BLACK);
		}
		
		if (position%2 == 1) {
			v.setBackgroundResource(R.color.white);
		}
		else {
			v.setBackgroundResource(R.color.gray);
		}

		return v;
	}
	
	private OnClickListener mListener = new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			// Unboxes the position that getView stored as the icon's tag.
			int rowPosition = (Integer) v.getTag();
			cancelListener.onCancelSchedulSchClicked(rowPosition);
		}
	};
	
	static class Holder {
		RelativeLayout layoutItem;
		TextView textDate;
		TextView textTime;
		TextView textLength;
		TextView textMiss;
		TextView textStdAt;
		ImageView imgOnline;
		ImageView imgCancel;
	}

}
