/*
 * Shows the course pages read from a bundled JSON asset and keeps the previous and next buttons in
 * step with the pager. onCreate must run readExtras before setupWidget (which needs title) and
 * before setupDetail (which needs fileJson and currentItem), and initWidget before both. The field
 * currentItem is the one piece of shared state: it is set from the extra, clamped, then only
 * changed by onPageSelected, and both the buttons and updateButtons read it. The share dialog
 * answers through onDialogShareLitenner; a SAVE registers a download receiver that onDestroy
 * releases.
 */
package com.dordatro.krusomsri.activity.menu.detail;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.dordatro.krusomsri.KrusomsriApplication;
import com.dordatro.krusomsri.R;
import com.dordatro.krusomsri.adapter.CoursePagerAdapter;
import com.dordatro.krusomsri.dialog.CustomDialog;
import com.dordatro.krusomsri.dialog.DialogShare;
import com.dordatro.krusomsri.facebook.ShareActivity;
import com.dordatro.krusomsri.object.CourseObject;
import com.dordatro.krusomsri.utilities.GAnalytics;
import com.dordatro.krusomsri.utilities.NetworkConnection;
import com.dordatro.krusomsri.utilities.Utils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * The pages of one course list in a ViewPager. Extras: "file_json" names the asset that holds the
 * pages ("course_primary" reads assets/course_primary.json, a JSON array of CourseObject),
 * "currentItem" the page shown first, "title" the navigation text, "link_image" and "link_url"
 * what a Facebook share sends. Previous and next step through the pages; the share button offers
 * a Facebook share or a save of the course's picture.
 */
