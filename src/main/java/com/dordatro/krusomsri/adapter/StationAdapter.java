/*
 * Feeds a ListView with rows built from StationPlayListObject entries: a thumbnail, a duration, a
 * title, a posted-date line and a view-count line. getView inflates the row once and caches its
 * views in a Holder tag. On every call it resets the thumbnail and picks which thumbnail URL and
 * size to load through Picasso, based on the density that Utils.getDensity reports. Each load
 * hands the row's ProgressBar to an ImageLoadedCallback.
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
import android.widget.TextView;

import com.dordatro.krusomsri.R;
import com.dordatro.krusomsri.object.StationPlayListObject;
import com.dordatro.krusomsri.utilities.ImageLoadedCallback;
import com.dordatro.krusomsri.utilities.Utils;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class StationAdapter extends BaseAdapter {
	
	protected static final String TAG = StationAdapter.class.getName();
	
	private LayoutInflater inflater;
	protected Activity activity;
	
	private ArrayList<StationPlayListObject> arrList = null;

	public StationAdapter(Activity activity, ArrayList<StationPlayListObject> arrList) {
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
		// Returns the list element itself rather than the position, so callers can cast the result
		// to StationPlayListObject.
		return arrList.get(position);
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
			v = inflater.inflate(R.layout.layout_item_listview_station, null);
			
			holder = new Holder();
			
			holder.imgTemp = (ImageView) v.findViewById(R.id.imgTemp);
			holder.progressBar = (ProgressBar) v.findViewById(R.id.progressBar);
			holder.txtDuration = (TextView) v.findViewById(R.id.txtDuration);
			holder.txtTitle = (TextView) v.findViewById(R.id.txtTitle);
			holder.txtPost = (TextView) v.findViewById(R.id.txtPost);
			holder.txtView = (TextView) v.findViewById(R.id.txtView);
			
			v.setTag(holder);
			
		} else {
			holder = (Holder) v.getTag();
		}
		
		
		// The thumbnail depends on screen density. hdpi loads the medium URL resized to 220x125
		// pixels. xhdpi and mdpi load the medium URL as is. xxhdpi loads the high URL. Any other
		// value, including "large-mdpi", loads no image. A recycled row first drops the previous
		// item's thumbnail and its pending load, so the placeholder shows instead.
		Picasso.with(v.getContext()).cancelRequest(holder.imgTemp);
		holder.imgTemp.setImageResource(R.drawable.image_temp);
		// getDensity is called again in each branch until one matches, up to five times per bind.
		if (Utils.getDensity(activity).equals("hdpi")) {
			String urlImage = arrList.get(position).getThumbnails().getMediumUrl();
			
			// An empty URL skips the load, so the placeholder set above stays.
			if (!urlImage.equals("")) {
				// placeholder shows while loading and error replaces it on failure, so a broken
				// URL still ends on image_temp. resize(220, 125) decodes the bitmap to exactly
				// that size in pixels.
				Picasso.with(v.getContext()).load(urlImage)
				.placeholder(R.drawable.image_temp).error(R.drawable.image_temp).resize(220, 125)
				.into(holder.imgTemp, new ImageLoadedCallback(holder.progressBar));
			}
			
		} else if (Utils.getDensity(activity).equals("xhdpi")) {
			String urlImage = arrList.get(position).getThumbnails().getMediumUrl();
			
			if (!urlImage.equals("")) {
				Picasso.with(v.getContext()).load(urlImage)
				.placeholder(R.drawable.image_temp).error(R.drawable.image_temp)
				.into(holder.imgTemp, new ImageLoadedCallback(holder.progressBar));
			}
			
		} else if (Utils.getDensity(activity).equals("xxhdpi")) {
			// Only xxhdpi reads the high URL; every other loading branch uses the medium one.
			String urlImage = arrList.get(position).getThumbnails().getHighUrl();
			
			if (!urlImage.equals("")) {
				Picasso.with(v.getContext()).load(urlImage)
				.placeholder(R.drawable.image_temp).error(R.drawable.image_temp)
				.into(holder.imgTemp, new ImageLoadedCallback(holder.progressBar));
			}
			
		} else if (Utils.getDensity(activity).equals("mdpi")) {
			String urlImage = arrList.get(position).getThumbnails().getMediumUrl();
			
			if (!urlImage.equals("")) {
				Picasso.with(v.getContext()).load(urlImage)
				.placeholder(R.drawable.image_temp).error(R.drawable.image_temp)
				.into(holder.imgTemp, new ImageLoadedCallback(holder.progressBar));
			}
			
		} else if (Utils.getDensity(activity).equals("large-mdpi")) {}
		
		// Duration and title are bound as given.
		holder.txtDuration.setText(arrList.get(position).getDuration());
		holder.txtTitle.setText(arrList.get(position).getTitle());
		// getPublishDate must be non-null, since toString is called on it. Utils.getDate reformats
		// the result, which then follows the fixed label.
		holder.txtPost.setText("โพสเมื่อ "+Utils.getDate(arrList.get(position).getPublishDate().toString()));
		// The view count is joined by string concatenation, so whatever type it returns is printed
		// as text.
		holder.txtView.setText("จำนวนผู้เข้าชม "+arrList.get(position).getViewCount());

		return v;
	}
	
	static class Holder {
		ImageView imgTemp;
		ProgressBar progressBar;
		TextView txtDuration;
		TextView txtTitle;
		TextView txtPost;
		TextView txtView;
	}

}
