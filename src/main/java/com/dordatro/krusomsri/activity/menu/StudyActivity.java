/*
 * Shows a timetable with two tabs built from one schedule response. callServiceStudy shows a
 * progress dialog and requests the study endpoint, and AQuery hands the body to studyCallback by
 * method name. On success the callback keeps the parsed object and shows the schedule of group 1
 * in a StudyDvdFragment. The left tab shows that same group again; the right tab shows group 0 in
 * a StudyCourseFragment. Each tab passes its group's schedule, re-serialized to JSON, as fragment
 * arguments and swaps the two tabs' colors and backgrounds.
 */
package com.dordatro.krusomsri.activity.menu;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxStatus;
import com.dordatro.krusomsri.KrusomsriApplication;
import com.dordatro.krusomsri.R;
import com.dordatro.krusomsri.dialog.CustomDialog;
import com.dordatro.krusomsri.fragment.StudyCourseFragment;
import com.dordatro.krusomsri.fragment.StudyDvdFragment;
import com.dordatro.krusomsri.object.StudyObject;
import com.dordatro.krusomsri.utilities.GAnalytics;
import com.dordatro.krusomsri.utilities.NetworkConnection;
import com.google.gson.Gson;

public class StudyActivity extends MainMenuActivity implements View.OnClickListener {

	protected static final String TAG = StudyActivity.class.getName();

	/**
	 * Stays null until studyCallback parses a successful response. Tab clicks are ignored until then.
	 */
	private StudyObject stdObj = null;

	private TextView textNavigation;
	private ImageView imgLeft;
	private TextView txtLeft;
	private TextView txtRight;
	
	private NetworkConnection network;
	/**
	 * Created in callServiceStudy just before the request and dismissed at the top of
	 * studyCallback.
	 */
	private ProgressDialog progress;

	private void initWidget() {
		textNavigation = (TextView) findViewById(R.id.txtNaviagation);
		imgLeft = (ImageView) findViewById(R.id.imgLeft);
		txtLeft = (TextView) findViewById(R.id.txtLeft);
		txtRight = (TextView) findViewById(R.id.txtRight);
		
		
	}

	private void setupWidget() {

		textNavigation.setText("ตารางเรียน");
		imgLeft.setOnClickListener(this);
		imgLeft.setImageDrawable(getResources().getDrawable(R.drawable.ic_action_menu));
		txtLeft.setOnClickListener(this);
		txtRight.setOnClickListener(this);

		callServiceStudy();

	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_study);
		