public class CourseDetailActivity extends ShareActivity implements View.OnClickListener, DialogShare.OnDialogShare,
		ViewPager.OnPageChangeListener {
	// ------------------------------------------------
	protected static final String TAG = CourseDetailActivity.class.getName();
	// ------------------------------------------------
	// Declare View
	private TextView textNavigation;
	private ImageView imgLeft, imgRight, imgPrevious, imgNext;
	private ViewPager viewPager;
	// Object
	private ArrayList<CourseObject> arrCourse = new ArrayList<CourseObject>();
	private CoursePagerAdapter adapter;
	private String title, fileJson, linkImage, linkUrl;
	/**
	 * Index of the page on screen; it stays 0 when no "currentItem" extra is given.
	 */
	private int currentItem = 0;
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
		imgPrevious = (ImageView) findViewById(R.id.imgPrevious);
		imgNext = (ImageView) findViewById(R.id.imgNext);

		viewPager = (ViewPager) findViewById(R.id.viewPager);
	}

	/*
	 * Setup View in Activity
	 */
	private void setupWidget() {
		// Set Value,Function
		textNavigation.setText(title != null && !title.equals("") ? title : "หลักสูตรการเรียน");

		imgLeft.setOnClickListener(this);
		imgLeft.setImageDrawable(getResources().getDrawable(R.drawable.btn_back));
		imgRight.setVisibility(View.VISIBLE);
		imgRight.setOnClickListener(this);
		imgRight.setImageDrawable(getResources().getDrawable(R.drawable.btn_share));
		imgPrevious.setOnClickListener(this);
		imgNext.setOnClickListener(this);
	}

	/*
	 * Reads the extras; the pages come from the asset named by "file_json".
	 */
	private void readExtras() {
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			title = extras.getString("title");
			fileJson = extras.getString("file_json");
			linkImage = extras.getString("link_image");
			linkUrl = extras.getString("link_url");
			currentItem = extras.getInt("currentItem", 0);
		}
	}

	/*
	 * Setup Content Detail
	 */
	private void setupDetail() {
		// loadCourse never returns null, so isEmpty is safe here; when the list is empty no
		// adapter is set and the pager stays blank.
		arrCourse = loadCourse(fileJson);
		if (arrCourse.isEmpty()) {
			updateButtons();
			CustomDialog cDialog = new CustomDialog(this, "มีข้อผิดพลาด\nกรุณาลองใหม่อีกครั้ง");
			cDialog.show();
			return;
		}
		// Keeps a bad start index in range: with 5 pages, 9 becomes 4 and -2 becomes 0.
		if (currentItem < 0) {
			currentItem = 0;
		} else if (currentItem >= arrCourse.size()) {
			currentItem = arrCourse.size() - 1;
		}

		adapter = new CoursePagerAdapter(getSupportFragmentManager(), arrCourse);
		viewPager.setAdapter(adapter);
		// The listener is attached before the start page is set, so a move to that page updates
		// currentItem and the buttons.
		viewPager.setOnPageChangeListener(this);
		viewPager.setCurrentItem(currentItem);
		// Called directly because setting the pager to the page it is already on, such as page 0,
		// fires no onPageSelected.
		updateButtons();
	}

	/*
	 * The pages in assets/<name>.json; empty when the file is missing or unreadable.
	 */
	private ArrayList<CourseObject> loadCourse(String name) {
		// Stays null on any failure, and Gson also gives null for an empty file; the return maps
		// both cases to an empty list.
		ArrayList<CourseObject> list = null;
		if (name != null && !name.equals("")) {
			InputStream in = null;
			try {
				in = getAssets().open(name + ".json");
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				// The asset's size isn't known up front, so it is read in chunks; the bytes are
				// decoded only once all are read, so a multi-byte Thai character split across two
				// chunks is still decoded whole.
				byte[] buffer = new byte[4096];
				int n;
				while ((n = in.read(buffer)) != -1) {
					out.write(buffer, 0, n);
				}
				String json = new String(out.toByteArray(), "UTF-8");
				// The anonymous TypeToken subclass keeps the generic type, so Gson builds
				// CourseObject elements rather than plain maps.
				list = new Gson().fromJson(json, new TypeToken<ArrayList<CourseObject>>() {
				}.getType());
			} catch (Exception e) {
				// Covers a missing asset, a read error and malformed JSON alike; list stays null
				// and the caller shows its error dialog.
				Log.e(TAG, "loadCourse " + name + " : " + e.getMessage());
			} finally {
				// Runs on every path; an error on close is ignored because the data is already
				// read or the failure already logged.
				if (in != null) {
					try {
						in.close();
					} catch (Exception e) {
						// nothing left to do
					}
				}
			}
		}
		return list == null ? new ArrayList<CourseObject>() : list;
	}

	/*
	 * Previous is dimmed on the first page and next on the last.
	 */
	private void updateButtons() {
		// With 3 pages and currentItem 2, hasPrevious is true and hasNext (2 < 2) is false, so
		// only previous is active.
		boolean hasPrevious = currentItem > 0;
		boolean hasNext = currentItem < arrCourse.size() - 1;
		// The disabled state blocks taps too; onClick still checks the bounds itself.
		imgPrevious.setEnabled(hasPrevious);
		imgPrevious.setImageDrawable(getResources().getDrawable(
				hasPrevious ? R.drawable.btn_pre_ac : R.drawable.btn_pre_non));
		imgNext.setEnabled(hasNext);
		imgNext.setImageDrawable(getResources().getDrawable(
				hasNext ? R.drawable.btn_next_ac : R.drawable.btn_next_non));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_course_detail);

		readExtras();
		initWidget();
		setupWidget();
		setupDetail();

		GAnalytics.onStartGoogle(this, CourseDetailActivity.class.getName());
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
		} else if (v == imgRight) {
			// The dialog reports the chosen action back through onDialogShareLitenner, which this
			// activity implements.
			DialogShare cDialog = new DialogShare(this, false);
			cDialog.show();
		} else if (v == imgPrevious) {
			if (currentItem > 0) {
				// Only asks the pager to move; currentItem and the buttons change later, in
				// onPageSelected.
				viewPager.setCurrentItem(currentItem - 1);
			}
		} else if (v == imgNext) {
			if (currentItem < arrCourse.size() - 1) {
				viewPager.setCurrentItem(currentItem + 1);
			}
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		// The only place where the pager's position is copied into currentItem after setup.
		currentItem = position;
		updateButtons();
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	/*
	 * The course's file on the school's server: the high list's or the primary list's.
	 */
	private String courseFile() {
		// Only the exact name "course_high" picks the high-school file; null or any other name
		// gives the primary one.
		return "course_high".equals(fileJson) ? KrusomsriApplication.LINK_COURSE_HIGH
				: KrusomsriApplication.LINK_COURSE_PRIMARY;
	}

	@Override
	// บังคับ
	public void onDialogShareLitenner(DialogShare.Shared shared) {
		if (shared == DialogShare.Shared.FACEBOOK) {
			network = new NetworkConnection(CourseDetailActivity.this);
			if (network.isConnect()) {
				// A missing or empty "link_url" or "link_image" extra falls back to the course
				// picture's address on the server.
				String link = linkUrl != null && !linkUrl.equals("") ? linkUrl : courseFile();
				String picture = linkImage != null && !linkImage.equals("") ? linkImage : courseFile();
				shareOnFacebook(title != null ? title : "หลักสูตรการเรียน", link, "", picture);
			} else {
				Log.d(TAG, "network.isConnect() : " + network.isConnect());
				CustomDialog logDialog = new CustomDialog(CourseDetailActivity.this, "กรุณาเชื่อมต่อกับอินเตอร์เน็ต");
				logDialog.show();
			}
		} else if (shared == DialogShare.Shared.SAVE) {
			// The receiver is registered only when Utils.downloadFile reports that the download
			// started.
			if (Utils.downloadFile(CourseDetailActivity.this, courseFile())) {
				// Add Broadcast listener for download complete
				if (onComplete != null) unregisterReceiver(onComplete);
				onComplete = new BroadcastReceiver() {

					@Override
					public void onReceive(Context context, Intent intent) {
						Toast.makeText(getApplicationContext(), "บันทึกรูปภาพเรียบร้อยแล้ว", Toast.LENGTH_SHORT).show();
					}
				};
				// The receiver is registered on the activity, so it must be unregistered in
				// onDestroy to avoid leaking it.
				registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
			} else {
				Toast.makeText(CourseDetailActivity.this, "บันทึกรูปภาพไม่สำเร็จ", Toast.LENGTH_SHORT).show();
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// onComplete is set only after a registration, so this never unregisters a receiver that
		// was not registered.
		if (onComplete != null) unregisterReceiver(onComplete);
	}
}
