/*
 * Binds a list of ScheduleAddListObject entries to list rows, one row per entry, each showing
 * date, time, duration, index, branch and a message. getView reuses a recycled row when the list
 * passes one. It reaches the row's text views through the Holder stored as the row's tag, and
 * refills every field from the entry at that position. Rows alternate two background colors by
 * position.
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
import com.dordatro.krusomsri.object.ScheduleAddListObject;

import java.util.ArrayList;

public class ResultScheduleAddAdapter extends BaseAdapter {
	protected static final String TAG = ResultScheduleAddAdapter.class.getName();
	protected Activity activity;
	private LayoutInflater inflater;
    /**
     * Caches the row's text views once, when the row is inflated, so rebinding a recycled row
     * skips findViewById.
     */
    static class Holder {
    	TextView textDate;
    	TextView textTime;
    	TextView textDuration;
    	TextView textIndex;
    	TextView textBranch;
    	TextView textMsg;
    }
    
    private ArrayList<ScheduleAddListObject> arrAddList;
    
    public ResultScheduleAddAdapter(Activity activity,ArrayList<ScheduleAddListObject> arrAddList) {
        this.activity = activity;
        this.arrAddList = arrAddList;
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

	@Override
	public int getCount() {
		return arrAddList.size();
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
    		v = inflater.inflate(R.layout.layout_item_listview_addschedule, null);
            holder = new Holder();
            holder.textDate = (TextView)v.findViewById(R.id.textview_add_date);
            holder.textTime = (TextView)v.findViewById(R.id.textview_add_time);
            holder.textDuration = (TextView)v.findViewById(R.id.textview_add_duration);
            holder.textIndex = (TextView)v.findViewById(R.id.textview_add_index);
            holder.textBranch = (TextView)v.findViewById(R.id.textview_add_branch);
            holder.textMsg = (TextView)v.findViewById(R.id.textview_add_textmsg);
                        
            v.setTag(holder);
            v.setTag(holder);
        } else {
            holder = (Holder)v.getTag();
        }
    	holder.textDate.setText(arrAddList.get(position).getDate());
    	holder.textTime.setText(arrAddList.get(position).getTime());
    	holder.textDuration.setText(arrAddList.get(position).getDuration());
    	holder.textIndex.setText(arrAddList.get(position).getIndex());
    	holder.textBranch.setText(arrAddList.get(position).getBranch());
    	// The message may carry a literal backslash-n pair, which is turned into a real line break
    	// before display, so "a\\nb" shows on two lines.
    	holder.textMsg.setText(arrAddList.get(position).getMessagetext().replace("\\n", "\n"));
    	String msgColor = arrAddList.get(position).getMessagecolor();
    	// Color.parseColor is only reached for a non-empty value; an empty color leaves the text
    	// color the view already has.
    	if(!msgColor.equals("")){
    		holder.textMsg.setTextColor(Color.parseColor(msgColor));
    	}
    	
    	// Odd positions get white and even ones gray, so position 0 is gray, 1 white and 2 gray.
    	if (position % 2 == 1) {
    		v.setBackgroundResource(R.color.white);
    	}
    	else {
    		v.setBackgroundResource(R.color.gray);
    	}
		return v;
	}

}
