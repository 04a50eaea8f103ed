/*
 * Shows a month grid of marked days and a list of booked class times for the logged-in student,
 * both fetched from a web service, and lets the student cancel a booking. Month navigation moves
 * the shared month calendar; refreshCalendar and setTitleMonth then save that month to shared
 * preferences and request its schedule, while tapping a day requests that day's schedule. Every
 * schedule request is answered in calendarCallback, which rebuilds the grid adapter from the
 * returned days and fills the list through setSchedule. A cancel tap stores the row's connection
 * and id and asks for confirmation, and a confirmed cancel reloads the month on success. All
 * requests share one progress dialog field and the numDate field that holds the selected day.
 */
package com.dordatro.krusomsri.activity.menu;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxStatus;
import com.dordatro.krusomsri.KrusomsriApplication;
import com.dordatro.krusomsri.R;
import com.dordatro.krusomsri.activity.LoginActivity;
import com.dordatro.krusomsri.adapter.ScheduleCalenAdapter;
import com.dordatro.krusomsri.calendar.CalendarAdapter;
import com.dordatro.krusomsri.calendar.Utility;
import com.dordatro.krusomsri.dialog.CustomDialog;
import com.dordatro.krusomsri.dialog.DialogConfirm;
import com.dordatro.krusomsri.object.DefaultObject;
import com.dordatro.krusomsri.object.ScheduleObject;
import com.dordatro.krusomsri.object._CalendarAndSchedule;
import com.dordatro.krusomsri.utilities.GAnalytics;
import com.dordatro.krusomsri.utilities.NetworkConnection;
import com.dordatro.krusomsri.utilities.Utils;
import com.google.gson.Gson;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.Locale;

/**
 * Implements every listener itself, so the grid, list, buttons, the schedule adapter's cancel
 * button and the confirm dialog all call back into this one activity.
 */
