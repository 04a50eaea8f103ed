/*
 * Shows a list of DVD schedule rows in a modal dialog with an Ok button that closes it. The
 * constructor keeps the activity and the list. onCreate inflates the layout, finds the list and
 * button, then binds a ScheduleDvDAdapter to the stored rows. Back and outside taps are disabled,
 * so Ok is the only way to close it.
 */
package com.dordatro.krusomsri.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ListView;
import android.widget.TextView;

import com.dordatro.krusomsri.R;
import com.dordatro.krusomsri.adapter.ScheduleDvDAdapter;
import com.dordatro.krusomsri.object.DisplayScheduleDVDListObject;

import java.util.ArrayList;

public class CustomDialogDvd extends Dialog implements View.OnClickListener {
	protected static final String TAG = CustomDialogDvd.class.getName();
	private Activity activity;
	private ArrayList<DisplayScheduleDVDListObject> arrDvd;
	private TextView btnOk;
	private ScheduleDvDAdapter adapter;
	private ListView listDvd;

	private void initWidget() {
		btnOk = (TextView) findViewById(R.id.btn_dialog);
		listDvd = (ListView) findViewById(R.id.list_dvd);
	}

	private void setupWidget() {
		btnOk.setOnClickListener(this);
	}

	public CustomDialogDvd(Activity activity, ArrayList<DisplayScheduleDVDListObject> arrayList) {
		super(activity);
		this.activity = activity;
		this.arrDvd = arrayList;
		
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.layout_dialog_nondvd);
		setCancelable(false);
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		initWidget();
		setupWidget();
		// The adapter is built here rather than in the constructor because listDvd exists only
		// after setContentView and initWidget have run.
		adapter = new ScheduleDvDAdapter(activity, arrDvd);
		listDvd.setAdapter(adapter);

	}

	@Override
	public void onClick(View v) {
		if (v == btnOk) {
			dismiss();
		}

	}
}
