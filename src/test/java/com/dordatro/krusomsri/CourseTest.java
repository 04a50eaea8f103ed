/*
 * Drives the course and admission screens, opened from the sliding menu, and checks their pages
 * and their share and save actions against the stub server's addresses and the app's link
 * constants. Each test taps views and waits for views that load later before it touches them. It
 * then reads the result from the next started activity, the shown dialog or the last recorded
 * download. The two receiver tests build their activity through a controller, so they can destroy
 * it and count the download receivers before and after.
 */
package com.dordatro.krusomsri;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dordatro.krusomsri.activity.menu.AdmidActivity;
import com.dordatro.krusomsri.activity.menu.CourseActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * The courses' tabs and pages, the admission steps' payment form, and the sharing
 * and saving of both.
 */
public class CourseTest extends ContentTestCase {

	@Test
	public void eachPyramidButtonOpensItsCoursePageAndTheTabsCourseIsSharedAndSaved() throws Exception {
		// Menu row 3 opens the course screen. The pyramid buttons exist only once that screen's
		// content has loaded, so the test waits for them before clicking.
		Activity course = openFromMenu(3);
		waitUntil(() -> course.findViewById(R.id.btnPyramid03) != null);
		course.findViewById(R.id.btnPyramid03).performClick();
		// follow gives the detail screen that the click started. The third pyramid on the first
		// tab must open it on page index 2.
		assertPage(follow(course), 2, "เตรียมสอบเข้า ม.1");

		// Switching to the right tab swaps the pyramid for another. The wait on txtSubHeader makes
		// sure the new tab's views exist before btnPyramid06 is looked up.
		course.findViewById(R.id.txtRight).performClick();
		waitUntil(() -> course.findViewById(R.id.txtSubHeader) != null);
		course.findViewById(R.id.btnPyramid06).performClick();
		assertPage(follow(course), 4, "สรุปเนื้อหา ม.ปลาย");

		// The header's right image opens a dialog with share and save options. Sharing starts an
		// ACTION_VIEW whose u query parameter is the course PDF's address, and saving records
		// LINK_COURSE_HIGH while the right tab is shown.
		course.findViewById(R.id.imgRight).performClick();
		dialogWith(R.id.txtShareFacebook).findViewById(R.id.txtShareFacebook).performClick();
		Intent share = shadowOf(course).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, share.getAction());
		assertEquals("http://www.school.example/images/courses/course2.pdf", share.getData().getQueryParameter("u"));
		course.findViewById(R.id.imgRight).performClick();
		dialogWith(R.id.txtSaveImage).findViewById(R.id.txtSaveImage).performClick();
		assertEquals(KrusomsriApplication.LINK_COURSE_HIGH, lastDownload());

