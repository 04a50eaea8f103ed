/*
 * Shows the signed-in student's photo, ID and name from default SharedPreferences, and lists their
 * scores fetched from the server. onCreate binds the views, then setupWidget reads the preferences
 * and calls callServiceScore. That method shows a blocking progress dialog and sends an AQuery
 * request, whose reply AQuery delivers to scoreCallback by method name. The callback dismisses the
 * dialog and then does one of three things: binds a ScoreAdapter to the enrollment list, sends the
 * user back to login and wipes the preferences, or shows an error dialog.
 */
package com.dordatro.krusomsri.activity.menu;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxStatus;
import com.dordatro.krusomsri.KrusomsriApplication;
import com.dordatro.krusomsri.R;
import com.dordatro.krusomsri.activity.LoginActivity;
import com.dordatro.krusomsri.adapter.ScoreAdapter;
import com.dordatro.krusomsri.dialog.CustomDialog;
import com.dordatro.krusomsri.object.ScoreObject;
import com.dordatro.krusomsri.utilities.GAnalytics;
import com.dordatro.krusomsri.utilities.NetworkConnection;
import com.google.gson.Gson;

public class ScoreActivity extends MainMenuActivity implements View.OnClickListener {
	
	protected static final String TAG = ScoreActivity.class.getName();
	
	private TextView textNavigation;
	private ImageView imgLeft;
	private ImageView imgStd;
	private TextView textStdId;
	private TextView textStdName;
	private ListView listScore;
	
	private NetworkConnection network;
	private ProgressDialog progress;
	private ScoreAdapter scoreAdapter;
	
	/**
	 * Default preferences, assigned at the start of setupWidget; callServiceScore reads the token
	 * from it, so it must be set before that call.
	 */
	SharedPreferences sPref;
	
	
	private void initWidget() {
		textNavigation = (TextView) findViewById(R.id.txtNaviagation);
		imgLeft = (ImageView) findViewById(R.id.imgLeft);
		imgStd = (ImageView)findViewById(R.id.imageview_stdimage);
		textStdId =(TextView)findViewById(R.id.textview_stdid);
		textStdName =(TextView)findViewById(R.id.textview_stdname);
		listScore = (ListView)findViewById(R.id.listview_score);
	}
	
	private void setupWidget() {
		sPref = PreferenceManager.getDefaultSharedPreferences(this);
		
		textNavigation.setText("คะแนนสอบ");
		imgLeft.setOnClickListener(this);
		imgLeft.setImageDrawable(getResources().getDrawable(R.drawable.ic_action_menu));
		
		// The stored photo path is appended to the base URL, and a missing key leaves only the
		// base URL. AQuery caches the image in memory and on file, applies no target width (0),
		// and shows the default drawable if the load fails.
		String imgUrl = KrusomsriApplication.URL + sPref.getString("imgURL", "");
		AQuery aq = new AQuery(this);
		
		aq.id(imgStd)
		.image(imgUrl, 
				true, 
				true, 
				0, 
				R.drawable.bg_image_defult);
		textStdId.setText(sPref.getString("studentId", ""));
		textStdName.setText(sPref.getString("nameFirst", "") 
				+ " " + sPref.getString("nameLast", ""));
		
		// Runs after the header fields are filled, and after sPref is assigned, which the request
		// needs for the token.
		callServiceScore();
		
		
		
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_score);
		
		initWidget();
		setupWidget();
		setSlidingMenu();
		GAnalytics.onStartGoogle(this, ScoreActivity.class.getName());
		
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		GAnalytics.onStartGoogle(this);
	}
	
	/**
	 * The empty body does not call super, so pressing back on this screen does nothing.
	 */
	@Override
	public void onBackPressed() {
		
	}

	public void onClick(View v) {
		if (v == imgLeft) {
			menu.toggle();
		}
	}
	
	private void callServiceScore() {
		String strToken = sPref.getString("tokenId", "");
		network = new NetworkConnection(this);
		
		if (network.isConnect()) {
			Log.d(TAG, "network.isConnect() : " + network.isConnect());
			String url = KrusomsriApplication.URL + KrusomsriApplication.GET_SCORE;
			// For a stored token abc the request URL is URL + GET_SCORE + "tokenid=abc"; with no
			// stored token the parameter value is empty.
			String params = "tokenid="+strToken;
			
			progress = new ProgressDialog(this);
			progress.setCancelable(false);
			progress.setMessage("\u0e01\u0e33\u0e25\u0e31\u0e07\u0e40\u0e23\u0e35\u0e22\u0e01\u0e02\u0e49\u0e2d\u0e21\u0e39\u0e25...");
			progress.show();
			
			AQuery aq = new AQuery(this);
			
			// AQuery finds scoreCallback by name through reflection, so that method must stay
			// public with its (String, String, AjaxStatus) signature.
			aq.ajax(url + params, String.class, this, "scoreCallback");
			
		} else {
			Log.d(TAG, "network.isConnect() : " + network.isConnect());
			CustomDialog logDialog = new CustomDialog(this, "\u0e01\u0e23\u0e38\u0e13\u0e32\u0e40\u0e0a\u0e37\u0e48\u0e2d\u0e21\u0e15\u0e48\u0e2d\u0e01\u0e31\u0e1a\u0e2d\u0e34\u0e19\u0e40\u0e15\u0e2d\u0e23\u0e4c\u0e40\u0e19\u0e47\u0e15");
			logDialog.show();
		}
	}
	
	/**
	 * json is null when the request failed. progress is set here because this callback only
	 * follows a request that created the dialog.
	 */
	public void scoreCallback(String url, String json, AjaxStatus status) {
		progress.dismiss();
		if (json != null) {
			Gson gson = new Gson();
			ScoreObject res = gson.fromJson(json, ScoreObject.class);
			
			// Success 1 binds the enrollment list. Success 0 with requirelogin 1 logs the user
			// out. Every other combination, including success 0 with requirelogin 0, shows the
			// server's exception text.
			if (res.getSuccess()==1) {
				
				scoreAdapter = new ScoreAdapter(this, res.getEnrollment());
				listScore.setAdapter(scoreAdapter);
				
			}else if (res.getSuccess()==0 && res.getRequirelogin()==1) { // ให้ล้อคอีนและล้าง Pref แล้วกลับไปหน้า Login
					Intent i = new Intent(this, LoginActivity.class);
					startActivity(i);
					finish();
					KrusomsriApplication.SlideCloseRight(ScoreActivity.this);
					// Clear SharedPreferences
					SharedPreferences sPref = PreferenceManager.getDefaultSharedPreferences(this);
				   	// clear() removes every key in the default preferences, including tokenId,
				   	// imgURL and the name fields; commit() writes them synchronously.
				   	sPref.edit().clear().commit();
			} else {
				CustomDialog logDialog = new CustomDialog(this, res.getException());
				logDialog.show();
			}

		} else {
			CustomDialog cDialog = new CustomDialog(this, "\u0e21\u0e35\u0e02\u0e49\u0e2d\u0e1c\u0e34\u0e14\u0e1e\u0e25\u0e32\u0e14\n\u0e01\u0e23\u0e38\u0e13\u0e32\u0e25\u0e2d\u0e07\u0e43\u0e2b\u0e21\u0e48\u0e2d\u0e35\u0e01\u0e04\u0e23\u0e31\u0e49\u0e07");
			cDialog.show();
		}
	}

}
