/*
 * Holds the school server's base address, the full addresses and address endings that the screens
 * request, and the two slide transitions that every screen runs when it opens or closes another.
 * The base is read once, when the class loads, and every full address is built from it at that
 * time.
 */
package com.dordatro.krusomsri;

import android.app.Activity;
import android.app.Application;

/**
 * The school's server addresses and the screen transitions that every screen shares. The base
 * address is a setting: the system property "krusomsri.server", this machine by default.
 */
public class KrusomsriApplication extends Application {

	protected static final String TAG = KrusomsriApplication.class.getName();

	public static final String URL = System.getProperty("krusomsri.server", "http://127.0.0.1:8080") + "/";

	// Addresses that the screens call without URL in front
	public static final String GET_NEWS = URL + "json/news.json";
	public static final String GET_CONTACT = URL + "json/contact.json";
	public static final String GET_STUDY = URL + "json/study.json";
	// A page number and ".json" follow
	public static final String GET_STATION = URL + "json/station/";

	// Files for sharing and saving
	public static final String LINK_ADMID_LONG = URL + "files/admid.jpg";
	public static final String LINK_ADMID_PAYMENT = URL + "files/admid_payment.jpg";
	public static final String LINK_COURSE_PRIMARY = URL + "files/course_primary.jpg";
	public static final String LINK_COURSE_HIGH = URL + "files/course_high.jpg";

	// Addresses after URL; the query follows the "?"
	public static final String GET_LOGIN2 = "service/login2";
	/**
	 * Endings that close with "?" take their query string straight after them; GET_LOGIN2,
	 * GET_MERGE, GET_SET_PASSWORD and GET_UPDATE_PICTURE have no "?".
	 */
	public static final String GET_RELOGIN = "service/relogin?";
	public static final String GET_FORGOT_PASSWORD = "service/forgotpassword?";
	public static final String GET_CONFIRM_NAME = "service/confirmname?";
	public static final String GET_UPDATE_NAME = "service/updatename?";
	public static final String GET_MERGE = "service/merge";
	public static final String GET_SET_PASSWORD = "service/setpassword";
	public static final String GET_PROFILE = "service/profile?";
	public static final String GET_UPDATE_PROFILE = "service/updateprofile?";
	public static final String GET_UPDATE_PICTURE = "service/updatepicture";
	public static final String GET_PROVINCE = "service/province?";
	public static final String GET_MAJOR = "service/major?";
	public static final String GET_SCHOOL = "service/school?";
	public static final String GET_BRANCH = "service/branch?";
	public static final String GET_CLASS = "service/class?";
	public static final String GET_DESCRIPTION = "service/description?";
	public static final String GET_PAYMENT_IMAGE = "service/paymentimage?";
	public static final String GET_SCORE = "service/score?";
	public static final String GET_ENROLLMENT_SCHEDULE = "service/enrollmentschedule?";
	public static final String GET_DIS_SCHEDULE = "service/displayschedule?";
	public static final String GET_CANCEL_SCHEDULE = "service/cancelschedule?";
	public static final String GET_ENROLLMENT_PLAYER = "service/enrollmentplayer?";
	public static final String GET_ADD_DISPLAY_PLAYER = "service/displayplayer?";
	public static final String GET_ADD_DISPLAY_PLAYER_BRANCH = "service/displayplayerbranch?";
	public static final String GET_ADD_DISPLAY_PLAYER_DATE = "service/displayplayerdate?";
	public static final String GET_ADD_SCHEDULE2 = "service/addschedule2?";
	public static final String GET_CALENDAR_SCHEDULE = "service/calendarschedule?";
	public static final String GET_CALENDAR_SCHEDULE_M = "service/calendarschedulem?";
	public static final String GET_CALENDAR_SCHEDULE_MD = "service/calendarschedulemd?";
	public static final String GET_ENROLLMENT_LOG = "service/enrollmentlog?";
	public static final String GET_lOG_DISPLAY = "service/logdisplay?";

	/** The next screen comes in from the right. */
	public static void SlideOpenLeft(Activity activity) {
		// overridePendingTransition only takes effect right after startActivity or finish, so
		// callers run this straight after one of them.
		activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
	}

	/** The screen before comes back from the left. */
	public static void SlideCloseRight(Activity activity) {
		// Used straight after finish or super.onBackPressed, so the closing screen slides out to
		// the right.
		activity.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
	}
}
