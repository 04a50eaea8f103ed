/*
 * Runs a booking screen where the user picks a round, a branch, an optional index and time cells,
 * then books them. The first request returns the round list and the players together. Later
 * requests return only player data and refresh a part of the screen, chosen by what changed: the
 * round, the branch or the date. Each request shows a progress dialog that cannot be cancelled,
 * and AQuery calls back a public method of this activity by its name. The round, token and
 * enrollment id are shared through default SharedPreferences, and the isFirst flag decides whether
 * a spinner selection sends a request.
 */
package com.dordatro.krusomsri.activity.menu.detail;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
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
import android.widget.DatePicker;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxStatus;
import com.dordatro.krusomsri.KrusomsriApplication;
import com.dordatro.krusomsri.R;
import com.dordatro.krusomsri.activity.LoginActivity;
import com.dordatro.krusomsri.adapter.ScheduleAddAdapter;
import com.dordatro.krusomsri.adapter.ScheduleDateAdapter;
import com.dordatro.krusomsri.calendar.Utility;
import com.dordatro.krusomsri.dialog.CustomDialog;
import com.dordatro.krusomsri.dialog.CustomDialogDvd;
import com.dordatro.krusomsri.dialog.CustomDialogResultSch;
import com.dordatro.krusomsri.dialog.DialogConfirm;
import com.dordatro.krusomsri.object.DisplayPlayerBranchObject;
import com.dordatro.krusomsri.object.DisplayPlayerDvdScheduleObject;
import com.dordatro.krusomsri.object.DisplayPlayerObject;
import com.dordatro.krusomsri.object.DisplayPlayerPlayerObject;
import com.dordatro.krusomsri.object.DisplayPlayerPlayerTimeObject;
import com.dordatro.krusomsri.object.DisplayScheduleDVDObject;
import com.dordatro.krusomsri.object.LogEnrollmentListObject;
import com.dordatro.krusomsri.object.ScheduleAddListObject;
import com.dordatro.krusomsri.object.ScheduleAddObject;
import com.dordatro.krusomsri.object._EnrollmentAndPlayerObject;
import com.dordatro.krusomsri.object.tempObject;
import com.dordatro.krusomsri.utilities.GAnalytics;
import com.dordatro.krusomsri.utilities.NetworkConnection;
import com.dordatro.krusomsri.utilities.Utils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Acts as its own listener for clicks, for spinner selections, for the selection made in the time
 * grid adapter, for the confirm dialog and for the result dialog, so each of those routes back
 * into the fields below.
 */
