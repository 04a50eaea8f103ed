/*
 * Drives the account screens end to end under Robolectric. Each test types into the sign-in screen
 * or a screen it leads to, clicks, then checks the dialog text, the next started activity, the
 * stored preferences, and the stub server's JSON store. The helpers share that pattern: login
 * fills in and submits LoginActivity, started waits for and checks the next intent, follow builds
 * the screen that intent names, and student and token read server records. The store is reset
 * before each test, so edits such as setting a token's expires to 0 stay within that test.
 */
package com.dordatro.krusomsri;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dordatro.krusomsri.activity.ConfirmNameActivity;
import com.dordatro.krusomsri.activity.FogotPasswordActivity;
import com.dordatro.krusomsri.activity.LoginActivity;
import com.dordatro.krusomsri.activity.MergeActivity;
import com.dordatro.krusomsri.activity.SetPasswordActivity;
import com.dordatro.krusomsri.activity.UpdateNameActivity;
import com.dordatro.krusomsri.activity.menu.NewsActivity;
import com.dordatro.krusomsri.activity.menu.ProfileActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

/**
 * Sign in, forgot password, confirm name, edit name, merge and set password, each
 * from the sign-in screen against the stub server.
 */
public class AccountTest extends AppTestCase {

	/**
	 * Expected dialog texts are compared verbatim, so changing a message in the app fails every
	 * test that uses it.
	 */
	private static final String NO_NETWORK = "กรุณาเชื่อมต่อกับอินเตอร์เน็ต";
	private static final String WRONG_LOGIN = "ชื่อผู้ใช้หรือรหัสผ่านไม่ถูกต้อง";

	/**
	 * The text is set directly, with no key events; the screen reads only the final value when the
	 * button is clicked.
	 */
	private static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** Waits for the activity to start the next screen, which must be of that class. */
	private static Intent started(Activity activity, Class<?> screen) throws Exception {
		// The next screen may start only after an asynchronous server call, so this polls. Peeking
		// leaves the intent in place; the next line takes it off, so a later call waits for a new
		// start.
		waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
		Intent intent = shadowOf(activity).getNextStartedActivity();
		// Compares by class name, so a start of any other screen fails here rather than later.
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		return intent;
	}

	/** Opens the screen that the activity started, as the app would. */
	private static <T extends Activity> T follow(Activity activity, Class<T> screen) throws Exception {
		// Passing the started intent keeps its extras, such as intReqPass, for the new screen's
		// setup.
		return Robolectric.buildActivity(screen, started(activity, screen)).setup().get();
	}

	private static LoginActivity login(String username, String password) {
		LoginActivity login = launch(LoginActivity.class);
		type(login, R.id.edit_username, username);
		type(login, R.id.edit_password, password);
		// Returns without waiting for the server; callers wait through started or dialogText.
		login.findViewById(R.id.btn_login).performClick();
		return login;
	}

	private static JsonObject student(String studentid) {
		// A linear search of the store's students array by studentid. It returns null when the
		// student is absent, which the merge test relies on to show that a record was removed.
		for (JsonElement e : server.store().getAsJsonArray("students")) {
			if (e.getAsJsonObject().get("studentid").getAsString().equals(studentid)) {
				return e.getAsJsonObject();
			}
		}
		return null;
	}

	/** The stored session's token, as the server holds it. */
	private static JsonObject token() {
		// The key is the tokenId read from preferences, so this finds a record only after a
		// sign-in has stored one.
		return server.store().getAsJsonObject("tokens").getAsJsonObject(prefs().getString("tokenId", ""));
	}

