/*
 * Builds Facebook's web share address, with the link as the "u" parameter and the name as "t", and
 * opens it with an ACTION_VIEW intent for whatever app handles web addresses.
 */
package com.dordatro.krusomsri.facebook;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;

/**
 * Base of the screens that share to Facebook: the share goes to Facebook's web share dialog.
 */
public class ShareActivity extends FragmentActivity {

	protected static final String TAG = ShareActivity.class.getName();
	public static final String SHARE_DIALOG = "https://www.facebook.com/sharer/sharer.php";

	/**
	 * appendQueryParameter encodes each value, so spaces or ampersands in the link or name cannot
	 * break the query.
	 */
	public void shareOnFacebook(String name, String link, String description, String picture) {
		Uri uri = Uri.parse(SHARE_DIALOG).buildUpon()
				.appendQueryParameter("u", link)
				.appendQueryParameter("t", name)
				.build();
		// startActivity throws ActivityNotFoundException if no installed app can view the address.
		startActivity(new Intent(Intent.ACTION_VIEW, uri));
	}
}
