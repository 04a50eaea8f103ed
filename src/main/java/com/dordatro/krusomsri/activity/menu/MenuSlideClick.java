/*
 * Maps a sliding-menu position to the screen it opens. Each handled case starts the target
 * activity, finishes the calling one so the new screen replaces it, and applies the same slide
 * transition. Position 7 depends on a token stored in the default SharedPreferences, which the
 * constructor loads. MainMenuActivity creates one instance per tap and never passes 12 here.
 * Positions with no case, such as 6, leave the current screen as it is.
 */
package com.dordatro.krusomsri.activity.menu;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.dordatro.krusomsri.KrusomsriApplication;
import com.dordatro.krusomsri.activity.LoginActivity;

public class MenuSlideClick {

	protected static final String TAG = MenuSlideClick.class.getName();
	private Activity activity;
	SharedPreferences sPref;
	public MenuSlideClick(Activity activity) {
		this.activity = activity;
		// Kept for case 7, the only case that reads preferences.
		sPref = PreferenceManager.getDefaultSharedPreferences(activity);
	}

	public void menuClick(int position) {
		// Apart from case 7, the cases differ only in the target activity class.
		switch (position) {
		case 0:
			Intent intent = new Intent(activity,
					NewsActivity.class);
			activity.startActivity(intent);
			// Finishing right after startActivity drops the calling menu screen from the back
			// stack, so the new screen replaces it rather than stacking on top.
			activity.finish();
			KrusomsriApplication.SlideOpenLeft(activity);
			break;
		case 1:
			Intent intent2 = new Intent(activity, StationActivity.class);
			activity.startActivity(intent2);
			activity.finish();
			KrusomsriApplication.SlideOpenLeft(activity);
			break;
		case 2:
			Intent intent3 = new Intent(activity, StudyActivity.class);
			activity.startActivity(intent3);
			activity.finish();
			KrusomsriApplication.SlideOpenLeft(activity);
			break;
		case 3:
			Intent intent4 = new Intent(activity, CourseActivity.class);
			activity.startActivity(intent4);
			activity.finish();
			KrusomsriApplication.SlideOpenLeft(activity);
			break;
		case 4:
			Intent intent5 = new Intent(activity, AdmidActivity.class);
			activity.startActivity(intent5);
			activity.finish();
			KrusomsriApplication.SlideOpenLeft(activity);
			break;
		case 5:
			Intent intent6 = new Intent(activity, ContactActivity.class);
			activity.startActivity(intent6);
			activity.finish();
			KrusomsriApplication.SlideOpenLeft(activity);
			break;
		case 7:
			// Without a stored token the profile entry leads to login.
			if(sPref.getString("tokenId", "").equals("")) {
				Intent intent8 = new Intent(activity, LoginActivity.class);
				activity.startActivity(intent8);
				activity.finish();
				KrusomsriApplication.SlideOpenLeft(activity);
			} else {
				Intent intent8 = new Intent(activity, ProfileActivity.class);
				activity.startActivity(intent8);
				activity.finish();
				KrusomsriApplication.SlideOpenLeft(activity);
			}
			break;
		case 8:
			Intent intent9 = new Intent(activity, ScoreActivity.class);
			activity.startActivity(intent9);
			activity.finish();
			KrusomsriApplication.SlideOpenLeft(activity);
			break;
		case 9:
			Intent intent10 = new Intent(activity, ScheduleActivity.class);
			activity.startActivity(intent10);
			activity.finish();
			KrusomsriApplication.SlideOpenLeft(activity);
			break;
		case 10:
			Intent intent11 = new Intent(activity, CalendarActivity.class);
			activity.startActivity(intent11);
			activity.finish();
			KrusomsriApplication.SlideOpenLeft(activity);
			break;
		case 11:
			Intent intent12 = new Intent(activity, PlayLogActivity.class);
			activity.startActivity(intent12);
			activity.finish();
			KrusomsriApplication.SlideOpenLeft(activity);
			break;
		}
	}
}
