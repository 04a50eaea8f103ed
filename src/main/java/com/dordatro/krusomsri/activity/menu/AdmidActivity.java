/*
 * Shows a screen whose two tabs swap a DVD fragment and a course fragment in one container,
 * starting with the DVD fragment. The left header image toggles the sliding menu, and the right
 * one opens a share dialog whose choice comes back through onDialogShareLitenner. A Facebook
 * choice shares a fixed link when the network check passes, or else shows a dialog. A SAVE choice
 * starts a download of that link and listens for the download-complete broadcast to show a toast.
 * onCreate must run initWidget before setupWidget, because setupWidget uses the views that
 * initWidget looks up.
 */
package com.dordatro.krusomsri.activity.menu;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.dordatro.krusomsri.KrusomsriApplication;
import com.dordatro.krusomsri.R;
import com.dordatro.krusomsri.dialog.CustomDialog;
import com.dordatro.krusomsri.dialog.DialogShare;
import com.dordatro.krusomsri.fragment.AdmidCourseFragment;
import com.dordatro.krusomsri.fragment.AdmidDvdFragment;
import com.dordatro.krusomsri.utilities.GAnalytics;
import com.dordatro.krusomsri.utilities.NetworkConnection;
import com.dordatro.krusomsri.utilities.Utils;

public class AdmidActivity extends MainMenuActivity implements View.OnClickListener, DialogShare.OnDialogShare {

	/**
	 * Used as the log tag when the network check fails.
	 */
	protected static final String TAG = AdmidActivity.class.getName();
	private TextView textNavigation;
	private ImageView imgLeft;
	private ImageView imgRight;
	/**
	 * Set only here and never changed, so both share branches below are gated by it but always
	 * pass.
	 */
	private boolean isHeader = true;
	/**
	 * Replaced with a new instance on each Facebook choice.
	 */
	private NetworkConnection network;
	private TextView txtLeft;
	private TextView txtRight;
	/** The one receiver of the latest SAVE, unregistered when the next SAVE or onDestroy comes. */
	private BroadcastReceiver onComplete;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_admid);

		// Swapping these two calls would make setupWidget dereference null view fields.
		initWidget();
		setupWidget();
		setSlidingMenu();
		GAnalytics.onStartGoogle(this, AdmidActivity.class.getName());

		// The first content is the same DVD fragment that a tap on txtLeft puts back.
		AdmidDvdFragment fragment = new AdmidDvdFragment();
		getSupportFragmentManager().beginTransaction().replace(R.id.fragmentContainer, fragment).commit();

	}

	private void initWidget() {

		textNavigation = (TextView) findViewById(R.id.txtNaviagation);
		imgLeft = (ImageView) findViewById(R.id.imgLeft);
		imgRight = (ImageView) findViewById(R.id.imgRight);
		txtLeft = (TextView) findViewById(R.id.txtLeft);
		txtRight = (TextView) findViewById(R.id.txtRight);

	}

	private void setupWidget() {
		// setup navigation
		textNavigation.setText("ขั้นตอนการสมัครเรียน");
		imgLeft.setOnClickListener(this);
		imgLeft.setImageDrawable(getResources().getDrawable(R.drawable.ic_action_menu));

		imgRight.setVisibility(View.VISIBLE);
		imgRight.setImageDrawable(getResources().getDrawable(R.drawable.btn_share));
		imgRight.setOnClickListener(this);

		txtLeft.setOnClickListener(this);
		txtRight.setOnClickListener(this);
	}

	@Override
	public void onBackPressed() {
		// Back button does nothing on this screen
	}

	@Override
	public void onClick(View v) {
		// The header images and the two tabs are checked separately, but each branch compares v
		// against a different field, so one tap matches at most one of them.
		if (v == imgLeft) {
			menu.toggle();
		} else if (v == imgRight) {
			DialogShare cDialog = new DialogShare(this, false);
			cDialog.show();
		}
		// The tapped tab gets white text on the enabled background and the other gets gray on the
		// disabled one; tapping the tab already shown still builds a new fragment and replaces the
		// old one.
		if(v== txtLeft){
			Fragment fragment = new AdmidDvdFragment();
			txtLeft.setTextColor(getResources().getColor(R.color.white));
			txtLeft.setBackgroundDrawable(getResources().getDrawable(R.drawable.course_enable));
			txtRight.setTextColor(getResources().getColor(R.color.gray));
			txtRight.setBackgroundDrawable(getResources().getDrawable(R.drawable.course_disable));
			getSupportFragmentManager().beginTransaction().replace(R.id.fragmentContainer, fragment).commit();
		}
		if(v== txtRight){
			Fragment fragment = new AdmidCourseFragment();
			txtLeft.setTextColor(getResources().getColor(R.color.gray));
			txtLeft.setBackgroundDrawable(getResources().getDrawable(R.drawable.course_disable));
			txtRight.setTextColor(getResources().getColor(R.color.white));
			txtRight.setBackgroundDrawable(getResources().getDrawable(R.drawable.course_enable));
			getSupportFragmentManager().beginTransaction().replace(R.id.fragmentContainer, fragment).commit();
		}
	}

	@Override
	public void onDialogShareLitenner(DialogShare.Shared shared) {

		// Shared values other than FACEBOOK and SAVE fall through and do nothing.
		if (shared == DialogShare.Shared.FACEBOOK) {
			if (isHeader) {
				network = new NetworkConnection(AdmidActivity.this);
				if (network.isConnect()) {
					shareOnFacebook("ขั้นตอนการสมัครเรียน", KrusomsriApplication.LINK_ADMID_LONG, "", KrusomsriApplication.LINK_ADMID_LONG);
				} else {
					// isConnect is called again here, so the logged value is a fresh reading.
					Log.d(TAG, "network.isConnect() : " + network.isConnect());
					CustomDialog logDialog = new CustomDialog(AdmidActivity.this, "กรุณาเชื่อมต่อกับอินเตอร์เน็ต");
					logDialog.show();
				}
			}

		} else if (shared == DialogShare.Shared.SAVE) {
			if (isHeader) {
				// A receiver is registered only when downloadFile returns true; on false a failure
				// toast shows and any earlier receiver stays registered.
				boolean isSuccess = Utils.downloadFile(AdmidActivity.this, KrusomsriApplication.LINK_ADMID_LONG);
				if (isSuccess) {
					// Unregistering first keeps a single receiver, so a finished download shows
					// one toast rather than one per earlier SAVE.
					if (onComplete != null) unregisterReceiver(onComplete);
					onComplete = new BroadcastReceiver() {
						@Override
						public void onReceive(Context ctxt, Intent intent) {
							// The filter has no download id check, so any DownloadManager
							// completion broadcast that reaches this receiver shows this toast.
							Toast.makeText(getApplicationContext(), "บันทึกรูปภาพเรียบร้อยแล้ว", Toast.LENGTH_SHORT).show();
						}
					};
					// The toast shows when DownloadManager reports a finished download, and each
					// SAVE choice registers a new receiver in place of the last one.
					registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
				} else {
					Toast.makeText(AdmidActivity.this, "บันทึกรูปภาพไม่สำเร็จ", Toast.LENGTH_SHORT).show();
				}
			}
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// onComplete is non-null only after a successful SAVE, so nothing is unregistered when
		// none happened.
		if (onComplete != null) unregisterReceiver(onComplete);
	}

}
