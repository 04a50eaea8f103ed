/*
 * Builds the slide-out menu from two pairs of parallel name and icon tables. The pair is chosen by
 * whether a non-empty "tokenId" is stored in the default SharedPreferences: 13 rows when it is set
 * and 8 when it is not. getCount and getView both reread the preference, so a sign-in or sign-out
 * shows on the next refresh. Row 6 is an empty separator in both pairs. Row 0 can show a badge
 * driven by the "notification" preference.
 */
package com.dordatro.krusomsri.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dordatro.krusomsri.R;

/**
 * menuName pairs with menuImage (13 entries) and menuNameNot pairs with menuImageNot (8 entries),
 * both indexed by list position; an entry added to one table must go at the same index in its
 * partner.
 */
public class MenuAdapters extends BaseAdapter {
	// --------------------------------------------
	protected static final String TAG = MenuAdapters.class.getName();
	// --------------------------------------------
	private LayoutInflater inflater;
	private Context context;

	// ข้อมูลรายการเมนู ทุกเมนู กรณี เข้าสู่ระบบแล้ว
	private final String menuName[] = { "ข่าวสาร", "Kru-Somsri Station",
			"ตารางเรียน", "หลักสูตรการเรียน", "ขั้นตอนการสมัครเรียน",
			"ติดต่อเรา", "", "ข้อมูลส่วนตัว", "คะแนนสอบ", "จองเวลาเรียน",
			"ปฏิทินเวลาเรียน", "ดูเวลาเปิดแผ่น", "ออกจากระบบ" };
	// ข้อมูลรายการรูปภาพ
	private final int menuImage[] = { R.drawable.ic_slide_news,
			R.drawable.ic_slide_station, R.drawable.ic_slide_study,
			R.drawable.ic_slide_course, R.drawable.ic_slide_admid,
			R.drawable.ic_slide_contact, R.drawable.ic_slide_none,
			R.drawable.ic_slide_profile, R.drawable.ic_slide_score,
			R.drawable.ic_slide_schedule, R.drawable.ic_slide_calendar,
			R.drawable.ic_slide_playlog, R.drawable.ic_slide_logout };

	// ข้อมูลรายการเมนูที่จะให้แสดง กรณี ยังไม่เข้าสู่ระบบ
	private final String menuNameNot[] = { "ข่าวสาร", "Kru-Somsri Station",
			"ตารางเรียน", "หลักสูตรการเรียน", "ขั้นตอนการสมัครเรียน",
			"ติดต่อเรา", "", "เข้าสู่ระบบ" };

	// ข้อมูลรูปภาพ
	private final int menuImageNot[] = { R.drawable.ic_slide_news,
			R.drawable.ic_slide_station, R.drawable.ic_slide_study,
			R.drawable.ic_slide_course, R.drawable.ic_slide_admid,
			R.drawable.ic_slide_contact, R.drawable.ic_slide_none,
			R.drawable.ic_slide_logout };

	// Constructor Call
	public MenuAdapters(Context c) {
		context = c;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		int count = 0;
		// กำหนด จำนวนเมนู ที่สามารถของแต่ละ สถานะ
		SharedPreferences sPref = PreferenceManager
				.getDefaultSharedPreferences(context);
		// The "" default makes a missing token count as signed out.
		String tokenId = sPref.getString("tokenId", "");
		if (tokenId.equals("")) {
			// Not signed in, the list shows the 8 entries ending with the sign-in item.
			count = menuNameNot.length;
		} else {
			count = menuName.length;
		}

		return count;

	}

	@Override
	public Object getItem(int position) {
		// Returns the position; the menu content itself is only in the arrays.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/*
	 * view
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;
		Holder h;
		if (v == null) {
			// ผูก layout
			v = inflater.inflate(R.layout.layout_item_listview_menu, null);

			// สร้าง Object
			h = new Holder();
			h.imgMenu = (ImageView) v.findViewById(R.id.img_menu);
			h.textMenu = (TextView) v.findViewById(R.id.text_menu);
			h.txtNotify = (TextView) v.findViewById(R.id.txtNotify);
			v.setTag(h);

		} else {
			h = (Holder) v.getTag();
		}
		SharedPreferences sPref = PreferenceManager
				.getDefaultSharedPreferences(context);
		String tokenId = sPref.getString("tokenId", "");
		// Uses the same token test as getCount, so the table indexed here is the one whose length
		// the list was given.
		if (tokenId.equals("")) {
			h.imgMenu.setBackgroundResource(menuImageNot[position]);
			h.textMenu.setText(menuNameNot[position]);
		} else {
			h.imgMenu.setBackgroundResource(menuImage[position]);
			h.textMenu.setText(menuName[position]);
		}
		// Position 6 is the separator in both tables, and every other row clears that background,
		// because a recycled separator view could otherwise land elsewhere.
		if (position == 6) {
			// รายการ เมนู ที่ 6 เป็นเส้นคั่น
			h.textMenu.setBackgroundDrawable(context.getResources().getDrawable(
					R.drawable.item_line_white));
		} else {
			// กรณีอื่น ๆ
			// ให้ แสดงสีพื้น ตามปกติ
			h.textMenu.setBackgroundDrawable(null);
		}

		// Notification
		if (sPref.getInt("notification", 0) != 0 && position == 0) {// ข่าว 0
			h.txtNotify.setVisibility(View.VISIBLE);
			// The badge caps the count at two digits: a stored 5 shows "5" and a stored 150 shows
			// "99".
			if (sPref.getInt("notification", 0) <= 99) {
				h.txtNotify.setText(String.valueOf(sPref.getInt(
						"notification", 0)));

			} else {
				h.txtNotify.setText("99");
			}

		} else {
			// Explicitly hidden when the count is 0 or the row is not row 0, since a recycled row
			// may still show a badge.
			h.txtNotify.setVisibility(View.GONE);
		}

		return v;
	}

	// ตัวเก็บ View ของแต่ละแถว
	static class Holder {

		ImageView imgMenu; // ตัว Img
		TextView textMenu; // ตัว text
		TextView txtNotify; // Notification
	}

}
