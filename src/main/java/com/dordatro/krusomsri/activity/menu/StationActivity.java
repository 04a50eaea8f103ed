/*
 * Lists station playlist videos in a paged list with pull-to-refresh and load-more. The field page
 * holds the last page requested. callServiceStation builds a per-page JSON URL, and AQuery returns
 * the body to stationCallback by method name. Each successful page is appended to arrList, and a
 * new StationAdapter is bound over the whole list. Each failure path reports a load-more error and
 * steps page back by one, never below 1. onRefresh resets the list and page, onLoadMore advances
 * page until it reaches the server's pageCount, and item clicks open a detail screen with the
 * chosen item as JSON.
 */
package com.dordatro.krusomsri.activity.menu;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxStatus;
import com.costum.android.widget.LoadMoreListView;
import com.dordatro.krusomsri.KrusomsriApplication;
import com.dordatro.krusomsri.R;
import com.dordatro.krusomsri.activity.menu.detail.StationDetailActivity;
import com.dordatro.krusomsri.adapter.StationAdapter;
import com.dordatro.krusomsri.dialog.CustomDialog;
import com.dordatro.krusomsri.object.StationObject;
import com.dordatro.krusomsri.object.StationPlayListObject;
import com.dordatro.krusomsri.utilities.GAnalytics;
import com.dordatro.krusomsri.utilities.NetworkConnection;
import com.google.gson.Gson;

import java.util.ArrayList;

