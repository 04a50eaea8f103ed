/*
 * Shows one picture full-screen in a dialog. onCreate drops the title, sets the layout, looks up
 * the widgets, wires the close button and starts the image, and only then stretches the window
 * over a transparent background. A non-empty address is loaded through Picasso, and its
 * ImageLoadedCallback is given the progress bar. A null or empty address skips Picasso and shows
 * the error picture at once.
 */
package com.dordatro.krusomsri.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dordatro.krusomsri.R;
import com.dordatro.krusomsri.utilities.ImageLoadedCallback;
import com.squareup.picasso.Picasso;

/**
 * Full-screen view of one picture, loaded from its address, with a close button. The picture fills
 * the width and scrolls when it is taller than the screen.
 */
public class DialogZoom extends Dialog implements View.OnClickListener {
	protected static final String TAG = DialogZoom.class.getName();
	private String imageUrl;
	// Widget
	private TextView btnClose;
	private ImageView imgZoom;
	private ProgressBar progressBar;

	/**
	 * Must run after setContentView, because findViewById searches the dialog's content and
	 * returns null before the content is set.
	 */
	private void initWidget() {
		btnClose = (TextView) findViewById(R.id.btnClose);
		imgZoom = (ImageView) findViewById(R.id.imgDetail);
		progressBar = (ProgressBar) findViewById(R.id.progressBar);
	}

	private void setupWidget() {
		btnClose.setOnClickListener(this);
		// An empty or missing address shows the error picture; Picasso rejects an empty path.
		if (imageUrl == null || imageUrl.equals("")) {
			progressBar.setVisibility(View.GONE);
			imgZoom.setImageResource(R.drawable.img_news_error);
		} else {
			// error() swaps in the error picture if the download or decode fails; on this path the
			// progress bar is not hidden here but is handed to ImageLoadedCallback.
			Picasso.with(getContext()).load(imageUrl).error(R.drawable.img_news_error)
					.into(imgZoom, new ImageLoadedCallback(progressBar));
		}
	}

	public DialogZoom(Context context, String imageUrl) {
		super(context);
		this.imageUrl = imageUrl;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, because the framework throws once content has been
		// added to the window.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.layout_dialog_zoom);
		initWidget();
		setupWidget();

		// Copying the current attributes first means only width and height change; MATCH_PARENT on
		// both lets the picture span the screen.
		WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
		Window window = getWindow();
		lp.copyFrom(window.getAttributes());
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		lp.height = WindowManager.LayoutParams.MATCH_PARENT;
		window.setAttributes(lp);
		// A transparent window background removes the default dialog frame, so only the layout's
		// own background shows.
		window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
	}

	@Override
	public void onClick(View v) {
		if (v == btnClose) {
			dismiss();
		}
	}
}
