/*
 * Shows one study-schedule entry that arrives as JSON in the launching intent. onCreate inflates
 * the layout, binds the header and image views, decodes the entry and loads its image into
 * imgLink, with a progress bar passed to the load callback. Tapping the image opens a zoom dialog
 * on the same URL, and the share icon opens a share dialog. The share callback either shares to
 * Facebook when a connection exists, or starts a download and registers a receiver for
 * download-complete broadcasts. That receiver field is shared between the share callback and
 * onDestroy.
 */
package com.dordatro.krusomsri.activity.menu.detail;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.dordatro.krusomsri.KrusomsriApplication;
import com.dordatro.krusomsri.R;
import com.dordatro.krusomsri.dialog.CustomDialog;
import com.dordatro.krusomsri.dialog.DialogShare;
import com.dordatro.krusomsri.dialog.DialogZoom;
import com.dordatro.krusomsri.facebook.ShareActivity;
import com.dordatro.krusomsri.object.StudyScheduleObject;
import com.dordatro.krusomsri.utilities.GAnalytics;
import com.dordatro.krusomsri.utilities.ImageLoadedCallback;
import com.dordatro.krusomsri.utilities.NetworkConnection;
import com.dordatro.krusomsri.utilities.Utils;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

/**
 * As the click listener it serves the back arrow, the share icon and the image; as the share
 * listener it receives the FACEBOOK or SAVE choice.
 */
public class StudyDetailActivity extends ShareActivity implements View.OnClickListener, DialogShare.OnDialogShare {
	// ------------------------------------------------
	protected static final String TAG = StudyDetailActivity.class.getName();
	// ------------------------------------------------
	// Declare View
	private TextView textNavigation;
	private ImageView imgLeft, imgRight, imgLink;
	private ProgressBar progressBar;
	// Object
	private StudyScheduleObject schObj;
	// Library
	private NetworkConnection network;
	/** The one receiver of the latest SAVE, unregistered when the next SAVE or onDestroy comes. */
	private BroadcastReceiver onComplete;

	// ------------------------------------------------

	/*
	 * Initialized View
	 */
	private void initWidget() {
		// Set View Xml
		textNavigation = (TextView) findViewById(R.id.txtNaviagation);

		imgLeft = (ImageView) findViewById(R.id.imgLeft);
		imgRight = (ImageView) findViewById(R.id.imgRight);
		imgLink = (ImageView) findViewById(R.id.imgLink);

		progressBar = (ProgressBar) findViewById(R.id.progressBar);
	}

	/*
	 * Setup View in Activity
	 */
	private void setupWidget() {
		// Set Value,Function
		textNavigation.setText("ตารางเรียน");

		imgLeft.setOnClickListener(this);
		imgRight.setVisibility(View.VISIBLE);
		imgRight.setOnClickListener(this);
		// Turns the right header icon into the share button that onClick tests for with v ==
		// imgRight.
		imgRight.setImageDrawable(getResources().getDrawable(R.drawable.btn_share));
		imgLink.setOnClickListener(this);
	}

	/*
	 * Setup Content Detail
	 */
	private void setupDetail() {
		// schObj is only set here, and only when extras exist; onClick and the share callback read
		// it later without a check.
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			Gson gson = new Gson();
			schObj = gson.fromJson(extras.getString("json"), StudyScheduleObject.class);

			// *** Set Image ***//
			String url = schObj.getLinkUrl();
			// An empty URL starts no load, so imgLink keeps whatever the layout gave it; a failed
			// load shows img_news_error instead.
			if (!url.equals("")) {
				Picasso.with(this).load(url).error(R.drawable.img_news_error)
						.into(imgLink, new ImageLoadedCallback(progressBar));
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be inflated before initWidget's findViewById calls, and initWidget must
		// run before setupWidget and setupDetail use the fields.
		setContentView(R.layout.activity_study_detail);
		initWidget();
		setupWidget();
		setupDetail();

		GAnalytics.onStartGoogle(this, StudyDetailActivity.class.getName());
	}

	// ------------------------------------------------
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		KrusomsriApplication.SlideCloseRight(this);
	}

	@Override
	public void onClick(View v) {

		if (v == imgLeft) {
			// The header back arrow goes through onBackPressed, so it gets the same
			// SlideCloseRight call as the system back key.
			onBackPressed();
		} else if (v == imgRight) {
			DialogShare cDialog = new DialogShare(this, false);
			cDialog.show();
		} else if (v == imgLink) {
			DialogZoom dialog = new DialogZoom(this, schObj.getLinkUrl());
			dialog.show();
		}
	}

	@Override
	// บังคับ
	public void onDialogShareLitenner(DialogShare.Shared shared) {
		if (shared == DialogShare.Shared.FACEBOOK) {
			// A new NetworkConnection is made and checked on each Facebook choice, so the state is
			// current at tap time.
			network = new NetworkConnection(StudyDetailActivity.this);
			if (network.isConnect()) {
				// Passes the entry name, its share URL, an empty third argument and the image URL.
				shareOnFacebook(schObj.getName(), schObj.getShareUrl(), "", schObj.getLinkUrl());

			} else {
				// The log line calls isConnect a second time rather than reusing the first result.
				Log.d(TAG, "network.isConnect() : " + network.isConnect());
				CustomDialog logDialog = new CustomDialog(StudyDetailActivity.this, "กรุณาเชื่อมต่อกับอินเตอร์เน็ต");
				logDialog.show();
			}
		} else if (shared == DialogShare.Shared.SAVE) {
			String link = schObj.getLinkUrl();
			// Each successful save registers a new receiver in place of the last one, and it matches
			// every ACTION_DOWNLOAD_COMPLETE broadcast without checking which download finished.
			if (Utils.downloadFile(StudyDetailActivity.this, link)) {
				// Add Broadcast listener for download complete
				if (onComplete != null) unregisterReceiver(onComplete);
				onComplete = new BroadcastReceiver() {

					@Override
					public void onReceive(Context context, Intent intent) {
						Toast.makeText(getApplicationContext(), "บันทึกรูปภาพเรียบร้อยแล้ว", Toast.LENGTH_SHORT).show();
					}
				};
				// The receiver is registered on this activity, so it has to be unregistered before
				// the activity is destroyed; onDestroy does this.
				registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
			} else {
				// On failure no receiver is created, and any receiver from an earlier save stays
				// registered.
				Toast.makeText(StudyDetailActivity.this, "บันทึกรูปภาพไม่สำเร็จ", Toast.LENGTH_SHORT).show();
			}

		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The check skips unregistering when no save ever succeeded; unregisterReceiver throws
		// IllegalArgumentException for a receiver that is not registered.
		if (onComplete != null) unregisterReceiver(onComplete);
	}
}
