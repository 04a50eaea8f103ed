/*
 * Tests the profile screen reached from the menu's profile row after signing in. It covers loading
 * the form from the stub server's record for student 5701001, the field checks before saving, the
 * province, class level and school pickers, the birth date dialog, and the one-time photo upload
 * by gallery or camera. It also covers the jump to change password. Most tests begin with
 * openProfile, which signs in, builds the news screen from the launcher intent and taps menu row
 * 7. It then builds the profile activity from the started intent and keeps it in profile. Sessions
 * are expired by setting every stored token's expires to 0.
 */
package com.dordatro.krusomsri;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.Instrumentation;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.DialogFragment;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.dordatro.krusomsri.activity.LoginActivity;
import com.dordatro.krusomsri.activity.SetPasswordActivity;
import com.dordatro.krusomsri.activity.menu.NewsActivity;
import com.dordatro.krusomsri.activity.menu.ProfileActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;

/**
 * The profile, opened from the menu's profile row once signed in: load, checks and save,
 * the pickers, the birth date, one photo upload and change password.
 */
public class ProfileTest extends AppTestCase {

	/**
	 * The screen under test. It is set by openProfileSignedIn and replaced when a test recreates
	 * the screen.
	 */
	private ProfileActivity profile;

	@Test
	public void profileRowOpensTheFormFilledFromTheServer() throws Exception {
		openProfile();
		// stored() returns the server's record itself, so these comparisons are made with the
		// server's current values.
		JsonObject stored = stored();
		assertEquals("5701001", text(R.id.textview_profile_stdid));
		assertEquals("สมชาย", text(R.id.textview_profile_namefirst));
		assertEquals(stored.get("nickname").getAsString(), text(R.id.edit_profile_nickname));
		assertEquals(stored.get("birthdate").getAsString(), text(R.id.textview_profile_dateofbirth));
		assertEquals(stored.get("province").getAsString(), text(R.id.textview_profile_province));
		assertEquals(stored.get("schoolname").getAsString(), text(R.id.text_profile_school));
		assertEquals(stored.get("parentphone").getAsString(), text(R.id.edit_profile_parentphone));
		assertTrue(((RadioButton) profile.findViewById(R.id.radio_male)).isChecked());
		assertTrue(shown(profile.findViewById(R.id.scollview_detail)));
	}

	@Test
	public void expiredSessionLeadsBackToSignInAndClearsIt() throws Exception {
		signIn("somchai", "somchai1");
		// The tokens expire before the screen opens. The load fails, the screen finishes, it
		// starts LoginActivity and it empties tokenId.
		expireSessions();
		openProfileSignedIn();
		waitUntil(() -> profile.isFinishing());
		assertEquals(LoginActivity.class.getName(), shadowOf(profile).getNextStartedActivity().getComponent().getClassName());
		assertEquals("", prefs().getString("tokenId", ""));
	}

	@Test
	public void withoutNetworkTheFormIsHidden() throws Exception {
		signIn("somchai", "somchai1");
		// The network is down before launch, so the no-connection dialog is shown and both the
		// form and the save button stay hidden.
		networkDown();
		profile = launch(ProfileActivity.class);
		assertEquals("กรุณาเชื่อมต่อกับอินเตอร์เน็ต", dialogText());
		assertFalse(shown(profile.findViewById(R.id.scollview_detail)));
		assertFalse(shown(profile.findViewById(R.id.btn_save)));
	}

	@Test
	public void saveStoresEveryFieldAfterConfirmAndTheReloadShowsThem() throws Exception {
		openProfile();
		// A copy is taken before editing, because stored() is the server's record itself and the
		// save changes it.
		JsonObject expected = stored().deepCopy();
		edit(R.id.edit_profile_nickname, "ชายน้อย");
		edit(R.id.edit_profile_street, "พหลโยธิน");
		// The number typed with spaces is stored without them: "081 111 2222" becomes
		// "0811112222".
		edit(R.id.edit_profile_phonemobile, "081 111 2222");
		edit(R.id.edit_profile_email, "chai@example.org");
		profile.findViewById(R.id.radio_female).performClick();
		profile.findViewById(R.id.btn_save).performClick();
		assertEquals("บันทึกข้อมูลส่วนตัว?", dialogText());
		// The request is sent only after the confirm dialog's left button is tapped.
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_left).performClick();
		assertEquals("บันทึกข้อมูลเรียบร้อยแล้ว", dialogText());

