/*
 * Inflates the menu layout, fills its list from MenuAdapters and passes each tapped row's position
 * to the host activity. The adapter is created in onCreateView and refreshed in every onResume.
 * onResume therefore depends on onCreateView having run first, which the fragment lifecycle
 * ensures.
 */
package com.dordatro.krusomsri.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.dordatro.krusomsri.R;
import com.dordatro.krusomsri.adapter.MenuAdapters;

/**
 * The sliding menu's list. A tap on a row goes to the activity's onListItemClick.
 */
public class MenuFragment extends Fragment implements AdapterView.OnItemClickListener {

	protected static final String TAG = MenuFragment.class.getName();
	private ListView listMenu;
	private MenuAdapters menuAdapter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// attachToRoot is false because the framework adds the returned view to container itself.
		View v = inflater.inflate(R.layout.layout_menu_listview, container, false);
		listMenu = (ListView) v.findViewById(R.id.list_menu);
		menuAdapter = new MenuAdapters(getActivity());
		listMenu.setAdapter(menuAdapter);
		listMenu.setOnItemClickListener(this);
		return v;
	}

	@Override
	public void onResume() {
		super.onResume();
		// The sign-in state and the count of pushes may have changed since the rows were made.
		menuAdapter.notifyDataSetChanged();
	}

	/**
	 * The host activity must implement MenuClickInterFace, or the cast throws ClassCastException
	 * on the first tap; position counts from 0 in adapter order.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		((MenuClickInterFace) getActivity()).onListItemClick(position);
	}

	/**
	 * Implemented by the hosting activity, which receives the tapped row's position.
	 */
	public interface MenuClickInterFace {
		public void onListItemClick(int position);
	}
}
