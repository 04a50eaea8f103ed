/*
 * Shows a list of contact entries fetched from the server and turns a tap on an entry into a dial,
 * browse or email intent. onCreate binds the views, and setupWidget starts the request, so the
 * list stays empty until contactCallback runs. AQuery invokes contactCallback by name; it parses
 * the JSON into contactObj and installs the adapter. onItemClick reads the same contactObj, so
 * taps do nothing before a response arrives.
 */
package com.dordatro.krusomsri.activity.menu;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxStatus;
import com.dordatro.krusomsri.KrusomsriApplication;
import com.dordatro.krusomsri.R;
import com.dordatro.krusomsri.adapter.ContactAdapter;
import com.dordatro.krusomsri.dialog.CustomDialog;
import com.dordatro.krusomsri.object.ContactObject;
import com.dordatro.krusomsri.utilities.GAnalytics;
import com.dordatro.krusomsri.utilities.NetworkConnection;
import com.google.gson.Gson;

public class ContactActivity extends MainMenuActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener {

	protected static final String TAG = ContactActivity.class.getName();

	/**
	 * Created only when the network check passes, and made non-cancelable, so the screen stays
	 * blocked until contactCallback dismisses it.
	 */
	private ProgressDialog progress;

	private TextView textNavigation;
	private ImageView imgLeft;
	private ListView listContact;
	private ContactAdapter contactAdapter;

	/**
	 * Stays null until a non-null response body is parsed; onItemClick uses this null check to
	 * ignore taps before then.
	 */
	private ContactObject contactObj = null;

	private NetworkConnection network;

	private void initWidget() {
		textNavigation = (TextView) findViewById(R.id.txtNaviagation);
		imgLeft = (ImageView) findViewById(R.id.imgLeft);
		listContact = (ListView) findViewById(R.id.listContact);
	}

	private void setupWidget() {
		textNavigation.setText("ติดต่อเรา");
		imgLeft.setOnClickListener(this);
		imgLeft.setImageDrawable(getResources().getDrawable(
				R.drawable.ic_action_menu));
		listContact.setOnItemClickListener(this);
		
		// Load data contact.
		callServiceContact();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_contact);

		initWidget();
		setupWidget();
		setSlidingMenu();
		GAnalytics.onStartGoogle(this, ContactActivity.class.getName());
	}

	@Override
	public void onBackPressed() {
		// Back button is intentionally ignored on this screen.
	}

	@Override
	public void onClick(View v) {
		if (v == imgLeft) {
			menu.toggle();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The tap position indexes contactObj.getContact() directly, which works because
		// contactCallback builds the adapter from that same list.
		if (contactObj != null) {
			if(contactObj.getContact().get(position).getType().equals("P")) {
				// The regex keeps digits, '+' and '|', since the bar is literal inside a character
				// class; for example "02-123 4567" becomes "tel:021234567". ACTION_DIAL opens the
				// dialer without placing the call.
				String tel = "tel:" + contactObj.getContact().get(position)
						.getName().replaceAll("[^0-9|\\+]", "");
				Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(tel));
				startActivity(intent);
			} else if(contactObj.getContact().get(position).getType().equals("W")) {
				String url = contactObj.getContact().get(position).getName();  
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setData(Uri.parse(url));
				startActivity(intent);
			} else if(contactObj.getContact().get(position).getType().equals("E")) {
				String mail = contactObj.getContact().get(position).getName();
				Intent intent = new Intent(Intent.ACTION_SENDTO); 
				intent.setData(Uri.parse("mailto:"+mail));
				startActivity(intent);
			}
			
			// Runs after any tap once data is loaded, including entries whose type is not P, W or
			// E and which start no activity.
			KrusomsriApplication.SlideOpenLeft(this);
		}
	}

	private void callServiceContact() {
		network = new NetworkConnection(this);
		if (network.isConnect()) {
			Log.d(TAG, "network.isConnect() : " + network.isConnect());
			String url = KrusomsriApplication.GET_CONTACT;

			progress = new ProgressDialog(this);
			progress.setCancelable(false);
			progress.setMessage("กำลังเรียกข้อมูล...");
			progress.show();

			AQuery aq = new AQuery(this);
			// AQuery calls the public method named "contactCallback" on this activity with the
			// URL, the body and the status. Renaming that method or changing its signature stops
			// the list from loading.
			aq.ajax(url, String.class, this, "contactCallback");
		} else {
			Log.d(TAG, "network.isConnect() : " + network.isConnect());
			CustomDialog logDialog = new CustomDialog(this, "กรุณาเชื่อมต่อกับอินเตอร์เน็ต");
			logDialog.show();
		}
	}

	public void contactCallback(String url, String json, AjaxStatus status) {
		progress.dismiss();
		// A null body means the request itself failed. A parsed body with success 0 is a
		// server-side failure, and its exception text is shown as it is.
		if (json != null) {
			contactObj = new Gson().fromJson(json, ContactObject.class);
			int intSuccress = contactObj.getSuccess();
			String strEx = contactObj.getException();
			if (intSuccress == 0) {
				CustomDialog logDialog = new CustomDialog(this, strEx);
				logDialog.show();
			} else {
				contactAdapter = new ContactAdapter(this,
						contactObj.getContact());
				listContact.setAdapter(contactAdapter);
			}
		} else {
			CustomDialog cDialog = new CustomDialog(this,
					"มีข้อผิดพลาด\nกรุณาลองใหม่อีกครั้ง");
			cDialog.show();
		}
	}

}
