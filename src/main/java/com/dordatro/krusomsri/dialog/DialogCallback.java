/*
 * Shows a message with one Ok button, tells a listener when Ok is pressed, then closes. The
 * constructor stores the text and takes the context as the default listener, which
 * setOnCustomDialogClickOk can replace. onCreate inflates the layout and fills in the message.
 * Back and outside taps are disabled, so Ok is the only exit.
 */
package com.dordatro.krusomsri.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.dordatro.krusomsri.R;

public class DialogCallback extends Dialog implements View.OnClickListener {
	protected static final String TAG = DialogCallback.class.getName();
	private String title;
	private TextView btnOk;
	private TextView textDialog;
	private OnCustomDialogClickOk callback;

	private void initWidget() {
		btnOk = (TextView) findViewById(R.id.btn_dialog);
		textDialog = (TextView) findViewById(R.id.textview_dialog);
	}

	private void setupWidget() {
		btnOk.setOnClickListener(this);
		textDialog.setText(title.toString());
	}

	public DialogCallback(Context context, String title) {
		super(context);
		this.title = title;
		// The context must implement OnCustomDialogClickOk, or this cast throws
		// ClassCastException.
		callback = (OnCustomDialogClickOk) context;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.layout_dialog);
		setCancelable(false);
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		initWidget();
		setupWidget();
	}

	@Override
	public void onClick(View v) {
		if (v == btnOk) {
			// The listener runs before dismiss, while the dialog is still showing.
			callback.onCustomDialogClickOkComplete();
			dismiss();
		}
	}

	public void setOnCustomDialogClickOk(OnCustomDialogClickOk _callback) {
		this.callback = _callback;
	}

	public interface OnCustomDialogClickOk {
		public void onCustomDialogClickOkComplete();
	}
}