public class CalendarActivity extends MainMenuActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener,
		ScheduleCalenAdapter.OnCancelScheduleCalenListener, DialogConfirm.OnCustomDialogConfirm {
	protected static final String TAG = CalendarActivity.class.getName();
					  
	private View incListView;
	private TextView textNavigation;
	private ImageView imgLeft, imgStd;
	private TextView textStdId, textStdName;

	private TextView textTitleMonth;
	private ListView listSchedule;
	private ImageView btnPrevious, btnNext;

	/**
	 * Default shared preferences hold the session token, the student profile and the last shown
	 * month, and they are cleared when the service demands a new login.
	 */
	SharedPreferences sPref;

	private GridView gridCalendar;

	private ProgressDialog progress;

	private NetworkConnection network;

	/**
	 * month is the month on screen, and navigation always resets it to day 1; itemmonth starts as
	 * its clone and is moved forward one day per entry each time calendarUpdater runs.
	 */
	public GregorianCalendar month, itemmonth;// calendar instances.

	/**
	 * Stays null until the first successful calendarCallback, which replaces it on every
	 * successful response.
	 */
	private CalendarAdapter calenAdapter;// adapter instance
	/**
	 * Assigned in calendarCallback together with calenAdapter, so refreshCalendar only uses it
	 * once calenAdapter is non-null.
	 */
	public Handler handler;// for grabbing some event values for showing the dot
							// marker.
	private ScheduleCalenAdapter schAdapter;// adapter instance for list View
	public ArrayList<String> items = new ArrayList<String>(); // container to
																// store calendar
																// items which
																// needs to be
																// shown
	private String numDate = "";
	private ArrayList<String> date;
	private ArrayList<String> desc;

	/**
	 * Hold the tapped row's connection and id between the cancel tap and the confirm dialog's
	 * answer.
	 */
	private String strConnect, strId;
	/**
	 * numMonth is zero-based, as GregorianCalendar gives it, and both values are refreshed by
	 * setTitleMonth before any request is built from them.
	 */
	private int numMonth, numYear;
	
	/**
	 * Latest schedule response, read by onCancelSchedulCalenClicked to find the tapped row by
	 * position.
	 */
	private ScheduleObject objSche = null;
	/**
	 * Last parsed response from any of the schedule requests.
	 */
	private _CalendarAndSchedule objRoot = null;
	
	/***
	 * Initialize widget
	 */
	private void initWidget() {
		textNavigation = (TextView) findViewById(R.id.txtNaviagation);
		imgLeft = (ImageView) findViewById(R.id.imgLeft);
		listSchedule = (ListView) findViewById(R.id.list_schedule);

		textTitleMonth = (TextView) findViewById(R.id.title_month);
		gridCalendar = (GridView) findViewById(R.id.gridview_calendar);
		btnPrevious = (ImageView) findViewById(R.id.btn_calendar_previous);
		btnNext = (ImageView) findViewById(R.id.btn_calendar_next);

		imgStd = (ImageView) findViewById(R.id.imageview_stdimage);
		textStdId = (TextView) findViewById(R.id.textview_stdid);
		textStdName = (TextView) findViewById(R.id.textview_stdname);

		incListView = findViewById(R.id.incListView);
	}

	/***
	 * Set widget
	 */
	private void setupWidget() {
		textNavigation.setText("ปฏิทินเวลาเรียน");
		imgLeft.setOnClickListener(this);
		imgLeft.setImageDrawable(getResources().getDrawable(
				R.drawable.ic_action_menu));
		listSchedule.setOnItemClickListener(this);

		gridCalendar.setOnItemClickListener(this);
		btnPrevious.setOnClickListener(this);
		btnNext.setOnClickListener(this);

		// The stored image path is appended to the service base URL, so an empty preference
		// requests the base URL itself.
		String imgUrl = KrusomsriApplication.URL + sPref.getString("imgURL", "");
		AQuery aq = new AQuery(this);
		// AQuery loads the photo with memory and file caching, no target width, and shows the
		// default drawable if loading fails.
		aq.id(imgStd).image(imgUrl, true, true, 0, R.drawable.bg_image_defult);

		textStdId.setText(sPref.getString("studentId", ""));
		textStdName.setText(sPref.getString("nameFirst", "") + " "
				+ sPref.getString("nameLast", ""));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_calendar);

		sPref = PreferenceManager.getDefaultSharedPreferences(CalendarActivity.this);
		// -1 means no month was saved yet, and the calendar then opens on the current date.
		int monthNumber = sPref.getInt("monthNumber",-1);
		int yearNumber = sPref.getInt("yearNumber", -1);
		month = (GregorianCalendar) GregorianCalendar.getInstance();
		if(monthNumber!=-1){
			// The saved month is zero-based, as written by setTitleMonth, and the day is set to 1.
			month.set(yearNumber, monthNumber ,1);
		}
		// itemmonth must be a separate object because calendarUpdater advances it.
		itemmonth = (GregorianCalendar) month.clone();

		initWidget();
		setupWidget();

		// Slide Menu
		setSlidingMenu();

		// Besides setting the title, this saves the month and sends the first month request, which
		// builds the grid.
		setTitleMonth();
		
		// The list stays hidden until setSchedule gets a successful schedule.
		incListView.setVisibility(View.GONE); 
		
		GAnalytics.onStartGoogle(CalendarActivity.this, CalendarActivity.class.getName());
	}

	/***
	 * Google Analytics
	 */
	@Override
	protected void onStart() {
		super.onStart();
		GAnalytics.onStartGoogle(CalendarActivity.this);
	}
	
	/**
	 * Without a call to super, the back key does nothing and the activity stays open.
	 */
	@Override
	public void onBackPressed() {
	}

	@Override
	public void onClick(View v) {
		if (v == imgLeft) {
			// menu comes from MainMenuActivity and is set up by setSlidingMenu in onCreate.
			menu.toggle();
			
		} else if (v == btnPrevious) {
			// The connection is checked before the month moves, so an offline tap leaves month,
			// title and grid unchanged.
			network = new NetworkConnection(CalendarActivity.this);
			if (network.isConnect()) {
				incListView.setVisibility(View.GONE);
				// Clearing numDate means the newly loaded month is drawn with no selected day.
				numDate = "";
				setPreviousMonth();
				refreshCalendar();
			} else {
				CustomDialog logDialog = new CustomDialog(CalendarActivity.this, "กรุณาเชื่อมต่อกับอินเตอร์เน็ต");
				logDialog.show();
			}
		} else if (v == btnNext) {
			network = new NetworkConnection(CalendarActivity.this);
			if (network.isConnect()) {
				incListView.setVisibility(View.GONE);
				numDate = "";
				setNextMonth();
				refreshCalendar();
			} else {
				CustomDialog logDialog = new CustomDialog(CalendarActivity.this, "กรุณาเชื่อมต่อกับอินเตอร์เน็ต");
				logDialog.show();
			}
		}

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position,
			long id) {
		switch (parent.getId()) {
		case R.id.gridview_calendar:
			desc = new ArrayList<String>();
			date = new ArrayList<String>();
			((CalendarAdapter) parent.getAdapter()).setSelected(v);
			// The tapped cell's entry in dayString; its first '/'-separated part is taken as the
			// day, with leading zeros removed, so "05" becomes "5".
			String selectedGridDate = CalendarAdapter.dayString.get(position);
			String gridvalueString = selectedGridDate.split("/")[0]
					.replaceFirst("^0*", "");

			// this is numeric value of clicked date from grid.
			int gridvalue = Integer.parseInt(gridvalueString);
			// A large day in the first row belongs to the previous month, and a small day past
			// position 28 to the next one; for example, position 3 showing 29 moves back one month
			// before the day is requested.
			if ((gridvalue > 10) && (position < 8)) {
				setPreviousMonth();
				refreshCalendar();
			} else if ((gridvalue < 7) && (position > 28)) {
				setNextMonth();
				refreshCalendar();
			}
			((CalendarAdapter) parent.getAdapter()).setSelected(v);

			for (int i = 0; i < Utility.startDates.size(); i++) {
				if (Utility.startDates.get(i).equals(selectedGridDate)) {
					desc.add(Utility.nameOfEvent.get(i));
				}
			}

			desc = null;
			// numMonth and numYear were already updated by refreshCalendar through setTitleMonth
			// when the month moved; day 5 with numMonth 2 gives "5/3/" and the year, without
			// leading zeros.
			String date = gridvalue + "/" + String.valueOf(numMonth + 1) + "/" + numYear;
			numDate = date;
			// This day request follows right after any month request made above, and both answers
			// arrive in calendarCallback.
			getSchedule(numDate);
			break;
		}
	}

	/**
	 * move the month forward by one
	 * **/
	protected void setNextMonth() {
		// December wraps to January of the next year with the day reset to 1. Any other month has
		// its MONTH field incremented, with the day reset to 1 too, so that the 31st does not run
		// over into the month after.
		if (month.get(GregorianCalendar.MONTH) == month
				.getActualMaximum(GregorianCalendar.MONTH)) {
			month.set((month.get(GregorianCalendar.YEAR) + 1),
					month.getActualMinimum(GregorianCalendar.MONTH), 1);
		} else {
			month.set(month.get(GregorianCalendar.YEAR),
					month.get(GregorianCalendar.MONTH) + 1, 1);
		}
	}

	/**
	 * move the month back by one
	 */
	protected void setPreviousMonth() {
		// January wraps to December of the previous year with the day reset to 1, as does any other
		// month.
		if (month.get(GregorianCalendar.MONTH) == month
				.getActualMinimum(GregorianCalendar.MONTH)) {
			month.set((month.get(GregorianCalendar.YEAR) - 1),
					month.getActualMaximum(GregorianCalendar.MONTH), 1);
		} else {
			month.set(month.get(GregorianCalendar.YEAR),
					month.get(GregorianCalendar.MONTH) - 1, 1);
		}
	}

	/**
	 * Refresh Calendar
	 */
	public void refreshCalendar() {
		// calenAdapter and handler are assigned by a successful calendarCallback only; before one,
		// the month request of setTitleMonth is what builds the grid.
		listSchedule.setAdapter(null);

		if (calenAdapter != null) {
			calenAdapter.refreshDays();
			calenAdapter.notifyDataSetChanged();
			handler.post(calendarUpdater); 
		}
		// Each refresh therefore sends a new month request, and its callback replaces calenAdapter
		// with a fresh adapter.
		setTitleMonth();
	}

	/**
	 * Runnable for calendar Update
	 */
	public Runnable calendarUpdater = new Runnable() {
		@Override
		public void run() {
			// items is rebuilt from scratch each run, so after the loop it holds the entries of
			// Utility.startDates in their order.
			items.clear();

			DateFormat df = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
			for (int i = 0; i < Utility.startDates.size(); i++) {
				String itemvalue = df.format((itemmonth.getTime()));
				itemmonth.add(GregorianCalendar.DATE, 1);
				items.add(Utility.startDates.get(i));
			}
			// The adapter gets the same list object that this runnable clears on its next run.
			calenAdapter.setItems(items);
			calenAdapter.notifyDataSetChanged();
		}
	};

	/**
	 * Set Calendar Title
	 */
	private void setTitleMonth() {
		// Zero-based month, so January is 0.
		numMonth = month.get(GregorianCalendar.MONTH);
		numYear = month.get(GregorianCalendar.YEAR);
		
		SharedPreferences.Editor edit = sPref.edit();
		edit.putInt("yearNumber", numYear);
		edit.putInt("monthNumber", numMonth);
		// commit writes synchronously, so the title below reads back the values just stored.
		edit.commit();
		
		// thaiMonth is indexed by the zero-based month, 0 to 11, and the year is shown as
		// GregorianCalendar gives it.
		textTitleMonth.setText(Utils.thaiMonth[sPref.getInt("monthNumber", 0)]
				+ " " + sPref.getInt("yearNumber", 0));
		// The service gets a 1-based month, so numMonth 0 is sent as "1".
		GetScheduleByMonth(String.valueOf(numYear), String.valueOf(numMonth + 1));
	}

	/**
	 * call service schedule
	 */
	private void getSchedule(String date) {
		String strToken = sPref.getString("tokenId", "");

		network = new NetworkConnection(CalendarActivity.this);
		if (network.isConnect()) {
			Log.d(TAG, "network.isConnect() : " + network.isConnect());
			String url = KrusomsriApplication.URL
					+ KrusomsriApplication.GET_CALENDAR_SCHEDULE;
			// The date is sent as built by the caller, for example "5/3/" plus a year from a grid
			// tap.
			String params = "tokenid=" + strToken + "&date=" + date;

			// progress is one shared field, and the callback dismisses whichever dialog was created
			// last. A tap on another month's day sends this right after the month request, so that
			// request's dialog is dismissed before its reference is replaced.
			if (progress != null) {
				progress.dismiss();
			}
			progress = new ProgressDialog(CalendarActivity.this);
			progress.setCancelable(false);
			progress.setMessage("กำลังเรียกข้อมูล...");
			progress.show();

			AQuery aq = new AQuery(CalendarActivity.this);
			// AQuery finds the callback by its name through reflection, so calendarCallback must
			// stay public with this (String, String, AjaxStatus) signature.
			aq.ajax(url + params, String.class, CalendarActivity.this, "calendarCallback");
		} else {
			Log.d(TAG, "network.isConnect() : " + network.isConnect());
			CustomDialog logDialog = new CustomDialog(CalendarActivity.this, "กรุณาเชื่อมต่อกับอินเตอร์เน็ต");
			logDialog.show();
			incListView.setVisibility(View.GONE);
		}
	}

	private void GetScheduleByMonth(String year, String month) {
		String strToken = sPref.getString("tokenId", "");

		network = new NetworkConnection(CalendarActivity.this);
		if (network.isConnect()) {
			Log.d(TAG, "network.isConnect() : " + network.isConnect());
			String url = KrusomsriApplication.URL
					+ KrusomsriApplication.GET_CALENDAR_SCHEDULE_M;
			String params = "tokenid=" + strToken + "&year=" + year + "&month=" + month;

			progress = new ProgressDialog(CalendarActivity.this);
			progress.setCancelable(false);
			progress.setMessage("กำลังเรียกข้อมูล...");
			progress.show();

			AQuery aq = new AQuery(CalendarActivity.this);
			aq.ajax(url + params, String.class, CalendarActivity.this, "calendarCallback");
		} else {
			Log.d(TAG, "network.isConnect() : " + network.isConnect());
			CustomDialog logDialog = new CustomDialog(CalendarActivity.this, "กรุณาเชื่อมต่อกับอินเตอร์เน็ต");
			logDialog.show();
			incListView.setVisibility(View.GONE);
		}
	}

	/**
	 * Works like GetScheduleByMonth with a date parameter added, and it is answered by the same
	 * calendarCallback.
	 */
	private void GetScheduleByMonthAndDate(String year, String month, String date) {
		String strToken = sPref.getString("tokenId", "");

		network = new NetworkConnection(CalendarActivity.this);
		if (network.isConnect()) {
			Log.d(TAG, "network.isConnect() : " + network.isConnect());
			String url = KrusomsriApplication.URL
					+ KrusomsriApplication.GET_CALENDAR_SCHEDULE_MD;
			String params = "tokenid=" + strToken + "&year=" + year + "&month=" + month + "&date=" + date;

			progress = new ProgressDialog(CalendarActivity.this);
			progress.setCancelable(false);
			progress.setMessage("กำลังเรียกข้อมูล...");
			progress.show();

			AQuery aq = new AQuery(CalendarActivity.this);
			aq.ajax(url + params, String.class, CalendarActivity.this, "calendarCallback");
		} else {
			Log.d(TAG, "network.isConnect() : " + network.isConnect());
			CustomDialog logDialog = new CustomDialog(CalendarActivity.this, "กรุณาเชื่อมต่อกับอินเตอร์เน็ต");
			logDialog.show();
			incListView.setVisibility(View.GONE);
		}
	}
	
	/**
	 * callback service schedule
	 */
	public void calendarCallback(String url, String json, AjaxStatus status) {
		// Dismissed before anything else, so the dialog also closes when the request failed and
		// json is null.
		progress.dismiss();

		if (json != null) {
			Gson gson = new Gson();
			objRoot = gson.fromJson(json, _CalendarAndSchedule.class);
			
			ArrayList<Integer> intDate = new ArrayList<Integer>();

			// The grid and the schedule list are only updated when the calendar part of the
			// response reports success.
			if (objRoot.getCalendar().getSuccess() == 1) {
				btnNext.setEnabled(true);btnPrevious.setEnabled(true);
				/**************** Calendar *********************/
				if(objRoot.getCalendar().getDate()!=null){
					for(int i = 0;i<objRoot.getCalendar().getDate().size();i++){
						// formatDate keeps the text before the first '/', so a returned date of
						// "15/..." marks day 15.
						intDate.add(Integer.parseInt(formatDate(objRoot.getCalendar().getDate().get(i).getDate())));
					}
				}

				// A new adapter is built for each response and given numDate, so the selected day
				// survives a reload.
				calenAdapter = new CalendarAdapter(CalendarActivity.this, month, intDate, numDate);
				gridCalendar.setAdapter(calenAdapter);
				handler = new Handler();
				// The runnable is posted rather than run directly, so the item list is set after
				// the new adapter is attached.
				handler.post(calendarUpdater);
				
				/**************** Sched *********************/
				setSchedule(objRoot.getSchedule());

			} else if (objRoot.getCalendar().getSuccess() == 0 && objRoot.getCalendar().getRequirelogin() == 1) {
				// The service reports an expired session, so the user is sent to the login screen.
				Intent i = new Intent(CalendarActivity.this, LoginActivity.class);
				startActivity(i);
				finish();
				KrusomsriApplication.SlideCloseRight(CalendarActivity.this);

				SharedPreferences sPref = PreferenceManager.getDefaultSharedPreferences(CalendarActivity.this);
				// Clearing everything also drops the saved month and the token used by every
				// request.
				sPref.edit().clear().commit();

			} else {
				CustomDialog logDialog = new CustomDialog(CalendarActivity.this, objRoot.getCalendar().getException());
				logDialog.show();
				// The navigation buttons stay disabled until a later calendar response succeeds.
				btnNext.setEnabled(false);btnPrevious.setEnabled(false);
				incListView.setVisibility(View.GONE);
			}
		} else {
			CustomDialog cDialog = new CustomDialog(CalendarActivity.this, "มีข้อผิดพลาด\nกรุณาลองใหม่อีกครั้ง");
			cDialog.show();
			incListView.setVisibility(View.GONE);
		}
	}


	/**
	 * setSchedule
	 */
	private void setSchedule(ScheduleObject objSche){
		// keep the schedule for the cancel callback
		this.objSche = objSche;
		// A success shows the list; the login and error branches leave it as it was.
		if(objSche.getSuccess()==1){
			incListView.setVisibility(View.VISIBLE);
			// Row positions in this adapter match the indexes of objSche.getSchedule(), which the
			// cancel callback relies on.
			schAdapter = new ScheduleCalenAdapter(CalendarActivity.this, objSche.getSchedule());
			listSchedule.setAdapter(schAdapter);
			
		} else if (objSche.getSuccess() == 0 && objSche.getRequirelogin() == 1) {
			Intent i = new Intent(CalendarActivity.this, LoginActivity.class);
			startActivity(i);
			finish();
			KrusomsriApplication.SlideCloseRight(CalendarActivity.this);

			SharedPreferences sPref = PreferenceManager.getDefaultSharedPreferences(CalendarActivity.this);
			sPref.edit().clear().commit();

		} else {
			CustomDialog logDialog = new CustomDialog(CalendarActivity.this, objSche.getException());
			logDialog.show();
		}
	}
	
	/***
	 * Cancel Schedule
	 */
	private void callServiceCancelSchedule(String connection, String id) {
		String strToken = sPref.getString("tokenId", "");

		network = new NetworkConnection(CalendarActivity.this);
		if (network.isConnect()) {
			Log.d(TAG, "network.isConnect() : " + network.isConnect());
			String url = KrusomsriApplication.URL
					+ KrusomsriApplication.GET_CANCEL_SCHEDULE;
			// The connection and id come from the row stored in onCancelSchedulCalenClicked.
			String params = "tokenid=" + strToken + "&connection=" + connection + "&id=" + id;

			progress = new ProgressDialog(CalendarActivity.this);
			progress.setCancelable(false);
			progress.setMessage("กำลังบันทึกข้อมูล...");
			progress.show();

			AQuery aq = new AQuery(CalendarActivity.this);
			// cancelCallback is also found by name through reflection, so its signature must stay
			// as it is.
			aq.ajax(url + params, String.class, CalendarActivity.this, "cancelCallback");
		} else {
			Log.d(TAG, "network.isConnect() : " + network.isConnect());
			CustomDialog logDialog = new CustomDialog(CalendarActivity.this,"กรุณาเชื่อมต่อกับอินเตอร์เน็ต");
			logDialog.show();
			incListView.setVisibility(View.GONE);
		}
	}

	/**
	 * callback cancel schedule
	 */
	public void cancelCallback(String url, String json, AjaxStatus status) {
		progress.dismiss();

		if (json != null) {
			Gson gson = new Gson();
			DefaultObject res = gson.fromJson(json, DefaultObject.class);
			if (res.getSuccess() == 1) {
				// The refresh clears the list and reloads the month; numDate was set from the
				// cancelled row, so the new adapter marks that day.
				refreshCalendar();
			} else if (res.getSuccess() == 0 && res.getRequirequery().equals("1")) {
				// nothing to show

			} else {
				CustomDialog logDialog = new CustomDialog(CalendarActivity.this, res.getException());
				logDialog.show();
			}
		} else {
			CustomDialog cDialog = new CustomDialog(CalendarActivity.this, "มีข้อผิดพลาด\nกรุณาลองใหม่อีกครั้ง");
			cDialog.show();
			incListView.setVisibility(View.GONE);
		}
	}

	/***
	 * Others
	 */
	public String formatDate(String date) {
		// The input must contain a '/'; otherwise indexOf returns -1 and substring throws.
		int slashIndex = date.indexOf('/');
		return date.substring(0, slashIndex);
	}

	@Override
	public void onCancelSchedulCalenClicked(int parentRowPosition) {
		// Stored for onCustomDialogConfirmComplete, which sends the cancel only if the user
		// confirms.
		strConnect = objSche.getSchedule().get(parentRowPosition).getConnection();
		strId = objSche.getSchedule().get(parentRowPosition).getId();

		String strDate2 = objSche.getSchedule().get(parentRowPosition).getDate2();
		String strTime = objSche.getSchedule().get(parentRowPosition).getTime();
		String strName = objSche.getSchedule().get(parentRowPosition).getName();
		String strBranch = objSche.getSchedule().get(parentRowPosition).getBranch();

		DialogConfirm dConfirm = new DialogConfirm(CalendarActivity.this, 
				"ยกเลิกการจองเวลาเรียน?\n" + strDate2 + " [ " + strTime + " ]\n" + strName + "\n" + strBranch, 
				"ตกลง", "ย้อนกลับ");
		dConfirm.show();

		// date2 must hold a '.' followed by day/month/two-digit-year, so "x.05/03/yy" becomes
		// "05/03/20yy"; this form keeps leading zeros, unlike the date built in onItemClick.
		String[] separated = strDate2.split("\\.");
		String[] dmy = separated[1].split("\\/");
		String date = dmy[0] + "/" + dmy[1] + "/20" + dmy[2];
		// numDate is set even if the user later declines, and it then marks the selected day on
		// the next reload.
		numDate = date; 
	}

	/**
	 * 
	 *  Override CustomDialogConfirm
	 *  
	 */
	@Override
	public void onCustomDialogConfirmComplete(DialogConfirm.Confirm confirm) {
		// Only a confirmed answer sends the cancel request; declining changes nothing on the
		// server.
		if(confirm == DialogConfirm.Confirm.TRUE){
			callServiceCancelSchedule(strConnect, strId);

		} else if(confirm == DialogConfirm.Confirm.FALSE){

		}
	}
}
