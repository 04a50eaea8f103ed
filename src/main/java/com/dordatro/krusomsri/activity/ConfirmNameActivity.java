/*
 * Shows the saved student id, name and picture so the user can confirm them, then tells the server
 * the name is confirmed, using the saved token. The confirm button calls callServiceConfirmName,
 * which sends an AQuery request whose reply AQuery passes to confirmNameCallback, found by its
 * method name. If the server rejects the token as incorrect or expired, callServiceReLogin runs
 * instead, and reLoginCallback rewrites the saved profile in the default SharedPreferences. Both
 * callbacks open SetPasswordActivity or ProfileActivity from a "1" or "0" flag and then finish
 * this screen, while the edit button opens UpdateNameActivity with the flag.
 */
package com.dordatro.krusomsri.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxStatus;
import com.dordatro.krusomsri.KrusomsriApplication;
import com.dordatro.krusomsri.R;
import com.dordatro.krusomsri.activity.menu.ProfileActivity;
import com.dordatro.krusomsri.dialog.CustomDialog;
import com.dordatro.krusomsri.object.DefaultObject;
import com.dordatro.krusomsri.object.LoginObject;
import com.dordatro.krusomsri.utilities.NetworkConnection;
import com.dordatro.krusomsri.utilities.Utils;
import com.google.gson.Gson;

public class ConfirmNameActivity extends Activity implements View.OnClickListener {

	protected static final String TAG = ConfirmNameActivity.class.getName();
	private TextView textNavigation;
	private RelativeLayout btnConfirmName, btnEditName;
	private ImageView imgLeft;
	private ProgressDialog progress;
	private NetworkConnection network;
	private TextView textStudentId, textFirstName, textLastName;
	/**
	 * Copied from the launching intent's "intReqPass" extra and stays null when the intent has no
	 * extras; confirmNameCallback uses it to pick the next screen, and the edit button forwards
	 * it.
	 */
	private String intReqPass;

	/**
	 * Has to run after setContentView, because findViewById searches the layout set there.
	 */
	private void initWidget() {
		textNavigation = (TextView) findViewById(R.id.txtNaviagation);
		btnConfirmName = (RelativeLayout) findViewById(R.id.btn_confirm);
		btnEditName = (RelativeLayout) findViewById(R.id.btn_edit);
		imgLeft = (ImageView) findViewById(R.id.imgLeft);
		textStudentId = (TextView) findViewById(R.id.textview_stdid);
		textFirstName = (TextView) findViewById(R.id.textview_stdnamefirst);
		textLastName = (TextView) findViewById(R.id.textview_stdnamelast);
	}

	private void setupWidget() {
		// sPref is assigned only here, so every later method that reads preferences, both
		// callbacks included, relies on onCreate having called this first.
		sPref = PreferenceManager.getDefaultSharedPreferences(this);
		textNavigation.setText("ยืนยันชื่อ");
		btnConfirmName.setOnClickListener(this);
		btnEditName.setOnClickListener(this);
		imgLeft.setVisibility(View.GONE);
		// The saved picture path is appended to the server base URL; with no saved "imgURL" only
		// the base URL is requested.
		String imgUrl = KrusomsriApplication.URL + sPref.getString("imgURL", "");
		AQuery aq = new AQuery(this);

		// In AQuery the two true flags turn on memory and file caching, 0 is the target width, and
		// bg_image_defult is the fallback image shown if loading fails.
		aq.id(R.id.imageview_stdimage).image(imgUrl, true, true, 0, R.drawable.bg_image_defult);

		textStudentId.setText(sPref.getString("studentId", ""));
		textFirstName.setText(sPref.getString("nameFirst", ""));
		textLastName.setText(sPref.getString("nameLast", ""));

		Bundle extras = this.getIntent().getExtras();
		if (extras != null) {
			intReqPass = extras.getString("intReqPass");
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_confirm_name);
		initWidget();
		// initWidget has to come first, since setupWidget uses the views it binds.
		setupWidget();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Plays the app's slide transition after the default back handling has finished the
		// activity.
		KrusomsriApplication.SlideCloseRight(this);
	}

	@Override
	public void onClick(View v) {
		// Views are compared by identity; both buttons register this listener in setupWidget.
		if (v == btnConfirmName) {
			callServiceConfirmName();

		} else if (v == btnEditName) {
			Intent intent = new Intent(this, UpdateNameActivity.class);
			intent.putExtra("intReqPass", intReqPass);
			startActivity(intent);
			KrusomsriApplication.SlideOpenLeft(this);
		}

	}

	/**
	 * Signs in again with the old token and the device MAC address; AQuery calls back to the
	 * method named by the string "reLoginCallback", so renaming that method without changing the
	 * string stops the callback.
	 */
	private void callServiceReLogin(String strToken, String strMac) {
		network = new NetworkConnection(this);
		if (network.isConnect()) {
			Log.d(TAG, "network.isConnect() : " + network.isConnect());
			String url = KrusomsriApplication.URL + KrusomsriApplication.GET_RELOGIN;
			String params = "tokenid=" + strToken + "&macaddress=" + strMac;

			progress = new ProgressDialog(this);
			// A dialog that can't be cancelled blocks input until the callback dismisses it.
			progress.setCancelable(false);
			progress.setMessage("กำลังเรียกข้อมูล...");
			progress.show();
			AQuery aq = new AQuery(this);
			aq.ajax(url + params, String.class, this, "reLoginCallback");
		} else {
			Log.d(TAG, "network.isConnect() : " + network.isConnect());
			CustomDialog logDialog = new CustomDialog(this, "กรุณาเชื่อมต่อกับอินเตอร์เน็ต");
			logDialog.show();
		}
	}

