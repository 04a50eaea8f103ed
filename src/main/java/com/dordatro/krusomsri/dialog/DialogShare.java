/*
 * Offers share choices in a transparent full-window dialog anchored at the bottom: share to
 * Facebook, save the image, or cancel. The constructor takes the context as the default listener
 * and stores a flag. onCreate inflates the layout, wires the three options and, when facebookOnly
 * is set, hides the save option and its separator line. Facebook and save report a Shared value to
 * the listener and then dismiss, while cancel only dismisses.
 */
package com.dordatro.krusomsri.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.dordatro.krusomsri.R;

public class DialogShare extends Dialog implements View.OnClickListener {
	protected static final String TAG = DialogShare.class.getName();
	// Call back
	private OnDialogShare callback;
	// Flag
	private boolean facebookOnly;
	// Widget
	private TextView txtCancel, txtSaveImage, txtShareFacebook;
	private View viewLine;

	private void initWidget() {
		viewLine = findViewById(R.id.viewLine);
		txtCancel = (TextView) findViewById(R.id.txtCancel);
		txtSaveImage = (TextView) findViewById(R.id.txtSaveImage);
		txtShareFacebook = (TextView) findViewById(R.id.txtShareFacebook);

	}

	public DialogShare(Context context, boolean facebookOnly) {
		super(context);
		// The context must implement OnDialogShare, or this cast throws ClassCastException.
		callback = (OnDialogShare) context;
		this.facebookOnly = facebookOnly;
	}

	private void setupWidget() {
		txtCancel.setOnClickListener(this);
		txtSaveImage.setOnClickListener(this);
		txtShareFacebook.setOnClickListener(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.layout_dialog_share);
		initWidget();
		setupWidget();
		// GONE removes the hidden views from layout, so they take no space and the remaining
		// options close up.
		if (facebookOnly) {
			viewLine.setVisibility(View.GONE);
			txtSaveImage.setVisibility(View.GONE);
		}
		setCancelable(false);

		WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
		Window window = getWindow();
		lp.copyFrom(window.getAttributes());
		// This makes the dialog take up the full width
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		// Height is MATCH_PARENT rather than WRAP_CONTENT, so the transparent window covers the
		// whole screen and the layout decides where its options sit.
		lp.height = WindowManager.LayoutParams.MATCH_PARENT;
		lp.gravity = Gravity.BOTTOM;
		window.setAttributes(lp);
		window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

	}

	@Override
	public void onClick(View v) {
		if (v == txtCancel) {
			dismiss();
		} else if (v == txtShareFacebook) {
			callback.onDialogShareLitenner(Shared.FACEBOOK);
			dismiss();
		} else if (v == txtSaveImage) {
			callback.onDialogShareLitenner(Shared.SAVE);
			dismiss();
		}
	}

	public void setOnCustomDialogClickOk(OnDialogShare _callback) {
		this.callback = _callback;
	}

	public enum Shared {
		FACEBOOK, SAVE
	};

	public interface OnDialogShare {
		public void onDialogShareLitenner(Shared shared);
	}

}
