/*
 * Lets a signed-in user choose a new password. It shows the stored student photo, id and names
 * from default SharedPreferences and validates the two password fields when Set is tapped. If they
 * pass, it posts the new password with the stored token through AQuery. Gson parses the reply into
 * DefaultObject: a zero success code shows the server's exception text, and any other code shows a
 * DialogCallback. The ProgressDialog field is shared between the request and its callback, so
 * setPasswordCallback relies on callServiceSetpassword having created and shown it first.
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
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxStatus;
import com.dordatro.krusomsri.KrusomsriApplication;
import com.dordatro.krusomsri.R;
import com.dordatro.krusomsri.activity.menu.ProfileActivity;
import com.dordatro.krusomsri.dialog.CustomDialog;
import com.dordatro.krusomsri.dialog.DialogCallback;
import com.dordatro.krusomsri.dialog.DialogCallback.OnCustomDialogClickOk;
import com.dordatro.krusomsri.object.DefaultObject;
import com.dordatro.krusomsri.utilities.NetworkConnection;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

public class SetPasswordActivity extends Activity implements OnClickListener, OnCustomDialogClickOk {

	protected static final String TAG = SetPasswordActivity.class.getName();

	private RelativeLayout btnSetPass;
	private EditText editNewPass;
	private EditText editConfirmPass;
	private ImageView imgLeft;
	private NetworkConnection network;
	private ProgressDialog progress;
	/**
	 * Set in setupWidget and read again in onClick, so setupWidget must run before any click can
	 * arrive.
	 */
	SharedPreferences sPref;

	private TextView textNavigation;
	private TextView textDown;
	private TextView textStudentId;
	private TextView textFirstName;
	private TextView textLastName;

	private void initWidget() {

		textNavigation = (TextView) findViewById(R.id.txtNaviagation);
		editNewPass = (EditText) findViewById(R.id.edit_newpass);
		editConfirmPass = (EditText) findViewById(R.id.edit_confirmpass);
		btnSetPass = (RelativeLayout) findViewById(R.id.btn_setpass);
		textDown = (TextView) findViewById(R.id.TextViewDown);
		imgLeft = (ImageView) findViewById(R.id.imgLeft);

		textStudentId = (TextView) findViewById(R.id.textview_stdid);
		textFirstName = (TextView) findViewById(R.id.textview_stdnamefirst);
		textLastName = (TextView) findViewById(R.id.textview_stdnamelast);

	}

	private void setupWidget() {

		// Get Data from Pref.
		sPref = PreferenceManager.getDefaultSharedPreferences(this);

		btnSetPass.setOnClickListener(this);
		imgLeft.setOnClickListener(this);

		// Set Img URL
		String imgUrl = KrusomsriApplication.URL
				+ sPref.getString("imgURL", "");

		AQuery aq = new AQuery(SetPasswordActivity.this);
		// The URL is the server base plus the stored relative path, and is the base alone when
		// none is stored. The two true flags turn on AQuery's memory and file caching, 0 means no
		// downsampling, and bg_image_defult is the fallback image.
		aq.id(R.id.imageview_stdimage).image(imgUrl, true, true, 0, R.drawable.bg_image_defult);
		textStudentId.setText(sPref.getString("studentId", ""));
		textFirstName.setText(sPref.getString("nameFirst", ""));
		textLastName.setText(sPref.getString("nameLast", ""));

		textNavigation.setText("ตั้งรหัสผ่าน");
		textDown.setText("ตั้งรหัสผ่าน");
		
		editNewPass.setText("");
		editConfirmPass.setText("");

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_set_password);

		initWidget();
		setupWidget();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		KrusomsriApplication.SlideCloseRight(SetPasswordActivity.this);
	}

	@Override
	public void onClick(View v) {

		// All three values are read before the clicked view is identified, so a tap on the back
		// icon reads them too; the token is empty when none was stored.
		String strToken = sPref.getString("tokenId", "");
		String strPassword = editNewPass.getText().toString();
		String strConfirm = editConfirmPass.getText().toString();

		if (v == imgLeft) {
			onBackPressed();
		} else if (v == btnSetPass) {

			// Checks run in order and only the first failing one shows a dialog: empty new
			// password, then length, then empty confirmation, then mismatch. The request is sent
			// only when none fails.
			if (strPassword.equals("")) {
				CustomDialog dialog = new CustomDialog(
						SetPasswordActivity.this, "กรุณาป้อนรหัสผ่านใหม่");
				dialog.show();
			} else if (strPassword.length() < 6 && strConfirm.length() < 6) {
				// This dialog appears only when both fields are shorter than 6 characters. For
				// example, "abc" with "abcdefg" skips it and is then stopped by the mismatch
				// check.
				CustomDialog dialog = new CustomDialog(
						SetPasswordActivity.this,
						"รหัสผ่านต้องไม่เว้นวรรค และมีความยาวระหว่าง 6 ถึง 15 ตัวอักษร");
				dialog.show();
			} else if (strConfirm.equals("")) {
				CustomDialog dialog = new CustomDialog(
						SetPasswordActivity.this, "กรุณายืนยันรหัสผ่าน");
				dialog.show();
			} else if (!strPassword.equals(strConfirm)) {
				CustomDialog dialog = new CustomDialog(
						SetPasswordActivity.this, "ยืนยันรหัสผ่านไม่ตรงกัน");
				dialog.show();
			} else {
				// Call Service Set Password
				callServiceSetpassword(strToken, strPassword);
			}
		}
	}

	/**
	 * Nothing is sent when offline; only a connection dialog is shown. When online the request
	 * goes to URL plus GET_SET_PASSWORD.
	 */
	private void callServiceSetpassword(String token, String password) {

		// Check Connection.
		network = new NetworkConnection(SetPasswordActivity.this);

		if (network.isConnect()) {
			Log.d(TAG, "network.isConnect() : " + network.isConnect());

			// set Connected.
			String url = KrusomsriApplication.URL
					+ KrusomsriApplication.GET_SET_PASSWORD;
			// Sent as a POST body, so the token and the password stay out of the URL.
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("tokenid", token);
			params.put("new_password", password);

			// Show ProgressDialog.
			progress = new ProgressDialog(SetPasswordActivity.this);
			// Non-cancelable, so the user cannot dismiss it and tap again while the request is
			// pending; only setPasswordCallback dismisses it.
			progress.setCancelable(false);
			progress.setMessage("กำลังเรียกข้อมูล...");
			progress.show();

			final AQuery aq = new AQuery(SetPasswordActivity.this);
			// AQuery looks up setPasswordCallback by name at runtime. Renaming that method or
			// changing its (String, String, AjaxStatus) parameters breaks reply handling without a
			// compile error.
			aq.ajax(url, params, String.class, this, "setPasswordCallback");

		} else {

			// set Disconnect.
			Log.d(TAG, "network.isConnect() : " + network.isConnect());
			CustomDialog logDialog = new CustomDialog(SetPasswordActivity.this,
					"กรุณาเชื่อมต่อกับอินเตอร์เน็ต");
			logDialog.show();

		}

	}

	/**
	 * Receives the raw body, or null when the request failed; the progress dialog is dismissed
	 * first on every path.
	 */
	public void setPasswordCallback(String url, String json, AjaxStatus status) {

		progress.dismiss();

		if (json != null) {

			Gson gson = new Gson();

			DefaultObject res = gson.fromJson(json, DefaultObject.class);

			int intSuccress = res.getSuccess();
			String strEx = res.getException().toString();

			if (intSuccress == 0) {

				CustomDialog logDialog = new CustomDialog(
						SetPasswordActivity.this, strEx);
				logDialog.show();

			} else {
				// Show success dialog.
				DialogCallback dialog = new DialogCallback(
						SetPasswordActivity.this, "ตั้งรหัสผ่านเรียบร้อยแล้ว");
				dialog.show();
			}

		} else {

			CustomDialog cDialog = new CustomDialog(SetPasswordActivity.this,
					"มีข้อผิดพลาด\nกรุณาลองใหม่อีกครั้ง");
			cDialog.show();
		}
	}

	/**
	 * Runs after success: it opens ProfileActivity, then finishes this screen so Back does not
	 * return to it, then applies the left slide transition.
	 */
	@Override
	public void onCustomDialogClickOkComplete() {
		// Skip to Profile Activity.
		Intent intent = new Intent(SetPasswordActivity.this, ProfileActivity.class);
		startActivity(intent);
		SetPasswordActivity.this.finish();
		KrusomsriApplication.SlideOpenLeft(SetPasswordActivity.this);
	}
}
