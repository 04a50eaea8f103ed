/*
 * A Picasso callback that hides the given progress bar when an image request ends. onError
 * delegates to onSuccess, so a failed load clears the spinner the same way a good one does.
 */
package com.dordatro.krusomsri.utilities;

import android.view.View;
import android.widget.ProgressBar;

import com.squareup.picasso.Callback;

/**
 * Hides a row's progress bar once Picasso has loaded its image, or failed to.
 */
public class ImageLoadedCallback implements Callback {

	protected static final String TAG = ImageLoadedCallback.class.getName();
	private ProgressBar progressBar;

	public ImageLoadedCallback(ProgressBar progressBar) {
		this.progressBar = progressBar;
	}

	@Override
	public void onSuccess() {
		// A null bar is allowed, and then both outcomes do nothing.
		if (progressBar != null) {
			progressBar.setVisibility(View.GONE);
		}
	}

	@Override
	public void onError() {
		onSuccess();
	}
}
