/*
 * Asks a two-way question with buttons whose labels the caller supplies, and reports the choice to
 * a listener before closing. The constructor keeps the three texts and takes the context as the
 * default listener. onCreate inflates the confirm layout and writes the texts onto the widgets.
 * Back and outside taps are disabled, so one of the two buttons must be pressed.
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

public class DialogConfirm extends Dialog implements View.OnClickListener {
	protected static final String TAG = DialogConfirm.class.getName();
	private String strTitle, strLeft, strRight;
	private TextView btnLeft, btnRight;
	private TextView textDialog;
	private OnCustomDialogConfirm callback;

	private void initWidget() {
		btnLeft = (TextView) findViewById(R.id.btn_dialog_left);
		btnRight = (TextView) findViewById(R.id.btn_dialog_right);
		textDialog = (TextView) findViewById(R.id.textview_dialog);
	}

	private void setupWidget() {
		btnLeft.setOnClickListener(this);
		btnRight.setOnClickListener(this);
		// All three strings must be non-null, since toString() on null throws.
		textDialog.setText(strTitle.toString());
		btnLeft.setText(strLeft.toString());
		btnRight.setText(strRight.toString());
	}

	public DialogConfirm(Context context, String strTitle, String strLeft, String strRight) {
		super(context);
		this.strTitle = strTitle;
		this.strLeft = strLeft;
		this.strRight = strRight;
		// The context must implement OnCustomDialogConfirm, or this cast throws
		// ClassCastException.
		callback = (OnCustomDialogConfirm) context;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.layout_dialog_confirm);
		setCancelable(false);
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		initWidget();
		setupWidget();
	}

	@Override
	public void onClick(View v) {
		// The left button always maps to Confirm.TRUE and the right one to Confirm.FALSE, whatever
		// labels they carry.
		if (v == btnLeft) {
			callback.onCustomDialogConfirmComplete(Confirm.TRUE);
			dismiss();
		} else if (v == btnRight) {
			callback.onCustomDialogConfirmComplete(Confirm.FALSE);
			dismiss();
		}
	}

	public void setOnCustomDialogClickOk(OnCustomDialogConfirm _callback) {
		this.callback = _callback;
	}

	public interface OnCustomDialogConfirm {
		public void onCustomDialogConfirmComplete(Confirm confirm);
	}

	public enum Confirm {
		TRUE, FALSE
	};
}
