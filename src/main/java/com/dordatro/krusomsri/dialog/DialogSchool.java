/*
 * Lets the user search schools by name and pick one from the results. The constructor keeps the
 * activity, the starting text and the ProfileActivity listener, and onCreate fills the search box,
 * widens the window and wires the buttons. The search button calls the school service through
 * AQuery, which calls schoolCallback when the reply arrives. That method fills the list and keeps
 * the parsed reply, and a tapped row hands its school to the listener. Close dismisses without
 * reporting anything.
 */
package com.dordatro.krusomsri.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxStatus;
import com.dordatro.krusomsri.KrusomsriApplication;
import com.dordatro.krusomsri.R;
import com.dordatro.krusomsri.activity.menu.ProfileActivity;
import com.dordatro.krusomsri.object.SchoolObject;
import com.dordatro.krusomsri.utilities.NetworkConnection;
import com.google.gson.Gson;

import java.net.URLEncoder;

public class DialogSchool extends Dialog implements View.OnClickListener,
		AdapterView.OnItemClickListener {
	protected static final String TAG = DialogSchool.class.getName();
	private EditText editSchool;
	private Activity activity;
	private ListView listSchool;
	private TextView btnClose;
	private ImageView btnSearch;
	private SchoolObject result = null;
	private ProgressDialog progress;
	private NetworkConnection network;
	private ProfileActivity.OnSchoolComplete callback;
	private String text;

	public DialogSchool(Activity activity, String text,
			ProfileActivity.OnSchoolComplete callback) {
		super(activity);
		this.activity = activity;
		this.text = text;
		this.callback = callback;

	}

	private void initWidget() {
		editSchool = (EditText) findViewById(R.id.editSchool);
		listSchool = (ListView) findViewById(R.id.listShcool);
		btnClose = (TextView) findViewById(R.id.btnClose);
		btnSearch = (ImageView) findViewById(R.id.btnSearch);

	}

	private void setupWidget() {
		btnClose.setOnClickListener(this);
		btnSearch.setOnClickListener(this);
		listSchool.setOnItemClickListener(this);
		editSchool.setText(text);
		// Places the cursor after the prefilled text, so typing continues from its end.
		editSchool.setSelection(editSchool.getText().length());
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.layout_dialog_school);

		initWidget();
		setupWidget();
		setCancelable(false);
		// Copies the current window attributes and changes only the size, keeping the dialog's
		// other window settings.
		WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
		Window window = getWindow();
		lp.copyFrom(window.getAttributes());
		// This makes the dialog take up the full width
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		window.setAttributes(lp);
		window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
	}

	@Override
	public void onClick(View v) {
		if (v == btnClose) {
			dismiss();
		} else if (v == btnSearch) {
			callServiceSchool(editSchool.getText().toString());
		}

	}

	private void callServiceSchool(String criteria) {
		// Set Token Id
		String strToken = PreferenceManager.getDefaultSharedPreferences(
				activity).getString("tokenId", "");
		network = new NetworkConnection(activity);
		// Without a connection no request is made and a message dialog appears instead, leaving
		// the list as it was.
		if (network.isConnect()) {
			Log.d(TAG, "network.isConnect() : " + network.isConnect());
			String url = KrusomsriApplication.URL
					+ KrusomsriApplication.GET_SCHOOL;
			// The criteria is URL-encoded so that spaces and non-ASCII text survive in the query
			// string; for example "a b" becomes a+b.
			String params = "tokenid=" + strToken + "&criteria="
					+ URLEncoder.encode(criteria);
			// Kept in a field because schoolCallback, which runs later, must dismiss it.
			progress = new ProgressDialog(activity);
			progress.setCancelable(false);
			progress.setMessage("กำลังเรียกข้อมูล...");
			progress.show();

			AQuery aq = new AQuery(activity);
			// AQuery finds schoolCallback on this object by the name given here. Renaming that
			// method or changing its public (String, String, AjaxStatus) signature stops replies
			// from being handled.
			aq.ajax(url + params, String.class, this, "schoolCallback");

		} else {
			Log.d(TAG, "network.isConnect() : " + network.isConnect());
			CustomDialog logDialog = new CustomDialog(activity,
					"กรุณาเชื่อมต่ออินเตอร์เน็ต");
			logDialog.show();
		}

	}

	/**
	 * json is null when the request failed. result holds the answer whose rows the list shows, for
	 * onItemClick, which maps row positions into it.
	 */
	public void schoolCallback(String url, String json, AjaxStatus status) {

		progress.dismiss();
		
		InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		// Hides the keyboard so the result list is visible, using the view that currently has
		// focus in this dialog.
		imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		
		if (json != null) {
			SchoolObject res = new Gson().fromJson(json, SchoolObject.class);
			// Success 1 fills the list. Any other value shows the server's exception text and
			// leaves the list, and the result its rows come from, unchanged.
			if (res.getSuccess() == 1) {
				result = res;
				// An empty school array clears the adapter, so rows from an earlier search
				// disappear along with the replaced result.
				if (result.getSchool().length != 0) {
					ArrayAdapter<String> adapter = new ArrayAdapter<String>(
							activity,
							android.R.layout.simple_list_item_1,
							android.R.id.text1, result.getSchool());
					listSchool.setAdapter(adapter);
				} else {
					listSchool.setAdapter(null);
				}
			} else {
				CustomDialog logDialog = new CustomDialog(activity,
						res.getException());
				logDialog.show();
			}
		} else {
			CustomDialog cDialog = new CustomDialog(activity,
					"มีข้อผิดพลาด\nกรุณาลองใหม่อีกครั้ง");
			cDialog.show();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		// Dismisses before reporting. result stays null until a search succeeds, so the listener
		// is only called with a school from a successful reply.
		dismiss();
		if (result != null) {
			callback.onSchoolComplete(result.getSchool()[position]);
		}
	}

}