		// Back on the left tab, the same save gives LINK_COURSE_PRIMARY. The link is therefore
		// taken from the tab shown when the dialog is opened, not fixed when the screen is
		// created.
		course.findViewById(R.id.txtLeft).performClick();
		course.findViewById(R.id.imgRight).performClick();
		dialogWith(R.id.txtSaveImage).findViewById(R.id.txtSaveImage).performClick();
		assertEquals(KrusomsriApplication.LINK_COURSE_PRIMARY, lastDownload());
	}

	@Test
	public void theAdmissionPaymentFormPrintsAndSavesAndTheStepsAreSharedAndSaved() throws Exception {
		// Menu row 4 opens the admission screen. Its download button appears only after loading.
		Activity admid = openFromMenu(4);
		waitUntil(() -> admid.findViewById(R.id.btnDownload) != null);
		admid.findViewById(R.id.btnDownload).performClick();
		Dialog form = dialogWith(R.id.btnPrint);
		ImageView picture = (ImageView) form.findViewById(R.id.imgDetail);
		// Print and save are tapped only once the form's picture has loaded, which is checked by
		// its intrinsic width of 600.
		waitUntil(() -> picture.getDrawable() != null && picture.getDrawable().getIntrinsicWidth() == 600);
		form.findViewById(R.id.btnPrint).performClick();
		form.findViewById(R.id.btnSave).performClick();
		// Saving from the form records LINK_ADMID_PAYMENT. The form is closed before the header's
		// button is used, so the next dialog comes from the screen itself.
		assertEquals(KrusomsriApplication.LINK_ADMID_PAYMENT, lastDownload());
		form.findViewById(R.id.btnClose).performClick();

		admid.findViewById(R.id.imgRight).performClick();
		dialogWith(R.id.txtShareFacebook).findViewById(R.id.txtShareFacebook).performClick();
		// Unlike the course tabs, the admission screen shares and saves the same address,
		// LINK_ADMID_LONG.
		assertEquals(KrusomsriApplication.LINK_ADMID_LONG,
				shadowOf(admid).getNextStartedActivity().getData().getQueryParameter("u"));
		admid.findViewById(R.id.imgRight).performClick();
		dialogWith(R.id.txtSaveImage).findViewById(R.id.txtSaveImage).performClick();
		assertEquals(KrusomsriApplication.LINK_ADMID_LONG, lastDownload());
	}

	@Test
	public void savingAgainKeepsOneDownloadReceiverUntilTheScreenCloses() throws Exception {
		// setup() takes the activity through create, start and resume. The controller is kept so
		// that destroy() can be called at the end.
		ActivityController<CourseActivity> course = Robolectric.buildActivity(CourseActivity.class).setup();
		// Three saves: left twice, so one tab click changes nothing, then right. Only one receiver
		// may remain, so each save reuses or replaces it rather than adding another.
		for (int tab : new int[] { R.id.txtLeft, R.id.txtLeft, R.id.txtRight }) {
			course.get().findViewById(tab).performClick();
			course.get().findViewById(R.id.imgRight).performClick();
			dialogWith(R.id.txtSaveImage).findViewById(R.id.txtSaveImage).performClick();
		}
		assertEquals(1, downloadReceivers());
		// Destroying the screen must unregister that receiver, which brings the count from 1 to 0.
		course.destroy();
		assertEquals(0, downloadReceivers());
	}

	@Test
	public void theAdmissionStepsAndThePaymentFormKeepOneDownloadReceiverEachWhileShown() throws Exception {
		ActivityController<AdmidActivity> admid = Robolectric.buildActivity(AdmidActivity.class).setup();
		waitUntil(() -> admid.get().findViewById(R.id.btnDownload) != null);
		admid.get().findViewById(R.id.btnDownload).performClick();
		// Two saves from the form and two from the steps dialog leave two receivers: one belongs
		// to the form and one to the screen, not one to each save.
		Dialog form = dialogWith(R.id.btnSave);
		form.findViewById(R.id.btnSave).performClick();
		form.findViewById(R.id.btnSave).performClick();
		form.findViewById(R.id.btnClose).performClick();
		for (int i = 0; i < 2; i++) {
			admid.get().findViewById(R.id.imgRight).performClick();
			dialogWith(R.id.txtSaveImage).findViewById(R.id.txtSaveImage).performClick();
		}
		assertEquals(2, downloadReceivers());
		// the other tab takes the payment form's place
		admid.get().findViewById(R.id.txtRight).performClick();
		waitUntil(() -> admid.get().findViewById(R.id.btnDownload) == null);
		assertEquals(1, downloadReceivers());
		admid.destroy();
		assertEquals(0, downloadReceivers());
	}

	/**
	 * Checks that the pager's current item is page, then asks the adapter for that position's
	 * fragment. It waits for the fragment's view and compares the header with the 1-based count,
	 * so page 2 must show "3".
	 */
	private static void assertPage(Activity detail, int page, String header) throws Exception {
		ViewPager pager = (ViewPager) detail.findViewById(R.id.viewPager);
		assertEquals(page, pager.getCurrentItem());
		Fragment shown = (Fragment) pager.getAdapter().instantiateItem(pager, page);
		waitUntil(() -> shown.getView() != null);
		assertEquals(header, text(shown.getView(), R.id.txtHeader));
		assertEquals(String.valueOf(page + 1), text(shown.getView(), R.id.txtCount));
	}

	/**
	 * Throws a ClassCastException if the view is not a TextView, and a NullPointerException if
	 * root has no view with that id.
	 */
	private static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}
}