public class StationActivity extends MainMenuActivity implements View.OnClickListener,
	AdapterView.OnItemClickListener, LoadMoreListView.OnLoadMoreListener,
	SwipeRefreshLayout.OnRefreshListener {

	protected static final String TAG = StationActivity.class.getName();

	private SwipeRefreshLayout swipeRefresh;
	private LoadMoreListView listStation;
	/**
	 * Holds items from every page loaded since the last refresh; each successful callback builds a
	 * fresh adapter over the whole list.
	 */
	private ArrayList<StationPlayListObject> arrList = new ArrayList<StationPlayListObject>();

	private TextView textNavigation;
	private ImageView imgLeft;

	/**
	 * Counts from 1. onLoadMore increments it before requesting, and the failure paths undo that
	 * increment.
	 */
	private int page = 1;
	/**
	 * Latest successful response; its pageCount decides when onLoadMore stops.
	 */
	private StationObject stationObj = null;
	
	private void initWidget() {
		textNavigation = (TextView) findViewById(R.id.txtNaviagation);
		imgLeft = (ImageView) findViewById(R.id.imgLeft);
		listStation = (LoadMoreListView) findViewById(R.id.listStation);
		swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swipeRefresh);
	}
	
	private void setupWidget() {

		textNavigation.setText("Kru Somsri Station");
		imgLeft.setOnClickListener(this);
		imgLeft.setImageDrawable(getResources().getDrawable(R.drawable.ic_action_menu));
		listStation.setOnItemClickListener(this);
		listStation.setOnLoadMoreListener(this);
		swipeRefresh.setOnRefreshListener(this);
		swipeRefresh.setColorScheme(R.color.swipe_color1, 
				R.color.swipe_color2, 
				R.color.swipe_color3,
				R.color.swipe_color4);
		
		callServiceStation(page);

	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_station);
		
		initWidget();
		setupWidget();
		setSlidingMenu();
		GAnalytics.onStartGoogle(this, StationActivity.class.getName());
		
	}

	@Override
	public void onRefresh() {
		// A new list is made rather than clearing the old one, so the adapter already bound keeps
		// the old items until a reply binds a new adapter.
		arrList = new ArrayList<StationPlayListObject>();
		page = 1;
		swipeRefresh.setRefreshing(true);
		callServiceStation(page);
	}
	
	@Override
	public void onBackPressed() {
		
	}

	public void onClick(View v) {
		if (v == imgLeft) {
			menu.toggle();
		}
	}


	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// stationObj stays null until the first successful response arrives, so clicks are ignored
		// before then. position indexes the list shown, which a failed refresh leaves in place.
		if (stationObj != null) {
			Intent intent = new Intent(this, StationDetailActivity.class);
			// The clicked item is serialized with Gson and passed under the key "json".
			intent.putExtra("json", new Gson().toJson(parent.getItemAtPosition(position)));
			startActivity(intent);
			KrusomsriApplication.SlideOpenLeft(this);
		}
	}

	private void callServiceStation(int page) {
		
		NetworkConnection network = new NetworkConnection(this);

		if (network.isConnect()) {
			Log.d(TAG, "network.isConnect() : " + network.isConnect());
			// %03d pads to at least three digits: page 7 gives "007.json", page 12 gives
			// "012.json", and page 1234 stays "1234.json".
			String url = KrusomsriApplication.GET_STATION + String.format("%03d", page)
			+ ".json";

			ProgressDialog progress = new ProgressDialog(this);
			progress.setCancelable(false);
			progress.setMessage("\u0e01\u0e33\u0e25\u0e31\u0e07\u0e40\u0e23\u0e35\u0e22\u0e01\u0e02\u0e49\u0e2d\u0e21\u0e39\u0e25...");
			progress.show();

			AQuery aq = new AQuery(this);
			
			// The dialog is handed to AQuery through progress(), and stationCallback does not
			// dismiss it itself.
			aq.progress(progress).ajax(url,
					String.class, 
					this, 
					"stationCallback");
			Log.e("tag",url);
		} else {
			swipeRefresh.setRefreshing(false);
			listStation.onLoadMoreError();
			// The parameter shadows the field, so this.page is needed. If onLoadMore moved page
			// from 3 to 4, this returns it to 3; a failed first load stays at 1.
			this.page = Math.max(1, this.page - 1);
			Log.d(TAG, "network.isConnect() : " + network.isConnect());
			CustomDialog logDialog = new CustomDialog(this,
					"\u0e01\u0e23\u0e38\u0e13\u0e32\u0e40\u0e0a\u0e37\u0e48\u0e2d\u0e21\u0e15\u0e48\u0e2d\u0e01\u0e31\u0e1a\u0e2d\u0e34\u0e19\u0e40\u0e15\u0e2d\u0e23\u0e4c\u0e40\u0e19\u0e47\u0e15");
			logDialog.show();

		}
	}

	public void stationCallback(String url, String json, AjaxStatus status) {
		// Stopped first, so the refresh spinner ends for every outcome.
		swipeRefresh.setRefreshing(false);
		if (json != null) {
			StationObject answer = new Gson().fromJson(json, StationObject.class);
			int intSuccess = answer.getSuccess();
			String strEx = answer.getException();

			// Only 0 counts as failure; any other success value is treated as a page of data.
			if (intSuccess == 0) {
				CustomDialog logDialog = new CustomDialog(this, strEx);
				logDialog.show();
				listStation.onLoadMoreError();
				page = Math.max(1, page - 1);
			} else {
				stationObj = answer;
				arrList.addAll(stationObj.getVideo().getPlaylistItemList());
				// The first visible row is saved before the new adapter is set. For any page after
				// the first, the list is moved back to that row plus one, while page 1 is shown
				// from the top.
				int currentPosition = listStation.getFirstVisiblePosition();
				StationAdapter adapter = new StationAdapter(this, 
						arrList);
				adapter.notifyDataSetChanged();
				listStation.setAdapter(adapter);
				if(page!=1){
					listStation.setSelectionFromTop(currentPosition+1, 0);
				}
				if (stationObj.getVideo().getPlaylistItemList().size()
						!= stationObj.getVideo().getItemCountPerPage()) {
				}
				// Ends the load-more state so the list can request the next page on a later
				// scroll.
				listStation.onLoadMoreComplete();

			}
		} else {

			// A 404 only marks the footer with an error: no dialog is shown and page is not
			// stepped back.
			if (status.getCode() == 404) {
				listStation.onLoadMoreError();
			} else {
				CustomDialog cDialog = new CustomDialog(this,
						"\u0e21\u0e35\u0e02\u0e49\u0e2d\u0e1c\u0e34\u0e14\u0e1e\u0e25\u0e32\u0e14\n\u0e01\u0e23\u0e38\u0e13\u0e32\u0e25\u0e2d\u0e07\u0e43\u0e2b\u0e21\u0e48\u0e2d\u0e35\u0e01\u0e04\u0e23\u0e31\u0e49\u0e07");
				cDialog.show();
				listStation.onLoadMoreError();
				page = Math.max(1, page - 1);
			}
		}
	}

	public void onLoadMore() {
		// Relies on pageCount from the latest successful response. It stops once the current page
		// equals that count.
		if (stationObj != null && page != stationObj.getVideo().getPageCount()) {
			// With pageCount 3, pages 2 and 3 are requested in turn; once page is 3, further calls
			// only report an error.
			callServiceStation(++page);
		} else {
			listStation.onLoadMoreError();
		}
	}

}
