/*
 * Fills a grid with the day labels from day_of_week and the dates from arrDate, paired by
 * position. It marks every cell whose date text equals isDay with a dot and pink text. arrDate
 * must have no more than seven entries, since each position also indexes day_of_week.
 */
package com.dordatro.krusomsri.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dordatro.krusomsri.R;

public class ScheduleDateAdapter extends BaseAdapter {
	protected static final String TAG = ScheduleDateAdapter.class.getName();
	protected Activity activity;
	private LayoutInflater inflater;
	private String[] arrDate;
	private String isDay;
	/**
	 * Seven labels indexed by position, so arrDate's first entry is paired with the first label.
	 */
	String [] day_of_week = {"อา.","จ.","อ.","พ.","พฤ.","ศ.","ส."};
    
    static class Holder {
    	ImageView imgDot;
    	TextView textDay;
    	TextView textDate;
    }

    public ScheduleDateAdapter(Activity activity,String[] arrDate,String isDay) {
        this.activity = activity;
        this.arrDate = arrDate;
        this.isDay = isDay;
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

	@Override
	public int getCount() {
		return arrDate.length;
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
    		v = inflater.inflate(R.layout.layout_item_gridview_dateschedule, null);
            holder = new Holder();
            holder.imgDot = (ImageView)v.findViewById(R.id.imageview_dot_date);
            holder.textDay = (TextView)v.findViewById(R.id.textview_dateschedule_day);
            holder.textDate = (TextView)v.findViewById(R.id.textview_dateschedule);
            v.setTag(holder);
        } else {
            holder = (Holder)v.getTag();
        }
    	
    	// The dot and the pink are taken off on every bind before the match test, so a recycled
    	// cell does not keep them.
    	holder.imgDot.setVisibility(View.INVISIBLE);
    	holder.textDay.setTextColor(Color.parseColor("#212121"));
    	holder.textDate.setTextColor(Color.parseColor("#212121"));
    	holder.textDay.setText(day_of_week[position]);
    	holder.textDate.setText(arrDate[position]);
    	
    	// Plain string equality: isDay must match a date text exactly, character for character,
    	// for the cell to be marked.
    	if (isDay.equals(arrDate[position])) {
    		holder.imgDot.setVisibility(View.VISIBLE);	
    		holder.textDay.setTextColor(activity.getResources().getColor(R.color.pink));
    		holder.textDate.setTextColor(activity.getResources().getColor(R.color.pink));
		}

		return v;
	}

}