public class ScheduleAddActivity extends Activity implements View.OnClickListener, AdapterView.OnItemSelectedListener,
		AdapterView.OnItemClickListener, ScheduleAddAdapter.OnScheduleAddingComplete,
		DialogConfirm.OnCustomDialogConfirm, CustomDialogResultSch.OnCustomDialogClickOk {

	protected static final String TAG = ScheduleAddActivity.class.getName();

	/**
	 * Passed to showDialog and matched in onCreateDialog to build the date picker.
	 */
	protected static final int DATE_DIALOG_ID = 100;
	/**
	 * The picked date, with month zero-based as Calendar returns it; every place that shows or
	 * sends it adds 1 to the month.
	 */
	private int year;
	private int month;
	private int day;
	/**
	 * Date sent to the server and shown on screen, as day/month/year with no zero padding. For
	 * example, day 5 with month index 2 in year Y gives "5/3/Y".
	 */
	private StringBuilder strbDate;

	/**
	 * Replaced by each request and dismissed by that request's callback.
	 */
	private ProgressDialog progress;

	private TextView textNavigation;
	private ImageView imgLeft;
	private ImageView imgRight;
	private Spinner spnRound;
	private Spinner spnBranch;
	private Spinner spnMiss;
	private RelativeLayout relativeContent;
	private RelativeLayout relativeIndex;
	private TextView textDate;
	private GridView gridSchAdd;
	private GridView gridSchDate;
	private TextView textDvd;
	private RelativeLayout btnSave;
	/**
	 * Shows the selected round text. Tapping it opens the popup, while the spinner itself only
	 * feeds the text.
	 */
	private TextView textSpinner;
	private TextView textSpinnerBranch;
	/**
	 * The text of the chosen index. The save check reads it, and it is sent as the index value, so
	 * an empty text means no index was chosen.
	 */
	private TextView textSpinnerMiss;

	// Popup
	private boolean statusPopup = false;
	private PopupWindow popWindow;
	private ArrayAdapter<String> dataAdapter;
	private ArrayAdapter<String> dataAdapterBranch;
	private ArrayAdapter<String> missAdapter;

	// Group enrollment
	private List<String> listEnroll;
	/**
	 * Holds the branch names in the same order as arrBranchList, so one spinner position indexes
	 * both lists.
	 */
	private List<String> listBranch;
	/**
	 * Entry 0 is an empty string, so the index spinner starts with nothing chosen.
	 */
	private List<String> listMiss;

	/**
	 * True during the first fill of the spinners. While it is true, the round spinner does not
	 * request players and the next branch selection only clears the flag instead of requesting,
	 * because the combined first response has already filled the screen. A first response that
	 * filled no branch spinner clears it at once.
	 */
	private boolean isFirst = true;
	/**
	 * Set by the time grid adapter. An empty value means no time cell is chosen, and at save it is
	 * appended right after the index value.
	 */
	private String strPlayer = "";
	/**
	 * Text of the selected round, shown in textSpinner and in the popup.
	 */
	private String strSpinner = "";
	/**
	 * Connection value of the selected branch, sent with the branch, date and save requests. It
	 * stays null until a branch selection is reported.
	 */
	private String branch;

	private NetworkConnection network;
	/**
	 * Keeps the enrollment list that maps round positions to ids. Each later player response
	 * replaces only its player part.
	 */
	private _EnrollmentAndPlayerObject objEnrollAndPlayer = null;
	/**
	 * Null until a successful player response arrives. The DVD tap then shows either its list or
	 * its description.
	 */
	private DisplayScheduleDVDObject dvdGroup = null;

	/**
	 * Parallel to listBranch and indexed by branch spinner position to get the connection value.
	 */
	private ArrayList<DisplayPlayerBranchObject> arrBranchList = null;

	private ScheduleDateAdapter schDateAdapter;
	private ScheduleAddAdapter schAddAdapter;

	private TextView textSchLabel;
	private TextView textSchCount;
	private TextView textSchUnit;
	private TextView textTotalLabel;
	private TextView textTotalCount;
	private TextView textTotalUnit;

	private CustomDialog dialog;
	private CustomDialogResultSch dialogRes;
	private DialogConfirm dialogConfirm;

	SharedPreferences sPref;

	/**
	 * Must run after setContentView, or each lookup returns null.
	 */
	private void initWidget() {

		textNavigation = (TextView) findViewById(R.id.txtNaviagation);
		imgLeft = (ImageView) findViewById(R.id.imgLeft);
		imgRight = (ImageView) findViewById(R.id.imgRight);
		spnRound = (Spinner) findViewById(R.id.spin_round);
		spnBranch = (Spinner) findViewById(R.id.spin_branch);
		spnMiss = (Spinner) findViewById(R.id.spin_miss);
		relativeContent = (RelativeLayout) findViewById(R.id.relative_content);
		relativeIndex = (RelativeLayout) findViewById(R.id.relativeIndex);
		textDate = (TextView) findViewById(R.id.textview_date);
		gridSchAdd = (GridView) findViewById(R.id.gridview_add_schedule);
		gridSchDate = (GridView) findViewById(R.id.gridview_date);
		textDvd = (TextView) findViewById(R.id.textview_sch_dvd);
		btnSave = (RelativeLayout) findViewById(R.id.btn_save);
		textSpinner = (TextView) findViewById(R.id.textview_spinner);
		textSpinnerBranch = (TextView) findViewById(R.id.textview_spinner_branch);
		textSpinnerMiss = (TextView) findViewById(R.id.textview_spinner_miss);

		textSchLabel = (TextView) findViewById(R.id.textview_sch_schedulelabel);
		textSchCount = (TextView) findViewById(R.id.textview_sch_schedulecount);
		textSchUnit = (TextView) findViewById(R.id.textview_sch_scheduleunit);
		textTotalLabel = (TextView) findViewById(R.id.textview_sch_totallabel);
		textTotalCount = (TextView) findViewById(R.id.textview_sch_totalcount);
		textTotalUnit = (TextView) findViewById(R.id.textview_sch_totalunit);

	}

	/**
	 * Assigns sPref, so it must run before any request or any spinner callback reads preferences.
	 * textSpinnerMiss gets no click listener, so the index is changed only through its spinner.
	 */
	private void setupWidget() {

		sPref = PreferenceManager.getDefaultSharedPreferences(this);

		textNavigation.setText("จองเวลาเรียน");
		imgLeft.setOnClickListener(this);
		imgRight.setVisibility(View.VISIBLE);
		imgRight.setOnClickListener(this);
		// The right image acts as a refresh, and its click reloads by date with the current
		// branch.
		imgRight.setImageDrawable(getResources().getDrawable(R.drawable.btn_refresh_selected));
		textDate.setOnClickListener(this);
		textDvd.setOnClickListener(this);
		btnSave.setOnClickListener(this);

		spnRound.setOnItemSelectedListener(this);
		spnBranch.setOnItemSelectedListener(this);
		spnMiss.setOnItemSelectedListener(this);
		textSpinner.setOnClickListener(this);
		textSpinnerBranch.setOnClickListener(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_schedule_add);

		// setCurrentDate writes textDate, so both setup steps must come first.
		initWidget();
		setupWidget();

		setCurrentDate();
		// Content and the save button stay hidden until a player response reports success.
		relativeContent.setVisibility(View.GONE);
		btnSave.setVisibility(View.GONE);

		GAnalytics.onStartGoogle(this, ScheduleAddActivity.class.getName());

		// Uses the enrollment id stored on an earlier visit, or "" if none, together with today's
		// date.
		GetDisplayEnrollmentAndPlayer(sPref.getString("enrollmentId", ""), String.valueOf(strbDate));
	}

	@Override
	protected void onStart() {
		super.onStart();
		GAnalytics.onStartGoogle(this);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		KrusomsriApplication.SlideCloseRight(this);
	}

	@Override
	public void onClick(View v) {
		if (v == imgLeft) {
			// Dismisses the popup before leaving so it is not left attached to a finished
			// activity.
			if (statusPopup && popWindow != null) {
				popWindow.dismiss();
			}
			onBackPressed();
		} else if (v == textSpinner) {
			// The popup opens only when a real round is stored (position not 0) and its text is
			// set, and each tap toggles it open or closed.
			if (sPref.getInt("enrollmentPosition", 0) != 0 && !strSpinner.equals("")) {
				if (statusPopup) {
					popWindow.dismiss();
					statusPopup = false;
				} else {
					setPopup();
					// The y offset depends on the density bucket reported by Utils.getDensity. It
					// is negative, which lifts the popup over the spinner text.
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
		} else if (v == textDate) {
			// Managed dialog: the framework calls onCreateDialog with this id to build it.
			showDialog(DATE_DIALOG_ID);
		} else if (v == textDvd) {
			// Before any successful response there is no DVD data, and the fixed message in the
			// else branch is shown.
			if (dvdGroup != null) {
				if (dvdGroup.getDvd().size() != 0) {
					CustomDialogDvd dialogDvd = new CustomDialogDvd(this, dvdGroup.getDvd());
					dialogDvd.show();
				} else {
					CustomDialog logDialog = new CustomDialog(this, dvdGroup.getDescription());
					logDialog.show();
				}
			} else {
				CustomDialog logDialog = new CustomDialog(this, "มีแผ่นครบแล้ว");
				logDialog.show();
			}
		} else if (v == btnSave) {

			// Check Index.
			if (textSpinnerMiss.getText().toString().equals("") && relativeIndex.isShown()) {
				dialog = new CustomDialog(this, "กรุณาเลือกครั้งที่");
				dialog.show();
			} else {
				// A time selection is required. Once confirmed, the answer arrives in
				// onCustomDialogConfirmComplete, which sends the booking.
				if (!strPlayer.equals("")) {
					dialogConfirm = new DialogConfirm(this, "จองเวลาเรียน?", "ตกลง", "ย้อนกลับ");
					dialogConfirm.show();
				} else {
					dialog = new CustomDialog(this, "กรุณาเลือกเวลาเรียน");
					dialog.show();
				}
			}
		} else if (v == imgRight) {
			// Reloads the count and grids for the current date and branch without touching the
			// spinners.
			callServiceDisplayPlayerBYdate(sPref.getString("enrollmentId", ""), branch, String.valueOf(strbDate));
		}
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {

		switch (parent.getId()) {
		case R.id.spin_round:

			// Stays empty for the prompt entry, which clears the stored enrollment id below.
			String enId = "";

			if (statusPopup && popWindow != null) {
				popWindow.dismiss();
				statusPopup = false;
			}
			strSpinner = listEnroll.get(position);
			textSpinner.setText(strSpinner);

			if (position != 0) {
				// Position is shifted by the prompt entry: position 3 reads enrollment index 2.
				enId = objEnrollAndPlayer.getEnrollment().getEnrollment().get(position - 1).getId();
				// While isFirst is set, the combined first response already holds the players for
				// this round, so no request is sent.
				if (!isFirst) {
					callServiceDisplayPlayer(enId, String.valueOf(strbDate));
				}
			} else {
				// Choosing the prompt entry hides the content and save button without a request.
				relativeContent.setVisibility(View.GONE);
				btnSave.setVisibility(View.GONE);
			}

			// Stores the round so the next visit reloads it, and so the branch, date and save
			// requests read the id. commit writes synchronously.
			SharedPreferences.Editor edit = sPref.edit();
			edit.putInt("enrollmentPosition", position);
			edit.putString("enrollmentId", enId);
			edit.commit();

			break;
		case R.id.spin_branch:

			if (statusPopup && popWindow != null) {
				popWindow.dismiss();
				statusPopup = false;
			}

			String strSpnBranch = spnBranch.getSelectedItem().toString();
			textSpinnerBranch.setText(strSpnBranch);

			// Uses the parallel branch list to turn the spinner position into the connection value
			// sent to the server.
			branch = arrBranchList.get(position).getConnection();
			if (!isFirst) {
				callServiceDisplayPlayerBYbranch(sPref.getString("enrollmentId", ""), branch, String.valueOf(strbDate));
			} else {
				isFirst = false;
			}

			break;
		case R.id.spin_miss:

			if (statusPopup && popWindow != null) {
				popWindow.dismiss();
				statusPopup = false;
			}

			// Only mirrors the choice into textSpinnerMiss. The value is read from that text when
			// the booking is confirmed.
			String strSpnMiss = spnMiss.getSelectedItem().toString();
			textSpinnerMiss.setText(strSpnMiss);

			break;

		default:
			break;
		}

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
		// Logs the tapped view's tag at error level and changes nothing else.
		Log.e(TAG, "" + v.getTag());
	}

	@Override
	public void onNothingSelected(AdapterView<?> arg0) {

	}

	/**
	 * Builds a new popup window on each call with the current round text. It does not show it; the
	 * caller does.
	 */
	private void setPopup() {

		LayoutInflater layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		View popView = layoutInflater.inflate(R.layout.layout_popup, null);
		popWindow = new PopupWindow(popView);
		popWindow.setWidth(LayoutParams.MATCH_PARENT);
		popWindow.setHeight(LayoutParams.WRAP_CONTENT);

		TextView textPopup = (TextView) popView.findViewById(R.id.textview_popup);
		textPopup.setText(strSpinner);
	}

	/**
	 * Calendar.MONTH is zero-based, so the shown and sent month adds 1.
	 */
	private void setCurrentDate() {
		final Calendar calendar = Calendar.getInstance();
		year = calendar.get(Calendar.YEAR);
		month = calendar.get(Calendar.MONTH);
		day = calendar.get(Calendar.DAY_OF_MONTH);

		strbDate = new StringBuilder().append(day).append("/").append((month + 1)).append("/").append(year).append("");
		// The label is whatever Utility.getDayOfWeek returns for the date string, followed by the
		// date itself.
		textDate.setText(Utility.getDayOfWeek(String.valueOf(strbDate)) + strbDate);
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		switch (id) {
		case DATE_DIALOG_ID:
			// Opens on the date held in the fields, which the picker listener below updates.
			return new DatePickerDialog(this, datePickListener, year, month, day);
		}
		return null;
	}

	/**
	 * Stores the picked date in the shared fields, redraws the label and reloads by date with the
	 * current branch.
	 */
	private DatePickerDialog.OnDateSetListener datePickListener = new DatePickerDialog.OnDateSetListener() {
		@Override
		public void onDateSet(DatePicker view, int selectedYear, int selectedMonth, int selectedDay) {
			year = selectedYear;
			month = selectedMonth;
			day = selectedDay;
			strbDate = new StringBuilder().append(day).append("/").append((month + 1)).append("/").append(year)
					.append("");

			textDate.setText(Utility.getDayOfWeek(String.valueOf(strbDate)) + strbDate);
			callServiceDisplayPlayerBYdate(sPref.getString("enrollmentId", ""), branch, String.valueOf(strbDate));
		}
	};

	/**
	 * Full refresh after the first load or a round change. It shows the content, re-fills the
	 * branch spinner and rebuilds the popup, DVD state, index list, counts and both grids.
	 */
	private void setDisplayPlayer(DisplayPlayerObject objDisplay) {

		if (objDisplay.getSuccess() == 1) {

			relativeContent.setVisibility(View.VISIBLE);
			btnSave.setVisibility(View.VISIBLE);

			// List Branch Group
			listBranch = new ArrayList<String>();
			// Kept so branch selections can map a position to its connection value.
			arrBranchList = objDisplay.getBranchgroup().getBranch();
			for (int i = 0; i < objDisplay.getBranchgroup().getBranch().size(); i++) {
				listBranch.add(objDisplay.getBranchgroup().getBranch().get(i).getBranch());
			}
			dataAdapterBranch = new ArrayAdapter<String>(this, R.layout.layout_textview_spinner, listBranch);
			dataAdapterBranch.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			// A new adapter makes the spinner report a selection. With isFirst clear, that
			// selection then sends a branch request, so a round change is followed by a branch
			// reload.
			spnBranch.setAdapter(dataAdapterBranch);
			setPopup();

			// DVD Group
			dvdGroup = objDisplay.getDvdgroup();
			String strDesc = dvdGroup.getDescription();
			String isReady = dvdGroup.getIsready();

			textDvd.setText(strDesc);
			// Any value other than "1" or "0" leaves the current background unchanged.
			if (isReady.equals("1")) {
				textDvd.setBackgroundResource(R.drawable.bg_complete);
			} else if (isReady.equals("0")) {
				textDvd.setBackgroundResource(R.drawable.bg_uncomplete);
			}

			// List Miss
			listMiss = new ArrayList<String>();
			listMiss.add("");
			for (int i = 1; i < objDisplay.getDvdschedule().size() + 1; i++) {
				listMiss.add(objDisplay.getDvdschedule().get(i - 1).getIndex());
			}
			// With no schedule entries the index row is hidden and its text cleared, so the save
			// check does not ask for an index.
			if (objDisplay.getDvdschedule().size() != 0) {
				missAdapter = new ArrayAdapter<String>(this, R.layout.layout_textview_spinner, listMiss);
				missAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				spnMiss.setAdapter(missAdapter);
				relativeIndex.setVisibility(View.VISIBLE);
			} else {
				spnMiss.setAdapter(null);
				textSpinnerMiss.setText("");
				relativeIndex.setVisibility(View.GONE);
			}

			// Schedule Count
			textSchLabel.setText(objDisplay.getPlayercount().getSchedulelabel());
			textSchCount.setText(objDisplay.getPlayercount().getSchedulecount());
			textSchUnit.setText(objDisplay.getPlayercount().getScheduleunit());

			String schColor = objDisplay.getPlayercount().getSchedulecolor();
			// An empty color keeps the current text color. Any other value goes to
			// Color.parseColor, which throws IllegalArgumentException on a string it cannot parse.
			if (!schColor.equals("")) {
				textSchLabel.setTextColor(Color.parseColor(schColor));
				textSchCount.setTextColor(Color.parseColor(schColor));
				textSchUnit.setTextColor(Color.parseColor(schColor));
			}

			// Total Count
			textTotalLabel.setText(objDisplay.getPlayercount().getTotallabel());
			textTotalCount.setText(objDisplay.getPlayercount().getTotalcount());
			textTotalUnit.setText(objDisplay.getPlayercount().getTotalunit());

			String totalColor = objDisplay.getPlayercount().getTotalcolor();
			if (!totalColor.equals("")) {
				textTotalLabel.setTextColor(Color.parseColor(totalColor));
				textTotalCount.setTextColor(Color.parseColor(totalColor));
				textTotalUnit.setTextColor(Color.parseColor(totalColor));
			}

			// GridView Schedule Date
			String isDay = day + "/" + (month + 1);
			schDateAdapter = new ScheduleDateAdapter(this, objDisplay.getPlayergroup().getDate(), isDay);
			gridSchDate.setAdapter(schDateAdapter);

			// GridView Schedule Add
			int selection = Integer.parseInt(objDisplay.getPlayergroup().getSelectioncount());
			// The grid adapter receives the flattened cells from setArrayTemp, 8 per time row.
			schAddAdapter = new ScheduleAddAdapter(this, setArrayTemp(objDisplay.getPlayergroup().getTime()),
					selection, objDisplay.getPlayergroup().getTooltip());
			gridSchAdd.setAdapter(schAddAdapter);

		} else if (objDisplay.getSuccess() == 0 && objDisplay.getRequirelogin() == 1) {
			// The server asked for a new login. This opens the login screen, ends this one and
			// clears every stored preference, including the token and round.
			Intent i = new Intent(this, LoginActivity.class);
			startActivity(i);
			finish();
			KrusomsriApplication.SlideCloseRight(this);
			SharedPreferences sPref = PreferenceManager.getDefaultSharedPreferences(this);
			sPref.edit().clear().commit();
		} else {

			// Turns literal backslash-n pairs from the server text into real line breaks before
			// showing it.
			String strReplace = objDisplay.getException().replace("\\n", "\n");
			CustomDialog logDialog = new CustomDialog(this, strReplace);
			logDialog.show();
			relativeContent.setVisibility(View.GONE);
			// Unlike the branch and date refreshes, a failed full refresh also hides the content
			// and the save button.
			btnSave.setVisibility(View.GONE);

		}

	}

	/**
	 * Refresh after a branch change: keeps the branch spinner, and updates the DVD state, index list
	 * and row, counts and both grids.
	 */
	private void setDisplayPlayerBranch(DisplayPlayerObject objDisplay) {
		if (objDisplay.getSuccess() == 1) {

			// DVD Group
			dvdGroup = objDisplay.getDvdgroup();
			String strDesc = dvdGroup.getDescription();
			String isReady = dvdGroup.getIsready();

			textDvd.setText(strDesc);
			if (isReady.equals("1")) {
				textDvd.setBackgroundResource(R.drawable.bg_complete);
			} else if (isReady.equals("0")) {
				textDvd.setBackgroundResource(R.drawable.bg_uncomplete);
			}

			// List Miss
			listMiss = new ArrayList<String>();
			listMiss.add("");
			for (int i = 1; i < objDisplay.getDvdschedule().size() + 1; i++) {
				listMiss.add(objDisplay.getDvdschedule().get(i - 1).getIndex());
			}
			if (objDisplay.getDvdschedule().size() != 0) {
				missAdapter = new ArrayAdapter<String>(this, R.layout.layout_textview_spinner, listMiss);
				missAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				spnMiss.setAdapter(missAdapter);
				relativeIndex.setVisibility(View.VISIBLE);
			} else {
				spnMiss.setAdapter(null);
				textSpinnerMiss.setText("");
				relativeIndex.setVisibility(View.GONE);
			}

			// Schedule Count
			textSchLabel.setText(objDisplay.getPlayercount().getSchedulelabel());
			textSchCount.setText(objDisplay.getPlayercount().getSchedulecount());
			textSchUnit.setText(objDisplay.getPlayercount().getScheduleunit());

			String schColor = objDisplay.getPlayercount().getSchedulecolor();
			if (!schColor.equals("")) {
				textSchLabel.setTextColor(Color.parseColor(schColor));
				textSchCount.setTextColor(Color.parseColor(schColor));
				textSchUnit.setTextColor(Color.parseColor(schColor));
			}

			// Total Count
			textTotalLabel.setText(objDisplay.getPlayercount().getTotallabel());
			textTotalCount.setText(objDisplay.getPlayercount().getTotalcount());
			textTotalUnit.setText(objDisplay.getPlayercount().getTotalunit());

			String totalColor = objDisplay.getPlayercount().getTotalcolor();
			if (!totalColor.equals("")) {
				textTotalLabel.setTextColor(Color.parseColor(totalColor));
				textTotalCount.setTextColor(Color.parseColor(totalColor));
				textTotalUnit.setTextColor(Color.parseColor(totalColor));
			}

			// GridView Schedule Date
			String isDay = day + "/" + (month + 1);
			schDateAdapter = new ScheduleDateAdapter(this, objDisplay.getPlayergroup().getDate(), isDay);
			gridSchDate.setAdapter(schDateAdapter);

			// GridView Schedule Add
			int selection = Integer.parseInt(objDisplay.getPlayergroup().getSelectioncount());
			schAddAdapter = new ScheduleAddAdapter(this, setArrayTemp(objDisplay.getPlayergroup().getTime()),
					selection, objDisplay.getPlayergroup().getTooltip());
			gridSchAdd.setAdapter(schAddAdapter);

		} else if (objDisplay.getSuccess() == 0 && objDisplay.getRequirelogin() == 1) {
			Intent i = new Intent(this, LoginActivity.class);
			startActivity(i);
			finish();
			KrusomsriApplication.SlideCloseRight(this);
			SharedPreferences sPref = PreferenceManager.getDefaultSharedPreferences(this);
			sPref.edit().clear().commit();
		} else {
			String strReplace = objDisplay.getException().replace("\\n", "\n");
			CustomDialog logDialog = new CustomDialog(this, strReplace);
			logDialog.show();
		}
	}

	/**
	 * Refresh after a date change or a tap on refresh. It updates only the counts and both grids,
	 * and leaves the branch spinner, DVD state and index row as they were.
	 */
	private void setDisplayPlayerDate(DisplayPlayerObject objDisplay) {

		if (objDisplay.getSuccess() == 1) {

			// Schedule Count
			textSchLabel.setText(objDisplay.getPlayercount().getSchedulelabel());
			textSchCount.setText(objDisplay.getPlayercount().getSchedulecount());
			textSchUnit.setText(objDisplay.getPlayercount().getScheduleunit());

			String schColor = objDisplay.getPlayercount().getSchedulecolor();
			if (!schColor.equals("")) {
				textSchLabel.setTextColor(Color.parseColor(schColor));
				textSchCount.setTextColor(Color.parseColor(schColor));
				textSchUnit.setTextColor(Color.parseColor(schColor));
			}

			// Total Count
			textTotalLabel.setText(objDisplay.getPlayercount().getTotallabel());
			textTotalCount.setText(objDisplay.getPlayercount().getTotalcount());
			textTotalUnit.setText(objDisplay.getPlayercount().getTotalunit());

			String totalColor = objDisplay.getPlayercount().getTotalcolor();
			if (!totalColor.equals("")) {
				textTotalLabel.setTextColor(Color.parseColor(totalColor));
				textTotalCount.setTextColor(Color.parseColor(totalColor));
				textTotalUnit.setTextColor(Color.parseColor(totalColor));
			}

			// GridView Schedule Date
			String isDay = day + "/" + (month + 1);
			schDateAdapter = new ScheduleDateAdapter(this, objDisplay.getPlayergroup().getDate(), isDay);
			gridSchDate.setAdapter(schDateAdapter);

			// GridView Schedule Add
			int selection = Integer.parseInt(objDisplay.getPlayergroup().getSelectioncount());
			schAddAdapter = new ScheduleAddAdapter(this, setArrayTemp(objDisplay.getPlayergroup().getTime()),
					selection, objDisplay.getPlayergroup().getTooltip());
			gridSchAdd.setAdapter(schAddAdapter);

		} else if (objDisplay.getSuccess() == 0 && objDisplay.getRequirelogin() == 1) {
			Intent i = new Intent(this, LoginActivity.class);
			startActivity(i);
			finish();
			KrusomsriApplication.SlideCloseRight(this);
			SharedPreferences sPref = PreferenceManager.getDefaultSharedPreferences(this);
			sPref.edit().clear().commit();
		} else {
			// A failure here shows the message and leaves the current content visible.
			String strReplace = objDisplay.getException().replace("\\n", "\n");
			CustomDialog logDialog = new CustomDialog(this, strReplace);
			logDialog.show();
		}
	}

	// Service
	private void GetDisplayEnrollmentAndPlayer(String enrollmentId, String date) {

		String strToken = sPref.getString("tokenId", "");

		network = new NetworkConnection(this);
		if (network.isConnect()) {
			Log.d(TAG, "network.isConnect() : " + network.isConnect());

			String url = KrusomsriApplication.URL + KrusomsriApplication.GET_ENROLLMENT_PLAYER;
			// Values are joined as a query string with no URL encoding, and the date carries its
			// slashes as they are.
			String params = "tokenid=" + strToken + "&enrollmentid=" + enrollmentId + "&date=" + date;

			progress = new ProgressDialog(this);
			progress.setCancelable(false);
			progress.setMessage("กำลังเรียกข้อมูล...");
			progress.show();

			AQuery aq = new AQuery(this);
			// AQuery finds the callback by this method name, so renaming the public method
			// requires changing this string.
			aq.ajax(url + params, String.class, this, "enrollmentAndPlayerCallback");

		} else {
			Log.d(TAG, "network.isConnect() : " + network.isConnect());
			CustomDialog logDialog = new CustomDialog(this, "กรุณาเชื่อมต่อกับอินเตอร์เน็ต");
			logDialog.show();
			relativeContent.setVisibility(View.GONE);
			btnSave.setVisibility(View.GONE);
		}
	}

	/**
	 * AQuery passes null JSON when the request failed. On success, the round spinner is filled and
	 * the stored round restored before the player part is drawn.
	 */
	public void enrollmentAndPlayerCallback(String url, String json, AjaxStatus status) {

		progress.dismiss();

		if (json != null) {

			objEnrollAndPlayer = new Gson().fromJson(json, _EnrollmentAndPlayerObject.class);

			if (objEnrollAndPlayer.getEnrollment().getSuccess() == 1) {

				// List Enroll
				listEnroll = new ArrayList<String>();
				listEnroll.add("กรุณาเลือกรอบ");
				for (int i = 1; i < objEnrollAndPlayer.getEnrollment().getEnrollment().size() + 1; i++) {
					listEnroll.add(objEnrollAndPlayer.getEnrollment().getEnrollment().get(i - 1).getName());
				}
				dataAdapter = new ArrayAdapter<String>(this, R.layout.layout_textview_spinner, listEnroll);
				dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				spnRound.setAdapter(dataAdapter);
				int enrollmentPosition = sPref.getInt("enrollmentPosition", 0);
				// Clamps a stored position that no longer fits the list. For example, a stored 5
				// with three enrollments (list size 4) becomes 0, the prompt.
				if (enrollmentPosition >= listEnroll.size()) {
					enrollmentPosition = 0;
				}
				// This selection runs onItemSelected while isFirst is still set, so it stores the
				// round again without sending a request.
				spnRound.setSelection(enrollmentPosition);

				// getSuccess returns an object, which is null when the response holds no player
				// part; then only the spinner is filled.
				if (objEnrollAndPlayer.getPlayer().getSuccess() != null) {
					setDisplayPlayer(objEnrollAndPlayer.getPlayer());
				}
				// A first response that filled no branch spinner leaves no branch selection to clear
				// isFirst, so it is cleared here and the round chosen next loads its players.
				if (spnBranch.getAdapter() == null) {
					isFirst = false;
				}

			} else if (objEnrollAndPlayer.getEnrollment().getSuccess() == 0
					&& objEnrollAndPlayer.getEnrollment().getRequirelogin() == 1) {
				Intent i = new Intent(this, LoginActivity.class);
				startActivity(i);
				finish();
				KrusomsriApplication.SlideCloseRight(this);
				SharedPreferences sPref = PreferenceManager.getDefaultSharedPreferences(this);
				sPref.edit().clear().commit();
			} else {
				String strReplace = objEnrollAndPlayer.getEnrollment().getException().replace("\\n", "\n");
				CustomDialog logDialog = new CustomDialog(this, strReplace);
				logDialog.show();
			}
		} else {
			CustomDialog cDialog = new CustomDialog(this, "มีข้อผิดพลาด\nกรุณาลองใหม่อีกครั้ง");
			cDialog.show();
			relativeContent.setVisibility(View.GONE);
			btnSave.setVisibility(View.GONE);
		}
	}

	/**
	 * Loads the players for a newly chosen round, whose response goes through the full refresh.
	 */
	private void callServiceDisplayPlayer(String id, String date) {

		String strToken = sPref.getString("tokenId", "");

		network = new NetworkConnection(this);
		if (network.isConnect()) {
			Log.d(TAG, "network.isConnect() : " + network.isConnect());

			String url = KrusomsriApplication.URL + KrusomsriApplication.GET_ADD_DISPLAY_PLAYER;
			String params = "tokenid=" + strToken + "&enrollmentid=" + id + "&date=" + date;

			progress = new ProgressDialog(this);
			progress.setCancelable(false);
			progress.setMessage("กำลังเรียกข้อมูล...");
			progress.show();

			AQuery aq = new AQuery(this);
			aq.ajax(url + params, String.class, this, "displayPlayerCallback");
		} else {
			Log.d(TAG, "network.isConnect() : " + network.isConnect());
			CustomDialog logDialog = new CustomDialog(this, "กรุณาเชื่อมต่อกับอินเตอร์เน็ต");
			logDialog.show();
			relativeContent.setVisibility(View.GONE);
			btnSave.setVisibility(View.GONE);
		}
	}

	public void displayPlayerCallback(String url, String json, AjaxStatus status) {
		progress.dismiss();

		if (json != null) {

			// Replaces only the player part, so the enrollment list used to map round positions
			// stays intact.
			objEnrollAndPlayer.setPlayer(new Gson().fromJson(json, DisplayPlayerObject.class));
			setDisplayPlayer(objEnrollAndPlayer.getPlayer());

		} else {
			CustomDialog cDialog = new CustomDialog(this, "มีข้อผิดพลาด\nกรุณาลองใหม่อีกครั้ง");
			cDialog.show();
			relativeContent.setVisibility(View.GONE);
			btnSave.setVisibility(View.GONE);
		}
	}

	/**
	 * Reloads for a branch change or after a booking, and the result keeps the branch spinner as
	 * it is.
	 */
	private void callServiceDisplayPlayerBYbranch(String id, String branch, String date) {

		String strToken = sPref.getString("tokenId", "");

		network = new NetworkConnection(this);
		if (network.isConnect()) {
			Log.d(TAG, "network.isConnect() : " + network.isConnect());

			String url = KrusomsriApplication.URL + KrusomsriApplication.GET_ADD_DISPLAY_PLAYER_BRANCH;
			String params = "tokenid=" + strToken + "&enrollmentid=" + id + "&connection=" + branch + "&date=" + date;

			progress = new ProgressDialog(this);
			progress.setCancelable(false);
			progress.setMessage("กำลังเรียกข้อมูล...");
			progress.show();

			AQuery aq = new AQuery(this);
			aq.ajax(url + params, String.class, this, "displayBranchCallback");
		} else {
			Log.d(TAG, "network.isConnect() : " + network.isConnect());
			CustomDialog logDialog = new CustomDialog(this, "กรุณาเชื่อมต่อกับอินเตอร์เน็ต");
			logDialog.show();
			relativeContent.setVisibility(View.GONE);
			btnSave.setVisibility(View.GONE);
		}
	}

	public void displayBranchCallback(String url, String json, AjaxStatus status) {
		progress.dismiss();

		if (json != null) {

			// The response replaces the player part of the held object, which the partial branch
			// refresh then draws.
			objEnrollAndPlayer.setPlayer(new Gson().fromJson(json, DisplayPlayerObject.class));
			setDisplayPlayerBranch(objEnrollAndPlayer.getPlayer());

		} else {
			CustomDialog cDialog = new CustomDialog(this, "มีข้อผิดพลาด\nกรุณาลองใหม่อีกครั้ง");
			cDialog.show();
			relativeContent.setVisibility(View.GONE);
			btnSave.setVisibility(View.GONE);
		}
	}

	/**
	 * Reloads for a date change or refresh, sending the branch and the new date.
	 */
	private void callServiceDisplayPlayerBYdate(String id, String branch, String date) {

		String strToken = sPref.getString("tokenId", "");

		network = new NetworkConnection(this);
		if (network.isConnect()) {
			Log.d(TAG, "network.isConnect() : " + network.isConnect());

			String url = KrusomsriApplication.URL + KrusomsriApplication.GET_ADD_DISPLAY_PLAYER_DATE;
			String params = "tokenid=" + strToken + "&enrollmentid=" + id + "&connection=" + branch + "&date=" + date;

			progress = new ProgressDialog(this);
			progress.setCancelable(false);
			progress.setMessage("กำลังเรียกข้อมูล...");
			progress.show();

			AQuery aq = new AQuery(this);
			aq.ajax(url + params, String.class, this, "displayDateCallback");
		} else {
			Log.d(TAG, "network.isConnect() : " + network.isConnect());
			CustomDialog logDialog = new CustomDialog(this, "กรุณาเชื่อมต่อกับอินเตอร์เน็ต");
			logDialog.show();
			relativeContent.setVisibility(View.GONE);
			btnSave.setVisibility(View.GONE);
		}
	}

	public void displayDateCallback(String url, String json, AjaxStatus status) {
		progress.dismiss();

		if (json != null) {

			objEnrollAndPlayer.setPlayer(new Gson().fromJson(json, DisplayPlayerObject.class));
			setDisplayPlayerDate(objEnrollAndPlayer.getPlayer());

		} else {
			CustomDialog cDialog = new CustomDialog(this, "มีข้อผิดพลาด\nกรุณาลองใหม่อีกครั้ง");
			cDialog.show();
			relativeContent.setVisibility(View.GONE);
			btnSave.setVisibility(View.GONE);
		}
	}

	/**
	 * Sends the booking. Unlike the read requests, a missing network here leaves the content
	 * visible.
	 */
	private void callServiceAddSchedule(String idEnroll, String branch, String index, String player) {

		String strToken = sPref.getString("tokenId", "");

		network = new NetworkConnection(this);
		if (network.isConnect()) {
			Log.d(TAG, "network.isConnect() : " + network.isConnect());

			String url = KrusomsriApplication.URL + KrusomsriApplication.GET_ADD_SCHEDULE2;
			// player is appended straight after the index value with no separator of its own. The
			// year is that of the date picked on screen.
			String params = "tokenid=" + strToken + "&enrollmentid=" + idEnroll + "&connection=" + branch + "&index="
					+ index + player + "&year=" + year;

			progress = new ProgressDialog(this);
			progress.setCancelable(false);
			progress.setMessage("กำลังบันทึกข้อมูล...");
			progress.show();

			AQuery aq = new AQuery(this);
			aq.ajax(url + params, String.class, this, "addCallback");
		} else {
			Log.d(TAG, "network.isConnect() : " + network.isConnect());
			CustomDialog logDialog = new CustomDialog(this, "กรุณาเชื่อมต่อกับอินเตอร์เน็ต");
			logDialog.show();
		}
	}

	/**
	 * On success, it shows the booked rows and adds a calendar event for each row that has a
	 * non-empty calendar message. Pressing OK on the result dialog reloads the screen by branch.
	 */
	public void addCallback(String url, String json, AjaxStatus status) {
		progress.dismiss();

		if (json != null) {
			Log.e(TAG, json);

			ScheduleAddObject obj = new Gson().fromJson(json, ScheduleAddObject.class);

			if (obj.getSuccess() == 1) {
				dialogRes = new CustomDialogResultSch(this, obj.getSchedule());
				dialogRes.show();

				// Add event to calendar.
				for (int i = 0; i < obj.getSchedule().size(); i++) {
					if (!obj.getSchedule().get(i).getCalendarmessage().equals("")) {
						String title = "เวลาเรียนที่จอง";
						String desc = obj.getSchedule().get(i).getCalendarmessage();
						// Keeps the text after the first dot, which must be day/month/two-digit
						// year, e.g. "X.5/3/yy" gives "5/3/yy".
						String date = obj.getSchedule().get(i).getDate().split("\\.")[1];
						String time = obj.getSchedule().get(i).getTime();

						// The two-digit year gets "20" put in front of it, and the month is passed
						// one-based as written.
						int eYear = Integer.valueOf("20" + date.split("/")[2]);
						int eMonth = Integer.valueOf(date.split("/")[1]);
						int eDay = Integer.valueOf(date.split("/")[0]);
						// Time is start-end as hour:minute, e.g. "09:00-10:30" gives 9, 0, 10 and
						// 30.
						int fromHour = Integer.valueOf(time.split("-")[0].split(":")[0]);
						int fromMin = Integer.valueOf(time.split("-")[0].split(":")[1]);
						int endHour = Integer.valueOf(time.split("-")[1].split(":")[0]);
						int endMin = Integer.valueOf(time.split("-")[1].split(":")[1]);

						Utils.eventAdding(this, title, desc, eYear, eMonth, eDay, fromHour, fromMin, endHour, endMin);
					}
				}

			} else if (obj.getSuccess() == 0 && obj.getRequirelogin() == 1) {
				Intent i = new Intent(this, LoginActivity.class);
				startActivity(i);
				finish();
				KrusomsriApplication.SlideCloseRight(this);
				SharedPreferences sPref = PreferenceManager.getDefaultSharedPreferences(this);
				sPref.edit().clear().commit();
			} else {
				String strReplace = obj.getException().replace("\\n", "\n");
				CustomDialog logDialog = new CustomDialog(this, strReplace);
				logDialog.show();
			}
		} else {
			CustomDialog cDialog = new CustomDialog(this, "มีข้อผิดพลาด\nกรุณาลองใหม่อีกครั้ง");
			cDialog.show();
		}
	}

	// Flattens the time rows into a grid of 8 cells per row: one time cell followed by 7 player cells.
	private ArrayList<tempObject> setArrayTemp(ArrayList<DisplayPlayerPlayerTimeObject> arrTimeList) {

		int column = 0;
		tempObject objTemp;
		ArrayList<tempObject> arrTemp = new ArrayList<tempObject>();
		ArrayList<DisplayPlayerPlayerObject> arrPlayerList = new ArrayList<DisplayPlayerPlayerObject>();

		// Example: 2 time rows give 16 cells. Cell 0 is row 0's time, cells 1-7 are its players
		// 0-6, cell 8 is row 1's time and cells 9-15 are its players.
		int arrSize = arrTimeList.size() * 8;

		for (int i = 0; i < arrSize; i++) {
			objTemp = new tempObject();
			if (i % 8 == 0) {
				// Integer division picks the row, so cell 8 reads time row 1.
				objTemp.setTime(arrTimeList.get(i / 8).getTime());
			} else {
				// Every time row must have at least 7 players, or the read at index column fails.
				arrPlayerList = arrTimeList.get(getIndexPlayerList(i)).getPlayer();
				objTemp.setId(arrPlayerList.get(column).getId());
				objTemp.setFreeText(arrPlayerList.get(column).getFreetext());
				objTemp.setFreeForeColor(arrPlayerList.get(column).getFreeforecolor());
				objTemp.setFreeBackColor(arrPlayerList.get(column).getFreebackcolor());
				objTemp.setToolTipIndex(arrPlayerList.get(column).getTooltipindex());
				objTemp.setIsFirst(arrPlayerList.get(column).getIsfirst());
				objTemp.setIsLast(arrPlayerList.get(column).getIslast());
				objTemp.setCanSelect(arrPlayerList.get(column).getCanselect());
				// column goes 0 to 6 and wraps back to 0 at the start of each time row's player
				// cells.
				column++;
				if (column == 7)
					column = 0;
			}
			arrTemp.add(objTemp);
		}
		return arrTemp;
	}

	/**
	 * For player cells this gives (position - 1) / 8, e.g. 20 gives 2, for positions up to 215 (27
	 * time rows). Positions outside these ranges, including the multiples of 8, return 0.
	 */
	private int getIndexPlayerList(int position) {

		int index = 0;
		if (position >= 1 && position <= 7) {
			index = 0;
		} else if (position >= 9 && position <= 15) {
			index = 1;
		} else if (position >= 17 && position <= 23) {
			index = 2;
		} else if (position >= 25 && position <= 31) {
			index = 3;
		} else if (position >= 33 && position <= 39) {
			index = 4;
		} else if (position >= 41 && position <= 47) {
			index = 5;
		} else if (position >= 49 && position <= 55) {
			index = 6;
		} else if (position >= 57 && position <= 63) {
			index = 7;
		} else if (position >= 65 && position <= 71) {
			index = 8;
		} else if (position >= 73 && position <= 79) {
			index = 9;
		} else if (position >= 81 && position <= 87) {
			index = 10;
		} else if (position >= 89 && position <= 95) {
			index = 11;
		} else if (position >= 97 && position <= 103) {
			index = 12;
		} else if (position >= 105 && position <= 111) {
			index = 13;
		} else if (position >= 113 && position <= 119) {
			index = 14;
		} else if (position >= 121 && position <= 127) {
			index = 15;
		} else if (position >= 129 && position <= 135) {
			index = 16;
		} else if (position >= 137 && position <= 143) {
			index = 17;
		} else if (position >= 145 && position <= 151) {
			index = 18;
		} else if (position >= 153 && position <= 159) {
			index = 19;
		} else if (position >= 161 && position <= 167) {
			index = 20;
		} else if (position >= 169 && position <= 175) {
			index = 21;
		} else if (position >= 177 && position <= 183) {
			index = 22;
		} else if (position >= 185 && position <= 191) {
			index = 23;
		} else if (position >= 193 && position <= 199) {
			index = 24;
		} else if (position >= 201 && position <= 207) {
			index = 25;
		} else if (position >= 209 && position <= 215) {
			index = 26;
		}
		return index;
	}

	// gridView Adding
	@Override
	public void onLoadScheduleAddingComplete(String player) {
		strPlayer = player;
	}

	// Dialog Confirm
	@Override
	public void onCustomDialogConfirmComplete(DialogConfirm.Confirm confirm) {
		// The index comes from the shown text and is empty when the index row was hidden. A FALSE
		// answer sends nothing.
		if (confirm == DialogConfirm.Confirm.TRUE) {
			String index = textSpinnerMiss.getText().toString();
			callServiceAddSchedule(sPref.getString("enrollmentId", ""), branch, index, strPlayer);
		} else if (confirm == DialogConfirm.Confirm.FALSE) {

		}
	}

	@Override
	public void onCustomDialogClickOkComplete(String click) {
		// Closes the result dialog before the reload below draws the updated grids.
		dialogRes.dismiss();
		// The reload below keeps the branch spinner, so no branch selection follows to clear the
		// flag: it stays clear, and the next round or branch chosen is loaded.
		isFirst = false;
		callServiceDisplayPlayerBYbranch(sPref.getString("enrollmentId", ""), branch, String.valueOf(strbDate));
	}

}