	private static void dialogLeft() {
		// Clicks the left button of the latest dialog; the forgot-password screen uses it to
		// confirm before sending.
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_left).performClick();
	}

	@Test
	public void signInStoresTheSessionAndGoesWhereTheAccountRequires() throws Exception {
		// Three accounts with different flags take three routes. A plain account goes to news and
		// finishes the sign-in screen. One needing its name confirmed goes to ConfirmNameActivity
		// with intReqPass "1". One needing only a password goes to SetPasswordActivity.
		LoginActivity login = login("somchai", "somchai1");
		started(login, NewsActivity.class);
		assertTrue(login.isFinishing());
		// The server's token must belong to the same student the app stored locally.
		assertEquals("5701001", token().get("studentid").getAsString());
		assertEquals("5701001", prefs().getString("studentId", ""));
		assertEquals("สมชาย", prefs().getString("nameFirst", ""));
		assertEquals("ใจดี", prefs().getString("nameLast", ""));

		// Each sign-in launches a fresh LoginActivity and overwrites the preferences, so the
		// checks that follow read the latest account.
		assertEquals("1", started(login("malee", "malee123"), ConfirmNameActivity.class).getStringExtra("intReqPass"));
		assertEquals("5701002", prefs().getString("studentId", ""));
		started(login("napa", "napa1234"), SetPasswordActivity.class);
		assertEquals("5701004", token().get("studentid").getAsString());
	}

	@Test
	public void signInWantsAUsernameANetworkAndTheRightPassword() throws Exception {
		// An empty username is refused in the app before any request.
		login("", "somchai1");
		assertEquals("กรุณาป้อนชื่อผู้ใช้", dialogText());
		dialogOk();

		LoginActivity login = login("somchai", "wrong");
		assertEquals(WRONG_LOGIN, dialogText());
		// A wrong password clears the password field and leaves no session stored.
		assertEquals("", text(login, R.id.edit_password));
		assertEquals("", prefs().getString("tokenId", ""));
		dialogOk();

		// With no active network the check runs before any request, so no screen starts.
		networkDown();
		login = login("somchai", "somchai1");
		assertEquals(NO_NETWORK, dialogText());
		assertNull(shadowOf(login).peekNextStartedActivity());
	}

	@Test
	public void forgotPasswordMailsANewPasswordAndClosesOnOk() throws Exception {
		LoginActivity login = launch(LoginActivity.class);
		// The forgot link is followed through its real intent rather than by launching the screen
		// directly.
		login.findViewById(R.id.btn_forget).performClick();
		FogotPasswordActivity forgot = follow(login, FogotPasswordActivity.class);
		type(forgot, R.id.edit_username, "somchai");
		type(forgot, R.id.edit_email, "somchai@example.com");
		forgot.findViewById(R.id.btn_newpass).performClick();
		// A confirmation dialog comes first; only its left button sends the request.
		assertEquals("ยืนยันการตั้งรหัสผ่านใหม่?", dialogText());
		dialogLeft();
		assertEquals("ระบบได้ส่งรหัสผ่านใหม่ไปที่ somchai@example.com แล้ว\nกรุณาตรวจสอบอีเมล์", dialogText());
		// The server replaces the password and flags the account to set a new one at the next
		// sign-in.
		assertNotEquals("somchai1", student("5701001").get("password").getAsString());
		assertEquals("1", student("5701001").get("requiresetpassword").getAsString());
		// The screen stays open until the result dialog's OK is tapped.
		assertFalse(forgot.isFinishing());
		dialogOk();
		assertTrue(forgot.isFinishing());
	}

	@Test
	public void forgotPasswordWantsBothFieldsAndAMatchingAccount() throws Exception {
		FogotPasswordActivity forgot = launch(FogotPasswordActivity.class);
		type(forgot, R.id.edit_username, "somchai");
		forgot.findViewById(R.id.btn_newpass).performClick();
		// A username alone is refused before any confirmation is asked.
		assertEquals("กรุณาป้อนชื่อผู้ใช้ และ อีเมล์", dialogText());
		dialogOk();

		// The username typed earlier stays in its field, so only the email changes for this
		// attempt.
		type(forgot, R.id.edit_email, "other@example.com");
		forgot.findViewById(R.id.btn_newpass).performClick();
		dialogLeft();
		assertEquals("อีเมล์ไม่ตรงกับที่ลงทะเบียนไว้", dialogText());
		dialogOk();

		type(forgot, R.id.edit_username, "nobody");
		forgot.findViewById(R.id.btn_newpass).performClick();
		dialogLeft();
		assertEquals("ไม่พบชื่อผู้ใช้นี้ในระบบ", dialogText());
		// Neither failed attempt changed the stored password.
		assertEquals("somchai1", student("5701001").get("password").getAsString());
		dialogOk();

		// The bar's back button, whose picture this screen leaves to the layout
		ImageView back = (ImageView) forgot.findViewById(R.id.imgLeft);
		assertNotNull(back.getDrawable());
		// Back finishes this screen without starting another.
		back.performClick();
		assertTrue(forgot.isFinishing());
	}

	@Test
	public void confirmNameShowsTheStudentAndGoesOnToSetPasswordOrProfile() throws Exception {
		// This account arrived with intReqPass "1". Confirming clears requireconfirmname on the
		// server, continues to SetPasswordActivity, and finishes this screen.
		ConfirmNameActivity confirm = follow(login("malee", "malee123"), ConfirmNameActivity.class);
		assertEquals("5701002", text(confirm, R.id.textview_stdid));
		assertEquals("มาลี", text(confirm, R.id.textview_stdnamefirst));
		assertEquals("ศรีสุก", text(confirm, R.id.textview_stdnamelast));
		confirm.findViewById(R.id.btn_confirm).performClick();
		started(confirm, SetPasswordActivity.class);
		assertTrue(confirm.isFinishing());
		assertEquals("0", student("5701002").get("requireconfirmname").getAsString());

		// An account with no password flag goes to the profile after confirming.
		confirm = follow(login("wichai", "wichai123"), ConfirmNameActivity.class);
		confirm.findViewById(R.id.btn_confirm).performClick();
		started(confirm, ProfileActivity.class);
		// Signed in again, the name is no longer asked for
		started(login("wichai", "wichai123"), NewsActivity.class);
	}

	@Test
	public void confirmNameWithAnExpiredTokenSignsInAgainSilently() throws Exception {
		ConfirmNameActivity confirm = follow(login("malee", "malee123"), ConfirmNameActivity.class);
		String old = prefs().getString("tokenId", "");
		// An expires of 0 makes the server reject the token. The app is expected to sign in again
		// and retry without showing any message.
		token().addProperty("expires", 0);
		confirm.findViewById(R.id.btn_confirm).performClick();
		started(confirm, SetPasswordActivity.class);
		// A new token id shows that the renewal happened, and the new token belongs to the same
		// student.
		assertNotEquals(old, prefs().getString("tokenId", ""));
		assertEquals("5701002", token().get("studentid").getAsString());
		// No message dialog appeared: the latest dialog holds no textview_dialog.
		assertNull(ShadowDialog.getLatestDialog().findViewById(R.id.textview_dialog));
	}

	@Test
	public void confirmNameSaysSoWhenTheTokenCannotBeRenewed() throws Exception {
		ConfirmNameActivity confirm = follow(login("malee", "malee123"), ConfirmNameActivity.class);
		// Giving the token another device address as well as expiring it makes the silent renewal
		// fail, so a message is shown.
		token().addProperty("mac", "0a:0b:0c:0d:0e:0f");
		token().addProperty("expires", 0);
		confirm.findViewById(R.id.btn_confirm).performClick();
		assertEquals("กรุณาเข้าสู่ระบบจากเครื่องที่ใช้เข้าสู่ระบบครั้งก่อน", dialogText());
		dialogOk();

		// Removing the token outright gives a different message from the device mismatch.
		server.store().getAsJsonObject("tokens").remove(prefs().getString("tokenId", ""));
		confirm.findViewById(R.id.btn_confirm).performClick();
		assertEquals("กรุณาเข้าสู่ระบบใหม่อีกครั้ง", dialogText());
		dialogOk();

		// The network check comes before any request, so nothing starts.
		networkDown();
		confirm.findViewById(R.id.btn_confirm).performClick();
		assertEquals(NO_NETWORK, dialogText());
		assertNull(shadowOf(confirm).peekNextStartedActivity());
	}

	@Test
	public void editNameWantsBothNamesAndRenamesAfterSigningInAgain() throws Exception {
		ConfirmNameActivity confirm = follow(login("wichai", "wichai123"), ConfirmNameActivity.class);
		confirm.findViewById(R.id.btn_edit).performClick();
		UpdateNameActivity update = follow(confirm, UpdateNameActivity.class);
		assertEquals("5701003", text(update, R.id.textview_stdid));
		// An empty first name is refused first, then an empty last name, each before any request.
		update.findViewById(R.id.btn_save).performClick();
		assertEquals("กรุณาป้อนชื่อ", dialogText());
		dialogOk();
		type(update, R.id.edit_namefirst, "วิชัย");
		update.findViewById(R.id.btn_save).performClick();
		assertEquals("กรุณาป้อนนามสกุล", dialogText());
		dialogOk();

		type(update, R.id.edit_namelast, "ใจเย็น");
		// The token expires just before saving, so the rename goes through a silent re-sign-in.
		// The new name still reaches the server and the preferences.
		token().addProperty("expires", 0);
		update.findViewById(R.id.btn_save).performClick();
		started(update, ProfileActivity.class);
		assertEquals("ใจเย็น", student("5701003").get("lastname").getAsString());
		assertEquals("ใจเย็น", prefs().getString("nameLast", ""));
		// A token record exists afterwards: the renewed one.
		assertNotNull(token());
	}

	@Test
	public void editingToAnotherAccountsNameMergesItAfterItsPassword() throws Exception {
		ConfirmNameActivity confirm = follow(login("malee", "malee123"), ConfirmNameActivity.class);
		confirm.findViewById(R.id.btn_edit).performClick();
		UpdateNameActivity update = follow(confirm, UpdateNameActivity.class);
		type(update, R.id.edit_namefirst, "มาลี");
		type(update, R.id.edit_namelast, "ศรีสุข");
		// The new name matches another student's record, so the reply carries a merge offer, and
		// its message shows first in a dialog.
		update.findViewById(R.id.btn_save).performClick();
		String message = "ชื่อ มาลี ศรีสุข เป็นของรหัสนักเรียน 5601009 อยู่แล้ว\n\n"
				+ "กรุณาป้อนชื่อผู้ใช้และรหัสผ่านของรหัสนักเรียนนั้น เพื่อรวมข้อมูล";
		assertEquals(message, dialogText());
		dialogOk();

		MergeActivity merge = follow(update, MergeActivity.class);
		// The merge screen shows the same message with the blank line collapsed to a single line
		// break.
		assertEquals(message.replace("\n\n", "\n"), text(merge, R.id.textview_merge_msg));
		// Username, then password, are required in that order. A wrong password for the other
		// account gives the usual sign-in error.
		merge.findViewById(R.id.btn_save).performClick();
		assertEquals("กรุณาป้อนชื่อผู้ใช้", dialogText());
		dialogOk();
		type(merge, R.id.edit_username, "malee_old");
		merge.findViewById(R.id.btn_save).performClick();
		assertEquals("กรุณาป้อนรหัสผ่าน", dialogText());
		dialogOk();
		type(merge, R.id.edit_password, "wrong");
		merge.findViewById(R.id.btn_save).performClick();
		assertEquals(WRONG_LOGIN, dialogText());
		dialogOk();

		type(merge, R.id.edit_password, "oldpass1");
		merge.findViewById(R.id.btn_save).performClick();
		assertEquals("รวมข้อมูลของรหัสนักเรียน 5601009 เรียบร้อยแล้ว\nใช้ชื่อผู้ใช้ malee ในการเข้าสู่ระบบ", dialogText());
		dialogOk();
		// After the merge this account goes on to set its password, since it was flagged to.
		started(merge, SetPasswordActivity.class);
		assertEquals("ศรีสุข", prefs().getString("nameLast", ""));
		// The other student's record is gone, and this student now carries the name.
		assertNull(student("5601009"));
		assertEquals("ศรีสุข", student("5701002").get("lastname").getAsString());
		// The merged account's old credentials no longer sign in.
		login("malee_old", "oldpass1");
		assertEquals(WRONG_LOGIN, dialogText());
	}

	@Test
	public void setPasswordSavesTheNewPasswordThenOpensTheProfile() throws Exception {
		SetPasswordActivity set = follow(login("napa", "napa1234"), SetPasswordActivity.class);
		assertEquals("นภา", text(set, R.id.textview_stdnamefirst));
		type(set, R.id.edit_newpass, "napa5678");
		type(set, R.id.edit_confirmpass, "napa5678");
		// The server stores the password exactly as sent; the profile opens only after OK.
		set.findViewById(R.id.btn_setpass).performClick();
		assertEquals("ตั้งรหัสผ่านเรียบร้อยแล้ว", dialogText());
		assertEquals("napa5678", student("5701004").get("password").getAsString());
		dialogOk();
		started(set, ProfileActivity.class);
		assertTrue(set.isFinishing());
		// The new password then signs straight in to news, so the flag was cleared.
		started(login("napa", "napa5678"), NewsActivity.class);
	}

	@Test
	public void setPasswordPostsTheTokenAndThePasswordInTheBody() throws Exception {
		SetPasswordActivity set = follow(login("napa", "napa1234"), SetPasswordActivity.class);
		String[] sent = new String[1];
		// Replacing the route captures what the app sends: the method plus the tokenid and
		// new_password fields. It then answers success 1 with an empty exception, so the app shows
		// its normal success message.
		server.route("/service/setpassword", r -> {
			sent[0] = r.method + " " + r.get("tokenid") + " " + r.get("new_password");
			JsonObject answer = new JsonObject();
			answer.addProperty("success", 1);
			answer.addProperty("exception", "");
			return StubServer.Answer.json(answer);
		});
		type(set, R.id.edit_newpass, "napa5678");
		type(set, R.id.edit_confirmpass, "napa5678");
		set.findViewById(R.id.btn_setpass).performClick();
		assertEquals("ตั้งรหัสผ่านเรียบร้อยแล้ว", dialogText());
		// Both values travel in a POST, and the token sent is the one in preferences.
		assertEquals("POST " + prefs().getString("tokenId", "") + " napa5678", sent[0]);
	}

	@Test
	public void setPasswordChecksThePasswordsAndTheSession() throws Exception {
		SetPasswordActivity set = follow(login("napa", "napa1234"), SetPasswordActivity.class);
		// Each row holds the new password, the confirmation and the expected message. Every row
		// replaces both fields before its click, so leftovers from the previous row never matter.
		String[][] cases = { { "", "", "กรุณาป้อนรหัสผ่านใหม่" },
				{ "abc", "", "รหัสผ่านต้องไม่เว้นวรรค และมีความยาวระหว่าง 6 ถึง 15 ตัวอักษร" },
				{ "abcdef", "", "กรุณายืนยันรหัสผ่าน" }, { "abcdef", "abcdeg", "ยืนยันรหัสผ่านไม่ตรงกัน" },
				// the server's own rule: no spaces
				{ "abc def", "abc def", "รหัสผ่านต้องไม่เว้นวรรค และมีความยาวระหว่าง 6 ถึง 15 ตัวอักษร" } };
		for (String[] c : cases) {
			type(set, R.id.edit_newpass, c[0]);
			type(set, R.id.edit_confirmpass, c[1]);
			set.findViewById(R.id.btn_setpass).performClick();
			assertEquals(c[2], dialogText());
			dialogOk();
		}
		type(set, R.id.edit_newpass, "napa5678");
		type(set, R.id.edit_confirmpass, "napa5678");
		// An expired token here gives the sign-in-again message, not the silent renewal the
		// confirm screen performs.
		token().addProperty("expires", 0);
		set.findViewById(R.id.btn_setpass).performClick();
		assertEquals("กรุณาเข้าสู่ระบบใหม่อีกครั้ง", dialogText());
		dialogOk();
		networkDown();
		set.findViewById(R.id.btn_setpass).performClick();
		assertEquals(NO_NETWORK, dialogText());
		// None of these attempts changed the stored password.
		assertEquals("napa1234", student("5701004").get("password").getAsString());
		assertNull(shadowOf(set).peekNextStartedActivity());
	}
}
