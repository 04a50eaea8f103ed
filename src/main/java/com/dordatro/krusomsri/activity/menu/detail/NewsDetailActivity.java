/*
 * Shows one news item found by id in the full news list. onCreate hides the content, reads the id
 * and starts callServiceNews, which fetches GET_NEWS without blocking the screen. AQuery later
 * calls newsCallback, which parses the list into newsObj, picks the item with findNews into
 * newsItem, and has setupDetail fill in the picture and text. findNews reads newsObj, so it runs
 * only after a parse that succeeded.
 */
package com.dordatro.krusomsri.activity.menu.detail;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxStatus;
import com.dordatro.krusomsri.KrusomsriApplication;
import com.dordatro.krusomsri.R;
import com.dordatro.krusomsri.dialog.CustomDialog;
import com.dordatro.krusomsri.facebook.ShareActivity;
import com.dordatro.krusomsri.object.NewsListObject;
import com.dordatro.krusomsri.object.NewsObject;
import com.dordatro.krusomsri.utilities.GAnalytics;
import com.dordatro.krusomsri.utilities.ImageLoadedCallback;
import com.dordatro.krusomsri.utilities.NetworkConnection;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

/**
 * One news item: the "id" intent extra names it. The server has no address of its own for one
 * item, so the news list (GET_NEWS) is loaded again and the item with that id is shown: its
 * picture and, when it has one, its detail text.
 */
public class NewsDetailActivity extends ShareActivity implements View.OnClickListener {
	// ------------------------------------------------
	protected static final String TAG = NewsDetailActivity.class.getName();
	// ------------------------------------------------
	// Declare View
	private TextView textNavigation, txtContent;
	private ImageView imgLeft, imgRight, imgNews;
	private ProgressBar progressBar;
	/**
	 * Kept in a field so newsCallback can dismiss the dialog that callServiceNews opened.
	 */
	private ProgressDialog progress;
	// Object
	private NewsObject newsObj;
	private NewsListObject newsItem;
	private String newsId;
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
		imgNews = (ImageView) findViewById(R.id.imgNews);
		txtContent = (TextView) findViewById(R.id.txtContent);

		progressBar = (ProgressBar) findViewById(R.id.progressBar);
	}

	/*
	 * Setup View in Activity
	 */
	private void setupWidget() {
		// Set Value,Function
		textNavigation.setText("ข่าวสาร");

		imgLeft.setOnClickListener(this);
		imgLeft.setImageDrawable(getResources().getDrawable(R.drawable.btn_back));
		imgRight.setVisibility(View.INVISIBLE);

		// Nothing shows until the item is found.
		txtContent.setVisibility(View.GONE);
		// Shown only while an image loads; setupDetail hands it to ImageLoadedCallback.
		progressBar.setVisibility(View.GONE);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_news_detail);

		initWidget();
		setupWidget();

		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			// With no "id" extra, newsId stays null and the list still loads, but findNews returns
			// null and the "not found" dialog appears.
			newsId = extras.getString("id");
		}
		callServiceNews();

		GAnalytics.onStartGoogle(this, NewsDetailActivity.class.getName());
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
		}
	}

	/*
	 * Loads the news list; newsCallback picks the item out of it.
	 */
	private void callServiceNews() {
		network = new NetworkConnection(this);
		if (network.isConnect()) {
			Log.d(TAG, "network.isConnect() : " + network.isConnect());
			String url = KrusomsriApplication.GET_NEWS;
			progress = new ProgressDialog(this);
			progress.setCancelable(false);
			progress.setMessage("กำลังเรียกข้อมูล...");
			progress.show();

			// AQuery looks the callback up by name, so newsCallback must stay public and keep the
			// (String, String, AjaxStatus) parameters.
			AQuery aq = new AQuery(this);
			// AQuery finds newsCallback by its name.
			aq.ajax(url, String.class, this, "newsCallback");
		} else {
			Log.d(TAG, "network.isConnect() : " + network.isConnect());
			CustomDialog logDialog = new CustomDialog(this, "กรุณาเชื่อมต่อกับอินเตอร์เน็ต");
			logDialog.show();
		}
	}

	public void newsCallback(String url, String json, AjaxStatus status) {
		// The dialog is dismissed first, so it closes on every outcome below.
		if (progress != null) {
			progress.dismiss();
		}
		if (json != null) {
			try {
				// Malformed JSON is treated like a missing answer: newsObj becomes null and the
				// generic error dialog shows.
				newsObj = new Gson().fromJson(json, NewsObject.class);
			} catch (Exception e) {
				Log.e(TAG, "newsCallback : " + e.getMessage());
				newsObj = null;
			}
			if (newsObj == null) {
				CustomDialog cDialog = new CustomDialog(this, "มีข้อผิดพลาด\nกรุณาลองใหม่อีกครั้ง");
				cDialog.show();
			} else if (newsObj.getSuccess() == 1) {
				newsItem = findNews(newsId);
				if (newsItem != null) {
					setupDetail();
				} else {
					CustomDialog cDialog = new CustomDialog(this, "ไม่พบข่าวนี้");
					cDialog.show();
				}
			} else {
				CustomDialog logDialog = new CustomDialog(this, newsObj.getException());
				logDialog.show();
			}
		} else {
			CustomDialog cDialog = new CustomDialog(this, "มีข้อผิดพลาด\nกรุณาลองใหม่อีกครั้ง");
			cDialog.show();
		}
	}

	/*
	 * The item of the list whose id is the one asked for; null when none is.
	 */
	private NewsListObject findNews(String id) {
		// A null list from the server counts as "not found" rather than throwing.
		if (id == null || newsObj.getNews() == null) {
			return null;
		}
		for (NewsListObject item : newsObj.getNews()) {
			// id is the receiver of equals, so items with a null id are skipped; on duplicate ids
			// the first match wins.
			if (id.equals(item.getId())) {
				return item;
			}
		}
		return null;
	}

	/*
	 * Setup Content Detail
	 */
	private void setupDetail() {
		// *** Set Image ***//
		String url = newsItem.getImageUrl();
		// With no image address, the error picture is set at once and the progress bar stays
		// hidden.
		if (url != null && !url.equals("")) {
			progressBar.setVisibility(View.VISIBLE);
			Picasso.with(this).load(url).placeholder(R.drawable.img_news_error).error(R.drawable.img_news_error)
					.into(imgNews, new ImageLoadedCallback(progressBar));
		} else {
			imgNews.setImageResource(R.drawable.img_news_error);
		}

		// *** Set Text ***//
		String detail = newsItem.getDetail();
		if (detail != null && !detail.equals("")) {
			// The text view, hidden since setupWidget, shows only when there is detail text.
			txtContent.setText(detail);
			txtContent.setVisibility(View.VISIBLE);
		} else {
			txtContent.setVisibility(View.GONE);
		}
	}
}
