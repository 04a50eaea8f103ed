/*
 * Shows a list of booked schedule entries, one row each, with date, time, length, index, branch
 * and name, plus online and cancel icons. Each bind stores the row position as the cancel icon's
 * tag. A single shared click listener reads that tag and reports the position to the hosting
 * activity through OnCancelScheduleCalenListener. Canceled entries get the item_line background
 * and red text.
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

public class ScheduleCalenAdapter extends BaseAdapter {
	protected static final String TAG = ScheduleCalenAdapter.class.getName();
	protected Activity activity;
	private LayoutInflater inflater;
	/**
	 * Set from the activity in the constructor; the cast throws ClassCastException unless the
	 * activity implements this interface.
	 */
	private OnCancelScheduleCalenListener cancelListener;

	public interface OnCancelScheduleCalenListener{
		public void onCancelSchedulCalenClicked(int position);
	}
	
	
    static class Holder {
    	RelativeLayout layoutItem;
    	TextView textDate;
    	TextView textTime;
    	TextView textLength;
    	TextView textMiss;
    	TextView textStdAt;
    	TextView textName;
    	ImageView imgOnline;
    	ImageView imgCancel;
    }
    
    private ArrayList<ScheduleListObject> arrScheduleList;
    
    public ScheduleCalenAdapter(Activity activity,ArrayList<ScheduleListObject> arrScheduleList) {
        this.activity = activity;
        cancelListener=(OnCancelScheduleCalenListener)activity;
        this.arrScheduleList = arrScheduleList;
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

	@Override
	public int getCount() {
		return arrScheduleList.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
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
    		v = inflater.inflate(R.layout.layout_item_listview_schedule_calen, null);
            holder = new Holder();
            holder.layoutItem = (RelativeLayout)v.findViewById(R.id.layout_item_schedule);
            holder.textDate = (TextView)v.findViewById(R.id.textview_item_sch_date);
            holder.textTime = (TextView)v.findViewById(R.id.textview_item_sch_time);
            holder.textLength = (TextView)v.findViewById(R.id.textview_item_sch_length);
            holder.textMiss = (TextView)v.findViewById(R.id.textview_item_sch_miss);
            holder.textStdAt = (TextView)v.findViewById(R.id.textview_item_sch_stdat);
            holder.textName = (TextView)v.findViewById(R.id.textview_item_sch_name);
            holder.imgOnline = (ImageView)v.findViewById(R.id.imageview_item_online);
            holder.imgCancel = (ImageView)v.findViewById(R.id.imageview_item_cancel);
            // The listener is attached once per inflated row, not per bind, and still reports the
            // right row because the position comes from the tag set on each bind.
            holder.imgCancel.setOnClickListener(mListener);
            v.setTag(holder);
        } else {
            holder = (Holder)v.getTag();
        }
    	
    	holder.textDate.setText(arrScheduleList.get(position).getDate());
    	holder.textTime.setText(arrScheduleList.get(position).getTime());
    	holder.textLength.setText(arrScheduleList.get(position).getDuration());
    	holder.textMiss.setText(arrScheduleList.get(position).getIndex());
    	holder.textStdAt.setText(arrScheduleList.get(position).getBranch());
    	holder.textName.setText(arrScheduleList.get(position).getName());
    	
    	// Only the value 1 shows the icon; any other value hides it with INVISIBLE, which keeps
    	// its space in the row.
    	if (arrScheduleList.get(position).getIsonline() != 1) {
    		holder.imgOnline.setVisibility(View.INVISIBLE);
		}
    	else {
			holder.imgOnline.setVisibility(View.VISIBLE);
		}
    	if (arrScheduleList.get(position).getCancancel() != 1) {
			holder.imgCancel.setVisibility(View.INVISIBLE);
		}
    	else {
			holder.imgCancel.setVisibility(View.VISIBLE);
		}

    	// Must be refreshed on every bind, since a recycled row's icon would otherwise report the
    	// position it last showed.
    	holder.imgCancel.setTag(Integer.valueOf(position));
    	
    	// Both branches set the background and every recolored text view, so a recycled row never
    	// keeps the red of a canceled entry; the name text is recolored in neither branch.
    	if (arrScheduleList.get(position).getIscanceled() == 1) {
    		holder.layoutItem.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.item_line));
    		holder.textDate.setTextColor(Color.RED);
    		holder.textTime.setTextColor(Color.RED);
    		holder.textLength.setTextColor(Color.RED);
    		holder.textMiss.setTextColor(Color.RED);
    		holder.textStdAt.setTextColor(Color.RED);
		}
    	else {
    		holder.layoutItem.setBackgroundDrawable(null);
    		holder.textDate.setTextColor(Color.BLACK);
    		holder.textTime.setTextColor(Color.BLACK);
    		holder.textLength.setTextColor(Color.BLACK);
    		holder.textMiss.setTextColor(Color.BLACK);
    		holder.textStdAt.setTextColor(Color.BLACK);
		}
    	
    	// Odd positions get white and even ones gray, as in the other list adapters.
    	if (position % 2 == 1) {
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
			// Reads back the Integer that getView stored, since this listener is only attached to
			// cancel icons.
			int rowPosition=(Integer)v.getTag();
			cancelListener.onCancelSchedulCalenClicked(rowPosition);
			
		}
	};

}