		initWidget();
		setupWidget();
		setSlidingMenu();
		GAnalytics.onStartGoogle(this, StudyActivity.class.getName());
		
	}
	
	@Override
	public void onBackPressed() {
		
	}

	/**
	 * The three checks are separate ifs, but v is compared by identity, so at most one matches.
	 */
	public void onClick(View v) {
		if (v == imgLeft) {
			menu.toggle();
		}

		// Highlights the left tab and dims the right. The response needs at least two schedule
		// groups, since get(1) throws otherwise.
		if (v == txtLeft && stdObj != null) {

			Bundle b = new Bundle();
			b.putString("header",  stdObj.getSchedulegroup().get(1).getName());
			b.putString("json",
					new Gson().toJson(stdObj.getSchedulegroup().
							get(1).getSchedule()));
			Fragment fragment = new StudyDvdFragment();
			
			txtLeft.setTextColor(getResources().getColor(R.color.white));
			txtLeft.setBackgroundDrawable(getResources().getDrawable(R.drawable.course_enable));
			txtRight.setTextColor(getResources().getColor(R.color.gray));
			txtRight.setBackgroundDrawable(getResources().getDrawable(R.drawable.course_disable));

			fragment.setArguments(b);

			// replace() swaps out whatever fragment is in fragmentContainer, so only one tab's
			// fragment is present at a time.
			getSupportFragmentManager()
			.beginTransaction()
			.replace(R.id.fragmentContainer,
					fragment)
					.commit();
		}

		// The right tab uses group 0 and, unlike the left tab, passes no "header" argument.
		if (v == txtRight && stdObj != null) {
			Bundle b = new Bundle();
			b.putString("json",
					new Gson().toJson(stdObj.getSchedulegroup().get(0).getSchedule()));
			
			Fragment fragment = new StudyCourseFragment();
			
			txtLeft.setTextColor(getResources().getColor(R.color.gray));
			txtLeft.setBackgroundDrawable(getResources().getDrawable(R.drawable.course_disable));
			txtRight.setTextColor(getResources().getColor(R.color.white));
			txtRight.setBackgroundDrawable(getResources().getDrawable(R.drawable.course_enable));
			
			fragment.setArguments(b);

			getSupportFragmentManager()
			.beginTransaction()
			.replace(R.id.fragmentContainer,
					fragment)
					.commit();
		}
	}
	
	private void callServiceStudy() {
		network = new NetworkConnection(this);
		
		if (network.isConnect()) {
			Log.d(TAG, "network.isConnect() : " + network.isConnect());
			String url = KrusomsriApplication.GET_STUDY;
		
			progress = new ProgressDialog(this);
			progress.setCancelable(false);
			progress.setMessage("\u0e01\u0e33\u0e25\u0e31\u0e07\u0e40\u0e23\u0e35\u0e22\u0e01\u0e02\u0e49\u0e2d\u0e21\u0e39\u0e25...");
			progress.show();
			
			AQuery aq = new AQuery(this);
			
			// AQuery calls studyCallback by name through reflection, so it must stay public with
			// its (String, String, AjaxStatus) signature.
			aq.ajax(url, String.class, this, "studyCallback");
			
		} else {
			Log.d(TAG, "network.isConnect() : " + network.isConnect());
			CustomDialog logDialog = new CustomDialog(this, "\u0e01\u0e23\u0e38\u0e13\u0e32\u0e40\u0e0a\u0e37\u0e48\u0e2d\u0e21\u0e15\u0e48\u0e2d\u0e01\u0e31\u0e1a\u0e2d\u0e34\u0e19\u0e40\u0e15\u0e2d\u0e23\u0e4c\u0e40\u0e19\u0e47\u0e15");
			logDialog.show();
		}
	}
	
	/**
	 * json is null when the request failed; in that case stdObj keeps whatever value it had
	 * before.
	 */
	public void studyCallback(String url, String json, AjaxStatus status) {
		progress.dismiss();
		if (json != null) {
			// Assigned before success is checked, which is why the failure branch resets it to
			// null so the tabs stay inert.
			stdObj = new Gson().fromJson(json, StudyObject.class);

			if (stdObj.getSuccess() == 1) {

				// The first view shows the same group-1 content as the left tab; neither tab's
				// style is changed here.
				Fragment fragment = new StudyDvdFragment();

				Bundle b = new Bundle();
				b.putString("header",  stdObj.getSchedulegroup().get(1).getName());
				b.putString("json",
						new Gson().toJson(stdObj.getSchedulegroup().
								get(1).getSchedule()));
				fragment.setArguments(b);

				getSupportFragmentManager()
				.beginTransaction()
				.replace(R.id.fragmentContainer,
						fragment)
						.commit();

			} else {
				CustomDialog logDialog = new CustomDialog(this, stdObj.getException().toString());
				logDialog.show();
				stdObj = null;
			}
		} else {
			CustomDialog cDialog = new CustomDialog(this, "\u0e21\u0e35\u0e02\u0e49\u0e2d\u0e1c\u0e34\u0e14\u0e1e\u0e25\u0e32\u0e14\n\u0e01\u0e23\u0e38\u0e13\u0e32\u0e25\u0e2d\u0e07\u0e43\u0e2b\u0e21\u0e48\u0e2d\u0e35\u0e01\u0e04\u0e23\u0e31\u0e49\u0e07");
			cDialog.show();
		}
	}

}
