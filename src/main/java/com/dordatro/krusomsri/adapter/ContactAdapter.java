/*
 * Lists contacts from an ArrayList of ContactListObject and styles each row by its one-letter type
 * code. "H" rows get an orange background with white text. "S" rows get orange text. "P", "E" and
 * "W" rows get black text with a phone, mail or web icon. Rows are recycled through a Holder kept
 * in the view tag.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dordatro.krusomsri.R;
import com.dordatro.krusomsri.object.ContactListObject;

import java.util.ArrayList;

public class ContactAdapter extends BaseAdapter {
	// --------------------------------------------
	protected static final String TAG = ContactAdapter.class.getName();
	// --------------------------------------------
	protected Activity activity;
	private LayoutInflater inflater;
	private ArrayList<ContactListObject> arrList;

	// Constructor
	public ContactAdapter(Activity activity, ArrayList<ContactListObject> arr) {
		this.activity = activity;
		// The caller's list is stored by reference, so later changes to it appear after
		// notifyDataSetChanged.
		this.arrList = arr;
		inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return arrList.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position, not the contact, so callers must index the list themselves.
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
			v = inflater.inflate(R.layout.layout_item_listview_contact, null);

			h = new Holder();
			h.layoutItem = (RelativeLayout) v.findViewById(R.id.layoutItem);
			h.txtName = (TextView) v.findViewById(R.id.txtName);
			h.imgType = (ImageView) v.findViewById(R.id.imgType);

			v.setTag(h);

		} else {
			h = (Holder) v.getTag();
		}

		h.txtName.setText(arrList.get(posi).getName());
		// A type other than the five codes sets no style, so a recycled row keeps the previous
		// row's background, colour and icon.
		if (arrList.get(posi).getType().equals("H")) {
			h.layoutItem.setBackgroundResource(R.drawable.bg_orange);
			h.txtName.setTextColor(Color.WHITE);
			h.imgType.setImageResource(R.drawable.ic_type_null);
		} else if (arrList.get(posi).getType().equals("S")) {
			h.layoutItem.setBackgroundResource(android.R.color.transparent);
			// Orange text on a transparent background, with the same blank icon as "H" rows.
			h.txtName.setTextColor(Color.parseColor("#fd9426"));
			h.imgType.setImageResource(R.drawable.ic_type_null);
		} else if (arrList.get(posi).getType().equals("P")) {
			h.layoutItem.setBackgroundResource(android.R.color.transparent);
			h.txtName.setTextColor(Color.BLACK);
			h.imgType.setImageResource(R.drawable.ic_type_phone);
		} else if (arrList.get(posi).getType().equals("E")) {
			h.layoutItem.setBackgroundResource(android.R.color.transparent);
			h.txtName.setTextColor(Color.BLACK);
			h.imgType.setImageResource(R.drawable.ic_type_mail);
		} else if (arrList.get(posi).getType().equals("W")) {
			h.layoutItem.setBackgroundResource(android.R.color.transparent);
			h.txtName.setTextColor(Color.BLACK);
			h.imgType.setImageResource(R.drawable.ic_type_web);
		}

		return v;
	}

	static class Holder {
		RelativeLayout layoutItem;
		TextView txtName;
		ImageView imgType;
	}
}
