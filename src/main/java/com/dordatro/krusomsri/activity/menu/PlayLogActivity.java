/*
 * Shows a student's header from stored preferences, loads their enrollments into a round spinner
 * and, once a round is picked, loads that round's play log into the list. setupWidget sends the
 * first request with the stored enrollment id. Its callback fills list with a placeholder at index
 * 0 followed by the enrollment names, then restores the saved spinner position; that leads to
 * onItemSelected and then to the log request. The chosen position and id are written back to
 * default preferences so the next visit reopens the same round. A reply asking for login clears
 * all preferences and moves to LoginActivity. A popup echoing the selected round opens and closes
 * from the spinner label, and statusPopup tracks whether it is shown.
 */
package com.dordatro.krusomsri.activity.menu;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.dordatro.krusomsri.adapter.PlayLogAdapter;
import com.dordatro.krusomsri.dialog.CustomDialog;
import com.dordatro.krusomsri.object.LogDisplayObject;
import com.dordatro.krusomsri.object._EnrollmentAndLogObject;
import com.dordatro.krusomsri.utilities.GAnalytics;
import com.dordatro.krusomsri.utilities.NetworkConnection;
import com.dordatro.krusomsri.utilities.Utils;
import com.google.gson.Gson;
import com.slidingmenu.lib.SlidingMenu;

import java.util.ArrayList;
import java.util.List;

public class PlayLogActivity extends MainMenuActivity implements View.OnClickListener, AdapterView.OnItemSelectedListener, SlidingMenu.OnOpenListener{

	protected static final String TAG = PlayLogActivity.class.getName();
	
	private ImageView imgLeft, imgStd;
	private RelativeLayout relativeHeader;
	private Spinner spnRound;
	private ListView listPlayLog;
	private TextView textNavigation, textSpinner, textStdId, textStdName;
	
	/**
	 * Spinner labels: index 0 is the placeholder and index i holds enrollment i-1, so a position
	 * maps to an enrollment by subtracting one.
	 */
	private List<String> list = new ArrayList<String>();
	private NetworkConnection network;
	private ProgressDialog progress;
	private ArrayAdapter<String> dataAdapter;
	
	private PopupWindow popWindow;
	
	/**
	 * statusPopup records whether popWindow is shown, and every path that dismisses the popup also
	 * resets it.
	 */
	private boolean statusPopup = false, isFirst;
	/**
	 * Text of the current selection, shown in the popup. While it is empty, the popup cannot open.
	 */
	private String strSpinner = "";
	SharedPreferences sPref;
	
	/**
	 * Parsed enrollment reply. onItemSelected reads enrollment ids from it, and it is assigned
	 * before the spinner gets its adapter.
	 */
	private _EnrollmentAndLogObject objRoot = null;
	private PlayLogAdapter logAdapter;
	
	private void initWidget() {
		textNavigation=(TextView)findViewById(R.id.txtNaviagation);
		imgLeft = (ImageView) findViewById(R.id.imgLeft);
		spnRound = (Spinner) findViewById(R.id.spin_round);
		listPlayLog = (ListView) findViewById(R.id.list_playlog);
		textSpinner = (TextView) findViewById(R.id.textview_spinner);
		imgStd = (ImageView) findViewById(R.id.imageview_stdimage);
		textStdId = (TextView) findViewById(R.id.textview_stdid);
		textStdName = (TextView) findViewById(R.id.textview_stdname);
		relativeHeader = (RelativeLayout) findViewById(R.id.relativeHeader);
	}
	
	private void setupWidget() {
		sPref=PreferenceManager.getDefaultSharedPreferences(this);
		textNavigation.setText("ดูเวลาเปิดแผ่น");
		imgLeft.setOnClickListener(this);
		imgLeft.setImageDrawable(getResources().getDrawable(R.drawable.ic_action_menu));
		spnRound.setOnItemSelectedListener(this);
		textSpinner.setOnClickListener(this);
		
		// The stored imgURL is joined to the base URL. AQuery caches the image in memory and on
		// file, and falls back to bg_image_defult if it cannot load.
		String imgUrl = KrusomsriApplication.URL + sPref.getString("imgURL", "");
		AQuery aq = new AQuery(this);
		aq.id(imgStd).image(imgUrl, true, true, 0, R.drawable.bg_image_defult);
		textStdId.setText(sPref.getString("studentId", ""));
		textStdName.setText(sPref.getString("nameFirst", "")+" "+sPref.getString("nameLast", ""));
		// Sends the enrollment request with the id saved by an earlier visit, or an empty id when
		// none was saved.
		GetDisplayEnrollmentAndLog(sPref.getString("enrollmentId", ""));
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    setContentView(R.layout.activity_play_log);
	    
	    initWidget();
	    setupWidget();
	    setSlidingMenu();
	    menu.setOnOpenListener(this);
	    // The header stays hidden until logCallback receives a successful log.
	    relativeHeader.setVisibility(View.GONE);
	    GAnalytics.onStartGoogle(this, PlayLogActivity.class.getName());
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		// Reported again on every start, here with only the context.
		GAnalytics.onStartGoogle(this);
	}
	
