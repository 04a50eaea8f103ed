/*
 * Tests the timetable screen against the stub server. On the DVD tab, a course's detail loads its
 * picture, zooms it in a dialog, shares its address through a view intent and saves it through a
 * download. The course tab chains spinners from branch to class, then fills in the fee and
 * schedule. The signed-in student's payment slip is shown, printed and saved, and once the token
 * is gone it brings up a sign-in prompt. Other tests check that repeated saves keep a single
 * download receiver, and that a missing timetable or a missing network shows its message.
 */
package com.dordatro.krusomsri;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.dordatro.krusomsri.activity.menu.detail.StudyDetailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/**
 * The timetable. The DVD tab's courses, one course's picture to zoom, share and save; the
 * course tab's branch, class and description, and the signed-in student's payment slip.
 */
public class StudyTest extends ContentTestCase {

	@Test
	public void aDvdCoursesPictureZoomsSharesToFacebookAndSaves() throws Exception {
		// Menu entry 2 opens the timetable, with the DVD tab showing first.
		Activity study = openFromMenu(2);
		waitUntil(() -> study.findViewById(R.id.listStudy) != null);
		ListView list = (ListView) study.findViewById(R.id.listStudy);
		assertEquals("คอร์ส DVD เทอม 2/2557", ((TextView) study.findViewById(R.id.txtHeader)).getText().toString());
		assertEquals(3, list.getAdapter().getCount());

		tapRow(list, 1);
		Activity detail = follow(study);
		String picture = server.base() + "/images/study_dvd2_full.png";
		ImageView link = (ImageView) detail.findViewById(R.id.imgLink);
		// Waits for a drawable 600 pixels wide, so the checks run on the loaded picture rather
		// than on any earlier drawable.
		waitUntil(() -> link.getDrawable() != null && link.getDrawable().getIntrinsicWidth() == 600);

		link.performClick();
		Dialog zoom = dialogWith(R.id.btnClose);
		ImageView zoomed = (ImageView) zoom.findViewById(R.id.imgDetail);
		waitUntil(() -> zoomed.getDrawable() != null && zoomed.getDrawable().getIntrinsicWidth() == 600);
		zoom.findViewById(R.id.btnClose).performClick();

		detail.findViewById(R.id.imgRight).performClick();
		dialogWith(R.id.txtShareFacebook).findViewById(R.id.txtShareFacebook).performClick();
		Intent share = shadowOf(detail).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, share.getAction());
		assertEquals("www.facebook.com", share.getData().getHost());
		// The share link carries the full picture's address in its u query parameter.
		assertEquals(picture, share.getData().getQueryParameter("u"));

		detail.findViewById(R.id.imgRight).performClick();
		dialogWith(R.id.txtSaveImage).findViewById(R.id.txtSaveImage).performClick();
		// Saving passes the same picture address to the download request that lastDownload reads
		// back.
		assertEquals(picture, lastDownload());
	}

	@Test
	public void theCourseTabLeadsFromBranchToClassToThePaymentSlipOfTheSignedInStudent() throws Exception {
		// The slip belongs to the signed-in student, so sign-in comes before the screen opens.
		signIn("somchai", "somchai1");
		Activity study = openFromMenu(2);
		waitUntil(() -> study.findViewById(R.id.listStudy) != null);
		// txtRight switches to the course tab. Its spinners get adapters only after the branches
		// arrive, hence the wait.
		study.findViewById(R.id.txtRight).performClick();
		waitUntil(() -> study.findViewById(R.id.spinBranch) != null
				&& ((Spinner) study.findViewById(R.id.spinBranch)).getAdapter() != null);
		Spinner branch = (Spinner) study.findViewById(R.id.spinBranch);
		assertEquals(3, branch.getAdapter().getCount());

		branch.setSelection(1);
		Spinner classes = (Spinner) study.findViewById(R.id.spinClass);
		waitUntil(() -> classes.getAdapter() != null);
		// settle lets pending work run before the branch label and the class count are read.
		settle();
		assertEquals("สาขาสยาม", ((TextView) study.findViewById(R.id.txtSpinnerBranch)).getText().toString());
		assertEquals(3, classes.getAdapter().getCount());
		classes.setSelection(2);
		TextView fee = (TextView) study.findViewById(R.id.txtFee);
		waitUntil(() -> fee.getText().length() > 0);
		assertEquals("4,200 บาท", fee.getText().toString());
		assertEquals("อาทิตย์ 13:00-16:00", ((TextView) study.findViewById(R.id.txtSch)).getText().toString());

		study.findViewById(R.id.btnDownload).performClick();
		Dialog slip = dialogWith(R.id.btnPrint);
		assertEquals(300, ((ImageView) slip.findViewById(R.id.imgDetail)).getDrawable().getIntrinsicWidth());
		slip.findViewById(R.id.btnPrint).performClick();
		slip.findViewById(R.id.btnSave).performClick();
		assertEquals("บันทึกรูปภาพเรียบร้อยแล้ว", ShadowToast.getTextOfLatestToast());
		// Exactly one file in the public pictures folder shows the slip was saved once.
		File[] saved = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).listFiles();
		assertTrue(saved != null && saved.length == 1);

		// signed out, the server asks for a sign-in
		prefs().edit().remove("tokenId").commit();
		slip.findViewById(R.id.btnClose).performClick();
		study.findViewById(R.id.btnDownload).performClick();
		assertEquals("กรุณาเข้าสู่ระบบใหม่อีกครั้ง", dialogText());
	}

	@Test
	public void savingAPictureAgainKeepsOneDownloadReceiverUntilTheScreenCloses() throws Exception {
		// The detail screen is built directly from a json extra that holds the name and picture
		// address, skipping the list.
		Intent intent = new Intent().putExtra("json", "{\"name\":\"คณิตศาสตร์ ม.3 (DVD)\",\"linkUrl\":\""
				+ server.base() + "/images/study_dvd2_full.png\"}");
		ActivityController<StudyDetailActivity> detail = Robolectric.buildActivity(StudyDetailActivity.class, intent).setup();
		// Two saves in a row must still leave only one registered receiver.
		for (int i = 0; i < 2; i++) {
			detail.get().findViewById(R.id.imgRight).performClick();
			dialogWith(R.id.txtSaveImage).findViewById(R.id.txtSaveImage).performClick();
		}
		assertEquals(1, downloadReceivers());
		// Destroying the activity must unregister the receiver, taking the count to 0.
		detail.destroy();
		assertEquals(0, downloadReceivers());
	}

	@Test
	public void theServersExceptionAndNoNetworkAreShown() throws Exception {
		// Without the timetable entry, the stub answers with the server's message instead of the
		// timetable.
		server.store().remove("timetable");
		Activity study = launch(com.dordatro.krusomsri.activity.menu.StudyActivity.class);
		assertEquals("ยังไม่มีตารางเรียน", dialogText());
		dialogOk();
		// the tabs have nothing to show
		study.findViewById(R.id.txtLeft).performClick();
		study.findViewById(R.id.txtRight).performClick();
		settle();
		assertTrue(study.findViewById(R.id.listStudy) == null && study.findViewById(R.id.spinBranch) == null);

		networkDown();
		launch(com.dordatro.krusomsri.activity.menu.StudyActivity.class);
		assertEquals("กรุณาเชื่อมต่อกับอินเตอร์เน็ต", dialogText());
	}
}
