/*
 * Feeds a ListView with one card for each EnrollmentObject: a header name above a stack of score
 * lines built while binding. getView reuses the card shell through a Holder tag and clears its
 * LinearLayout. It then inflates one line for each score entry, showing name, score, max, min,
 * mean and total. Lines alternate backgrounds, summary lines get a bold font from assets, and the
 * last line gets a bottom margin.
 */
package com.dordatro.krusomsri.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dordatro.krusomsri.R;
import com.dordatro.krusomsri.object.EnrollmentObject;

import java.util.ArrayList;

public class ScoreAdapter extends BaseAdapter {
	
	protected static final String TAG = ScoreAdapter.class.getName();
	
	private LayoutInflater inflater;
	protected Activity activity;
	private ArrayList<EnrollmentObject> arrEnroll = null;
	
	/**
	 * A shared field that is overwritten each time a summary line is drawn, so it holds only the
	 * last typeface loaded.
	 */
	private Typeface font;
	
	public ScoreAdapter(Activity activity, ArrayList<EnrollmentObject> arrEnroll) {
		this.activity = activity;
		this.arrEnroll = arrEnroll;
		inflater = (LayoutInflater) this.activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return arrEnroll.size();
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
		final Holder holder;
		View v = convertView;
		
		if (convertView == null) {
			v = inflater.inflate(R.layout.layout_item_listview_score_enrollment, null);
			
			holder = new Holder();
			
			holder.textName = (TextView) v.findViewById(R.id.textview_score_name);
			holder.linearEnroll = (LinearLayout) v.findViewById(R.id.linear_score_enrollment);
			
			v.setTag(holder);
			
		} else {
			holder = (Holder) v.getTag();
		}
		
		// A recycled row still holds the lines of the round it showed before.
		holder.linearEnroll.removeAllViews();
		
			// No line view is reused: each bind inflates a fresh line for every score, so a card
			// with 4 scores inflates 4 layouts every time it is shown. An empty score list leaves
			// the card with only its header.
			for(int i=0; i<arrEnroll.get(position).getScore().size(); i++) {

				View viewList = inflater.inflate(R.layout.layout_item_listview_score_list, null);
				
				RelativeLayout relativeList = (RelativeLayout) viewList.findViewById(R.id.relative_score_list);
				
				TextView textSname = (TextView) viewList.findViewById(R.id.textview_score_name);
				TextView textSscore = (TextView) viewList.findViewById(R.id.textview_score_score);
				TextView textSmax = (TextView) viewList.findViewById(R.id.textview_score_max);
				TextView textSmin = (TextView) viewList.findViewById(R.id.textview_score_min);
				TextView textSmean = (TextView) viewList.findViewById(R.id.textview_score_mean);
				TextView textStotal = (TextView) viewList.findViewById(R.id.textview_score_tscore);
				
				textSname.setText(arrEnroll.get(position).getScore().get(i).getName());
				textSscore.setText(arrEnroll.get(position).getScore().get(i).getScore());
				textSmax.setText(arrEnroll.get(position).getScore().get(i).getMax());
				textSmin.setText(arrEnroll.get(position).getScore().get(i).getMin());
				textSmean.setText(arrEnroll.get(position).getScore().get(i).getMean());
				textStotal.setText(arrEnroll.get(position).getScore().get(i).getTscore());
				
				// Parity is counted within the card, so each card's first line is gray whatever
				// the card's position.
				if (i%2 == 1) {
					relativeList.setBackgroundResource(R.color.white);
				}
				else {
					relativeList.setBackgroundResource(R.color.gray);
				}
				
				// Issummary must be a numeric string, because parseInt throws
				// NumberFormatException otherwise. Only 1 marks a summary line.
				int sum = Integer.parseInt(arrEnroll.get(position).getScore().get(i).getIssummary());
				
				if (sum == 1) {
					// Reads the font file from assets for every summary line. createFromAsset
					// throws if the file is missing.
					font = Typeface.createFromAsset(activity.getAssets(), "Fonts/DefaultBold.ttf");
					// Non-summary lines never reset the typeface, but each line is freshly
					// inflated, so it starts with the layout's font.
					textSname.setTypeface(font);
				}
				
				// For a card with 3 scores, i == 2 gets MATCH_PARENT width and height and a
				// 5-pixel bottom margin. The other lines are added without explicit params.
				if (i == arrEnroll.get(position).getScore().size()-1) {
					LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
					params.setMargins(0, 0, 0, 5);
					relativeList.setLayoutParams(params);
					holder.linearEnroll.addView(relativeList);
				}
				else {
					holder.linearEnroll.addView(relativeList);
				}
				
			}
		
		// Turns literal backslash-n sequences in the name into real line breaks, so the header can
		// span several lines.
		String strHeader = arrEnroll.get(position).getName().replace("\\n", "\n");
		
		holder.textName.setText(strHeader);

		return v;
	}
	
	static class Holder {
		TextView textName;
		LinearLayout linearEnroll;
	}

}