	@Override
	public void onBackPressed() {
		
	}

	@Override
	public void onClick(View v) {
		if(v == imgLeft) {
			// The popup is closed before the menu slides so that it does not stay on screen.
			if(statusPopup) {
				if(popWindow != null)
					popWindow.dismiss();
				statusPopup = false;
			}
			menu.toggle();
		} else if(v == textSpinner) {
			// Acts only when a real round is selected: the stored position is not 0 and some text
			// has already been chosen.
			if(sPref.getInt("enrollmentPosition", 0) != 0 && !strSpinner.equals("")) {
				if (statusPopup) {
					popWindow.dismiss();
					statusPopup = false;
				} else if (!statusPopup) {
					// setPopup builds a fresh window holding the current text each time the popup
					// opens.
					setPopup();
					// The vertical offset pulls the popup up over the label by an amount that
					// depends on the density bucket, for example -140 on xhdpi. hdpi and mdpi
					// share -110, and any other density string shows nothing.
					if(Utils.getDensity(this).equals("hdpi")) {
						popWindow.showAsDropDown(textSpinner, 0, -110);
					} else if(Utils.getDensity(this).equals("xhdpi")) {
						popWindow.showAsDropDown(textSpinner, 0, -140);
					} else if(Utils.getDensity(this).equals("xxhdpi")) {
						popWindow.showAsDropDown(textSpinner, 0, -220);
					} else if(Utils.getDensity(this).equals("mdpi")) {
						popWindow.showAsDropDown(textSpinner, 0, -110);
					} else if(Utils.getDensity(this).equals("large-mdpi")) {
						popWindow.showAsDropDown(textSpinner, 0, -145);
					}
					statusPopup = true;
				}
			}
		}
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
		String enId = "";
		if (statusPopup) {
			if(popWindow != null)
				popWindow.dismiss();
			statusPopup = false;
		}
		// Position 0 is the placeholder. For position 2, the id comes from enrollment index 1.
		strSpinner = list.get(position);
		textSpinner.setText(strSpinner);
		if(position != 0) {
			enId = objRoot.getEnrollment().getEnrollment().get(position-1).getId();
			if(isFirst) {
				isFirst = false;
			} else {
				callServiceLogDisplay(enId);
			}
		} else {
			isFirst = false;
			listPlayLog.setAdapter(null);
		}
		// Saved on every selection, including ones made from code, and read back by onClick and
		// enrollmentAndLogCallback.
		SharedPreferences.Editor edit = sPref.edit();
		edit.putInt("enrollmentPosition", position);
		edit.putString("enrollmentId", enId);
		edit.commit();
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
		
	}
	
	private void setPopup() {
		LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		View popView = inflater.inflate(R.layout.layout_popup, null);
		
		popWindow = new PopupWindow(popView);
		popWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		popWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

		TextView textPopup = (TextView) popView.findViewById(R.id.textview_popup);
		textPopup.setText(strSpinner);
	}
	
	/**
	 * The query holds the token, the enrollment id and Utils.getYear(), appended straight to the
	 * endpoint string. AQuery answers through enrollmentAndLogCallback, called by name.
	 */
	private void GetDisplayEnrollmentAndLog(String enrollmentId) {
		String strToken = sPref.getString("tokenId", "");
		
		network = new NetworkConnection(this);
		if(network.isConnect()) {
			Log.d(TAG, "network.isConnect() : " + network.isConnect());
			String url = KrusomsriApplication.URL + KrusomsriApplication.GET_ENROLLMENT_LOG;
			String params = "tokenid=" + strToken + "&enrollmentid=" + enrollmentId + "&year=" + Utils.getYear();
			
			progress = new ProgressDialog(this);
			progress.setCancelable(false);
			progress.setMessage("กำลังเรียกข้อมูล...");
			progress.show();
			
			AQuery aq = new AQuery(this);
			aq.ajax(url+params, String.class, this, "enrollmentAndLogCallback");
		} else {
			Log.d(TAG, "network.isConnect() : " + network.isConnect());
			
			CustomDialog logDialog = new CustomDialog(this, "กรุณาเชื่อมต่อกับอินเตอร์เน็ต");
			logDialog.show();
			
			relativeHeader.setVisibility(View.GONE);
		}
	}
	
