/*
 * Shows one video whose data comes as JSON in the "json" extra. onCreate runs initWidget,
 * setupWidget, then setupDetail, which parses the extra into videoObj and fills the labels and
 * thumbnail. Taps on the thumbnail or the play button go through onClick to playVideo, which reads
 * videoObj's url. If the parse fails, videoObj stays null; the screen shows an error, and
 * playVideo then shows "not found" instead of opening anything.
 */
package com.dordatro.krusomsri.activity.menu.detail;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dordatro.krusomsri.KrusomsriApplication;
import com.dordatro.krusomsri.R;
import com.dordatro.krusomsri.dialog.CustomDialog;
import com.dordatro.krusomsri.facebook.ShareActivity;
import com.dordatro.krusomsri.object.StationPlayListObject;
import com.dordatro.krusomsri.object.StationThumbnailsObject;
import com.dordatro.krusomsri.utilities.GAnalytics;
import com.dordatro.krusomsri.utilities.ImageLoadedCallback;
import com.dordatro.krusomsri.utilities.NetworkConnection;
import com.dordatro.krusomsri.utilities.Utils;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

/**
 * One video of the station, passed as JSON in the "json" intent extra: its title, length, post
 * date, view count and largest thumbnail. A tap on the thumbnail or the play button opens the
 * video's page (its url) with an ACTION_VIEW intent.
 */
public class StationDetailActivity extends ShareActivity implements View.OnClickListener {
	// ------------------------------------------------
	protected static final String TAG = StationDetailActivity.class.getName();
	// ------------------------------------------------
	// Declare View
	private TextView textNavigation, txtTitle, txtDuration, txtPost, txtView;
	private ImageView imgLeft, imgRight, imgDetail, imgLink;
	private ProgressBar progressBar;
	// Object
	private StationPlayListObject videoObj;
	// Library
	private NetworkConnection network;

	// ------------------------------------------------

	/*
	 * Initialized View
	 */
	private void initWidget() {
		// Set View Xml
		textNavigation = (TextView) findViewById(R.id.txtNaviagation);

		imgLeft = (ImageView) findViewById(R.id.imgLeft);
		imgRight = (ImageView) findViewById(R.id.imgRight);
		imgDetail = (ImageView) findViewById(R.id.imgDetail);
		imgLink = (ImageView) findViewById(R.id.imgLink);

		txtTitle = (TextView) findViewById(R.id.txtTitle);
		txtDuration = (TextView) findViewById(R.id.txtDuration);
		txtPost = (TextView) findViewById(R.id.txtPost);
		txtView = (TextView) findViewById(R.id.txtView);

		progressBar = (ProgressBar) findViewById(R.id.progressBar);
	}

	/*
	 * Setup View in Activity
	 */
	private void setupWidget() {
		// Set Value,Function
		textNavigation.setText("วิดีโอ");

		imgLeft.setOnClickListener(this);
		imgLeft.setImageDrawable(getResources().getDrawable(R.drawable.btn_back));
		imgRight.setVisibility(View.INVISIBLE);
		// The thumbnail and the play button both start playback.
		imgDetail.setOnClickListener(this);
		imgLink.setOnClickListener(this);
	}

	/*
	 * Setup Content Detail
	 */
	private void setupDetail() {
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			try {
				// A missing "json" extra gives null from Gson, which leads to the same error path
				// as malformed JSON.
				videoObj = new Gson().fromJson(extras.getString("json"), StationPlayListObject.class);
			} catch (Exception e) {
				Log.e(TAG, "setupDetail : " + e.getMessage());
				videoObj = null;
			}
		}
		// The return keeps the label code below from reading a null videoObj; the progress bar is
		// hidden because no image load will finish it.
		if (videoObj == null) {
			progressBar.setVisibility(View.GONE);
			imgDetail.setImageResource(R.drawable.img_news_error);
			CustomDialog cDialog = new CustomDialog(this, "มีข้อผิดพลาด\nกรุณาลองใหม่อีกครั้ง");
			cDialog.show();
			return;
		}

		// text() turns missing fields into "", so a label shows only its prefix.
		txtTitle.setText(text(videoObj.getTitle()));
		txtDuration.setText("ความยาว " + text(videoObj.getDuration()));
		// A null date gives empty text instead of being passed to Utils.getDate.
		txtPost.setText("โพสเมื่อ " + (videoObj.getPublishDate() == null ? "" : Utils.getDate(videoObj.getPublishDate())));
		txtView.setText("จำนวนผู้เข้าชม " + text(videoObj.getViewCount()));

		// *** Set Image ***//
		String url = largestThumbnail(videoObj.getThumbnails());
		if (!url.equals("")) {
			Picasso.with(this).load(url).placeholder(R.drawable.img_news_error).error(R.drawable.img_news_error)
					.into(imgDetail, new ImageLoadedCallback(progressBar));
		} else {
			// No thumbnail means no Picasso callback, so the progress bar is hidden here.
			progressBar.setVisibility(View.GONE);
			imgDetail.setImageResource(R.drawable.img_news_error);
		}
	}

	/*
	 * The largest thumbnail address there is, "" when there is none.
	 */
	private static String largestThumbnail(StationThumbnailsObject thumbs) {
		if (thumbs == null) {
			return "";
		}
		// Ordered largest first. Example: maxres null, standard "" and high "h.jpg" gives "h.jpg".
		String[] urls = { thumbs.getMaxresUrl(), thumbs.getStandardUrl(), thumbs.getHighUrl(),
				thumbs.getMediumUrl(), thumbs.getDefaultUrl() };
		for (String url : urls) {
			if (url != null && !url.equals("")) {
				return url;
			}
		}
		return "";
	}

	private static String text(String value) {
		return value == null ? "" : value;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_station_detail);

		initWidget();
		setupWidget();
		setupDetail();

		GAnalytics.onStartGoogle(this, StationDetailActivity.class.getName());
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
			finish();
			KrusomsriApplication.SlideCloseRight(this);
		} else if (v == imgDetail || v == imgLink) {
			playVideo();
		}
	}

	/*
	 * Opens the video's page with whatever app plays it.
	 */
	private void playVideo() {
		// videoObj is null when setupDetail failed, which leads to the "not found" dialog.
		String link = videoObj == null ? null : videoObj.getUrl();
		if (link == null || link.equals("")) {
			CustomDialog cDialog = new CustomDialog(this, "ไม่พบวิดีโอนี้");
			cDialog.show();
			return;
		}
		// The network is checked only once a usable link exists.
		network = new NetworkConnection(this);
		if (network.isConnect()) {
			try {
				// Any app that handles the link's scheme may open it; when none can,
				// ActivityNotFoundException is caught and an error dialog shows.
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
			} catch (ActivityNotFoundException e) {
				Log.e(TAG, "playVideo : " + e.getMessage());
				CustomDialog cDialog = new CustomDialog(this, "มีข้อผิดพลาด\nกรุณาลองใหม่อีกครั้ง");
				cDialog.show();
			}
		} else {
			Log.d(TAG, "network.isConnect() : " + network.isConnect());
			CustomDialog logDialog = new CustomDialog(this, "กรุณาเชื่อมต่อกับอินเตอร์เน็ต");
			logDialog.show();
		}
	}
}
