/*
 * Lets a user ask for a new password by giving a username and an email. A button tap saves both
 * fields, then DialogConfirm asks the user to confirm. On confirmation, callServiceForgorPassword
 * sends them along with the device MAC address, and AQuery delivers the reply to
 * forgetPasswordCallback by method name. If the server reports success and a sent email, a
 * DialogCallback shows its message, and its OK leaves the screen through
 * onCustomDialogClickOkComplete.
 */
package com.dordatro.krusomsri.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxStatus;
import com.dordatro.krusomsri.KrusomsriApplication;
import com.dordatro.krusomsri.R;
import com.dordatro.krusomsri.dialog.CustomDialog;
import com.dordatro.krusomsri.dialog.DialogCallback;
import com.dordatro.krusomsri.dialog.DialogConfirm;
import com.dordatro.krusomsri.object.ForgotPasswordObject;
import com.dordatro.krusomsri.utilities.NetworkConnection;
import com.dordatro.krusomsri.utilities.Utils;
import com.google.gson.Gson;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class FogotPasswordActivity extends Activity implements View.OnClickListener,
		DialogCallback.OnCustomDialogClickOk, DialogConfirm.OnCustomDialogConfirm {

	protected static final String TAG = FogotPasswordActivity.class.getName();
	private TextView textNavigation;
	private RelativeLayout btnNewPass;
	private ImageView imgLeft;
	private ProgressDialog progress;
	private NetworkConnection network;
	private EditText editUser, editEmail;
	private DialogCallback cusDialogCall;
	/**
	 * Saved on every click; the confirm callback sends these saved values, not whatever is in the
	 * fields at that moment.
	 */
	private String strUser, strEmail;

	private void initWidget() {
		textNavigation = (TextView) findViewById(R.id.txtNaviagation);
		btnNewPass = (RelativeLayout) findViewById(R.id.btn_newpass);
		imgLeft = (ImageView) findViewById(R.id.imgLeft);
		editUser = (EditText) findViewById(R.id.edit_username);
		editEmail = (EditText) findViewById(R.id.edit_email);
	}

	private void setupWidget() {
		textNavigation.setText("ลืมรหัสผ่าน");
		btnNewPass.setOnClickListener(this);
		// imgLeft works as a back button.
		imgLeft.setOnClickListener(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fogot_password);
		initWidget();
		setupWidget();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		KrusomsriApplication.SlideCloseRight(this);
	}

	@Override
	public void onClick(View v) {
		// Read before checking which view was tapped, so a back-icon tap saves them too.
		strUser = editUser.getText().toString();
		strEmail = editEmail.getText().toString();
		if (v == btnNewPass) {
			// Only empty text is rejected; text made of spaces passes.
			if (!strUser.equals("") && !strEmail.equals("")) {

				DialogConfirm dConfirm = new DialogConfirm(this, "ยืนยันการตั้งรหัสผ่านใหม่?", "ยืนยัน", "ย้อนกลับ");
				// The answer arrives in onCustomDialogConfirmComplete, which this activity
				// implements.
				dConfirm.show();

			} else {
				CustomDialog logDialog = new CustomDialog(this, "กรุณาป้อนชื่อผู้ใช้ และ อีเมล์");
				logDialog.show();
			}
		} else if (v == imgLeft) {
			onBackPressed();
		}
	}

	private void callServiceForgorPassword(String user, String email, String mac) {
		network = new NetworkConnection(this);
		if (network.isConnect()) {
			Log.d(TAG, "network.isConnect() : " + network.isConnect());
			String url = KrusomsriApplication.URL + KrusomsriApplication.GET_FORGOT_PASSWORD;
			String params;
			// user input is URL-encoded so it cannot add or alter query parameters
			try {
				// For example, user "a&b" is sent as "a%26b"; the MAC address goes in the tokenid
				// parameter as it is.
				params = "username=" + URLEncoder.encode(user, "UTF-8") + "&email=" + URLEncoder.encode(email, "UTF-8") + "&tokenid=" + mac;
			} catch (UnsupportedEncodingException e) {
				// Java requires UTF-8 support, so in practice this raw branch does not run.
				params = "username=" + user + "&email=" + email + "&tokenid=" + mac;
			}

			progress = new ProgressDialog(this);
			progress.setCancelable(false);
			progress.setMessage("กำลังเรียกข้อมูล...");
			progress.show();
			AQuery aq = new AQuery(this);
			aq.ajax(url + params, String.class, this, "forgetPasswordCallback");
		} else {
			Log.d(TAG, "network.isConnect() : " + network.isConnect());
			CustomDialog logDialog = new CustomDialog(this, "กรุณาเชื่อมต่อกับอินเตอร์เน็ต");
			logDialog.show();
		}
	}

	/**
	 * Only three result combinations show anything. Any other combination leaves no dialog, and
	 * the progress dialog is already dismissed. strEmailSent is the server's emailsent flag.
	 */
	public void forgetPasswordCallback(String url, String json, AjaxStatus status) {
		// Dismissed first, so no path below leaves the progress dialog on screen.
		progress.dismiss();
		if (json != null) {
			ForgotPasswordObject res = new Gson().fromJson(json, ForgotPasswordObject.class);
			int intSuccress = res.getSuccess();
			String strEmailSent = res.getEmailsent();
			String strEx = res.getException();
			if ((intSuccress == 0) && strEmailSent.equals("")) {

				CustomDialog logDialog = new CustomDialog(this, strEx);
				logDialog.show();

			} else if ((intSuccress == 0) && strEmailSent.equals("0")) {

				CustomDialog logDialog = new CustomDialog(this, strEx);
				logDialog.show();

			} else if ((intSuccress == 1) && strEmailSent.equals("1")) {
				// Turns the literal backslash-r-backslash-n sequences in the server text into real
				// newlines.
				String strReplace = strEx.replace("\\r\\n", "\n");
				cusDialogCall = new DialogCallback(this, strReplace);
				cusDialogCall.show();
				// Registering this activity means the OK tap calls onCustomDialogClickOkComplete.
				cusDialogCall.setOnCustomDialogClickOk(this);

			}
		} else {
			CustomDialog cDialog = new CustomDialog(this, "มีข้อผิดพลาด\nกรุณาลองใหม่อีกครั้ง");
			cDialog.show();

		}

	}

	@Override
	public void onCustomDialogClickOkComplete() {
		// Leaves the screen with the same slide as the back key.
		onBackPressed();

	}

	@Override
	public void onCustomDialogConfirmComplete(DialogConfirm.Confirm confirm) {

		// FALSE sends nothing and keeps the typed input.
		if (confirm == DialogConfirm.Confirm.TRUE) {
			callServiceForgorPassword(strUser, strEmail, Utils.getMacAddress(this));
		} else if (confirm == DialogConfirm.Confirm.FALSE) {

		}

	}

}
