/*
 * Shows a titled list of study schedule items passed in through the fragment arguments and opens a
 * detail screen for a tapped item. onCreate reads a header string and a JSON array that Gson turns
 * into StudyScheduleObject entries; onActivityCreated then finds the views and binds the list to a
 * StudyAdapter. A click serializes the chosen entry back to JSON and passes it, with its name, to
 * StudyDetailActivity.
 */
package com.dordatro.krusomsri.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.dordatro.krusomsri.KrusomsriApplication;
import com.dordatro.krusomsri.R;
import com.dordatro.krusomsri.activity.menu.detail.StudyDetailActivity;
import com.dordatro.krusomsri.adapter.StudyAdapter;
import com.dordatro.krusomsri.object.StudyScheduleObject;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

public class StudyDvdFragment extends Fragment implements AdapterView.OnItemClickListener{
	protected static final String TAG = StudyDvdFragment.class.getName();
	// -------------------- LAYOUT --------------------//
	private TextView txtHeader;
	private ListView listStudy;
	// -------------------- OBJECT --------------------//
	private ArrayList<StudyScheduleObject> arrLsit = new ArrayList<StudyScheduleObject>();
	// -------------------- ADAPTER --------------------//
	private StudyAdapter adapter;
	// -------------------- DERIVES --------------------//
	private String strHeader;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Without arguments the header stays null and the list stays the empty list set at its
		// declaration.
		if(getArguments() != null) {
			strHeader = getArguments().getString("header");
			// The TypeToken carries the generic element type, which a plain class argument cannot
			// give Gson because of type erasure.
			arrLsit = new Gson().fromJson(getArguments().getString("json"), new TypeToken<ArrayList<StudyScheduleObject>>() {
			}.getType());
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.layout_fragment_studydvd, container, false);
	}
	
	private void initWidget() {
		View v = getView();
		listStudy = (ListView) v.findViewById(R.id.listStudy);
		txtHeader = (TextView) v.findViewById(R.id.txtHeader);
	}
	
	private void setupWidget() {
		listStudy.setOnItemClickListener(this);
		
		txtHeader.setText(strHeader);
		
		adapter = new StudyAdapter(getActivity(), arrLsit);
		adapter.notifyDataSetChanged();
		listStudy.setAdapter(adapter);
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// initWidget must run first because setupWidget uses the views it finds, and getView only
		// returns a view after onCreateView.
		initWidget();
		setupWidget();
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The size check skips navigation for an empty list; position indexes arrLsit directly.
		if(arrLsit.size() != 0 ) {
			Intent i = new Intent(getActivity(), StudyDetailActivity.class);
			i.putExtra("name", new String(arrLsit.get(position).getName()));
			i.putExtra("json", new Gson().toJson(arrLsit.get(position)));
			startActivity(i);
			// The slide transition is applied right after the detail activity is started.
			KrusomsriApplication.SlideOpenLeft(getActivity());
		}
	}
}
