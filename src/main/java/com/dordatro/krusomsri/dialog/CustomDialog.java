/*
 * Shows a modal message with a single Ok button that closes it. The constructor only stores the
 * text, and onCreate inflates the layout, looks up the widgets and then fills them, because views
 * exist only after setContentView. Back and outside taps are disabled, so Ok is the only way out.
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

public class CustomDialog extends Dialog implements View.OnClickListener {
	protected static final String TAG = CustomDialog.class.getName();
	private String title;
	private TextView btnOk;
	private TextView textDialog;

	private void initWidget() {
		btnOk = (TextView) findViewById(R.id.btn_dialog);
		textDialog = (TextView) findViewById(R.id.textview_dialog);
	}

	private void setupWidget() {
		btnOk.setOnClickListener(this);
		// title must be non-null, since toString() on null throws.
		textDialog.setText(title.toString());
	}

	public CustomDialog(Context context, String title) {
		super(context);
		this.title = title;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, because Android rejects feature
		// requests once content is added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.layout_dialog);
		setCancelable(false);
		// A fully transparent background, so only the layout's own background shows.
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		initWidget();
		setupWidget();
	}

	@Override
	public void onClick(View v) {
		if (v == btnOk) {
			dismiss();
		}

	}
}