	public void enrollmentAndLogCallback(String url, String json, AjaxStatus status) {
		// Dismisses the dialog created by the latest request.
		progress.dismiss();
		if(json != null) {
			objRoot = new Gson().fromJson(json, _EnrollmentAndLogObject.class);
			
			if(objRoot.getEnrollment().getSuccess() == 1) {
				list.add("กรุณาเลือกรอบ");
				// Runs i from 1 to size so that list index i takes enrollment i-1. Three
				// enrollments give a list of four entries.
				for (int i=1; i<objRoot.getEnrollment().getEnrollment().size()+1; i++) {
					list.add(objRoot.getEnrollment().getEnrollment().get(i-1).getName());
				}
				
				dataAdapter = new ArrayAdapter<String>(this, R.layout.layout_textview_spinner, list);
				dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				spnRound.setAdapter(dataAdapter);
				
				// A saved position beyond the current list, such as 5 when there are only four
				// entries, falls back to the placeholder.
				int enrollmentPosition = sPref.getInt("enrollmentPosition", 0);
				if(enrollmentPosition >= list.size())
					enrollmentPosition = 0;
				// The spinner reports this selection through onItemSelected, which requests the
				// log when the position is not 0.
				spnRound.setSelection(enrollmentPosition);
			} else if(objRoot.getEnrollment().getSuccess() == 0 && objRoot.getEnrollment().getRequirelogin() == 1) {
				Intent i = new Intent(this, LoginActivity.class);
				startActivity(i);
				finish();
				KrusomsriApplication.SlideCloseRight(this);
				SharedPreferences sPref = PreferenceManager.getDefaultSharedPreferences(this);
				sPref.edit().clear().commit();
			} else {
				CustomDialog logDialog = new CustomDialog(this, objRoot.getEnrollment().getException());
				logDialog.show();
				
				relativeHeader.setVisibility(View.GONE);
			}
		} else {
			CustomDialog cDialog = new CustomDialog(this, "มีข้อผิดพลาด\nกรุณาลองใหม่อีกครั้ง");
			cDialog.show();
		}
	}
	
	private void callServiceLogDisplay(String id) {
		String strToken = sPref.getString("tokenId", "");
		
		network = new NetworkConnection(this);
		if(network.isConnect()) {
			Log.d(TAG, "network.isConnect() : " + network.isConnect());
			// Same query shape as the enrollment request, but sent to the log endpoint and
			// answered by logCallback.
			String url = KrusomsriApplication.URL + KrusomsriApplication.GET_lOG_DISPLAY;
			String params = "tokenid=" + strToken + "&enrollmentid=" + id + "&year=" + Utils.getYear();

			progress = new ProgressDialog(this);
			progress.setCancelable(false);
			progress.setMessage("กำลังเรียกข้อมูล...");
			progress.show();
			
			AQuery aq = new AQuery(this);
			aq.ajax(url+params, String.class, this, "logCallback");
		} else {
			Log.d(TAG, "network.isConnect() : " + network.isConnect());
			
			CustomDialog logDialog = new CustomDialog(this, "กรุณาเชื่อมต่อกับอินเตอร์เน็ต");
			logDialog.show();
			
			relativeHeader.setVisibility(View.GONE);
		}
	}
	
	public void logCallback(String url, String json, AjaxStatus status) {
		progress.dismiss();
		if(json != null) {
			LogDisplayObject res = new Gson().fromJson(json, LogDisplayObject.class);
			if(res.getSuccess() == 1) {
				// The header is shown only together with a successful log.
				relativeHeader.setVisibility(View.VISIBLE);
				logAdapter = new PlayLogAdapter(this, res.getLog());
				listPlayLog.setAdapter(logAdapter);
			} else if(res.getSuccess() == 0 && res.getRequirelogin() == 1) {
				Intent i = new Intent(this, LoginActivity.class);
				startActivity(i);
				finish();
				KrusomsriApplication.SlideCloseRight(this);
				SharedPreferences sPref = PreferenceManager.getDefaultSharedPreferences(this);
				sPref.edit().clear().commit();
			} else {
				// The exception text carries literal backslash-n pairs, which are turned into real
				// line breaks for the dialog.
				String strReplace = res.getException().replace("\\n", "\n");
				
				CustomDialog logDialog = new CustomDialog(this, strReplace);
				logDialog.show();
				
				// Any failure empties the list and hides the header so that an older round's log
				// is not left showing.
				listPlayLog.setAdapter(null);
				relativeHeader.setVisibility(View.GONE);
			}
		} else {
			CustomDialog cDialog = new CustomDialog(this, "มีข้อผิดพลาด\nกรุณาลองใหม่อีกครั้ง");
			cDialog.show();
			
			listPlayLog.setAdapter(null);
			relativeHeader.setVisibility(View.GONE);
		}
	}

	/**
	 * Closes the popup when the sliding menu opens so that it does not float over the menu.
	 */
	@Override
	public void onOpen() {
		if (statusPopup) {
			if(popWindow != null)
				popWindow.dismiss();
			statusPopup = false;
		}
	}
}
