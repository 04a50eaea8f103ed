/*
 * Shows a student's booked study schedule for one enrollment round, and lets them pick a round,
 * open the booking screen, view DVD information and cancel a booking. On every resume it requests
 * the round list and the current schedule in one call. It then fills the spinner with a prompt
 * entry followed by the rounds, restores the stored round position and renders the schedule; later
 * spinner choices fetch only the schedule. The chosen position and round id are kept in default
 * SharedPreferences under "enrollmentPosition" and "enrollmentId", which drive the next resume and
 * the refresh after a cancellation. A response with success 0 and requirelogin 1 clears all
 * preferences and returns to LoginActivity.
 */
package com.dordatro.krusomsri.activity.menu;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxStatus;
import com.dordatro.krusomsri.KrusomsriApplication;
import com.dordatro.krusomsri.R;
import com.dordatro.krusomsri.activity.LoginActivity;
import com.dordatro.krusomsri.activity.menu.detail.ScheduleAddActivity;
import com.dordatro.krusomsri.adapter.ScheduleSchAdapter;
import com.dordatro.krusomsri.dialog.CustomDialog;
import com.dordatro.krusomsri.dialog.CustomDialogDvd;
import com.dordatro.krusomsri.dialog.DialogConfirm;
import com.dordatro.krusomsri.object.DefaultObject;
import com.dordatro.krusomsri.object.DisplayScheduleObject;
import com.dordatro.krusomsri.object._EnrollmentAndScheduleObject;
import com.dordatro.krusomsri.utilities.GAnalytics;
import com.dordatro.krusomsri.utilities.NetworkConnection;
import com.dordatro.krusomsri.utilities.Utils;
import com.google.gson.Gson;
import com.slidingmenu.lib.SlidingMenu;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own listener for clicks, spinner selection, row cancel taps from ScheduleSchAdapter,
 * the confirm dialog's answer and the sliding menu opening, so all of these arrive as methods of
 * this activity.
 */