		expected.addProperty("nickname", "ชายน้อย");
		expected.addProperty("street", "พหลโยธิน");
		expected.addProperty("phonemobile", "0811112222");
		expected.addProperty("email", "chai@example.org");
		expected.addProperty("gender", "F");
		// Comparing the whole record proves that every edited field was sent and no other field
		// changed.
		assertEquals(expected, stored());

		// The success dialog's OK loads the profile again, from the server's new state
		stored().addProperty("parentname", "สมหญิง ใจดี");
		// The store was changed after the save, so seeing parentname in the form proves that OK
		// reloads from the server rather than keeping the saved form.
		dialogOk();
		waitUntil(() -> text(R.id.edit_profile_parentname).equals("สมหญิง ใจดี"));
		assertEquals("0811112222", text(R.id.edit_profile_phonemobile));
	}

	@Test
	public void saveChecksTheFieldsInOrderThenTheEmailFormat() throws Exception {
		// Without a stored record the form loads empty, so every check fails in turn.
		server.store().getAsJsonObject("profiles").remove("5701001");
		openProfile();
		// Each row holds the expected message, the field that fixes it and the value to enter. A
		// null value means the view is clicked instead, as for the radio button.
		Object[][] steps = {
				{ "กรุณาป้อนชื่อเล่น", R.id.edit_profile_nickname, "ชาย" },
				{ "กรุณาเลือกเพศ", R.id.radio_male, null },
				{ "กรุณาเลือกวันเกิด", R.id.textview_profile_dateofbirth, "01/02/2006" },
				{ "กรุณาป้อนจำนวนพี่น้อง", R.id.edit_profile_b_and_a, "1" },
				{ "กรุณาป้อนบ้านเลขที่", R.id.edit_profile_address, "5" },
				{ "กรุณาป้อนถนน", R.id.edit_profile_street, "พระราม 4" },
				{ "กรุณาป้อนแขวง/ตำบล", R.id.edit_profile_county, "สีลม" },
				{ "กรุณาป้อนเขต/อำเภอ", R.id.edit_profile_city, "บางรัก" },
				{ "กรุณาเลือกจังหวัด", R.id.textview_profile_province, "กรุงเทพมหานคร" },
				{ "กรุณาป้อนรหัสไปรษณีย์", R.id.edit_profile_postcode, "10500" },
				{ "กรุณาป้อนเบอร์โทรศัพท์มือถือ", R.id.edit_profile_phonemobile, "0800000000" },
				{ "กรุณาป้อนอีเมล์", R.id.edit_profile_email, "chai@example" },
				{ "กรุณาเลือกโรงเรียน", R.id.text_profile_school, "โรงเรียนยุพราชวิทยาลัย" },
				{ "กรุณาเลือกระดับชั้น", R.id.textview_profile_major, "มัธยมศึกษาปีที่ 1" },
				{ "กรุณาป้อนชื่อผู้ปกครอง", R.id.edit_profile_parentname, "สมศรี" },
				{ "กรุณาป้อนเบอร์โทรศัพท์ผู้ปกครอง", R.id.edit_profile_parentphone, "0811111111" } };
		// Each save must report the next row's message, so the checks run in this order and stop
		// at the first missing field.
		for (Object[] step : steps) {
			profile.findViewById(R.id.btn_save).performClick();
			assertEquals(step[0], dialogText());
			dialogOk();
			if (step[2] == null) {
				profile.findViewById((Integer) step[1]).performClick();
			} else {
				((TextView) profile.findViewById((Integer) step[1])).setText((String) step[2]);
			}
		}
		// With every field filled, the confirm dialog appears and then the email format check
		// rejects "chai@example". The stored record still has no nickname, so nothing was saved.
		profile.findViewById(R.id.btn_save).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_left).performClick();
		assertEquals("รูปแบบอีเมล์ไม่ถูกต้อง", dialogText());
		assertFalse(server.store().getAsJsonObject("profiles").getAsJsonObject("5701001").has("nickname"));
	}

	@Test
	public void expiredSessionOnSaveLeadsBackToSignIn() throws Exception {
		openProfile();
		expireSessions();
		profile.findViewById(R.id.btn_save).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_left).performClick();
		waitUntil(() -> profile.isFinishing());
		assertEquals(LoginActivity.class.getName(), shadowOf(profile).getNextStartedActivity().getComponent().getClassName());
		assertEquals("", prefs().getString("tokenId", ""));
	}

	@Test
	public void provinceAndClassLevelListsFromTheServerFillTheirFields() throws Exception {
		openProfile();
		// pickFromList also checks that the dialog lists as many rows as the server's array.
		// Position 1 picks the second province.
		pickFromList(R.id.textview_profile_province, R.id.listview_dialog_province, "province", 1);
		assertEquals("เชียงใหม่", text(R.id.textview_profile_province));
		pickFromList(R.id.textview_profile_major, R.id.listview_dialog_major, "major", 0);
		assertEquals("ประถมศึกษาปีที่ 5", text(R.id.textview_profile_major));

		// An expired session: the server's message, and the field stays
		expireSessions();
		profile.findViewById(R.id.textview_profile_province).performClick();
		assertEquals("กรุณาเข้าสู่ระบบใหม่อีกครั้ง", dialogText());
		assertEquals("เชียงใหม่", text(R.id.textview_profile_province));
	}

	@Test
	public void schoolSearchSendsTheTypedTextAndATapFillsTheField() throws Exception {
		openProfile();
		profile.findViewById(R.id.text_profile_school).performClick();
		Dialog search = ShadowDialog.getLatestDialog();
		EditText criteria = (EditText) search.findViewById(R.id.editSchool);
		// The search field opens holding the school shown in the form.
		assertEquals("โรงเรียนเตรียมอุดมศึกษา", criteria.getText().toString());
		criteria.requestFocus();
		criteria.setText("สวนกุหลาบ");
		search.findViewById(R.id.btnSearch).performClick();
		ListView schools = (ListView) search.findViewById(R.id.listShcool);
		waitUntil(() -> schools.getAdapter() != null);
		assertEquals(2, schools.getAdapter().getCount());
		// Tapping position 1 closes the search dialog and writes the second result into the field.
		schools.performItemClick(null, 1, 1);
		assertFalse(search.isShowing());
		assertEquals("โรงเรียนสวนกุหลาบวิทยาลัย นนทบุรี", text(R.id.text_profile_school));
	}

	@Test
	public void aFailedSearchKeepsTheRowsShownAndTheirSchools() throws Exception {
		openProfile();
		profile.findViewById(R.id.text_profile_school).performClick();
		Dialog search = ShadowDialog.getLatestDialog();
		search.findViewById(R.id.editSchool).requestFocus();
		((EditText) search.findViewById(R.id.editSchool)).setText("สวนกุหลาบ");
		search.findViewById(R.id.btnSearch).performClick();
		ListView schools = (ListView) search.findViewById(R.id.listShcool);
		waitUntil(() -> schools.getAdapter() != null);
		// A search that fails after results were shown reports the server's message. The earlier
		// rows stay and can still be picked.
		expireSessions();
		search.findViewById(R.id.btnSearch).performClick();
		assertEquals("กรุณาเข้าสู่ระบบใหม่อีกครั้ง", dialogText());
		dialogOk();
		schools.performItemClick(null, 1, 1);
		assertEquals("โรงเรียนสวนกุหลาบวิทยาลัย นนทบุรี", text(R.id.text_profile_school));
	}

	@Test
	public void birthDatePickerOpensOnTheDateShownAndWritesTheChosenOne() throws Exception {
		openProfile();
		profile.findViewById(R.id.textview_profile_dateofbirth).performClick();
		ShadowLooper.idleMainLooper();
		DatePickerDialog picker = (DatePickerDialog) ((DialogFragment) profile.getSupportFragmentManager()
				.findFragmentByTag("datePicker")).getDialog();
		// DatePicker months count from 0, so month 2 is March: the picker opens on 15 March 2005.
		assertEquals(2005, picker.getDatePicker().getYear());
		assertEquals(2, picker.getDatePicker().getMonth());
		assertEquals(15, picker.getDatePicker().getDayOfMonth());
		// 9 January 2006 is written as "09/01/2006": day, then month counted from 1, with two
		// digits each.
		picker.updateDate(2006, 0, 9);
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertEquals("09/01/2006", text(R.id.textview_profile_dateofbirth));
	}

	@Test
	public void onePhotoUploadIsStoredAndServedThenStaffMustChangeIt() throws Exception {
		openProfile();
		profile.findViewById(R.id.btn_change_photo).performClick();
		assertEquals("น้องสามารถอัปโหลดรูปได้เพียงหนึ่งครั้ง\nถ้าน้องต้องการเปลี่ยนรูปในภายหลัง กรุณาติดต่อเจ้าหน้าที่", dialogText());
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_left).performClick();
		((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
		Intent gallery = shadowOf(profile).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_GET_CONTENT, gallery.getAction());
		assertEquals("image/*", gallery.getType());

		// A 640x480 PNG is written to the cache folder, and its file Uri is returned as the
		// gallery's result.
		File photo = new File(context().getCacheDir(), "photo.png");
		Bitmap picked = Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888);
		picked.eraseColor(Color.rgb(30, 136, 229));
		try (FileOutputStream out = new FileOutputStream(photo)) {
			picked.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		shadowOf(profile).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
		assertEquals("บันทึกรูปเรียบร้อยแล้ว", dialogText());
		dialogOk();
		ImageView image = (ImageView) profile.findViewById(R.id.imageview_stdimage);
		// After the upload, the image view shows a bitmap 240 pixels wide.
		waitUntil(() -> image.getDrawable() instanceof BitmapDrawable
				&& ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth() == 240);

		// The server serves the 240x240 JPEG at the student's picture address
		String address = student().get("picture").getAsString();
		// The picture is fetched from KrusomsriApplication.URL plus the student's stored address,
		// and it is decoded with ImageIO on the JVM.
		try (InputStream in = new URL(KrusomsriApplication.URL + address).openStream()) {
			java.awt.image.BufferedImage jpeg = javax.imageio.ImageIO.read(in);
			assertEquals(240, jpeg.getWidth());
			assertEquals(240, jpeg.getHeight());
		}
		// Once a picture is stored, the button shows the contact-staff message instead of the
		// chooser.
		profile.findViewById(R.id.btn_change_photo).performClick();
		assertEquals("กรุณาติดต่อเจ้าหน้าที่เพื่อเปลี่ยนรูป", dialogText());

		// Signed in again, the profile shows the stored picture and allows no second upload
		prefs().edit().remove("tokenId").commit();
		openProfile();
		assertEquals(address, prefs().getString("imgURL", ""));
		ImageView again = (ImageView) profile.findViewById(R.id.imageview_stdimage);
		waitUntil(() -> again.getDrawable() instanceof BitmapDrawable
				&& ((BitmapDrawable) again.getDrawable()).getBitmap().getWidth() == 240);
		profile.findViewById(R.id.btn_change_photo).performClick();
		assertEquals("กรุณาติดต่อเจ้าหน้าที่เพื่อเปลี่ยนรูป", dialogText());
	}

	@Test
	public void aPhotoThatCannotBeReadIsReportedAndACameraPhotoOutlivesARecreatedScreen() throws Exception {
		openProfile();
		String error = "มีข้อผิดพลาด\nกรุณาลองใหม่อีกครั้ง";
		// This file is never written, so reading the returned Uri fails and the error dialog
		// appears.
		Uri removed = Uri.fromFile(new File(context().getCacheDir(), "removed.png"));
		shadowOf(profile).receiveResult(choosePhoto(1), Activity.RESULT_OK, new Intent().setData(removed));
		assertEquals(error, dialogText());
		dialogOk();
		// Here no media provider turns the camera's file address into a content one, as a phone does
		context().getApplicationInfo().targetSdkVersion = Build.VERSION_CODES.R;
		// A camera result with no data and no file written gives the same error.
		shadowOf(profile).receiveResult(choosePhoto(0), Activity.RESULT_OK, null);
		assertEquals(error, dialogText());
		dialogOk();

		// The screen is recreated while the camera is open, and the capture still reaches the server
		Intent camera = choosePhoto(0);
		Bundle saved = new Bundle();
		// The state is saved into a Bundle, and a new activity with the same intent is set up from
		// it.
		new Instrumentation().callActivityOnSaveInstanceState(profile, saved);
		profile = Robolectric.buildActivity(ProfileActivity.class, profile.getIntent()).setup(saved).get();
		waitUntil(() -> !text(R.id.textview_profile_stdid).isEmpty());
		// The shot is written to the EXTRA_OUTPUT path only after recreation, and the result is
		// delivered to the new instance.
		File shot = new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
		try (FileOutputStream out = new FileOutputStream(shot)) {
			Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		shadowOf(profile).receiveResult(camera, Activity.RESULT_OK, null);
		assertEquals("บันทึกรูปเรียบร้อยแล้ว", dialogText());
		// A non-empty picture address in the student record shows that the upload reached the
		// server.
		assertFalse(student().get("picture").getAsString().isEmpty());
	}

	@Test
	public void changePasswordOpensSetPassword() throws Exception {
		openProfile();
		profile.findViewById(R.id.btn_change_password).performClick();
		Intent intent = shadowOf(profile).getNextStartedActivity();
		assertEquals(SetPasswordActivity.class.getName(), intent.getComponent().getClassName());
		// The "message" extra carries ProfileActivity's class name to SetPasswordActivity.
		assertEquals(ProfileActivity.class.getName(), intent.getStringExtra("message"));
	}

	/** Signs in, then opens the profile from the launcher's screen and its menu, and waits for the form. */
	private void openProfile() throws Exception {
		signIn("somchai", "somchai1");
		openProfileSignedIn();
		// A filled student id is taken as the sign that the form has loaded.
		waitUntil(() -> !text(R.id.textview_profile_stdid).isEmpty());
	}

	private void openProfileSignedIn() {
		// The launch intent for the package, the same intent the device launcher sends.
		Intent launcher = context().getPackageManager().getLaunchIntentForPackage(context().getPackageName());
		NewsActivity news = Robolectric.buildActivity(NewsActivity.class, launcher).setup().get();
		news.findViewById(R.id.imgLeft).performClick();
		ListView menu = (ListView) news.findViewById(R.id.list_menu);
		// Row 7 is the profile row once signed in.
		menu.performItemClick(null, 7, 7);
		Intent next = shadowOf(news).getNextStartedActivity();
		assertEquals(ProfileActivity.class.getName(), next.getComponent().getClassName());
		profile = Robolectric.buildActivity(ProfileActivity.class, next).setup().get();
	}

	/** Taps change photo, agrees, and picks the chooser's item (0 the camera, 1 the gallery). */
	private Intent choosePhoto(int item) throws Exception {
		profile.findViewById(R.id.btn_change_photo).performClick();
		// The warning's text is read but not checked. Only its agree button is used next.
		dialogText();
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_left).performClick();
		((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, item, item);
		return shadowOf(profile).getNextStartedActivityForResult().intent;
	}

	private void pickFromList(int field, int list, String key, int position) throws Exception {
		profile.findViewById(field).performClick();
		// The list is filled from the server, so the test waits until the latest dialog contains
		// it.
		waitUntil(() -> ShadowDialog.getLatestDialog().findViewById(list) != null);
		ListView rows = (ListView) ShadowDialog.getLatestDialog().findViewById(list);
		assertEquals(server.store().getAsJsonArray(key).size(), rows.getAdapter().getCount());
		rows.performItemClick(null, position, position);
	}

	private void expireSessions() {
		// Every stored token gets expires 0, so any request with a token after this sees an
		// expired session.
		for (java.util.Map.Entry<String, JsonElement> e : server.store().getAsJsonObject("tokens").entrySet()) {
			e.getValue().getAsJsonObject().addProperty("expires", 0);
		}
	}

	private void edit(int id, String value) {
		((EditText) profile.findViewById(id)).setText(value);
	}

	private String text(int id) {
		return ((TextView) profile.findViewById(id)).getText().toString();
	}

	private static JsonObject stored() {
		// Returns the live record, so later changes to it show up. It is null once the record has
		// been removed.
		return server.store().getAsJsonObject("profiles").getAsJsonObject("5701001");
	}

	private static JsonObject student() {
		// The first entry of the students array, whose picture field holds the uploaded photo's
		// address.
		return server.store().getAsJsonArray("students").get(0).getAsJsonObject();
	}
}