	/**
	 * When json is null, AQuery got no usable reply. If success is 0, the server's exception text
	 * is shown. Otherwise the returned token and profile fields replace the saved ones and the
	 * next screen is chosen.
	 */
	public void reLoginCallback(String url, String json, AjaxStatus status) {
		progress.dismiss();
		if (json != null) {
			LoginObject res = new Gson().fromJson(json, LoginObject.class);
			int intSuccess = res.getSuccess();
			String strEx = res.getException();
			if (intSuccess == 0) {

				CustomDialog logDialog = new CustomDialog(this, strEx);
				logDialog.show();

			} else {
				// This local holds the server's flag and hides the field that came from the
				// intent.
				String intReqPass = res.getRequiresetpassword();

				SharedPreferences.Editor edit = sPref.edit();
				edit.putString("tokenId", res.getTokenid());
				edit.putString("studentId", res.getStudentid());
				edit.putString("nameFirst", res.getFirstname());
				edit.putString("nameLast", res.getLastname());
				edit.putString("imgURL", res.getPictureurl());
				edit.putString("nullPictureOnly", res.getAlloweditnullpictureonly());
				// commit writes synchronously, so the activity started next reads the new values.
				edit.commit();

				// For example, success 1 with "1" opens SetPasswordActivity, and success 1 with
				// "0" opens ProfileActivity; any other success value or flag still finishes this
				// screen but opens nothing.
				if (intSuccess == 1 && intReqPass.equals("1")) {// require
																// password
					Intent intent = new Intent(this, SetPasswordActivity.class);
					startActivity(intent);

				}

				else if (intSuccess == 1 && intReqPass.equals("0")) {// not
																		// require
																		// password

					Intent intent = new Intent(this, ProfileActivity.class);
					startActivity(intent);

				}

				// Finishing after startActivity takes this screen off the back stack.
				finish();
				KrusomsriApplication.SlideOpenLeft(this);

			}
		} else {
			CustomDialog cDialog = new CustomDialog(this, "มีข้อผิดพลาด\nกรุณาลองใหม่อีกครั้ง");
			cDialog.show();

		}
	}

	private void callServiceConfirmName() {
		network = new NetworkConnection(this);
		if (network.isConnect()) {
			Log.d(TAG, "network.isConnect() : " + network.isConnect());
			String url = KrusomsriApplication.URL + KrusomsriApplication.GET_CONFIRM_NAME;
			// The token is read from preferences at call time, so it picks up a token saved by
			// reLoginCallback.
			String params = "tokenid=" + sPref.getString("tokenId", "");

			progress = new ProgressDialog(this);
			progress.setCancelable(false);
			progress.setMessage("กำลังเรียกข้อมูล...");
			progress.show();
			AQuery aq = new AQuery(this);
			aq.ajax(url + params, String.class, this, "confirmNameCallback");
		} else {
			Log.d(TAG, "network.isConnect() : " + network.isConnect());
			CustomDialog logDialog = new CustomDialog(this, "กรุณาเชื่อมต่อกับอินเตอร์เน็ต");
			logDialog.show();
		}
	}

	SharedPreferences sPref;

	/**
	 * For example, success 0 with exception "TOKENEXPIRED" signs in again instead of showing the
	 * message; reLoginCallback then moves on without sending the confirmation again.
	 */
	public void confirmNameCallback(String url, String json, AjaxStatus status) {
		progress.dismiss();
		if (json != null) {
			DefaultObject res = new Gson().fromJson(json, DefaultObject.class);
			int intSuccess = res.getSuccess();
			String strEx = res.getException();
			if (intSuccess == 0) {
				if (strEx.equals("TOKENNOTCORRECT") || strEx.equals("TOKENEXPIRED")) {
					callServiceReLogin(sPref.getString("tokenId", ""), Utils.getMacAddress(this));
				} else {
					CustomDialog logDialog = new CustomDialog(this, strEx);
					logDialog.show();
				}
			} else {

				// Here the flag comes from the field set from the intent, not from the server
				// reply.
				if (intSuccess == 1 && intReqPass.equals("1")) {// require
																// password
					Intent intent = new Intent(this, SetPasswordActivity.class);
					intent.putExtra("message", "");
					startActivity(intent);

				}

				else if (intSuccess == 1 && intReqPass.equals("0")) {// not
																		// require
																		// password

					Intent intent = new Intent(this, ProfileActivity.class);
					startActivity(intent);

				}
				finish();
				KrusomsriApplication.SlideOpenLeft(this);
			}
		} else {
			CustomDialog cDialog = new CustomDialog(this, "มีข้อผิดพลาด\nกรุณาลองใหม่อีกครั้ง");
			cDialog.show();

		}
	}

}