public class ScheduleActivity extends MainMenuActivity implements
		View.OnClickListener, AdapterView.OnItemSelectedListener,
		ScheduleSchAdapter.OnCancelScheduleSchListener,
		DialogConfirm.OnCustomDialogConfirm, SlidingMenu.OnOpenListener {
	protected static final String TAG = ScheduleActivity.class.getName();
	SharedPreferences sPref;
	private DialogConfirm dConfirm;
	private ImageView imgLeft, imgStd;
	private TextView textNavigation, textSpinner, textStdId, textStdName,
			textSchLabel, textSchCount, textSchUnit, textTotalLabel,
			textTotalCount, textTotalUnit, textFromLabel, textFromDate,
			textToLabel, textToDate, textPlayLabel, textPlayCount,
			textPlayUnit, textAbsenLabel, textAbsenCount, textAbsenUnit,
			textReqLabel, textReqCount, textReqUnit, textDvd;
	private Spinner spnRound;
	private ArrayAdapter<String> dataAdapter;
	private RelativeLayout btnAddSchedule, relativeContent;
	private List<String> list;
	private ListView listSchedule;
	private ScheduleSchAdapter schAdapter;
	/**
	 * Text of the current spinner entry; it stays empty until onItemSelected first runs, and the
	 * popup toggle in onClick is ignored while it is empty.
	 */
	private String strSpinner = "";
	/**
	 * Replaced by each request before it is shown; every callback dismisses whichever dialog this
	 * holds, which is the one from the latest request.
	 */
	private ProgressDialog progress;
	private NetworkConnection network;
	private PopupWindow popWindow;
	/**
	 * statusPopup records whether popWindow was last shown by this activity. isFirst is set in
	 * onResume so that the first onItemSelected after a reload does not request a schedule the
	 * reload already returned.
	 */
	private boolean statusPopup = false, isFirst;
	/**
	 * Whole response of the last enrollment-and-schedule call; null until the first successful
	 * parse. Its schedule part is replaced by each display-schedule reply, and the click and
	 * cancel handlers read it without a null check.
	 */
	private _EnrollmentAndScheduleObject objEnrollAndSchedule = null;
	/**
	 * Connection and id of the row chosen for cancellation, held between showing the confirm
	 * dialog and the user's answer.
	 */
	private String strConnect, strId;

	/**
	 * Looks up every view once; must run before setupWidget, which attaches listeners to these
	 * fields.
	 */
	private void initWidget() {
		textNavigation = (TextView) findViewById(R.id.txtNaviagation);
		imgLeft = (ImageView) findViewById(R.id.imgLeft);
		btnAddSchedule = (RelativeLayout) findViewById(R.id.btn_add_schedule);
		spnRound = (Spinner) findViewById(R.id.spin_round);
		relativeContent = (RelativeLayout) findViewById(R.id.relative_content);
		listSchedule = (ListView) findViewById(R.id.list_schedule);
		/*** Top ***/
		textSpinner = (TextView) findViewById(R.id.textview_spinner);
		imgStd = (ImageView) findViewById(R.id.imageview_stdimage);
		textStdId = (TextView) findViewById(R.id.textview_stdid);
		textStdName = (TextView) findViewById(R.id.textview_stdname);
		/*** dvd ***/
		textDvd = (TextView) findViewById(R.id.textview_sch_dvd);
		/*** Set Schedule ***/
		textSchLabel = (TextView) findViewById(R.id.textview_sch_schedulelabel);
		textSchCount = (TextView) findViewById(R.id.textview_sch_schedulecount);
		textSchUnit = (TextView) findViewById(R.id.textview_sch_scheduleunit);
		/*** Total Play ***/
		textTotalLabel = (TextView) findViewById(R.id.textview_sch_totallabel);
		textTotalCount = (TextView) findViewById(R.id.textview_sch_totalcount);
		textTotalUnit = (TextView) findViewById(R.id.textview_sch_totalunit);
		/*** Date Play ***/
		textFromLabel = (TextView) findViewById(R.id.textview_sch_fromlabel);
		textFromDate = (TextView) findViewById(R.id.textview_sch_fromdate);
		textToLabel = (TextView) findViewById(R.id.textview_sch_tolabel);
		textToDate = (TextView) findViewById(R.id.textview_sch_todate);
		/*** Last Play ***/
		textPlayLabel = (TextView) findViewById(R.id.textview_sch_playlabel);
		textPlayCount = (TextView) findViewById(R.id.textview_sch_playcount);
		textPlayUnit = (TextView) findViewById(R.id.textview_sch_playunit);
		/*** Last Absen ***/
		textAbsenLabel = (TextView) findViewById(R.id.textview_sch_absencelabel);
		textAbsenCount = (TextView) findViewById(R.id.textview_sch_absencecount);
		textAbsenUnit = (TextView) findViewById(R.id.textview_sch_absenceunit);
		/*** Require Play ***/
		textReqLabel = (TextView) findViewById(R.id.textview_sch_requireplaylabel);
		textReqCount = (TextView) findViewById(R.id.textview_sch_requireplaycount);
		textReqUnit = (TextView) findViewById(R.id.textview_sch_requireplayunit);

	}

	/**
	 * Registers this activity as listener on the nav icon, add button, spinner, spinner text and
	 * DVD text, and fills the header from preferences; missing keys become empty strings, so with
	 * no stored names the name line is a single space.
	 */
	private void setupWidget() {
		sPref = PreferenceManager.getDefaultSharedPreferences(this);
		textNavigation.setText("จองเวลาเรียน");

		imgLeft.setOnClickListener(this);
		imgLeft.setImageDrawable(getResources().getDrawable(
				R.drawable.ic_action_menu));
		btnAddSchedule.setOnClickListener(this);
		spnRound.setOnItemSelectedListener(this);
		textSpinner.setOnClickListener(this);
		/*** set dvd text ***/
		textDvd.setOnClickListener(this);
		/***** Set top *****/
		String imgUrl = KrusomsriApplication.URL
				+ sPref.getString("imgURL", "");
		AQuery aq = new AQuery(this);
		// Loads the student image with memory and file caching, using bg_image_defult as the
		// fallback image.
		aq.id(imgStd).image(imgUrl, true, true, 0, R.drawable.bg_image_defult);
		textStdId.setText(sPref.getString("studentId", ""));
		textStdName.setText(sPref.getString("nameFirst", "") + " "
				+ sPref.getString("nameLast", ""));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_schedule);
		initWidget();
		setupWidget();
		setSlidingMenu();
		menu.setOnOpenListener(this);
		// Content and the add button start hidden and appear only after setDisplaySchedule
		// receives success 1.
		relativeContent.setVisibility(View.GONE);
		btnAddSchedule.setVisibility(View.GONE);
		GAnalytics.onStartGoogle(this, ScheduleActivity.class.getName());
	}

	@Override
	protected void onStart() {
		super.onStart();
		GAnalytics.onStartGoogle(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reset on every resume, including a return from ScheduleAddActivity, because the load
		// below reselects the spinner and that selection must not trigger a second schedule
		// request. The load uses the last stored enrollmentId, which is empty when no round has
		// been chosen.
		isFirst = true;
		GetDisplayEnrollmentAndSchedule(sPref.getString("enrollmentId", ""));
	}

	/**
	 * Left empty, so the back key does nothing on this screen.
	 */
	@Override
	public void onBackPressed() {
	}

	@Override
	public void onClick(View v) {
		// Each branch that can leave the round popup showing closes it first and clears
		// statusPopup so the flag matches the window.
		if (v == imgLeft) {
			if (statusPopup) {
				if (popWindow != null) {
					popWindow.dismiss();
				}
				statusPopup = false;
			}
			menu.toggle();
		} else if (v == btnAddSchedule) {
			// Opens the booking screen with a slide animation; when the user returns, onResume
			// reloads so new bookings appear.
			Intent intent = new Intent(this, ScheduleAddActivity.class);
			startActivity(intent);
			KrusomsriApplication.SlideOpenLeft(ScheduleActivity.this);
			if (statusPopup) {
				if (popWindow != null) {
					popWindow.dismiss();
				}
				statusPopup = false;
			}
		} else if (v == textSpinner) {
			// The popup showing the full round name opens only when a real round (stored position
			// not 0) is set and strSpinner has text; a second tap closes it.
			if (sPref.getInt("enrollmentPosition", 0) != 0
					&& !strSpinner.equals("")) {
				if (statusPopup) {
					popWindow.dismiss();
					statusPopup = false;
				} else if (!statusPopup) {
					setPopup();
					// The y offset is in pixels and negative, so the popup is drawn upward over
					// the spinner text by an amount chosen per density bucket: 110 for hdpi and
					// mdpi, 140 for xhdpi, 145 for large-mdpi, 220 for xxhdpi.
					if (Utils.getDensity(this).equals("hdpi")) {
						popWindow.showAsDropDown(textSpinner, 0, -110);
					} else if (Utils.getDensity(this).equals("xhdpi")) {
						popWindow.showAsDropDown(textSpinner, 0, -140);
					} else if (Utils.getDensity(this).equals("xxhdpi")) {
						popWindow.showAsDropDown(textSpinner, 0, -220);
					} else if (Utils.getDensity(this).equals("mdpi")) {
						popWindow.showAsDropDown(textSpinner, 0, -110);
					} else if (Utils.getDensity(this).equals("large-mdpi")) {
						popWindow.showAsDropDown(textSpinner, 0, -145);
					}
					statusPopup = true;
				}
			}
		} else if (v == textDvd) {
			// Reads the schedule already loaded into objEnrollAndSchedule: a non-empty DVD list
			// opens the list dialog, while an empty one shows only the group description as a
			// message.
			if (objEnrollAndSchedule.getSchedule().getDvdgroup().getDvd()
					.size() != 0) {
				CustomDialogDvd dialogDvd = new CustomDialogDvd(this,
						objEnrollAndSchedule.getSchedule().getDvdgroup()
								.getDvd());
				dialogDvd.show();
			} else {
				CustomDialog logDialog = new CustomDialog(this,
						objEnrollAndSchedule.getSchedule().getDvdgroup()
								.getDescription());
				logDialog.show();
			}
		}
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View v, int position,
			long id) {
		// Stays empty for the prompt entry, so choosing position 0 stores an empty enrollmentId.
		String enId = "";
		if (statusPopup) {
			if (popWindow != null) {
				popWindow.dismiss();
			}
			statusPopup = false;
		}
		// List index 0 is the prompt and index n is enrollment n - 1; for rounds A and B, position
		// 2 selects B at enrollment index 1.
		strSpinner = list.get(position);
		textSpinner.setText(strSpinner);
		/***********************************
		 * ตำแหน่งที่ 0 ข้อความ เลือกรอบ
		 **********************************/
		if (position != 0) {
			enId = objEnrollAndSchedule.getEnrollment().getEnrollment()
					.get(position - 1).getId();
			if (!objEnrollAndSchedule.getEnrollment().getEnrollment()
					.get(position - 1).isCanaddschedule()) {
				// This hides the button until the schedule comes; setDisplaySchedule keeps it hidden
				// for such a round.
				btnAddSchedule.setVisibility(View.GONE);
			}
			// The first selection after a reload comes from setSelection in
			// enrollmentAndScheduleCallback, whose response already carried the schedule, so only
			// later user choices call callServiceDisplaySchedule.
			if (isFirst) {
				isFirst = false;
			} else {
				callServiceDisplaySchedule(enId);
			}
		} else {
			// Choosing the prompt also clears isFirst so that the next real choice does fetch.
			isFirst = false;
			relativeContent.setVisibility(View.GONE);
			btnAddSchedule.setVisibility(View.GONE);
		}
		// commit() writes synchronously, so onResume and cancelCallback read this position and id.
		SharedPreferences.Editor edit = sPref.edit();
		edit.putInt("enrollmentPosition", position);
		edit.putString("enrollmentId", enId);
		edit.commit();
	}

	@Override
	public void onNothingSelected(AdapterView<?> arg0) {
	}

	/**
	 * Builds a new full-width window each time the popup opens, showing the selected round text;
	 * the previous instance is not reused.
	 */
	private void setPopup() {
		LayoutInflater inflater = (LayoutInflater) getSystemService(this.LAYOUT_INFLATER_SERVICE);
		View popView = inflater.inflate(R.layout.layout_popup, null);

		popWindow = new PopupWindow(popView);
		popWindow.setWidth(LayoutParams.FILL_PARENT);
		popWindow.setHeight(LayoutParams.WRAP_CONTENT);
		TextView textPopup = (TextView) popView.findViewById(R.id.textview_popup);
		textPopup.setText(strSpinner);
	}

	/******************************************************************
	 * method call service enrollment and schedule
	 *****************************************************************/
	private void GetDisplayEnrollmentAndSchedule(String enrollmentId) {
		// Sends tokenid, enrollmentid and year as query text appended directly to the endpoint;
		// with token T and id 5 the suffix is tokenid=T&enrollmentid=5&year= followed by
		// Utils.getYear().
		String strToken = sPref.getString("tokenId", "");
		network = new NetworkConnection(this);
		if (network.isConnect()) {
			Log.d(TAG, "network.isConnect() : " + network.isConnect());
			String url = KrusomsriApplication.URL
					+ KrusomsriApplication.GET_ENROLLMENT_SCHEDULE;
			String params = "tokenid=" + strToken + "&enrollmentid="
					+ enrollmentId + "&year=" + Utils.getYear();
			// Not cancelable, so the screen is blocked until enrollmentAndScheduleCallback
			// dismisses it.
			progress = new ProgressDialog(this);
			progress.setCancelable(false);
			progress.setMessage("กำลังเรียกข้อมูล...");
			progress.show();
			// Enabled again after an offline resume disabled it.
			textSpinner.setEnabled(true);

			AQuery aq = new AQuery(this);
			// AQuery calls the named public method on this activity when the request ends, so
			// renaming the callback requires changing this string too.
			aq.ajax(url + params, String.class, this,
					"enrollmentAndScheduleCallback");
		} else {
			// Offline, the spinner is disabled and the content hidden so no stale schedule stays
			// visible.
			Log.d(TAG, "network.isConnect() : " + network.isConnect());
			CustomDialog logDialog = new CustomDialog(this,
					"กรุณาเชื่อมต่ออินเตอร์เน็ต");
			logDialog.show();
			textSpinner.setEnabled(false);
			relativeContent.setVisibility(View.GONE);
			btnAddSchedule.setVisibility(View.GONE);
		}
	}

	/**
	 * json is null when the request failed, which shows a generic retry message; otherwise
	 * enrollment.success selects between filling the spinner, forcing login and showing the
	 * server's exception text.
	 */
	public void enrollmentAndScheduleCallback(String url, String json,
			AjaxStatus status) {
		progress.dismiss();
		if (json != null) {
			objEnrollAndSchedule = new Gson().fromJson(json,
					_EnrollmentAndScheduleObject.class);
			if (objEnrollAndSchedule.getEnrollment().getSuccess() == 1) {
				// Rebuilt on every load so the spinner matches the current round list.
				list = new ArrayList<String>();
				list.add("กรุณาเลือกรอบ");
				for (int i = 1; i < objEnrollAndSchedule.getEnrollment()
						.getEnrollment().size() + 1; i++) {
					list.add(objEnrollAndSchedule.getEnrollment()
							.getEnrollment().get(i - 1).getName());
				}
				dataAdapter = new ArrayAdapter<String>(this,
						R.layout.layout_textview_spinner, list);
				dataAdapter
						.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				spnRound.setAdapter(dataAdapter);
				
				// A stored position past the end of a shorter new list falls back to the prompt:
				// with stored position 3 and two rounds the list size is 3, so 0 is selected.
				int enrollmentPosition = sPref.getInt("enrollmentPosition", 0);
				if (enrollmentPosition >= list.size()) { enrollmentPosition = 0; }
				spnRound.setSelection(enrollmentPosition);

				// The schedule part is rendered only when its success field is present; when it is
				// absent the content keeps the visibility it already had.
				if (objEnrollAndSchedule.getSchedule().getSuccess() != null) {
					setDisplaySchedule(objEnrollAndSchedule.getSchedule());
				}

			} else if (objEnrollAndSchedule.getEnrollment().getSuccess() == 0
					&& objEnrollAndSchedule.getEnrollment().getRequirelogin() == 1) {
				// Ends the session: LoginActivity opens, this activity finishes, and all default
				// preferences, including the token and stored round, are cleared.
				Intent i = new Intent(this, LoginActivity.class);
				startActivity(i);
				this.finish();
				KrusomsriApplication.SlideCloseRight(this);
				SharedPreferences sPref = PreferenceManager
						.getDefaultSharedPreferences(this);
				sPref.edit().clear().commit();
			} else {
				// Turns each two-character backslash-n sequence in the server text into a real
				// line break before display.
				String strReplace = objEnrollAndSchedule.getEnrollment()
						.getException().replace("\\n", "\n");
				CustomDialog logDialog = new CustomDialog(this, strReplace);
				logDialog.show();
				relativeContent.setVisibility(View.GONE);
				btnAddSchedule.setVisibility(View.GONE);
			}
		} else {
			CustomDialog cDialog = new CustomDialog(this,
					"มีข้อผิดพลาด\nกรุณาลองใหม่อีกครั้ง");
			cDialog.show();
			relativeContent.setVisibility(View.GONE);
			btnAddSchedule.setVisibility(View.GONE);
		}
	}

	/*****************************************************************
	 * metod set display schedule
	 *****************************************************************/
	private void setDisplaySchedule(DisplayScheduleObject objDisplay) {
		// Only success 1 shows the content area, and the add button for a round that takes
		// bookings; every other outcome hides them or leaves the screen.
		if (objDisplay.getSuccess() == 1) {
			relativeContent.setVisibility(View.VISIBLE);
			// The add button needs both a real round and that round's canaddschedule flag; the
			// short-circuit keeps position 0 from indexing the enrollment list at -1.
			int position = spnRound.getSelectedItemPosition();
			btnAddSchedule.setVisibility(position != 0 && objEnrollAndSchedule.getEnrollment().getEnrollment()
					.get(position - 1).isCanaddschedule() ? View.VISIBLE : View.GONE);

			/*** set dvd ***/
			String isReady = objDisplay.getDvdgroup().getIsready();
			// isReady picks the badge background: "1" gives the complete one, "0" the incomplete
			// one, and any other value keeps the previous background.
			textDvd.setText(objDisplay.getDvdgroup().getDescription());
			if (isReady.equals("1")) {
				textDvd.setBackgroundResource(R.drawable.bg_complete);
			} else if (isReady.equals("0")) {
				textDvd.setBackgroundResource(R.drawable.bg_uncomplete);
			}

			/*** schedule ***/
			textSchLabel.setText(objDisplay.getSchedulecount().getSchedulelabel());
			textSchCount.setText(objDisplay.getSchedulecount().getSchedulecount());
			textSchUnit.setText(objDisplay.getSchedulecount().getScheduleunit());
			// Colors are applied only when non-empty and must be in a form Color.parseColor
			// accepts, such as #RRGGBB, or it throws IllegalArgumentException. An empty color
			// leaves the previous one in place, since the views are not reset between loads.
			String schColor = objDisplay.getSchedulecount().getSchedulecolor();
			if (!schColor.equals("")) {
				textSchLabel.setTextColor(Color.parseColor(schColor));
				textSchCount.setTextColor(Color.parseColor(schColor));
				textSchUnit.setTextColor(Color.parseColor(schColor));
			}

			/*** total ***/
			textTotalLabel.setText(objDisplay.getSchedulecount().getTotallabel());
			textTotalCount.setText(objDisplay.getSchedulecount().getTotalcount());
			textTotalUnit.setText(objDisplay.getSchedulecount().getTotalunit());
			String totalColor = objDisplay.getSchedulecount().getTotalcolor();
			if (!totalColor.equals("")) {
				textTotalLabel.setTextColor(Color.parseColor(totalColor));
				textTotalCount.setTextColor(Color.parseColor(totalColor));
				textTotalUnit.setTextColor(Color.parseColor(totalColor));
			}

			/*** play ***/
			textPlayLabel.setText(objDisplay.getPlaycount().getPlaylabel());
			textPlayCount.setText(objDisplay.getPlaycount().getPlayCount());
			textPlayUnit.setText(objDisplay.getPlaycount().getPlayUnit());
			String playColor = objDisplay.getPlaycount().getPlayColor();
			if (!playColor.equals("")) {
				textPlayLabel.setTextColor(Color.parseColor(playColor));
				textPlayCount.setTextColor(Color.parseColor(playColor));
				textPlayUnit.setTextColor(Color.parseColor(playColor));
			}

			/*** absent ***/
			textAbsenLabel.setText(objDisplay.getPlaycount().getAbsenceLabel());
			textAbsenCount.setText(objDisplay.getPlaycount().getAbsenceCount());
			textAbsenUnit.setText(objDisplay.getPlaycount().getAbsenceUnit());
			String absenColor = objDisplay.getPlaycount().getAbsenceColor();
			if (!absenColor.equals("")) {
				textAbsenLabel.setTextColor(Color.parseColor(absenColor));
				textAbsenCount.setTextColor(Color.parseColor(absenColor));
				textAbsenUnit.setTextColor(Color.parseColor(absenColor));
			}

			/*** require play ***/
			textReqLabel.setText(objDisplay.getPlaycount()
					.getRequirePlayLabel());
			textReqCount.setText(objDisplay.getPlaycount()
					.getRequirePlayCount());
			textReqUnit.setText(objDisplay.getPlaycount().getRequirePlayUnit());
			String reqColor = objDisplay.getPlaycount().getRequirePlayColor();
			if (!reqColor.equals("")) {
				textReqLabel.setTextColor(Color.parseColor(reqColor));
				textReqCount.setTextColor(Color.parseColor(reqColor));
				textReqUnit.setTextColor(Color.parseColor(reqColor));
			}

			/*** schedule date ***/
			String todateColor = objDisplay.getScheduledate().getTocolor();
			// Only the end label and date take the returned color; the start pair keeps its
			// existing color.
			textFromLabel.setText(objDisplay.getScheduledate().getFromlabel());
			textFromDate.setText(objDisplay.getScheduledate().getFromdate());
			textToLabel.setText(objDisplay.getScheduledate().getTolabel());
			textToDate.setText(objDisplay.getScheduledate().getTodate());
			if (!todateColor.equals("")) {
				textToLabel.setTextColor(Color.parseColor(todateColor));
				textToDate.setTextColor(Color.parseColor(todateColor));
			}

			// A new adapter over the returned rows replaces the list; its cancel taps come back
			// through onCancelSchedulSchClicked with a row index into this same list.
			schAdapter = new ScheduleSchAdapter(this, objDisplay
					.getSchedulegroup().getSchedule());
			listSchedule.setAdapter(schAdapter);
		} else if (objDisplay.getSuccess() == 0 && objDisplay.getRequirelogin() == 1) {
			// Same session reset as for the enrollment response: open login, finish, clear all
			// preferences.
			Intent i = new Intent(this, LoginActivity.class);
			startActivity(i);
			this.finish();
			KrusomsriApplication.SlideCloseRight(this);
			SharedPreferences sPref = PreferenceManager
					.getDefaultSharedPreferences(this);
			sPref.edit().clear().commit();
		} else {
			// Any other outcome shows the server text with line breaks restored and hides the
			// content and add button.
			String strReplace = objDisplay.getException().replace("\\n", "\n");
			CustomDialog logDialog = new CustomDialog(this, strReplace);
			logDialog.show();
			relativeContent.setVisibility(View.GONE);
			btnAddSchedule.setVisibility(View.GONE);
		}
	}

	/******************************************************************
	 * method call service แสดงผลการลงตาราง
	 *****************************************************************/
	private void callServiceDisplaySchedule(String enrollmentId) {
		// Same request shape as GetDisplayEnrollmentAndSchedule but sent to the display-schedule
		// endpoint; unlike it, this does not change the spinner's enabled state.
		String strToken = sPref.getString("tokenId", "");
		network = new NetworkConnection(this);

		if (network.isConnect()) {
			Log.d(TAG, "network.isConnect() : " + network.isConnect());
			String url = KrusomsriApplication.URL
					+ KrusomsriApplication.GET_DIS_SCHEDULE;
			String params = "tokenid=" + strToken + "&enrollmentid="
					+ enrollmentId + "&year=" + Utils.getYear();
			progress = new ProgressDialog(this);
			progress.setCancelable(false);
			progress.setMessage("กำลังเรียกข้อมูล...");
			progress.show();
			AQuery aq = new AQuery(this);
			aq.ajax(url + params, String.class, this,
					"displayScheduleCallback");
		} else {
			Log.d(TAG, "network.isConnect() : " + network.isConnect());
			CustomDialog logDialog = new CustomDialog(this,
					"กรุณาเชื่อมต่ออินเตอร์เน็ต");
			logDialog.show();
			// Offline, hiding the content keeps the old round's figures from appearing under the
			// newly chosen round.
			relativeContent.setVisibility(View.GONE);
			btnAddSchedule.setVisibility(View.GONE);
		}
	}

	public void displayScheduleCallback(String url, String json,
			AjaxStatus status) {
		progress.dismiss();
		if (json != null) {
			// The parsed reply replaces only the schedule inside objEnrollAndSchedule, so the
			// round list and spinner stay as they are, and later DVD and cancel actions read this
			// new schedule.
			objEnrollAndSchedule.setSchedule(new Gson().fromJson(json,
					DisplayScheduleObject.class));
			setDisplaySchedule(objEnrollAndSchedule.getSchedule());
		} else {
			CustomDialog cDialog = new CustomDialog(this,
					"มีข้อผิดพลาด\nกรุณาลองใหม่อีกครั้ง");
			cDialog.show();
			relativeContent.setVisibility(View.GONE);
			btnAddSchedule.setVisibility(View.GONE);
		}
	}

	/****************************************************************
	 * method call service ยกเลิกตาราง
	 * ***************************************************************/
	private void callServiceCancelSchedule(String connection, String id) {
		String strToken = sPref.getString("tokenId", "");
		network = new NetworkConnection(this);
		if (network.isConnect()) {
			Log.d(TAG, "network.isConnect() : " + network.isConnect());
			String url = KrusomsriApplication.URL
					+ KrusomsriApplication.GET_CANCEL_SCHEDULE;
			// Sends the row's connection and id with the token; a null json in the callback means
			// the request failed.
			String params = "tokenid=" + strToken + "&connection=" + connection
					+ "&id=" + id;
			progress = new ProgressDialog(this);
			progress.setCancelable(false);
			progress.setMessage("กำลังบันทึกข้อมูล...");
			progress.show();
			AQuery aq = new AQuery(this);

			aq.ajax(url + params, String.class, this, "cancelCallback");
		} else {
			// Offline, only a message is shown and the list is left unchanged.
			Log.d(TAG, "network.isConnect() : " + network.isConnect());
			CustomDialog logDialog = new CustomDialog(this,
					"กรุณาเชื่อมต่ออินเตอร์เน็ต");
			logDialog.show();
		}
	}

	public void cancelCallback(String url, String json, AjaxStatus status) {
		progress.dismiss();
		if (json != null) {
			DefaultObject res = new Gson().fromJson(json, DefaultObject.class);
			if (res.getSuccess() == 1) {
				// On success the schedule for the stored enrollmentId is fetched again so the list
				// reflects the cancellation.
				callServiceDisplaySchedule(sPref.getString("enrollmentId", ""));
			} else if (res.getSuccess() == 0
					&& res.getRequirequery().equals("1")) {

			} else if (res.getSuccess() == 0
					&& res.getRequirelogin().equals("1")) {
				// Here requirelogin is compared as the string "1", unlike the integer checks on
				// the enrollment and schedule responses.
				Intent i = new Intent(this, LoginActivity.class);
				startActivity(i);
				this.finish();
				KrusomsriApplication.SlideCloseRight(this);
				SharedPreferences sPref = PreferenceManager
						.getDefaultSharedPreferences(this);
				sPref.edit().clear().commit();
			} else {
				// Unlike the other error paths, this exception text is shown without converting
				// backslash-n sequences.
				CustomDialog logDialog = new CustomDialog(this,
						res.getException());
				logDialog.show();
			}
		} else {
			CustomDialog cDialog = new CustomDialog(this,
					"มีข้อผิดพลาด\nกรุณาลองใหม่อีกครั้ง");
			cDialog.show();
		}
	}

	/*************************************************
	 * method cancel schedule for Adapter interface
	 * ***********************************************/
	@Override
	public void onCancelSchedulSchClicked(int rowPosition) {
		// Reads the tapped row from the schedule currently held, stores its connection and id for
		// the confirm answer, and builds a prompt with the question, then date2 [ time ], then
		// branch on separate lines.
		strConnect = objEnrollAndSchedule.getSchedule().getSchedulegroup()
				.getSchedule().get(rowPosition).getConnection();
		strId = objEnrollAndSchedule.getSchedule().getSchedulegroup()
				.getSchedule().get(rowPosition).getId();
		String strDate2 = objEnrollAndSchedule.getSchedule().getSchedulegroup()
				.getSchedule().get(rowPosition).getDate2();

		String strTime = objEnrollAndSchedule.getSchedule().getSchedulegroup()
				.getSchedule().get(rowPosition).getTime();
		String strBranch = objEnrollAndSchedule.getSchedule()
				.getSchedulegroup().getSchedule().get(rowPosition).getBranch();
		dConfirm = new DialogConfirm(this, "ยกเลิกการจองเวลาเรียน?\n" + strDate2
				+ " [ " + strTime + " ]\n" + strBranch, "ตกลง", "ย้อนกลับ");
		dConfirm.show();
	}

	/*********************************************************
	 * method for DialogConfirm interface
	 * *******************************************************/
	@Override
	public void onCustomDialogConfirmComplete(DialogConfirm.Confirm confirm) {
		// Only a TRUE answer sends the cancellation, using the fields saved by
		// onCancelSchedulSchClicked; FALSE does nothing.
		if (confirm == DialogConfirm.Confirm.TRUE) {
			callServiceCancelSchedule(strConnect, strId);
		} else if (confirm == DialogConfirm.Confirm.FALSE) {
		}
	}

	@Override
	public void onOpen() {
		// Opening the sliding menu closes the round popup so it does not stay drawn over the menu.
		Log.i(TAG, "onOpen");
		if (statusPopup) {
			if (popWindow != null) {
				popWindow.dismiss();
			}
			statusPopup = false;
		}

	}
}
