/*
 * Lists the results of adding schedules in a modal dialog and reports the Ok press to a listener.
 * The constructor stores the rows and casts the activity to OnCustomDialogClickOk as the default
 * listener, which setOnCustomDialogClickOk can replace. onCreate inflates the layout, finds the
 * widgets and binds a ResultScheduleAddAdapter to the rows. Back and outside taps are disabled.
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
import com.dordatro.krusomsri.adapter.ResultScheduleAddAdapter;
import com.dordatro.krusomsri.object.ScheduleAddListObject;

import java.util.ArrayList;

public class CustomDialogResultSch extends Dialog implements View.OnClickListener {
	protected static final String TAG = CustomDialogResultSch.class.getName();
	private ListView listScheduleAdd;
	private Activity activity;
	private ArrayList<ScheduleAddListObject> arrAddList;
	private TextView btnOk;
	private OnCustomDialogClickOk callback;
	private ResultScheduleAddAdapter adapter;

	private void initWidget() {
		btnOk = (TextView) findViewById(R.id.btn_dialog);
		listScheduleAdd = (ListView) findViewById(R.id.list_scheduleadd);
	}

	private void setupWidget() {
		btnOk.setOnClickListener(this);
	}

	public CustomDialogResultSch(Activity activity, ArrayList<ScheduleAddListObject> arrayList) {
		super(activity);
		this.activity = activity;
		this.arrAddList = arrayList;
		// The activity must implement OnCustomDialogClickOk, or this cast throws
		// ClassCastException during construction.
		callback = (OnCustomDialogClickOk) activity;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.layout_dialog_schedule);
		setCancelable(false);
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		initWidget();
		setupWidget();

		adapter = new ResultScheduleAddAdapter(activity, arrAddList);
		listScheduleAdd.setAdapter(adapter);

	}

	@Override
	public void onClick(View v) {
		if (v == btnOk) {
			// Ok passes the fixed string "OK" to the listener, and this method does not call
			// dismiss.
			callback.onCustomDialogClickOkComplete("OK");
		}

	}

	public interface OnCustomDialogClickOk {
		public void onCustomDialogClickOkComplete(String result);
	}

	public void setOnCustomDialogClickOk(OnCustomDialogClickOk _callback) {
		this.callback = _callback;
	}
}
