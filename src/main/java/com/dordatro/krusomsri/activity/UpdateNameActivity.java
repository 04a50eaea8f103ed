/*
 * Edits the user's first and last name and sends both, with the stored token, to the update-name
 * service through AQuery. The reply, parsed into UpdateNameObject, takes one of three paths. A
 * token error triggers a re-login whose new session is saved before the update is retried. A
 * non-empty merge id shows a dialog whose OK opens MergeActivity. Success saves the names and
 * moves on to SetPasswordActivity or ProfileActivity, depending on the intReqPass extra. The typed
 * names and merge fields live in instance fields so the retry and the merge hand-off can reuse
 * them.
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
import com.dordatro.krusomsri.object.LoginObject;
import com.dordatro.krusomsri.object.UpdateNameObject;
import com.dordatro.krusomsri.utilities.NetworkConnection;
import com.dordatro.krusomsri.utilities.Utils;
import com.google.gson.Gson;

import java.net.URLEncoder;

public class UpdateNameActivity extends Activity implements OnClickListener,
		OnCustomDialogClickOk {

	protected static final String TAG = UpdateNameActivity.class.getName();

	private RelativeLayout btnSave;
	private EditText editFirst;
	private EditText editLast;
	private ImageView imgLeft;
	private NetworkConnection network;
	private ProgressDialog progress;
	SharedPreferences sPref;
	/**
	 * Captured on each click; callServiceUpdateName reads these fields rather than the EditTexts,
	 * so a retry after re-login resends the same values.
	 */
	String strFirst;
	String strLast;
	/**
	 * Overwritten by every update reply and forwarded to MergeActivity when the merge dialog's OK
	 * is pressed.
	 */
	String strMergeId;
	String strMergeMsg;
	private DialogCallback dialogCall;
	/**
	 * The raw intReqPass extra from the launching Intent, compared as the strings "1" and "0"; it
	 * stays null when the Intent carries no extras.
	 */
	private String intReqPass;

	private TextView textNavigation;
	private TextView textStudentId;
	private TextView textFirstName;
	private TextView textLastName;
	
	private void initWidget() {

		textNavigation = (TextView) findViewById(R.id.txtNaviagation);
		btnSave = (RelativeLayout) findViewById(R.id.btn_save);
		editFirst = (EditText) findViewById(R.id.edit_namefirst);
		editLast = (EditText) findViewById(R.id.edit_namelast);
		imgLeft = (ImageView) findViewById(R.id.imgLeft);
		
		textStudentId = (TextView) findViewById(R.id.textview_stdid);
		textFirstName = (TextView) findViewById(R.id.textview_stdnamefirst);
		textLastName = (TextView) findViewById(R.id.textview_stdnamelast);
		
	}

	private void setupWidget() {

		// Get Data from Pref.
		sPref = PreferenceManager.getDefaultSharedPreferences(this);

		textNavigation.setText("แก้ไขชื่อ");
		
		btnSave.setOnClickListener(this);
		imgLeft.setOnClickListener(this);
		
		// Set Img URL
		String imgUrl = KrusomsriApplication.URL
						+ sPref.getString("imgURL", "");

		AQuery aq = new AQuery(UpdateNameActivity.this);
		aq.id(R.id.imageview_stdimage).image(imgUrl, true, true, 0, R.drawable.bg_image_defult);
		textStudentId.setText(sPref.getString("studentId", ""));
		textFirstName.setText(sPref.getString("nameFirst", ""));
		textLastName.setText(sPref.getString("nameLast", ""));

		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			intReqPass = extras.getString("intReqPass");
		}

		
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_update_name);

		initWidget();
		setupWidget();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		KrusomsriApplication.SlideCloseRight(UpdateNameActivity.this);
	}

	@Override
	public void onClick(View v) {

		strFirst = editFirst.getText().toString();
		strLast = editLast.getText().toString();

		if (v == imgLeft) {
			onBackPressed();
		} else if (v == btnSave) {
			if (strFirst.equals("")) {

				CustomDialog logDialog = new CustomDialog(
						UpdateNameActivity.this, "กรุณาป้อนชื่อ");
				logDialog.show();

			} else if (strLast.equals("")) {

				CustomDialog logDialog = new CustomDialog(
						UpdateNameActivity.this, "กรุณาป้อนนามสกุล");
				logDialog.show();

			} else {

				// Call Service Update name
				callServiceUpdateName();
			}
		}
	}

	/**
	 * Reads the token from preferences at call time, which is what lets reLoginCallback retry with
	 * the token it has just stored.
	 */
	private void callServiceUpdateName() {

		String strToken = sPref.getString("tokenId", "");

		// Check Connection.
		network = new NetworkConnection(UpdateNameActivity.this);

		if (network.isConnect()) {
			Log.d(TAG, "network.isConnect() : " + network.isConnect());

			// set Connected.
			String url = KrusomsriApplication.URL
					+ KrusomsriApplication.GET_UPDATE_NAME;
			// Names are form-encoded with the platform default charset, so "Mary Ann" is sent as
			// "Mary+Ann". The query is joined straight onto url with no separator added, so url
			// must already end where parameters begin.
			String params = "tokenid=" + strToken + "&new_firstname="
					+ URLEncoder.encode(strFirst) + "&new_lastname="
					+ URLEncoder.encode(strLast);

			// Show ProgressDialog.
			progress = new ProgressDialog(UpdateNameActivity.this);
			progress.setCancelable(false);
			progress.setMessage("กำลังเรียกข้อมูล...");
			progress.show();

			final AQuery aq = new AQuery(UpdateNameActivity.this);
			// AQuery calls updateNameCallback by name through reflection, so that method must stay
			// public with this name and its (String, String, AjaxStatus) parameters.
			aq.ajax(url + params, String.class, this, "updateNameCallback");

		} else {

			// set Disconnect.
			Log.d(TAG, "network.isConnect() : " + network.isConnect());
			CustomDialog logDialog = new CustomDialog(UpdateNameActivity.this,
					"กรุณาเชื่อมต่อกับอินเตอร์เน็ต");
			logDialog.show();

		}

	}

	/**
	 * Gets the body, or null on failure; it dismisses whichever progress dialog the last call
	 * created.
	 */
	public void updateNameCallback(String url, String json, AjaxStatus status) {

		progress.dismiss();

		if (json != null) {

			Gson gson = new Gson();

			UpdateNameObject res = gson.fromJson(json, UpdateNameObject.class);

			int intSuccress = res.getSuccess();
			String strEx = res.getException();
			strMergeId = res.getMergeid();
			strMergeMsg = res.getMergemessage();

			if (intSuccress == 0) {

				// Token errors are checked before the merge id. TOKENNOTCORRECT or TOKENEXPIRED
				// starts a re-login with the stored token and Utils.getMacAddress, and
				// reLoginCallback retries the update.
				if (strEx.equals("TOKENNOTCORRECT")
						|| strEx.equals("TOKENEXPIRED")) {

					String strToken = sPref.getString("tokenId", "");
					String strMacAddress = Utils
							.getMacAddress(UpdateNameActivity.this);

					callServiceReLogin(strToken, strMacAddress);

				} else if (!strMergeId.equals("")) {

					dialogCall = new DialogCallback(UpdateNameActivity.this,
							strMergeMsg);
					dialogCall.show();
					// Registering this activity as the listener routes OK to
					// onCustomDialogClickOkComplete and the MergeActivity hand-off.
					dialogCall.setOnCustomDialogClickOk(this);

				} else {

					CustomDialog logDialog = new CustomDialog(
							UpdateNameActivity.this, strEx);
					logDialog.show();

				}
			} else {

				// Go to Set Password or Profile Activity.
				if (intSuccress == 1 && intReqPass.equals("1")) {
					Intent intent = new Intent(UpdateNameActivity.this,
							SetPasswordActivity.class);
					startActivity(intent);
				} else if (intSuccress == 1 && intReqPass.equals("0")) {
					Intent intent = new Intent(UpdateNameActivity.this,
							ProfileActivity.class);
					startActivity(intent);
				}
				
				// Edit Pref.
				SharedPreferences.Editor edit = sPref.edit();
				// Any non-zero success saves the typed names and finishes this screen. Only
				// success 1 with intReqPass "1" or "0" opens a next screen, so success 2 just
				// closes this one. Starting the next activity before this write is fine, because
				// its onCreate runs only after this callback returns.
				edit.putString("nameFirst", strFirst);
				edit.putString("nameLast", strLast);
				edit.commit();

				finish();
				KrusomsriApplication.SlideOpenLeft(UpdateNameActivity.this);
			}
		} else {

			CustomDialog cDialog = new CustomDialog(UpdateNameActivity.this, "");
			cDialog.show();
		}
	}

	/*******************************************************************
	 * Callback ReLogin
	 */

	private void callServiceReLogin(String strToken, String strMac) {

		// Check Connection.
		network = new NetworkConnection(UpdateNameActivity.this);

		if (network.isConnect()) {
			Log.d(TAG, "network.isConnect() : " + network.isConnect());

			// set Connected.
			String url = KrusomsriApplication.URL
					+ KrusomsriApplication.GET_RELOGIN;
			// The re-login reply goes to reLoginCallback, which shares the progress field with the
			// update request.
			String params = "tokenid=" + strToken;
			params += "&macaddress=" + strMac;
			

			// Show ProgressDialog.
			progress = new ProgressDialog(UpdateNameActivity.this);
			progress.setCancelable(false);
			progress.setMessage("กำลังเรียกข้อมูล...");
			progress.show();

			final AQuery aq = new AQuery(UpdateNameActivity.this);
			aq.ajax(url + params, String.class, this, "reLoginCallback");

		} else {

			// set Disconnect.
			Log.d(TAG, "network.isConnect() : " + network.isConnect());
			CustomDialog logDialog = new CustomDialog(UpdateNameActivity.this,
					"กรุณาเชื่อมต่อกับอินเตอร์เน็ต");
			logDialog.show();

		}
	}

	/**
	 * Success 0 shows the server message and stops there, so the name update is not retried.
	 */
	public void reLoginCallback(String url, String json, AjaxStatus status) {

		progress.dismiss();

		if (json != null) {

			Gson gson = new Gson();

			LoginObject res = gson.fromJson(json, LoginObject.class);

			int intSuccress = res.getSuccess();
			String strEx = res.getException();

			if (intSuccress == 0) {

				CustomDialog logDialog = new CustomDialog(
						UpdateNameActivity.this, strEx);
				logDialog.show();

			} else {

				// Edit pref.
				SharedPreferences.Editor edit = sPref.edit();
				// The new session is committed before the retry because callServiceUpdateName
				// reads tokenId back from preferences; commit writes synchronously, so the retry
				// sees the new token.
				edit.putString("tokenId", res.getTokenid());
				edit.putString("studentId", res.getStudentid());
				edit.putString("nameFirst", res.getFirstname());
				edit.putString("nameLast", res.getLastname());
				edit.putString("imgURL", res.getPictureurl());
				edit.putString("nullPictureOnly",
						res.getAlloweditnullpictureonly());
				edit.commit();

				// Only success 1 retries the update; any other non-zero value saves the session
				// but leaves the user on this screen.
				if (intSuccress == 1) {
					// Call Update name Service.
					callServiceUpdateName();
				}
			}

		} else {

			CustomDialog cDialog = new CustomDialog(UpdateNameActivity.this,
					"มีข้อผิดพลาด\nกรุณาลองใหม่อีกครั้ง");
			cDialog.show();
		}

	}

	/**
	 * Passes the merge id and message, the typed names and intReqPass to MergeActivity; this
	 * screen is not finished, so it stays underneath.
	 */
	@Override
	public void onCustomDialogClickOkComplete() {

		Intent intent = new Intent(UpdateNameActivity.this,
				MergeActivity.class);
		intent.putExtra("strMergeId", strMergeId);
		intent.putExtra("strMergeMsg", strMergeMsg);
		intent.putExtra("strFirst", strFirst);
		intent.putExtra("strLast", strLast);
		intent.putExtra("intReqPass", intReqPass);
		startActivity(intent);
		KrusomsriApplication.SlideOpenLeft(UpdateNameActivity.this);

	}

}
