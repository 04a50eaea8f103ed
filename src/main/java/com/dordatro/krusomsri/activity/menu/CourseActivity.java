/*
 * Shows course information in two tabs, swapping a primary-level or an upper-level fragment into
 * one container, and lets the user share or download the material for the tab on screen. onCreate
 * loads the primary fragment to match the initial true value of isHeader, and onClick keeps
 * isHeader, the tab styling and the fragment in step. The share button opens DialogShare, whose
 * choice comes back through onDialogShareLitenner. That method uses isHeader to pick which links
 * to post or which file to download. Download completion is reported by a receiver that this
 * activity registers and unregisters itself.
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
import com.dordatro.krusomsri.fragment.CourseHighFragment;
import com.dordatro.krusomsri.fragment.CoursePrimaryFragment;
import com.dordatro.krusomsri.utilities.GAnalytics;
import com.dordatro.krusomsri.utilities.NetworkConnection;
import com.dordatro.krusomsri.utilities.Utils;

public class CourseActivity extends MainMenuActivity implements
		View.OnClickListener, DialogShare.OnDialogShare {

	protected static final String TAG = CourseActivity.class.getName();

	private TextView textNavigation;
	private TextView txtLeft, txtRight;
	private ImageView imgLeft, imgRight;

	private NetworkConnection network;
	/**
	 * True while the left, primary tab is shown and false for the right one. Only onClick writes
	 * it and only the share callback reads it, so a tab change that skipped it would share the
	 * wrong material.
	 */
	private boolean isHeader = true;
	/** The one receiver of the latest SAVE, unregistered when the next SAVE or onDestroy comes. */
	private BroadcastReceiver onComplete;
	
	private void initWidget() {
		textNavigation = (TextView) findViewById(R.id.txtNaviagation);
		imgLeft = (ImageView) findViewById(R.id.imgLeft);
		imgRight = (ImageView) findViewById(R.id.imgRight);
		txtLeft = (TextView) findViewById(R.id.txtLeft);
		txtRight = (TextView) findViewById(R.id.txtRight);
	}

	private void setupWidget() {
		textNavigation.setText("หลักสูตรการเรียน");
		imgLeft.setOnClickListener(this);
		imgLeft.setImageDrawable(getResources().getDrawable(
				R.drawable.ic_action_menu));
		// On this screen imgRight serves as the share button, so it is made visible and wired to
		// onClick here.
		imgRight.setVisibility(View.VISIBLE);
		imgRight.setOnClickListener(this);
		imgRight.setImageDrawable(getResources().getDrawable(
				R.drawable.btn_share));
		txtLeft.setOnClickListener(this);
		txtRight.setOnClickListener(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_course);

		initWidget();
		setupWidget();
		setSlidingMenu();
		GAnalytics.onStartGoogle(this, CourseActivity.class.getName());

		Fragment fragment = new CoursePrimaryFragment();
		// The primary fragment is loaded first, which is why isHeader starts as true.
		getSupportFragmentManager().beginTransaction().replace(R.id.fragmentContainer, fragment).commit();
		
	}

	@Override
	public void onBackPressed() {
		// Back button is intentionally ignored on this screen.
	}

	@Override
	public void onClick(View v) {
		if (v == imgLeft) {
			menu.toggle();
		} else if(v == imgRight) {
			// The dialog reports the chosen action back to this activity through
			// DialogShare.OnDialogShare.
			DialogShare cDialog = new DialogShare(this, false);
			cDialog.show();
		}

		// These are separate ifs, but a view matches at most one branch, so each click runs a
		// single action.
		if (v == txtLeft) {
			// Both tab branches follow the same order: set isHeader, restyle the two tabs as
			// selected and unselected, then replace the container's fragment. The Bundle passed as
			// arguments is empty.
			isHeader = true;
			Bundle b = new Bundle();
			Fragment fragment = new CoursePrimaryFragment();

			txtLeft.setTextColor(getResources().getColor(R.color.white));
			txtLeft.setBackgroundDrawable(getResources().getDrawable(R.drawable.course_enable));
			txtRight.setTextColor(getResources().getColor(R.color.gray));
			txtRight.setBackgroundDrawable(getResources().getDrawable(R.drawable.course_disable));
			
			fragment.setArguments(b);
			getSupportFragmentManager().beginTransaction()
					.replace(R.id.fragmentContainer, fragment).commit();
		}

		if (v == txtRight) {
			isHeader = false;
			Bundle b = new Bundle();
			Fragment fragment = new CourseHighFragment();

			txtLeft.setTextColor(getResources().getColor(R.color.gray));
			txtLeft.setBackgroundDrawable(getResources().getDrawable(R.drawable.course_disable));
			txtRight.setTextColor(getResources().getColor(R.color.white));
			txtRight.setBackgroundDrawable(getResources().getDrawable(R.drawable.course_enable));
			
			fragment.setArguments(b);
			getSupportFragmentManager().beginTransaction()
					.replace(R.id.fragmentContainer, fragment).commit();
		}

	}

	@Override
	public void onDialogShareLitenner(DialogShare.Shared shared) {
		if(shared == DialogShare.Shared.FACEBOOK) {
			if(isHeader) {
				// Connectivity is checked at share time, with a new NetworkConnection for each
				// FACEBOOK choice; without a connection a dialog is shown and nothing is shared.
				network  = new NetworkConnection(this);
				if(network.isConnect()) {
					String urlImage = "http://www.school.example/images/courses/course1.jpg";
					String urlLink = "http://www.school.example/images/courses/course1.pdf";
					
					// shareOnFacebook is inherited through MainMenuActivity from ShareActivity.
					shareOnFacebook("ระดับประถม 5-6 และมัธยมต้น", 
								urlLink, "", urlImage);
				} else {
					Log.d(TAG, "network.isConnect() : " + network.isConnect());
					CustomDialog logDialog = new CustomDialog(this, "กรุณาเชื่อมต่อกับอินเตอร์เน็ต");
					logDialog.show();
				}
			} else {
				network  = new NetworkConnection(this);
				if(network.isConnect()) {
					String urlImage = "http://www.school.example/images/courses/course2.jpg";
					String urlLink = "http://www.school.example/images/courses/course2.pdf";
					
					shareOnFacebook("ระดับมัธยมปลาย", 
								urlLink, "", urlImage);
				} else {
					Log.d(TAG, "network.isConnect() : " + network.isConnect());
					CustomDialog logDialog = new CustomDialog(this, "กรุณาเชื่อมต่อกับอินเตอร์เน็ต");
					logDialog.show();
				}
			}
		} else if(shared == DialogShare.Shared.SAVE) {
			if(isHeader) {
				// downloadFile reports whether the download could be started. Only then is a
				// completion receiver needed; otherwise a failure toast is shown at once.
				if (Utils.downloadFile(this, KrusomsriApplication.LINK_COURSE_PRIMARY)) {
					// Unregistering the previous receiver first keeps at most one registered, so
					// repeated saves do not stack receivers, and onDestroy has only one to remove.
					if (onComplete != null) unregisterReceiver(onComplete);
					onComplete = new BroadcastReceiver() {
				        public void onReceive(Context ctxt, Intent intent) {
				            Toast.makeText(getApplicationContext(),
				                    "บันทึกรูปภาพเรียบร้อยแล้ว...", Toast.LENGTH_SHORT).show();
				        }
				    };
				    // While registered, the receiver shows its toast for each
				    // ACTION_DOWNLOAD_COMPLETE broadcast it gets.
				    registerReceiver(onComplete, new IntentFilter(
					    DownloadManager.ACTION_DOWNLOAD_COMPLETE));
				} else {
					Toast.makeText(this, "บันทึกรูปภาพไม่สำเร็จ",
				            Toast.LENGTH_SHORT).show();
				}
			} else {
				// Follows the same flow as the primary branch, using the upper-level file link.
				if(Utils.downloadFile(this, KrusomsriApplication.LINK_COURSE_HIGH)) {
					if (onComplete != null) unregisterReceiver(onComplete);
					onComplete = new BroadcastReceiver() {
				        public void onReceive(Context ctxt, Intent intent) {
				            Toast.makeText(getApplicationContext(),
				                    "บันทึกรูปภาพเรียบร้อยแล้ว", Toast.LENGTH_SHORT).show();
				        }
				    };
				    registerReceiver(onComplete, new IntentFilter(
					    DownloadManager.ACTION_DOWNLOAD_COMPLETE));
				} else {
					Toast.makeText(this, "บันทึกรูปภาพไม่สำเร็จ",
				            Toast.LENGTH_SHORT).show();
				}
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Removes the latest receiver so it does not outlive the activity; each earlier one was
		// already removed when the next SAVE replaced it.
		if (onComplete != null) unregisterReceiver(onComplete);
	}

}
