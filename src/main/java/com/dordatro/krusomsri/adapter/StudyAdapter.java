/*
 * Shows one course image for each StudyScheduleObject, loaded from its image URL through Picasso.
 * getView inflates the row once and keeps the ImageView and ProgressBar in a Holder tag. On every
 * call it resets the image and starts a new load that reports to an ImageLoadedCallback.
 */
package com.dordatro.krusomsri.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.dordatro.krusomsri.R;
import com.dordatro.krusomsri.object.StudyScheduleObject;
import com.dordatro.krusomsri.utilities.ImageLoadedCallback;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class StudyAdapter extends BaseAdapter {
	
	protected static final String TAG = StudyAdapter.class.getName();
	
	private LayoutInflater inflater;
	protected Activity activity;
	
	private ArrayList<StudyScheduleObject> arrList = null;

	public StudyAdapter(Activity activity, ArrayList<StudyScheduleObject> arrList) {
		this.activity = activity;
		this.arrList = arrList;
		inflater = (LayoutInflater) this.activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return arrList.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position, not the StudyScheduleObject.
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
			v = inflater.inflate(R.layout.layout_item_listview_study, null);
			
			holder = new Holder();
			
			holder.imgCourse = (ImageView) v.findViewById(R.id.imgCourse);
			holder.progressBar = (ProgressBar) v.findViewById(R.id.progressBar);
			
			v.setTag(holder);
			
		} else {
			holder = (Holder) v.getTag();
		}
		
		// Must be non-null, since equals is called on it below.
		String url = arrList.get(position).getImageUrl();
		
		// A recycled row first drops the previous course's image and its pending load. An empty
		// URL skips the load entirely, so the error image stays.
		Picasso.with(activity).cancelRequest(holder.imgCourse);
		holder.imgCourse.setImageResource(R.drawable.img_study_error);
		if (!url.equals("")) {
			// img_study_error serves as both the placeholder and the failure image. No resize is
			// applied, so the bitmap keeps its source dimensions.
			Picasso.with(activity).load(url)
			.placeholder(R.drawable.img_study_error).error(R.drawable.img_study_error)
			.into(holder.imgCourse, new ImageLoadedCallback(holder.progressBar));
		}

		return v;
	}
	
	static class Holder {
		ImageView imgCourse;
		ProgressBar progressBar;
	}

}
