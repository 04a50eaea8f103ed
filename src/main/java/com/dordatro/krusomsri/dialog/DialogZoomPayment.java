/*
 * Shows a payment-form picture full-screen with print, save and close buttons. The picture comes
 * from a Base64 string first, then from an address, and otherwise it is the error picture. In
 * onCreate the no-title feature is requested before setContentView and the widgets are looked up
 * after it. Listeners and the image are then set up, and last the window is stretched. Print and
 * save pass a StudyCourseFragment.Shared value to the OnPrinterCallback given at construction.
 */
package com.dordatro.krusomsri.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dordatro.krusomsri.R;
import com.dordatro.krusomsri.fragment.StudyCourseFragment;
import com.dordatro.krusomsri.utilities.ImageLoadedCallback;
import com.squareup.picasso.Picasso;

/**
 * Full-screen view of a payment form with print, save and close buttons. The picture is the
 * Base64 image when one is given, else it is loaded from imageUrl. Print and save hand the choice
 * to the callback and leave the dialog open; only close dismisses it.
 */
public class DialogZoomPayment extends Dialog implements View.OnClickListener {
	protected static final String TAG = DialogZoomPayment.class.getName();
	/**
	 * Takes precedence over imageUrl whenever it is non-empty, even when it then fails to decode.
	 */
	private String base64Image;
	private String imageUrl;
	// Call back
	private StudyCourseFragment.OnPrinterCallback callback;
	// Widget
	private TextView btnPrint, btnSave, btnClose;
	private ImageView imgZoom;
	private ProgressBar progressBar;

	/**
	 * Looks up the widgets in the content set by onCreate; called earlier, every lookup would
	 * return null.
	 */
	private void initWidget() {
		btnPrint = (TextView) findViewById(R.id.btnPrint);
		btnSave = (TextView) findViewById(R.id.btnSave);
		btnClose = (TextView) findViewById(R.id.btnClose);
		imgZoom = (ImageView) findViewById(R.id.imgDetail);
		progressBar = (ProgressBar) findViewById(R.id.progressBar);
	}

	private void setupWidget() {
		btnPrint.setOnClickListener(this);
		btnSave.setOnClickListener(this);
		btnClose.setOnClickListener(this);

		// A non-empty Base64 string wins even when imageUrl is also set, and a broken one shows
		// the error picture rather than falling back to the address.
		if (base64Image != null && !base64Image.equals("")) {
			// Decoding here is synchronous, so the spinner can be hidden before the result is
			// shown.
			progressBar.setVisibility(View.GONE);
			Bitmap bitmap = null;
			try {
				// Base64.decode throws IllegalArgumentException on malformed input, which the
				// catch logs. decodeByteArray returns null for bytes that are not an image. Both
				// failures therefore reach the null check below with bitmap still null.
				byte[] decoded = Base64.decode(base64Image, Base64.DEFAULT);
				bitmap = BitmapFactory.decodeByteArray(decoded, 0, decoded.length);
			} catch (IllegalArgumentException e) {
				Log.e(TAG, "bad Base64 image", e);
			}
			if (bitmap != null) {
				imgZoom.setImageBitmap(bitmap);
			} else {
				imgZoom.setImageResource(R.drawable.img_news_error);
			}
		} else if (imageUrl != null && !imageUrl.equals("")) {
			// Reached only when the Base64 string is null or empty; the progress bar stays visible
			// here and is handed to ImageLoadedCallback.
			Picasso.with(getContext()).load(imageUrl).error(R.drawable.img_news_error)
					.into(imgZoom, new ImageLoadedCallback(progressBar));
		} else {
			progressBar.setVisibility(View.GONE);
			imgZoom.setImageResource(R.drawable.img_news_error);
		}
	}

	/**
	 * Only stores its inputs; nothing is decoded or loaded until onCreate runs when the dialog is
	 * first shown.
	 */
	public DialogZoomPayment(Activity activity, String base64Image, String imageUrl,
			StudyCourseFragment.OnPrinterCallback callback) {
		super(activity);
		this.base64Image = base64Image;
		this.imageUrl = imageUrl;
		this.callback = callback;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.layout_dialog_zoom_payment);
		initWidget();
		setupWidget();

		// Sizing follows setContentView and copies the current attributes, so only width and
		// height change to full screen.
		WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
		Window window = getWindow();
		lp.copyFrom(window.getAttributes());
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		lp.height = WindowManager.LayoutParams.MATCH_PARENT;
		window.setAttributes(lp);
		window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
	}

	@Override
	public void onClick(View v) {
		if (v == btnClose) {
			dismiss();
		} else if (v == btnPrint) {
			// With a null callback, print and save do nothing, but the taps are still taken and
			// the dialog stays open.
			if (callback != null) {
				callback.onPrinterCallback(StudyCourseFragment.Shared.PRINT);
			}
		} else if (v == btnSave) {
			if (callback != null) {
				callback.onPrinterCallback(StudyCourseFragment.Shared.SAVE);
			}
		}
	}
}
