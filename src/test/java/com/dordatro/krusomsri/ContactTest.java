/*
 * Checks the contact screen reached through menu row 5. Once the list's adapter is set, rows are
 * built by calling the adapter directly and their text colour and type icon are compared. Tapping
 * a row must start the dialler, mail composer or browser with that row's address. A second test
 * covers an empty array, a store with no contact entry, and a lost network.
 */
package com.dordatro.krusomsri;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dordatro.krusomsri.activity.menu.ContactActivity;
import com.google.gson.JsonArray;

import org.junit.Test;

/**
 * The contact list with its row styles; phone, web and mail rows open the dialler, the
 * browser and the mail composer.
 */
public class ContactTest extends ContentTestCase {

	@Test
	public void rowsAreStyledByTypeAndOpenTheDiallerBrowserAndMail() throws Exception {
		Activity contact = openFromMenu(5);
		ListView list = (ListView) contact.findViewById(R.id.listContact);
		waitUntil(() -> list.getAdapter() != null);
		// The fixture holds seven entries. Rows 0 and 1 are told apart by text colour, and rows 2
		// to 4 by their type icon.
		assertEquals(7, list.getAdapter().getCount());
		assertEquals(Color.WHITE, name(list, 0).getCurrentTextColor());
		assertEquals(Color.parseColor("#fd9426"), name(list, 1).getCurrentTextColor());
		assertEquals(R.drawable.ic_type_phone, icon(list, 2));
		assertEquals(R.drawable.ic_type_mail, icon(list, 3));
		assertEquals(R.drawable.ic_type_web, icon(list, 4));

		assertEquals(Intent.ACTION_DIAL + " tel:021234567", open(contact, list, 2));
		// A number with a country code is passed on as written, plus sign included.
		assertEquals(Intent.ACTION_DIAL + " tel:+6627654321", open(contact, list, 6));
		assertEquals(Intent.ACTION_SENDTO + " mailto:info@school.example", open(contact, list, 3));
		assertEquals(Intent.ACTION_VIEW + " http://www.school.example", open(contact, list, 4));
	}

	@Test
	public void anEmptyListTheServersExceptionAndNoNetwork() throws Exception {
		// An empty array still sets an adapter, with no rows and no dialog.
		server.store().add("contact", new JsonArray());
		ListView list = (ListView) launch(ContactActivity.class).findViewById(R.id.listContact);
		waitUntil(() -> list.getAdapter() != null);
		assertEquals(0, list.getAdapter().getCount());

		// With the contact key missing from the store, the reply leads to a message dialog instead
		// of a list.
		server.store().remove("contact");
		launch(ContactActivity.class);
		assertEquals("ยังไม่มีข้อมูลการติดต่อ", dialogText());
		dialogOk();

		networkDown();
		launch(ContactActivity.class);
		assertEquals("กรุณาเชื่อมต่อกับอินเตอร์เน็ต", dialogText());
	}

	private static View row(ListView list, int position) {
		// A null convertView makes the adapter inflate a fresh row, so each helper call sees a new
		// view.
		return list.getAdapter().getView(position, null, list);
	}

	private static TextView name(ListView list, int position) {
		return (TextView) row(list, position).findViewById(R.id.txtName);
	}

	private static int icon(ListView list, int position) {
		// Compares the resource id the drawable was created from, not its pixels.
		return shadowOf(((ImageView) row(list, position).findViewById(R.id.imgType)).getDrawable()).getCreatedFromResId();
	}

	/** The action and address of what a tap on the row starts. */
	private static String open(Activity contact, ListView list, int position) {
		tapRow(list, position);
		// The tap starts its intent at once, so it can be taken right away. A tap that starts
		// nothing leaves null, and the test then fails on getAction.
		Intent intent = shadowOf(contact).getNextStartedActivity();
		return intent.getAction() + " " + intent.getDataString();
	}
}
