/*
 * Shows a news list fetched from the server and opens a detail screen for the tapped item.
 * onCreate finds the views, wires the listeners and starts the first fetch, and pull-to-refresh
 * repeats the same fetch. Each fetch goes through AQuery, which calls newsCallback by name. A
 * reply with success 1 is kept in newObj and feeds both the list adapter and onItemClick, so list
 * positions match indexes into that reply. When offline, or when the reply is missing or
 * unsuccessful, a dialog is shown and the current list stays as it was.
 */
package com.dordatro.krusomsri.activity.menu;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxStatus;
import com.dordatro.krusomsri.KrusomsriApplication;
import com.dordatro.krusomsri.R;
import com.dordatro.krusomsri.activity.menu.detail.NewsDetailActivity;
import com.dordatro.krusomsri.adapter.NewsAdapter;
import com.dordatro.krusomsri.dialog.CustomDialog;
import com.dordatro.krusomsri.object.NewsObject;
import com.dordatro.krusomsri.utilities.GAnalytics;
import com.dordatro.krusomsri.utilities.NetworkConnection;
import com.google.gson.Gson;

public class NewsActivity extends MainMenuActivity implements AdapterView.OnItemClickListener, View.OnClickListener, SwipeRefreshLayout.OnRefreshListener{
	
	protected static final String TAG = NewsActivity.class.getName();
	
	private ImageView imgLeft;
	private TextView textNavigation;
	private ListView listNews;
	private ProgressDialog	progress;
	private NewsAdapter newsAdapter;
	/**
	 * Last reply with success 1. It stays null until such a reply arrives, and onItemClick reads
	 * it to turn a tapped position into a news id.
	 */
	private NewsObject newObj;
	private NetworkConnection network;
	private SwipeRefreshLayout swipeRefresh;
	
 	private void initWidget() {
		imgLeft = (ImageView) findViewById(R.id.imgLeft);
		textNavigation = (TextView) findViewById(R.id.txtNaviagation);
		listNews = (ListView) findViewById(R.id.listNews);
		swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swipeRefresh);
	} 

	private void setupWidget() {
		textNavigation.setText("ข่าวสาร");
		imgLeft.setOnClickListener(this);
		imgLeft.setImageDrawable(getResources().getDrawable(R.drawable.ic_action_menu));
		listNews.setOnItemClickListener(this);
		swipeRefresh.setOnRefreshListener(this);
		swipeRefresh.setColorScheme(R.color.swipe_color1, R.color.swipe_color2, R.color.swipe_color3,R.color.swipe_color4);
		// Starts the first load, so initWidget must have run first to set the views this uses.
		callServiceNews();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_news);
		
		initWidget();
		setupWidget();
		setSlidingMenu();
        GAnalytics.onStartGoogle(this, NewsActivity.class.getName());
        
        // Resets the stored notification count to 0 each time this screen is created.
        SharedPreferences sPref = PreferenceManager.getDefaultSharedPreferences(this);
		SharedPreferences.Editor edit = sPref.edit();
		edit.putInt("notification", 0);
		edit.commit();
		
		// The extra under this key is only logged here, and nothing else reads it.
		if (getIntent().getExtras() != null) {
			String json = getIntent().getExtras().getString("com.parse.Data");
			Log.e(TAG, json);
		}
	}
	
	/**
	 * Left empty, so the back key does nothing on this screen.
	 */
	@Override
	public void onBackPressed() {
		
	}

	@Override
	public void onClick(View v) {
		if(v == imgLeft) {
			menu.toggle();
		}
	}

	@Override
	public void onStart() {
		super.onStart();
	}
	
	@Override
	public void onRefresh() {
		// This refresh spinner is cleared in newsCallback, or in callServiceNews when offline.
		swipeRefresh.setRefreshing(true);
		callServiceNews(); 
	}//onRefresh
	
	private void callServiceNews() {
		network = new NetworkConnection(this);
		if(network.isConnect()) {
			Log.d(TAG, "network.isConnect() : " + network.isConnect());
			String url = KrusomsriApplication.GET_NEWS;
			// A new non-cancelable dialog is made for each request and is dismissed only in
			// newsCallback.
			progress = new ProgressDialog(this);
			progress.setCancelable(false);
			progress.setMessage("กำลังเรียกข้อมูล...");
			progress.show();
			
			AQuery aq = new AQuery(this);
			// AQuery looks up the public method named newsCallback on this activity by reflection,
			// so renaming that method stops the list from loading without any error.
			aq.ajax(url, String.class, this, "newsCallback");
		} else {
			swipeRefresh.setRefreshing(false);
			Log.d(TAG, "network.isConnect() : " + network.isConnect());
			
			CustomDialog logDialog = new CustomDialog(this, "กรุณาเชื่อมต่อกับอินเตอร์เน็ต");
			logDialog.show();
		}
	}
	
	/**
	 * Only a success value of 1 replaces the list. Any other value shows the server's exception
	 * text and keeps the list shown.
	 */
	public void newsCallback(String url, String json, AjaxStatus status) {
		// Both indicators are stopped first so that they close whatever the reply holds.
		swipeRefresh.setRefreshing(false);
		progress.dismiss();
		// AQuery passes null json when the request fails.
		if(json != null) {
			NewsObject answer = new Gson().fromJson(json, NewsObject.class);
			
			if(answer.getSuccess() == 1) {
				newObj = answer;
				newsAdapter = new NewsAdapter(this, newObj.getNews());
				listNews.setAdapter(newsAdapter);
			} else {
				CustomDialog logDialog = new CustomDialog(this, answer.getException());
				logDialog.show();
			}
			
		} else {
			CustomDialog cDialog = new CustomDialog(this, "มีข้อผิดพลาด\nกรุณาลองใหม่อีกครั้ง");
			cDialog.show();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(this, NewsDetailActivity.class);
		// The position indexes newObj's list directly because the adapter was built from that same
		// list.
		intent.putExtra("id", newObj.getNews().get(position).getId());
		startActivity(intent);
		KrusomsriApplication.SlideOpenLeft(this);
	}
	
}
