/*
 * Drives a grid of schedule slots eight cells wide, where the first cell of each row holds a time
 * and the other seven are slots with their own text, colors and tooltip index. Taps change
 * arrPosition, the list of picked slot positions, which getView reads to draw picked cells with
 * the image_right drawable. When selection is 1, each tap toggles one slot; otherwise a tap picks
 * a run of selection slots in the same column, one per row. After every tap the list is sorted,
 * the grid redrawn, and the picked slots' ids are sent to the hosting activity as one query
 * string.
 */
package com.dordatro.krusomsri.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dordatro.krusomsri.R;
import com.dordatro.krusomsri.dialog.CustomDialog;
import com.dordatro.krusomsri.object.tempObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class ScheduleAddAdapter extends BaseAdapter {
	protected static final String TAG = ScheduleAddAdapter.class.getName();
	private LayoutInflater inflater;
    protected Activity activity;
    /**
     * Cells in row-major order, eight per row; the adapter reads this list but never changes it.
     */
    private ArrayList<tempObject> arrTemp;
    /**
     * Picked positions, sorted ascending after each tap; in run mode they lie in one column, eight
     * cells apart.
     */
    private ArrayList<Integer> arrPosition = new ArrayList<Integer>();
    private String[] arrToolTip;
    private int selection;
    /**
     * One more than the number of rows above the tapped cell the run has already taken; reset to 1
     * on each run-mode tap.
     */
    private int prev=1;
    private int point=0;
    /**
     * The cell that started the current run, so a second tap on it clears the pick; it is reset to
     * 0, which is always a time cell.
     */
    private int lastClick=0;
    /**
     * A slot whose back color string equals DRAK_GRAY, GRAY or ORANGE exactly is blocked, and
     * tapping it shows its tooltip instead of picking it; the match is case-sensitive string
     * equality.
     */
    private static final String WHITE = "#ffffff";
    private static final String GRAY = "#C0C0C0";
    private static final String DRAK_GRAY = "#808080";
    private static final String ORANGE = "#FFA500";
    private String bgColor,fontColor;
    
    public interface OnScheduleAddingComplete{
    	public void onLoadScheduleAddingComplete(String result);	
    }
	public OnScheduleAddingComplete callback;
	
    static class Holder {
        TextView textItem;
    }
    
    public ScheduleAddAdapter(Activity activity,ArrayList<tempObject> arrTemp,int selection,String[] arrToolTip) {
        this.activity = activity;
        this.arrTemp = arrTemp;
        this.arrToolTip = arrToolTip;
        this.selection = selection;
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The cast throws ClassCastException at construction unless the activity implements
        // OnScheduleAddingComplete.
        callback=(OnScheduleAddingComplete)activity;
    }

	@Override
	public int getCount() {
		return arrTemp.size();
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		View v = convertView;
    	Holder holder;
    	
    	if (v == null) {
    		v = inflater.inflate(R.layout.layout_item_gridview_addschedule, null);
            holder = new Holder();
            holder.textItem = (TextView)v.findViewById(R.id.textview_addschdule);
            v.setTag(holder);
        } else {
            holder = (Holder)v.getTag();
        }
    	
    	// the first cell of each row of 8 shows the time
    	if (position%8 == 0) {
    		holder.textItem.setText(arrTemp.get(position).getTime());
    		holder.textItem.setTextColor(activity.getResources().getColor(R.color.text_color_blue2));
    		holder.textItem.setBackgroundColor(Color.parseColor(WHITE));
    		holder.textItem.setGravity(Gravity.CENTER_HORIZONTAL);
    	}
    	else {
    		bgColor = arrTemp.get(position).getFreeBackColor();
    		fontColor = arrTemp.get(position).getFreeForeColor();
    		holder.textItem.setText(arrTemp.get(position).getFreeText());
    		// Black unless the slot has a fore color of its own; an empty one keeps the black.
    		holder.textItem.setTextColor(Color.BLACK);
    		holder.textItem.setGravity(Gravity.CENTER);
    		if (!fontColor.equals("")) {
    			holder.textItem.setTextColor(Color.parseColor(fontColor));
			}
    		// In toggle mode every slot first gets its own back color, and any slot found in
    		// arrPosition is then drawn with image_right over it.
    		if (selection == 1) {    			
    			if (arrPosition.size() != 0) {
    				holder.textItem.setBackgroundColor(Color.parseColor(bgColor));
    				for (int i = 0; i < arrPosition.size(); i++) {
    					if (position == arrPosition.get(i)) {
    		    			holder.textItem.setBackgroundResource(R.drawable.image_right);
    		    		}
					}
    			}
    			else {
    				holder.textItem.setBackgroundColor(Color.parseColor(bgColor));
    			}
    		}
    		else {   
    			// Run mode needs arrPosition sorted: checkCount gives how many rows below the
    			// first pick this cell lies, and the cell counts as picked only if the entry at
    			// that index is itself. With [11,19,27], cell 19 gives 1 and matches, while cell
    			// 12 gives 0, finds 11 and keeps its color. The size check keeps the index inside
    			// the list.
    			if (arrPosition.size() != 0  && checkCount(position) < arrPosition.size()) {
					if(position == arrPosition.get(checkCount(position))){
						holder.textItem.setBackgroundResource(R.drawable.image_right);
					}
					else{
						holder.textItem.setBackgroundColor(Color.parseColor(bgColor));
					}
				}
    			else {
    				holder.textItem.setBackgroundColor(Color.parseColor(bgColor));
    			}
    		}
    	}
    	holder.textItem.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				if (selection == 1) {
			    	if (position%8 != 0) {
			    		// Blocked slots only show their tooltip; a free slot is added, or removed
			    		// if it is already in the list.
			    		if (arrTemp.get(position).getFreeBackColor().equals(DRAK_GRAY) || arrTemp.get(position).getFreeBackColor().equals(GRAY) || arrTemp.get(position).getFreeBackColor().equals(ORANGE)) {
							callDialogToolTip(position);
						}
						else {
							if (arrPosition.size() == 0) {
								arrPosition.add(position);
							}
							else{
								boolean isCheck = true;
								for (int i = 0; i < arrPosition.size(); i++) {
									if (position == arrPosition.get(i)) {
										arrPosition.remove(i);
										isCheck = false;
									}
								}
								if (isCheck) {
									arrPosition.add(position);
								}		
							}
						}
			    	}
				}
				else{
					// Each run-mode tap starts from an empty pick, so tapping a time cell or a
					// blocked slot leaves nothing picked.
					prev=1;					
					if (lastClick == position) {
						arrPosition = new ArrayList<Integer>();
						lastClick=0;
					}
					else {
						arrPosition = new ArrayList<Integer>();
						if (position%8 != 0) {
				    		if (arrTemp.get(position).getFreeBackColor().equals(DRAK_GRAY) || arrTemp.get(position).getFreeBackColor().equals(GRAY) || arrTemp.get(position).getFreeBackColor().equals(ORANGE)) {
				    			callDialogToolTip(position);
							}
							else {
								point = position;
								lastClick = position;
								arrPosition.add(point);
								
								// Walks down one row (eight cells) per step until the run has
								// selection cells. When a cell below is blocked, the tooltip is
								// shown and the run grows upward instead, taking the cell prev
								// rows above the tapped one. point steps back, so the next step
								// tests the same blocked cell again and keeps growing upward.
								// Example: selection 3 at 11 with 27 blocked adds 19, then 3,
								// giving [11,19,3], which is sorted to [3,11,19].
								for (int i = 1; i < selection; i++) {
									point = point + 8;
									if(point<=arrTemp.size()){
										if(arrTemp.get(point).getFreeBackColor().equals(DRAK_GRAY) || arrTemp.get(point).getFreeBackColor().equals(GRAY)|| arrTemp.get(point).getFreeBackColor().equals(ORANGE)){
											callDialogToolTip(position);
											int minpoint = position - 8 * prev;
	                                        if(minpoint > 0){
	                                            if (!arrTemp.get(minpoint).getFreeBackColor().equals(DRAK_GRAY) && !arrTemp.get(minpoint).getFreeBackColor().equals(GRAY)&& !arrTemp.get(minpoint).getFreeBackColor().equals(ORANGE)) {
	                                            	arrPosition.add(minpoint);
	                                                prev++;
	                                                point = point - 8;
												}
												else{
													callDialogToolTip(position);
													arrPosition = new ArrayList<Integer>();  
												}
	                                        }
										}
										else{
											arrPosition.add(point);
										}
									}
									else{
										// Past the bottom of the grid the run grows upward from
										// the tapped cell instead, while there are rows above it.
										int minpoint2 = position - 8 * prev;
										if(minpoint2 > 0 && !arrTemp.get(minpoint2).getFreeBackColor().equals(DRAK_GRAY) && !arrTemp.get(minpoint2).getFreeBackColor().equals(GRAY)&& !arrTemp.get(minpoint2).getFreeBackColor().equals(ORANGE)){
											arrPosition.add(minpoint2);
											prev++;
											point = point - 8;
										}
										else{
											callDialogToolTip(position);
											arrPosition = new ArrayList<Integer>();
										}		
									}
                                   
								}
								// A run that does not have exactly selection cells is dropped
								// whole.
								if (arrPosition.size() != selection){
									arrPosition = new ArrayList<Integer>();
								}
							}
						}
					}					
				}
				// Upward cells are appended after the tapped one, and checkCount treats the first
				// entry as the top of the run, so the order must be restored here.
				Collections.sort(arrPosition,new Comparator<Integer>() {
	                public int compare(Integer int1, Integer int2) {
	                    return int1.compareTo(int2);
	                }
	            });
				notifyDataSetChanged();
				// Fires on every tap, including blocked ones, with the current pick, which may be
				// empty.
				callback.onLoadScheduleAddingComplete(getStringArray(arrPosition));
			}
		});
    	// Time cells sit on WHITE and slot cells on a fixed light background, beneath the
    	// TextView's own background set above.
    	if (position%8 == 0) {
    		v.setBackgroundColor(Color.parseColor(WHITE));
    	}
    	else {
    		v.setBackgroundColor(Color.parseColor("#f6f6f6"));
    	}
		return v;
	}
	
	/**
	 * Shows the slot's tooltip in a CustomDialog, and a slot with an empty tooltip index shows
	 * nothing. The index is parsed as a number into arrToolTip, and literal backslash-n pairs
	 * become line breaks.
	 */
	private void callDialogToolTip(int position) {
		String toolTipIndex = arrTemp.get(position).getToolTipIndex();
		if (!toolTipIndex.equals("")) {
			String textToolTip = arrToolTip[Integer.valueOf(toolTipIndex)];
			String strReplace = textToolTip.replace("\\n", "\n");
			Log.e(TAG, "textToolTip "+textToolTip);
			CustomDialog alert = new CustomDialog(activity,strReplace);
			alert.show();
		}      
	}
	
	/**
	 * Returns the row offset of position below the first pick: 0 through 5 for gaps of 0 to 40
	 * cells. Any other gap also gives 0, which fails the match in getView, so only the first six
	 * rows of a run are drawn as picked.
	 */
	private int checkCount(int position){
		int reCount = 0;
		if (position-arrPosition.get(0) == 0) {
			reCount = 0;
		}
		else if (position-arrPosition.get(0) == 8) {
			reCount = 1;
		}
		else if (position-arrPosition.get(0) == 16) {
			reCount = 2;
		}
		else if (position-arrPosition.get(0) == 24) {
			reCount = 3;
		}
		else if (position-arrPosition.get(0) == 32) {
			reCount = 4;
		}
		else if (position-arrPosition.get(0) == 40) {
			reCount = 5;
		}
		return reCount;
	}
	
	/**
	 * Joins "&player=" plus the id of each picked cell in list order, so ids a and b give
	 * "&player=a&player=b"; an empty pick gives "".
	 */
	private String getStringArray(ArrayList<Integer> arrPosition){
		ArrayList<String> List = new ArrayList<String>();
        String strPlayers="";
        for (int i = 0; i < arrPosition.size(); i++) {
			List.add("&player="+arrTemp.get(arrPosition.get(i)).getId());
        }
        for (String arr : List) {
        	strPlayers=strPlayers + arr;
		}
        return strPlayers;
	}
}
