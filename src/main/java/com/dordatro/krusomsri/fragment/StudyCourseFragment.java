/*
 * Drives a three-step course lookup screen: loading the fragment requests a branch list, picking a
 * branch requests its classes, and picking a class requests that class's description and reveals a
 * download button. Each request builds a query from TOKEN_ID plus the codes of the current
 * selection, shows a non-cancelable progress dialog and hands the response to a public callback
 * that AQuery invokes by name. The callback dismisses the dialog, parses the JSON with Gson and
 * fills a spinner or the description text views. Both spinners put a prompt entry at position 0,
 * so every selection handler subtracts one to index the parsed lists. The download button fetches
 * a payment document image for the chosen class and semester and opens a dialog from which it can
 * be printed or saved.
 */
package com.dordatro.krusomsri.fragment;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.print.PrintHelper;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxStatus;
import com.dordatro.krusomsri.KrusomsriApplication;
import com.dordatro.krusomsri.R;
import com.dordatro.krusomsri.dialog.CustomDialog;
import com.dordatro.krusomsri.dialog.DialogZoomPayment;
import com.dordatro.krusomsri.object.BranchObject;
import com.dordatro.krusomsri.object.ClassObject;
import com.dordatro.krusomsri.object.DescriptionObject;
import com.dordatro.krusomsri.object.StudyPrintObject;
import com.dordatro.krusomsri.utilities.NetworkConnection;
import com.dordatro.krusomsri.utilities.Utils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class StudyCourseFragment extends Fragment implements AdapterView.OnItemSelectedListener, View.OnClickListener {
	protected static final String TAG = StudyCourseFragment.class.getName();
	// -------------------- LAYOUT --------------------//
	private RelativeLayout layoutBranch;
	private RelativeLayout layoutClass;
	private LinearLayout layoutDescription;
	/**
	 * Shown only while a real class is selected; its click starts the payment image request.
	 */
	private LinearLayout btnDownload;
	private TextView txtSpinnerBranch;
	private TextView txtSpinnerClass;
	private TextView txtSch;
	private TextView txtSchCount;
	private TextView txtCancelCount;
	private TextView txtSchDate;
	private TextView txtFee;
	private Spinner spinBranch;
	private Spinner spinClass;
	// -------------------- OBJECT --------------------//
	private BranchObject branchObj = null;
	/**
	 * Last parsed class list; onItemSelected indexes it with position - 1, and onClick requires it
	 * to be non-null before downloading.
	 */
	private ClassObject classObj = null;
	private DescriptionObject descObj = null;
	// -------------------- VARIABLE --------------------//
	private List<String> listBranch;
	/**
	 * Spinner labels: index 0 holds the prompt entry and index i holds the name of parsed item i -
	 * 1, so each label list is one longer than its parsed list.
	 */
	private List<String> listClass;
	/**
	 * Set when a real class is chosen and read later by callServiceImage; an empty string means no
	 * class has been chosen, which onClick treats as nothing to download.
	 */
	private String classCode = "";
	private String semesterCode = "";
	// -------------------- OTHER --------------------//
	private ProgressDialog progress;
	/**
	 * Recreated before every request to check connectivity at that moment.
	 */
	private NetworkConnection network;
	// -------------------- KEY TOKEN-ID --------------------//
	protected static final String TOKEN_ID = "YOUR_TOKEN_ID";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.layout_fragment_studycourse, container, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// -------------------- INITIAL WIDGET --------------------//
		View v = getView();
		layoutBranch = (RelativeLayout) v.findViewById(R.id.layoutBranch);
		layoutClass = (RelativeLayout) v.findViewById(R.id.layoutClass);
		layoutDescription = (LinearLayout) v.findViewById(R.id.layoutDescription);
		btnDownload = (LinearLayout) v.findViewById(R.id.btnDownload);
		txtSpinnerBranch = (TextView) v.findViewById(R.id.txtSpinnerBranch);
		txtSpinnerClass = (TextView) v.findViewById(R.id.txtSpinnerClass);
		txtSch = (TextView) v.findViewById(R.id.txtSch);
		txtSchCount = (TextView) v.findViewById(R.id.txtSchCount);
		txtCancelCount = (TextView) v.findViewById(R.id.txtCancelCount);
		txtSchDate = (TextView) v.findViewById(R.id.txtSchDate);
		txtFee = (TextView) v.findViewById(R.id.txtFee);
		spinBranch = (Spinner) v.findViewById(R.id.spinBranch);
		spinClass = (Spinner) v.findViewById(R.id.spinClass);

		// -------------------- SET DEFAULT --------------------//
		layoutBranch.setVisibility(View.INVISIBLE);
		// All dependent panels start hidden; the callbacks and the selection handler reveal them
		// as each step's data arrives.
		layoutClass.setVisibility(View.INVISIBLE);
		layoutDescription.setVisibility(View.INVISIBLE);
		btnDownload.setVisibility(View.INVISIBLE);

		// -------------------- SETTING WIDGET --------------------//
		spinBranch.setOnItemSelectedListener(this);
		spinClass.setOnItemSelectedListener(this);
		btnDownload.setOnClickListener(this);

		// Starts the chain; the class and description requests follow only from spinner
		// selections.
		callServiceBranch();
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		// Both spinners share this listener, so the view id decides which step the selection
		// belongs to.
		switch (parent.getId()) {
		case R.id.spinBranch:
			// Position 0 is the prompt entry; any other position p maps to parsed branch p - 1,
			// e.g. position 3 requests the classes of the third branch.
			if (position != 0) {
				callServiceClass(branchObj.getBranch().get(position - 1).getCode());
			} else {
				// Returning to the prompt hides every later step so stale class details and the
				// download button are not left on screen.
				layoutClass.setVisibility(View.INVISIBLE);
				layoutDescription.setVisibility(View.INVISIBLE);
				btnDownload.setVisibility(View.INVISIBLE);
			}
			// The selected label is mirrored into a separate TextView.
			txtSpinnerBranch.setText(listBranch.get(position));
			break;
		case R.id.spinClass:
			if (position != 0) {
				// The codes are kept in fields because the download click reads them later, not
				// only this description request.
				classCode = classObj.getCurrentclass().get(position - 1).getClasscode();
				semesterCode = classObj.getCurrentclass().get(position - 1).getSemestercode();
				callServiceDescription(classCode , semesterCode);
				btnDownload.setVisibility(View.VISIBLE);
			} else {
				layoutDescription.setVisibility(View.INVISIBLE);
				btnDownload.setVisibility(View.INVISIBLE);
			}
			txtSpinnerClass.setText(listClass.get(position));
			break;
		default:
			break;
		}

	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}

	@Override
	public void onClick(View v) {
		if (v == btnDownload) {
			// Guards against clicks before any class list was parsed or a class was chosen.
			if (classObj != null && !classCode.equals("") && !semesterCode.equals("")) {
				callServiceImage();
			}
		}
	}

	private void callServiceBranch() {
		// CHECK NETWORK CONNECTION
		network = new NetworkConnection(getActivity());
		// Without a connection no progress dialog is created and only an error dialog appears, so
		// no callback runs.
		if (network.isConnect()) {
			Log.d(TAG, "network.isConnect() : " + network.isConnect());

			String url = KrusomsriApplication.URL + KrusomsriApplication.GET_BRANCH;
			String params = "tokenid=" + TOKEN_ID;

			// The progress field is replaced on each request and dismissed by whichever callback
			// returns, so each request must assign it before calling ajax.
			progress = new ProgressDialog(getActivity());
			progress.setCancelable(false);
			progress.setMessage("กำลังเรียกข้อมูล...");
			progress.show();

			AQuery aq = new AQuery(getActivity());
			// AQuery calls the method named here on this fragment by reflection, so branchCallback
			// must stay public, keep its name and keep the (String, String, AjaxStatus) signature.
			aq.ajax(url + params, String.class, this, "branchCallback");
		} else {
			Log.d(TAG, "network.isConnect() : " + network.isConnect());
			CustomDialog logDialog = new CustomDialog(getActivity(), "กรุณาเชื่อมต่อกับอินเตอร์เน็ต");
			logDialog.show();
		}
	}

	public void branchCallback(String url, String json, AjaxStatus status) {
		// json is null when the request failed; the dialog is dismissed and the branch layout
		// shown in either case.
		progress.dismiss();
		layoutBranch.setVisibility(View.VISIBLE);
		if (json != null) {
			branchObj = new Gson().fromJson(json, BranchObject.class);

			listBranch = new ArrayList<String>();
			listBranch.add("กรุณาเลือกสาขา");
			// For a response with 4 branches, i runs 1 to 4 and adds names 0 to 3 after the
			// prompt, giving 5 labels.
			for (int i = 1; i < branchObj.getBranch().size() + 1; i++) {
				listBranch.add(branchObj.getBranch().get(i - 1).getName());
			}
			ArrayAdapter<String> adapterBranch = new ArrayAdapter<String>(getActivity(),
					R.layout.layout_textview_spinner, listBranch);
			adapterBranch.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			// Setting a new adapter replaces any previously loaded branch labels.
			spinBranch.setAdapter(adapterBranch);
		} else {
			CustomDialog cDialog = new CustomDialog(getActivity(), "มีข้อผิดพลาด\nกรุณาลองใหม่อีกครั้ง");
			cDialog.show();
		}
	}

	private void callServiceClass(int code) {
		// CHECK NETWORK CONNECTION
		network = new NetworkConnection(getActivity());
		if (network.isConnect()) {
			Log.d(TAG, "network.isConnect() : " + network.isConnect());

			String url = KrusomsriApplication.URL + KrusomsriApplication.GET_CLASS;
			// The branch code comes from the parsed branch entry chosen in onItemSelected.
			String params = "tokenid=" + TOKEN_ID + "&branchcode=" + code;

			progress = new ProgressDialog(getActivity());
			progress.setCancelable(false);
			progress.setMessage("กำลังเรียกข้อมูล...");
			progress.show();

			AQuery aq = new AQuery(getActivity());
			aq.ajax(url + params, String.class, this, "classCallback");
		} else {
			Log.d(TAG, "network.isConnect() : " + network.isConnect());
			CustomDialog logDialog = new CustomDialog(getActivity(), "กรุณาเชื่อมต่อกับอินเตอร์เน็ต");
			logDialog.show();
		}
	}

	public void classCallback(String url, String json, AjaxStatus status) {
		progress.dismiss();
		// Made visible before the null check, so the class step shows even when the response
		// failed.
		layoutClass.setVisibility(View.VISIBLE);
		if (json != null) {
			classObj = new Gson().fromJson(json, ClassObject.class);

			listClass = new ArrayList<String>();
			listClass.add("กรุณาเลือกรอบ");
			// Same offset as the branch list: label i is parsed class i - 1.
			for (int i = 1; i < classObj.getCurrentclass().size() + 1; i++) {
				listClass.add(classObj.getCurrentclass().get(i - 1).getName());
			}
			ArrayAdapter<String> adapterClass = new ArrayAdapter<String>(getActivity(),
					R.layout.layout_textview_spinner, listClass);
			adapterClass.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			spinClass.setAdapter(adapterClass);
		} else {
			CustomDialog cDialog = new CustomDialog(getActivity(), "มีข้อผิดพลาด\nกรุณาลองใหม่อีกครั้ง");
			cDialog.show();
		}
	}

	private void callServiceDescription(String classCode , String semesterCode) {
		// CHECK NETWORK CONNECTION
		network = new NetworkConnection(getActivity());
		if (network.isConnect()) {
			Log.d(TAG, "network.isConnect() : " + network.isConnect());

			String url = KrusomsriApplication.URL + KrusomsriApplication.GET_DESCRIPTION;
			// Both codes come from the class entry chosen in onItemSelected.
			String params = "tokenid=" + TOKEN_ID + "&classcode=" + classCode + "&semestercode=" + semesterCode;

			progress = new ProgressDialog(getActivity());
			progress.setCancelable(false);
			progress.setMessage("กำลังเรียกข้อมูล...");
			progress.show();

			AQuery aq = new AQuery(getActivity());
			aq.ajax(url + params, String.class, this, "descriptionCallback");
		} else {
			Log.d(TAG, "network.isConnect() : " + network.isConnect());
			CustomDialog logDialog = new CustomDialog(getActivity(), "กรุณาเชื่อมต่อกับอินเตอร์เน็ต");
			logDialog.show();
		}
	}

	public void descriptionCallback(String url, String json, AjaxStatus status) {
		progress.dismiss();
		// Made visible before the null check, so the description panel shows even when the
		// response failed.
		layoutDescription.setVisibility(View.VISIBLE);
		if (json != null) {
			descObj = new Gson().fromJson(json, DescriptionObject.class);

			// Each field of the parsed description goes straight into its text view as received.
			txtSch.setText(descObj.getClassdescription().getSchedule());
			txtSchCount.setText(descObj.getClassdescription().getSchedulecount());
			txtCancelCount.setText(descObj.getClassdescription().getCancelationcount());
			txtSchDate.setText(descObj.getClassdescription().getScheduledate());
			txtFee.setText(descObj.getClassdescription().getFee());
		} else {
			CustomDialog cDialog = new CustomDialog(getActivity(), "มีข้อผิดพลาด\nกรุณาลองใหม่อีกครั้ง");
			cDialog.show();
		}
	}

	private void callServiceImage() {
		// The student token is read from default shared preferences under "tokenId"; when absent
		// an empty string is sent.
		SharedPreferences shared = PreferenceManager.getDefaultSharedPreferences(getActivity());
		String stdToken = shared.getString("tokenId", "");

		// Only the current year is taken from the calendar, sent as the year parameter.
		Calendar calendar = Calendar.getInstance();
		
		// CHECK NETWORK CONNECTION
		network = new NetworkConnection(getActivity());
		if (network.isConnect()) {
			Log.d(TAG, "network.isConnect() : " + network.isConnect());

			String url = KrusomsriApplication.URL + KrusomsriApplication.GET_PAYMENT_IMAGE;
			String params = "tokenid=" + TOKEN_ID + "&studenttokenid=" + stdToken + "&classcode=" + classCode
					+ "&semestercode=" + semesterCode + "&year="+ calendar.get(Calendar.YEAR);

			progress = new ProgressDialog(getActivity());
			progress.setCancelable(false);
			progress.setMessage("กำลังเรียกข้อมูล...");
			progress.show();

			AQuery aq = new AQuery(getActivity());
			aq.ajax(url + params, String.class, this, "imageCallback");
		} else {
			Log.d(TAG, "network.isConnect() : " + network.isConnect());
			CustomDialog logDialog = new CustomDialog(getActivity(), "กรุณาเชื่อมต่อกับอินเตอร์เน็ต");
			logDialog.show();
		}
	}

	public void imageCallback(String url, String json, AjaxStatus status) {
		progress.dismiss();
		if (json != null) {
			final StudyPrintObject obj = new Gson().fromJson(json, StudyPrintObject.class);
			// A success value of 1 means the response carries the document; any other value shows
			// the response's exception text instead.
			if (obj.getSuccess() == 1) {

				// printdocument holds Base64 image data decoded into the Bitmap that both the
				// print and save actions use; the dialog itself is given displaydocument.
				byte[] decodedString = Base64.decode(obj.getPrintdocument(), Base64.DEFAULT);
				final Bitmap decodedByte = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);

				// The dialog reports the user's choice through this callback; decodedByte is final
				// so the anonymous class can capture it.
				OnPrinterCallback interfaces = new OnPrinterCallback() {

					@Override
					public void onPrinterCallback(Shared shared) {
						if (shared == Shared.PRINT) {
							// Prints the bitmap as a job titled Payment, scaled to fill the page,
							// in color.
							PrintHelper imagePrinter = new PrintHelper(getActivity());
							imagePrinter.setScaleMode(PrintHelper.SCALE_MODE_FILL);
							imagePrinter.setColorMode(PrintHelper.COLOR_MODE_COLOR);
							imagePrinter.setColorMode(PrintHelper.COLOR_MODE_COLOR);
							imagePrinter.printBitmap("Payment", decodedByte);
						} else if (shared == Shared.SAVE) {
							// saveImageBitmap reports its outcome as a boolean, which picks the
							// toast shown.
							if(Utils.saveImageBitmap(getActivity(), decodedByte)) {
								Toast.makeText(getActivity(), "บันทึกรูปภาพเรียบร้อยแล้ว", Toast.LENGTH_SHORT).show();
							} else {
								Toast.makeText(getActivity(), "บันทึกรูปภาพไม่สำเร็จ", Toast.LENGTH_SHORT).show();
							}
						}
					}
				};

				DialogZoomPayment dialog = new DialogZoomPayment(getActivity(), obj.getDisplaydocument(), "",
						interfaces);
				dialog.show();
				
			} else {
				// แสดงค่า errore exception
				CustomDialog cDialog = new CustomDialog(getActivity(), obj.getException());
				cDialog.show();
			}
		} else {
			CustomDialog cDialog = new CustomDialog(getActivity(), "มีข้อผิดพลาด\nกรุณาลองใหม่อีกครั้ง");
			cDialog.show();
		}
	}
	
	/**
	 * Lets DialogZoomPayment hand the chosen action back to the fragment that holds the bitmap.
	 */
	public interface OnPrinterCallback {
		void onPrinterCallback(Shared shared);
	}

	/**
	 * The two actions the payment dialog can request; onPrinterCallback does nothing for any other
	 * value, including null.
	 */
	public enum Shared {
		PRINT, SAVE
	}
}
