/*
 * Shows the signed-in student's profile screen and lets the student edit it. On creation it
 * fetches the profile from the server, using the token kept in default shared preferences, and
 * fills the form. Save sends every field back on the request URL, but only after the local checks
 * pass and a confirm dialog is accepted. The province and major pickers each fetch a list and show
 * it in a list dialog; clicking an item writes that text into the form, while school comes from
 * its own dialog through a callback. A photo from the camera or the gallery is center-cropped,
 * scaled to 240x240 and uploaded as Base64 JPEG. All requests go through AQuery, which calls back
 * public methods named by string, and they share one progress field that each callback dismisses.
 */
package com.dordatro.krusomsri.activity.menu;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxStatus;
import com.dordatro.krusomsri.KrusomsriApplication;
import com.dordatro.krusomsri.R;
import com.dordatro.krusomsri.activity.LoginActivity;
import com.dordatro.krusomsri.activity.SetPasswordActivity;
import com.dordatro.krusomsri.dialog.CustomDialog;
import com.dordatro.krusomsri.dialog.DatePickerFragment;
import com.dordatro.krusomsri.dialog.DialogCallback;
import com.dordatro.krusomsri.dialog.DialogConfirm;
import com.dordatro.krusomsri.dialog.DialogSchool;
import com.dordatro.krusomsri.object.DefaultObject;
import com.dordatro.krusomsri.object.MajorObject;
import com.dordatro.krusomsri.object.ProfileObject;
import com.dordatro.krusomsri.object.ProfileUpdateObject;
import com.dordatro.krusomsri.object.ProvinceObject;
import com.dordatro.krusomsri.utilities.GAnalytics;
import com.dordatro.krusomsri.utilities.NetworkConnection;
import com.dordatro.krusomsri.utilities.Utils;
import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * Registers itself for clicks, gender radio changes, editor actions, list item clicks, both custom
 * dialog callbacks, and key events from fields and list dialogs. Each handler below therefore
 * tells its source apart by comparing the view, the parent id or the dialog against the fields
 * held here.
 */
public class ProfileActivity extends MainMenuActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener, TextView.OnEditorActionListener, AdapterView.OnItemClickListener, DialogCallback.OnCustomDialogClickOk, DialogConfirm.OnCustomDialogConfirm, View.OnKeyListener, DialogInterface.OnKeyListener {

    /**
     * Besides tagging log lines, this is sent as the "message" extra when opening the password
     * screen, so that screen receives this class's full name.
     */
    protected static final String TAG = ProfileActivity.class.getName();

    /**
     * Request codes matched in the onActivityResult switch, where only the gallery and camera
     * codes have a branch.
     */
    private final static int REQUEST_GALLERY = 1;
    private final static int REQUEST_CAMERA = 2;
    private final static int REQUEST_CROP = 3;

    /**
     * File URI given to the camera as EXTRA_OUTPUT. The capture result is read back from this URI,
     * not from the result intent. It is kept in the saved state, as the screen may be recreated
     * while the camera is open.
     */
    private Uri ImageURI;

    /**
     * Latest square 240x240 bitmap built from a picked or captured image; this is the copy that is
     * JPEG-encoded and uploaded.
     */
    private Bitmap bmpUpload;

    /**
     * Default shared preferences, assigned in setupWidget. They hold tokenId, imgURL, studentId,
     * the name parts and the nullPictureOnly flag read here. They must be set before any service
     * call, which onCreate ensures by calling setupWidget before callServiceProfile.
     */
    SharedPreferences sPref;

    private TextView textNavigation;
    private RelativeLayout relativeHeader;
    private ScrollView scollviewDetail;
    private ImageView imgLeft;
    private TextView btnChangePass, btnChangePhoto;
    private RelativeLayout btnSave;
    private ImageView imageStd;
    private RadioGroup rgSex;
    private TextView textStudentId, textStdNameFirst, textStdNameLast;
    private EditText editNickName, editFirstName, editLastName;
    private RadioButton rbMale, rbFemale;
    private TextView textDateOfBirth;
    private EditText editIdcard, editBandA, editAddress, editBuilding, editVillage, editSubStreet, editStreet, editCounty, editCity;
    private TextView textProvince;
    private EditText editPostCode, editPhoneHome, editPhoneMobile, editEmail;
    private TextView txtSchool, textMajor;
    private EditText editParentName, editParentPhone;

    /**
     * Shared by all requests: each call method replaces it with a new non-cancelable dialog, and
     * the matching callback dismisses whatever dialog it holds at that moment.
     */
    private ProgressDialog progress;
    private NetworkConnection network;

    /**
     * Empty until a gender radio is checked, then "M" or "F" through onCheckedChanged. Save
     * refuses to go on while it is empty, and the update request appends it without encoding.
     */
    private String gender = "";
    /**
     * List dialog built by the latest provinceCallback or majorCallback; an item click or the Back
     * key dismisses it.
     */
    private Dialog dialogListview;
    private View viewList;
    private ListView listviewDialogProvince;
    private ListView listviewDialog;
    private ListView listviewDialogMajor;
    /**
     * Labels from the last province response, stored even when that response fails. onItemClick
     * indexes this array by the clicked row position, so it must be the same array that fed the
     * adapter on screen.
     */
    private String[] province;
    /**
     * Success dialog shown after a save; pressing its OK arrives in onCustomDialogClickOkComplete.
     */
    private DialogCallback dialogCall;

    /**
     * Major labels from the last major response, indexed by row position in the same way as
     * province.
     */
    private String[] major;

    private String[] school;
    /**
     * Read and reset when Back closes a list dialog: true forces the soft keyboard visible, false
     * hides it.
     */
    private boolean clickSchool = false;

    /**
     * The server's containpicture value from the profile, set to "1" after a successful upload.
     * When the nullPictureOnly preference is "1", a value of "1" here blocks a new upload.
     */
    private String containPicture = "";

    /**
     * Binds each field to its layout view. It must run after setContentView and before
     * setupWidget, because setupWidget attaches listeners through these references.
     */
    private void initWidget() {
        textNavigation = (TextView) findViewById(R.id.txtNaviagation);
        relativeHeader = (RelativeLayout) findViewById(R.id.relative_header);
        scollviewDetail = (ScrollView) findViewById(R.id.scollview_detail);
        imgLeft = (ImageView) findViewById(R.id.imgLeft);
        btnChangePass = (TextView) findViewById(R.id.btn_change_password);
        btnChangePhoto = (TextView) findViewById(R.id.btn_change_photo);
        btnSave = (RelativeLayout) findViewById(R.id.btn_save);
        imageStd = (ImageView) findViewById(R.id.imageview_stdimage);
        rgSex = (RadioGroup) findViewById(R.id.radio_group_sex);
        textStudentId = (TextView) findViewById(R.id.textview_profile_stdid);
        textStdNameFirst = (TextView) findViewById(R.id.textview_profile_namefirst);
        textStdNameLast = (TextView) findViewById(R.id.textview_profile_namelast);
        editNickName = (EditText) findViewById(R.id.edit_profile_nickname);
        editFirstName = (EditText) findViewById(R.id.edit_profile_firsten);
        editLastName = (EditText) findViewById(R.id.edit_profile_lasten);
        rbMale = (RadioButton) findViewById(R.id.radio_male);
        rbFemale = (RadioButton) findViewById(R.id.radio_female);
        textDateOfBirth = (TextView) findViewById(R.id.textview_profile_dateofbirth);
        editIdcard = (EditText) findViewById(R.id.edit_profile_idcard);
        editBandA = (EditText) findViewById(R.id.edit_profile_b_and_a);
        editAddress = (EditText) findViewById(R.id.edit_profile_address);
        editBuilding = (EditText) findViewById(R.id.edit_profile_building);
        editVillage = (EditText) findViewById(R.id.edit_profile_village);
        editSubStreet = (EditText) findViewById(R.id.edit_profile_substreet);
        editStreet = (EditText) findViewById(R.id.edit_profile_street);
        editCounty = (EditText) findViewById(R.id.edit_profile_county);
        editCity = (EditText) findViewById(R.id.edit_profile_city);
        textProvince = (TextView) findViewById(R.id.textview_profile_province);
        editPostCode = (EditText) findViewById(R.id.edit_profile_postcode);
        editPhoneHome = (EditText) findViewById(R.id.edit_profile_phonehome);
        editPhoneMobile = (EditText) findViewById(R.id.edit_profile_phonemobile);
        editEmail = (EditText) findViewById(R.id.edit_profile_email);
        txtSchool = (TextView) findViewById(R.id.text_profile_school);
        textMajor = (TextView) findViewById(R.id.textview_profile_major);
        editParentName = (EditText) findViewById(R.id.edit_profile_parentname);
        editParentPhone = (EditText) findViewById(R.id.edit_profile_parentphone);
    }

    private void setupWidget() {
        // Assigned before anything else here, because the image URL just below and every later
        // request read from it.
        sPref = PreferenceManager.getDefaultSharedPreferences(this);
        textNavigation.setText("ข้อมูลส่วนตัว");
        imgLeft.setOnClickListener(this);
        imgLeft.setImageDrawable(getResources().getDrawable(R.drawable.ic_action_menu));
        btnSave.setOnClickListener(this);
        rgSex.setOnCheckedChangeListener(this);
        btnChangePass.setOnClickListener(this);
        btnChangePhoto.setOnClickListener(this);
        textDateOfBirth.setOnClickListener(this);
        txtSchool.setOnClickListener(this);
        textMajor.setOnClickListener(this);
        textProvince.setOnClickListener(this);

        // The image URL is the base URL plus the relative path stored under imgURL. AQuery caches
        // it in memory and in files, does no downsampling because target width is 0, and falls
        // back to the default drawable.
        String imgUrl = KrusomsriApplication.URL + sPref.getString("imgURL", "");
        AQuery aq = new AQuery(this);
        aq.id(imageStd).image(imgUrl, true, true, 0, R.drawable.bg_image_defult);

        // Each edit field handled by onKey gets this activity as its key listener; a field left
        // out here would get no Enter chaining.
        editNickName.setOnKeyListener(this);
        editFirstName.setOnKeyListener(this);
        editLastName.setOnKeyListener(this);
        editIdcard.setOnKeyListener(this);
        editBandA.setOnKeyListener(this);
        editAddress.setOnKeyListener(this);
        editBuilding.setOnKeyListener(this);
        editVillage.setOnKeyListener(this);
        editSubStreet.setOnKeyListener(this);
        editStreet.setOnKeyListener(this);
        editCounty.setOnKeyListener(this);
        editCity.setOnKeyListener(this);
        editPostCode.setOnKeyListener(this);
        editPhoneHome.setOnKeyListener(this);
        editPhoneMobile.setOnKeyListener(this);
        editEmail.setOnKeyListener(this);
        editParentName.setOnKeyListener(this);
        editParentPhone.setOnKeyListener(this);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);
        // Restores the camera output URI so that a capture result delivered after recreation can
        // still find its file.
        if (savedInstanceState != null) {
            ImageURI = savedInstanceState.getParcelable("ImageURI");
        }

        initWidget();
        setupWidget();
        setSlidingMenu();
        GAnalytics.onStartGoogle(this, ProfileActivity.class.getName());
        // Initial load; the form stays empty until profileCallback fills it.
        callServiceProfile();

    }

    @Override
    protected void onStart() {
        super.onStart();
        GAnalytics.onStartGoogle(this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Pairs with the restore in onCreate; without it a recreated screen would have a null URI
        // when the camera returns.
        outState.putParcelable("ImageURI", ImageURI);
    }

    /**
     * Has no super call, so the Back key does not finish this screen.
     */
    public void onBackPressed() {
        // NO PRESS BACK
    }

    @Override
    public void onClick(View v) {
        // Branches by identity against the view fields, so only views registered in setupWidget
        // reach a branch.
        if (v == imgLeft) {
            menu.toggle();
        } else if (v == btnChangePass) {
            Intent intent = new Intent(this, SetPasswordActivity.class);
            intent.putExtra("message", TAG);
            startActivity(intent);
            KrusomsriApplication.SlideOpenLeft(this);
        } else if (v == btnChangePhoto) {

            // The photo change acts only when the nullPictureOnly preference is "1"; with any
            // other value this click does nothing. A profile that already has a picture then gets
            // a message. One without a picture gets a confirm whose OK opens the source chooser
            // through onCustomDialogConfirmComplete.
            if (sPref.getString("nullPictureOnly", "").equals("1")) {
                if (containPicture.equals("1")) {
                    CustomDialog cDialog = new CustomDialog(this, "กรุณาติดต่อเจ้าหน้าที่เพื่อเปลี่ยนรูป");
                    cDialog.show();
                    
                } else {
                    dChangeImg = new DialogConfirm(ProfileActivity.this, "น้องสามารถอัปโหลดรูปได้เพียงหนึ่งครั้ง\nถ้าน้องต้องการเปลี่ยนรูปในภายหลัง กรุณาติดต่อเจ้าหน้าที่", "ตกลง", "ย้อนกลับ");
                    dChangeImg.show();
                }
                
            }
        } else if (v == btnSave) {

            // Checks required fields in screen order and shows a message for the first empty one
            // only. English first and last name, ID card, building, village, sub-street and home
            // phone may stay empty. Only emptiness is tested here; the email format is checked
            // later, in callServiceUpdateProfile.
            if (editNickName.getText().toString().equals("")) {
                CustomDialog dialog = new CustomDialog(this, "กรุณาป้อนชื่อเล่น");
                dialog.show();
            } else if (gender.equals("")) {
                CustomDialog dialog = new CustomDialog(this, "กรุณาเลือกเพศ");
                dialog.show();
            } else if (textDateOfBirth.getText().toString().equals("")) {
                CustomDialog dialog = new CustomDialog(this, "กรุณาเลือกวันเกิด");
                dialog.show();
            } else if (editBandA.getText().toString().equals("")) {
                CustomDialog dialog = new CustomDialog(this, "กรุณาป้อนจำนวนพี่น้อง");
                dialog.show();
            } else if (editAddress.getText().toString().equals("")) {
                CustomDialog dialog = new CustomDialog(this, "กรุณาป้อนบ้านเลขที่");
                dialog.show();
            } else if (editStreet.getText().toString().equals("")) {
                CustomDialog dialog = new CustomDialog(this, "กรุณาป้อนถนน");
                dialog.show();
            } else if (editCounty.getText().toString().equals("")) {
                CustomDialog dialog = new CustomDialog(this, "กรุณาป้อนแขวง/ตำบล");
                dialog.show();
            } else if (editCity.getText().toString().equals("")) {
                CustomDialog dialog = new CustomDialog(this, "กรุณาป้อนเขต/อำเภอ");
                dialog.show();
            } else if (textProvince.getText().toString().equals("")) {
                CustomDialog dialog = new CustomDialog(this, "กรุณาเลือกจังหวัด");
                dialog.show();
            } else if (editPostCode.getText().toString().equals("")) {
                CustomDialog dialog = new CustomDialog(this, "กรุณาป้อนรหัสไปรษณีย์");
                dialog.show();
            } else if (editPhoneMobile.getText().toString().equals("")) {
                CustomDialog dialog = new CustomDialog(this, "กรุณาป้อนเบอร์โทรศัพท์มือถือ");
                dialog.show();
            } else if (editEmail.getText().toString().equals("")) {
                CustomDialog dialog = new CustomDialog(this, "กรุณาป้อนอีเมล์");
                dialog.show();
            } else if (txtSchool.getText().toString().equals("")) {
                CustomDialog dialog = new CustomDialog(this, "กรุณาเลือกโรงเรียน");
                dialog.show();
            } else if (textMajor.getText().toString().equals("")) {
                CustomDialog dialog = new CustomDialog(this, "กรุณาเลือกระดับชั้น");
                dialog.show();
            } else if (editParentName.getText().toString().equals("")) {
                CustomDialog dialog = new CustomDialog(this, "กรุณาป้อนชื่อผู้ปกครอง");
                dialog.show();
            } else if (editParentPhone.getText().toString().equals("")) {
                CustomDialog dialog = new CustomDialog(this, "กรุณาป้อนเบอร์โทรศัพท์ผู้ปกครอง");
                dialog.show();
            } else {
            	// All checks passed; the save itself starts only from this confirm's OK, in
            	// onCustomDialogConfirmComplete.
            	dUpdateProfile = new DialogConfirm(this, "บันทึกข้อมูลส่วนตัว?", "ตกลง", "ย้อนกลับ");
				dUpdateProfile.show();
            }

        } else if (v == textDateOfBirth) {

            String textDate = textDateOfBirth.getText().toString();
            if (!textDate.equals("")) {

                // Expects day/month/year as numbers. For example 05/03/2008 gives day 5, month
                // index 2 and year 2008; the month is reduced by one because the date picker
                // counts months from zero.
                String[] arrDate = textDate.split("/");
                Log.e(TAG, "day " + arrDate[0]);
                Log.e(TAG, "month " + arrDate[1]);
                Log.e(TAG, "year " + arrDate[2]);

                int day = Integer.parseInt(arrDate[0]);
                int month = Integer.parseInt(arrDate[1]) - 1;
                int year = Integer.parseInt(arrDate[2]);

                DatePickerFragment newFragment = new DatePickerFragment(textDateOfBirth, year, month, day);
                newFragment.show(getSupportFragmentManager(), "datePicker");
            } else {
                // With no date yet, the picker gets zero for all three parts.
                DatePickerFragment newFragment = new DatePickerFragment(textDateOfBirth, 0, 0, 0);
                newFragment.show(getSupportFragmentManager(), "datePicker");
            }

        } else if (v == textMajor) {
            // Fetches the major list each time; the dialog appears only when majorCallback gets a
            // success.
            callServiceMajor();
        } else if (v == textProvince) {
            // Fetches the province list each time; the dialog appears only when provinceCallback
            // gets a success.
            callServiceProvince();
        } else if (v == txtSchool) {

            // School is chosen in its own dialog, which starts from the current text. Its
            // completion callback writes the chosen name straight into the field and skips the
            // list-dialog path used for province and major.
            DialogSchool dialog = new DialogSchool(this, txtSchool.getText().toString(), new OnSchoolComplete() {

                @Override
                public void onSchoolComplete(String schoolName) {
                    txtSchool.setText(schoolName);
                }
            });
            dialog.show();
        }
    }

    /**
     * Callback through which DialogSchool returns the chosen school name.
     */
    public interface OnSchoolComplete {
        public void onSchoolComplete(String schoolName);
    }

    /**
     * Offers camera or gallery. Either choice starts an activity whose result comes back to
     * onActivityResult under the matching request code.
     */
    private void dialogChangeImg() {

        final String[] items = { "Take Photo From Camera", "Select Photo From Gallery" };

        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.select_dialog_item, items);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setTitle("Select Image");
        builder.setTitle("Select Image");
        builder.setAdapter(adapter, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int item) { // pick from camera

                // Row 0 is the camera. The capture goes to a new file named with the current time
                // in milliseconds at the external storage root. ImageURI keeps that URI because
                // the result intent is not read for it.
                if (item == 0) {
                    Intent i = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

                    File filePhoto = new File(Environment.getExternalStorageDirectory(), "tmp_avatar_" + String.valueOf(System.currentTimeMillis()) + ".jpg");
                    i.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(filePhoto));
                    ImageURI = Uri.fromFile(filePhoto);

                    startActivityForResult(i, REQUEST_CAMERA);

                } else { // pick from file
                    // Row 1 asks for any image content type; the pick comes back as the result
                    // intent's data URI.
                    Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                    intent.setType("image/*");
                    intent.setAction(Intent.ACTION_GET_CONTENT);

                    startActivityForResult(intent, REQUEST_GALLERY);
                }

            }
        });

        final AlertDialog dialog = builder.create();

        dialog.show();
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        boolean handled = true;
        if (v == editNickName && (event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_ENTER)) {
            final int position = editFirstName.length();
            editFirstName.setSelection(position);
        } else if (v == editFirstName && (event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_ENTER)) {
            final int position = editLastName.length();
            editLastName.setSelection(position);
        } else if (v == editLastName && (event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_ENTER)) {
            final int position = editIdcard.length();
            editIdcard.setSelection(position);
        } else if (v == editIdcard && (event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_ENTER)) {
            final int position = editBandA.length();
            editBandA.setSelection(position);
        } else if (v == editBandA && (event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_ENTER)) {
            final int position = editAddress.length();
            editAddress.setSelection(position);
        } else if (v == editAddress && (event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_ENTER)) {
            final int position = editBuilding.length();
            editBuilding.setSelection(position);
        } else if (v == editBuilding && (event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_ENTER)) {
            final int position = editVillage.length();
            editVillage.setSelection(position);
        } else if (v == editVillage && (event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_ENTER)) {
            final int position = editSubStreet.length();
            editSubStreet.setSelection(position);
        } else if (v == editSubStreet && (event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_ENTER)) {
            final int position = editStreet.length();
            editStreet.setSelection(position);
        } else if (v == editStreet && (event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_ENTER)) {
            final int position = editCounty.length();
            editCounty.setSelection(position);
        } else if (v == editCounty && (event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_ENTER)) {
            final int position = editCity.length();
            editCity.setSelection(position);
        } else if (v == editCity && (event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_ENTER)) {
            final int position = editPostCode.length();
            editPostCode.setSelection(position);
        } else if (v == editPostCode && (event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_ENTER)) {
            final int position = editPhoneHome.length();
            editPhoneHome.setSelection(position);
        } else if (v == editPhoneHome && (event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_ENTER)) {
            final int position = editPhoneMobile.length();
            editPhoneMobile.setSelection(position);
        } else if (v == editPhoneMobile && (event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_ENTER)) {
            final int position = editEmail.length();
            editEmail.setSelection(position);
        } else if (v == editEmail && (event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_ENTER)) {
            final int position = editParentName.length();
            editParentName.setSelection(position);
        } else if (v == editParentName && (event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_ENTER)) {
            final int position = editParentPhone.length();
            editParentPhone.setSelection(position);
        } else {
            handled = false;
        }
        return handled;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        boolean handled = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            dialogListview.dismiss();
            if (clickSchool) {
                clickSchool = false;
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
            } else {
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
            }

            handled = true;
        }
        return handled;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case REQUEST_GALLERY:
                if (resultCode == RESULT_OK) {
                    // The gallery path depends on the result intent's data URI, which is set only
                    // when a result comes back with RESULT_OK.
                    final Uri selectedImage = data.getData();

                    InputStream imageStream = null;
                    try {
                        imageStream = getContentResolver().openInputStream(selectedImage);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }

                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inSampleSize = 8;
                    // inSampleSize 8 decodes at one eighth of each side, so a 4000x3000 image
                    // gives about 500x375 and uses far less memory. A stream that failed to open
                    // gives null here.
                    Bitmap bmp = imageStream == null ? null : BitmapFactory.decodeStream(imageStream, null, options);
                    try {
                        if (imageStream != null) {
                            // Closed after decoding, whether or not decoding produced a bitmap.
                            imageStream.close();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    // A picked item that cannot be opened or decoded gives no bitmap.
                    if (bmp == null) {
                        // Shows a general retry message and leaves both the picture and bmpUpload
                        // as they were.
                        CustomDialog cDialog = new CustomDialog(this, "มีข้อผิดพลาด\nกรุณาลองใหม่อีกครั้ง");
                        cDialog.show();
                        break;
                    }

                    // Center-crops to a square, then scales to 240x240 without filtering. The
                    // shown bitmap and the uploaded one are built separately from the same decoded
                    // source.
                    imageStd.setImageBitmap(Bitmap.createScaledBitmap(reScaleBitmap(bmp), 240, 240, false));
                    bmpUpload = Bitmap.createScaledBitmap(reScaleBitmap(bmp), 240, 240, false);
                    Log.e(TAG, bmpUpload.getWidth() + " " + bmpUpload.getHeight());

                    if (bmpUpload != null) {
                        // Uploads at once; the picture has no separate save step and does not wait
                        // for the profile Save button.
                        callServiceUpdatePicture(bmpUpload);
                    }

                }
                break;

            case REQUEST_CAMERA:
                if (resultCode == RESULT_OK) {

                    // Reads the capture from the URI saved when the camera was started, not from
                    // the result intent.
                    final Uri selectedImage2 = ImageURI;

                    InputStream imageStream2 = null;
                    try {
                        imageStream2 = getContentResolver().openInputStream(selectedImage2);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }

                    BitmapFactory.Options options2 = new BitmapFactory.Options();
                    options2.inSampleSize = 8;
                    Bitmap bmp2 = imageStream2 == null ? null : BitmapFactory.decodeStream(imageStream2, null, options2);
                    try {
                        if (imageStream2 != null) {
                            imageStream2.close();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    // The capture's file is a temporary one, read only here.
                    new File(selectedImage2.getPath()).delete();
                    if (bmp2 == null) {
                        CustomDialog cDialog = new CustomDialog(this, "มีข้อผิดพลาด\nกรุณาลองใหม่อีกครั้ง");
                        cDialog.show();
                        break;
                    }

                    imageStd.setImageBitmap(Bitmap.createScaledBitmap(reScaleBitmap(bmp2), 240, 240, false));
                    // Same crop and 240x240 scaling as the gallery path, then uploaded at once.
                    bmpUpload = Bitmap.createScaledBitmap(reScaleBitmap(bmp2), 240, 240, false);
                    Log.e(TAG, bmpUpload.getWidth() + " " + bmpUpload.getHeight());

                    if (bmpUpload != null) {
                        callServiceUpdatePicture(bmpUpload);
                    }
                }
                break;
        }

    }

    @SuppressWarnings("static-access")
    private Bitmap reScaleBitmap(Bitmap srcBmp) {

        Bitmap dstBmp;
        if (srcBmp.getWidth() >= srcBmp.getHeight()) {

            dstBmp = Bitmap.createBitmap(srcBmp, srcBmp.getWidth() / 2 - srcBmp.getHeight() / 2, 0, srcBmp.getHeight(), srcBmp.getHeight());

        } else {

            dstBmp = Bitmap.createBitmap(srcBmp, 0, srcBmp.getHeight() / 2 - srcBmp.getWidth() / 2, srcBmp.getWidth(), srcBmp.getWidth());
        }

        return dstBmp;
    }

    /**
     * Divides by horizontal dpi over the 160 baseline, so 300 px at an xdpi of 320 gives 300 / 2.0
     * = 150. The result is rounded to the nearest int.
     */
    public int pxToDp(int px) {
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        return Math.round(px / (displayMetrics.xdpi / DisplayMetrics.DENSITY_DEFAULT));
    }

    private void callServiceProfile() {

        // An empty string if no token is stored; the request is still sent with it.
        String strToken = sPref.getString("tokenId", "");

        network = new NetworkConnection(this);
        if (network.isConnect()) {

            Log.d(TAG, "network.isConnect() : " + network.isConnect());

            String url = KrusomsriApplication.URL + KrusomsriApplication.GET_PROFILE;
            // The query string is appended straight to the endpoint with no separator added here.
            // The year comes from Utils.getYear, and the token is not encoded.
            String params = "tokenid=" + strToken + "&year=" + Utils.getYear();

            progress = new ProgressDialog(this);
            progress.setCancelable(false);
            progress.setMessage("กำลังเรียกข้อมูล...");
            progress.show();

            AQuery aq = new AQuery(this);
            // AQuery calls the public method named profileCallback on this object with (url, body,
            // status) when done. Renaming that method or changing its parameters breaks the call;
            // a failed request arrives with a null body.
            aq.ajax(url + params, String.class, this, "profileCallback");

        } else {
            Log.d(TAG, "network.isConnect() : " + network.isConnect());
            CustomDialog logDialog = new CustomDialog(this, "กรุณาเชื่อมต่อกับอินเตอร์เน็ต");
            logDialog.show();
            // Offline: after the message, the header, details and Save are hidden but keep their
            // space.
            relativeHeader.setVisibility(View.INVISIBLE);
            scollviewDetail.setVisibility(View.INVISIBLE);
            btnSave.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Always dismisses the progress dialog and shows the form first. A success then fills it, a
     * login-required answer returns to login, and any other answer or a null body hides the form
     * again with GONE.
     */
    public void profileCallback(String url, String json, AjaxStatus status) {

        progress.dismiss();
        relativeHeader.setVisibility(View.VISIBLE);
        scollviewDetail.setVisibility(View.VISIBLE);
        btnSave.setVisibility(View.VISIBLE);
        if (json != null) {
            ProfileObject res = new Gson().fromJson(json, ProfileObject.class);
            if (res.getSuccess() == 1) {

                relativeHeader.setVisibility(View.VISIBLE);
                scollviewDetail.setVisibility(View.VISIBLE);
                btnSave.setVisibility(View.VISIBLE);

                // set value
                textStudentId.setText(sPref.getString("studentId", ""));
                // Student ID and name parts come from preferences, not from this response, and are
                // display-only.
                textStdNameFirst.setText(sPref.getString("nameFirst", ""));
                textStdNameLast.setText(sPref.getString("nameLast", ""));

                editNickName.setText(res.getNickname());
                editFirstName.setText(res.getFirstnameenglish());
                editLastName.setText(res.getLastnameenglish());

                String sex = res.getGender();
                // Checking a radio fires onCheckedChanged, which is what sets the gender field.
                // Any value other than M or F leaves both radios and gender as they were.
                if (sex.equals("M")) {
                    rbMale.setChecked(true);
                } else if (sex.equals("F")) {
                    rbFemale.setChecked(true);
                }

                textDateOfBirth.setText(res.getBirthdate());
                editIdcard.setText(res.getIdcard());
                editBandA.setText(res.getBrothersandsisters());
                editAddress.setText(res.getAddress());
                editBuilding.setText(res.getBuilding());
                editVillage.setText(res.getVillage());
                editSubStreet.setText(res.getSubstreet());
                editStreet.setText(res.getStreet());
                editCounty.setText(res.getCounty());
                editCity.setText(res.getCity());
                textProvince.setText(res.getProvince());
                editPostCode.setText(res.getPostalcode());
                editPhoneHome.setText(res.getPhonehome());
                editPhoneMobile.setText(res.getPhonemobile());
                editEmail.setText(res.getEmail());
                txtSchool.setText(res.getSchoolname());
                textMajor.setText(res.getMajor());
                editParentName.setText(res.getParentname());
                editParentPhone.setText(res.getParentphone());
                
                // Kept for the photo-change rule in onClick.
                containPicture = res.getContainpicture();

            } else if (res.getSuccess() == 0 && res.getRequirelogin() == 1) {

                // Login required: opens login and finishes this screen, then clears every
                // preference, including the token.
                Intent i = new Intent(this, LoginActivity.class);
                startActivity(i);
                finish();
                KrusomsriApplication.SlideCloseRight(this);
                SharedPreferences sPref = PreferenceManager.getDefaultSharedPreferences(this);
                sPref.edit().clear().commit();

            } else {
                // Shows the server's exception text and hides the form.
                CustomDialog logDialog = new CustomDialog(this, res.getException());
                logDialog.show();
                relativeHeader.setVisibility(View.GONE);
                scollviewDetail.setVisibility(View.GONE);
                btnSave.setVisibility(View.GONE);

            }
        } else {
            CustomDialog cDialog = new CustomDialog(this, "มีข้อผิดพลาด\nกรุณาลองใหม่อีกครั้ง");
            cDialog.show();
            relativeHeader.setVisibility(View.GONE);
            scollviewDetail.setVisibility(View.GONE);
            btnSave.setVisibility(View.GONE);

        }

    }

    /**
     * Same request pattern as the profile load, with only the token. Offline, it shows a message
     * and leaves the form as it is.
     */
    private void callServiceProvince() {

        String strToken = sPref.getString("tokenId", "");

        network = new NetworkConnection(this);
        if (network.isConnect()) {

            Log.d(TAG, "network.isConnect() : " + network.isConnect());

            String url = KrusomsriApplication.URL + KrusomsriApplication.GET_PROVINCE;
            String params = "tokenid=" + strToken;

            progress = new ProgressDialog(this);
            progress.setCancelable(false);
            progress.setMessage("กำลังเรียกข้อมูล...");
            progress.show();

            AQuery aq = new AQuery(this);
            aq.ajax(url + params, String.class, this, "provinceCallback");

        } else {
            Log.d(TAG, "network.isConnect() : " + network.isConnect());
            CustomDialog logDialog = new CustomDialog(this, "กรุณาเชื่อมต่อกับอินเตอร์เน็ต");
            logDialog.show();
        }
    }

    /**
     * Stores the province array before checking success. On success it builds a title-less list
     * dialog whose key and item-click listener is this activity.
     */
    public void provinceCallback(String url, String json, AjaxStatus status) {

        progress.dismiss();

        if (json != null) {
            ProvinceObject res = new Gson().fromJson(json, ProvinceObject.class);

            province = res.getProvince();

            if (res.getSuccess() == 1) {

                viewList = getLayoutInflater().inflate(R.layout.layout_dialog_listview_province, null);
                dialogListview = new Dialog(this);
                dialogListview.setOnKeyListener(this);
                dialogListview.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialogListview.setContentView(viewList);
                dialogListview.show();

                listviewDialogProvince = (ListView) viewList.findViewById(R.id.listview_dialog_province);
                // Each row shows one province string in the textview_item_dialog view of the item
                // layout.
                ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.layout_listview_dialog_item, R.id.textview_item_dialog, province);
                listviewDialogProvince.setAdapter(adapter);
                listviewDialogProvince.setOnItemClickListener(this);

            } else {
                CustomDialog logDialog = new CustomDialog(this, res.getException());
                logDialog.show();

            }
        } else {
            CustomDialog cDialog = new CustomDialog(this, "มีข้อผิดพลาด\nกรุณาลองใหม่อีกครั้ง");
            cDialog.show();

        }

    }

    /**
     * Same pattern as callServiceProvince, for the major list handled by majorCallback.
     */
    private void callServiceMajor() {

        String strToken = sPref.getString("tokenId", "");

        network = new NetworkConnection(this);
        if (network.isConnect()) {

            Log.d(TAG, "network.isConnect() : " + network.isConnect());

            String url = KrusomsriApplication.URL + KrusomsriApplication.GET_MAJOR;
            String params = "tokenid=" + strToken;

            progress = new ProgressDialog(this);
            progress.setCancelable(false);
            progress.setMessage("กำลังเรียกข้อมูล...");
            progress.show();

            AQuery aq = new AQuery(this);
            aq.ajax(url + params, String.class, this, "majorCallback");

        } else {
            Log.d(TAG, "network.isConnect() : " + network.isConnect());
            CustomDialog logDialog = new CustomDialog(this, "กรุณาเชื่อมต่อกับอินเตอร์เน็ต");
            logDialog.show();

        }

    }

    /**
     * Mirrors provinceCallback with the major layout and list, storing the major array before
     * checking success.
     */
    public void majorCallback(String url, String json, AjaxStatus status) {

        progress.dismiss();

        if (json != null) {
            MajorObject res = new Gson().fromJson(json, MajorObject.class);

            major = res.getMajor();

            if (res.getSuccess() == 1) {

                viewList = getLayoutInflater().inflate(R.layout.layout_dialog_listview_major, null);
                dialogListview = new Dialog(this);
                dialogListview.setOnKeyListener(this);
                dialogListview.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialogListview.setContentView(viewList);
                dialogListview.show();

                listviewDialogMajor = (ListView) viewList.findViewById(R.id.listview_dialog_major);
                ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.layout_listview_dialog_item, R.id.textview_item_dialog, major);
                listviewDialogMajor.setAdapter(adapter);
                listviewDialogMajor.setOnItemClickListener(this);

            } else {
                CustomDialog logDialog = new CustomDialog(this, res.getException());
                logDialog.show();

            }
        } else {
            CustomDialog cDialog = new CustomDialog(this, "มีข้อผิดพลาด\nกรุณาลองใหม่อีกครั้ง");
            cDialog.show();

        }

    }

    /**
     * Reads every field, checks the email format first, then sends all values as query parameters
     * on one request URL.
     */
    private void callServiceUpdateProfile() {

        String strToken = sPref.getString("tokenId", "");
        String strNickName = editNickName.getText().toString();
        String strFirstName = editFirstName.getText().toString();
        String strLastName = editLastName.getText().toString();
        String strGender = gender;
        String strDateOfBirth = textDateOfBirth.getText().toString();
        String strIdCard = editIdcard.getText().toString();
        String strBandA = editBandA.getText().toString();
        String strAddr = editAddress.getText().toString();
        String strBuilding = editBuilding.getText().toString();
        String strVillage = editVillage.getText().toString();
        String strSubStreet = editSubStreet.getText().toString();
        String strStreet = editStreet.getText().toString();
        String strCounty = editCounty.getText().toString();
        String strCity = editCity.getText().toString();
        String strProvince = textProvince.getText().toString();
        String strPostCode = editPostCode.getText().toString();
        // Spaces are removed from the home and mobile phone only; the parent phone is sent as
        // typed.
        String strPhoneHome = editPhoneHome.getText().toString().replace(" ", "");
        String strPhoneMobile = editPhoneMobile.getText().toString().replace(" ", "");
        String strEmail = editEmail.getText().toString();
        String strSchool = txtSchool.getText().toString();
        String strMajor = textMajor.getText().toString();
        String strParentName = editParentName.getText().toString();
        String strParentPhone = editParentPhone.getText().toString();

        // A malformed email stops here with a message, and no request is sent.
        boolean checkMail = Utils.vaidateEmail(strEmail);
        if (!checkMail) {
            CustomDialog logDialog = new CustomDialog(this, "รูปแบบอีเมล์ไม่ถูกต้อง");
            logDialog.show();
        } else {

            network = new NetworkConnection(this);
            if (network.isConnect()) {

                Log.d(TAG, "network.isConnect() : " + network.isConnect());

                String url = KrusomsriApplication.URL + KrusomsriApplication.GET_UPDATE_PROFILE;
                // Every free-text value is URL-encoded; the token and gender are appended as they
                // are.
                String params = "tokenid=" + strToken + "&new_nickname=" + URLEncoder.encode(strNickName)
                        + "&new_firstnameenglish=" + URLEncoder.encode(strFirstName) + "&new_lastnameenglish=" + URLEncoder.encode(strLastName)
                        + "&new_gender=" + strGender + "&new_birthdate=" + URLEncoder.encode(strDateOfBirth) + "&new_idcard="
                        + URLEncoder.encode(strIdCard) + "&new_brothersandsisters=" + URLEncoder.encode(strBandA) + "&new_address="
                        + URLEncoder.encode(strAddr) + "&new_building=" + URLEncoder.encode(strBuilding) + "&new_village="
                        + URLEncoder.encode(strVillage) + "&new_substreet=" + URLEncoder.encode(strSubStreet) + "&new_street="
                        + URLEncoder.encode(strStreet) + "&new_county=" + URLEncoder.encode(strCounty) + "&new_city="
                        + URLEncoder.encode(strCity) + "&new_province=" + URLEncoder.encode(strProvince) + "&new_postalcode="
                        + URLEncoder.encode(strPostCode) + "&new_phonehome=" + URLEncoder.encode(strPhoneHome) + "&new_phonemobile=" + URLEncoder.encode(strPhoneMobile)
                        + "&new_email=" + URLEncoder.encode(strEmail) + "&new_schoolname=" + URLEncoder.encode(strSchool) + "&new_major="
                        + URLEncoder.encode(strMajor) + "&new_parentname=" + URLEncoder.encode(strParentName)
                        + "&new_parentphone=" + URLEncoder.encode(strParentPhone);

                progress = new ProgressDialog(this);
                progress.setCancelable(false);
                progress.setMessage("กำลังบันทึกข้อมูล...");
                progress.show();

                AQuery aq = new AQuery(this);
                // Replies go to updateProfileCallback, which is found by name just like the other
                // callbacks.
                aq.ajax(url + params, String.class, this, "updateProfileCallback");

            } else {
                Log.d(TAG, "network.isConnect() : " + network.isConnect());
                CustomDialog logDialog = new CustomDialog(this, "กรุณาเชื่อมต่อกับอินเตอร์เน็ต");
                logDialog.show();
            }
        }

    }

    /**
     * A success shows a DialogCallback whose OK reloads the picture and the profile.
     * Login-required goes to login with preferences cleared, a requirequery answer shows nothing,
     * and anything else shows the server's exception.
     */
    public void updateProfileCallback(String url, String json, AjaxStatus status) {

        progress.dismiss();

        if (json != null) {

            Log.e(TAG, json);
            ProfileUpdateObject res = new Gson().fromJson(json, ProfileUpdateObject.class);

            if (res.getSuccess() == 1) {

                dialogCall = new DialogCallback(this, "บันทึกข้อมูลเรียบร้อยแล้ว");
                dialogCall.show();

            } else if (res.getSuccess() == 0 && res.getRequirelogin() == 1) {

                Intent i = new Intent(this, LoginActivity.class);
                startActivity(i);
                finish();
                KrusomsriApplication.SlideCloseRight(this);
                SharedPreferences sPref = PreferenceManager.getDefaultSharedPreferences(this);
                sPref.edit().clear().commit();

            } else if (res.getSuccess() == 0 && res.getRequirequery() == 1) {

            } else {
                CustomDialog logDialog = new CustomDialog(this, res.getException());
                logDialog.show();
            }
        } else {
            CustomDialog cDialog = new CustomDialog(this, "มีข้อผิดพลาด\nกรุณาลองใหม่อีกครั้ง");
            cDialog.show();
        }

    }

    /**
     * Encodes the bitmap as JPEG at quality 100, then as Base64 with the DEFAULT flag, which adds
     * a line break every 76 output characters. Token and picture then go to AQuery as a parameter
     * map instead of in the URL.
     */
    private void callServiceUpdatePicture(Bitmap bitmap) {

        ByteArrayOutputStream bao = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bao);
        byte[] byteData = bao.toByteArray();
        String strBase64 = Base64.encodeToString(byteData, Base64.DEFAULT);
        String strToken = sPref.getString("tokenId", "");

        network = new NetworkConnection(this);
        if (network.isConnect()) {

            Log.d(TAG, "network.isConnect() : " + network.isConnect());

            String url = KrusomsriApplication.URL + KrusomsriApplication.GET_UPDATE_PICTURE;

            progress = new ProgressDialog(this);
            progress.setCancelable(false);
            progress.setMessage("กำลังบันทึกข้อมูล...");
            progress.show();

            Map<String, String> map = new HashMap<String, String>();
            map.put("tokenid", strToken);
            map.put("picture", strBase64);

            AQuery aq = new AQuery(this);
            aq.ajax(url, map, String.class, this, "updatePictureCallback");

        } else {
            Log.d(TAG, "network.isConnect() : " + network.isConnect());
            CustomDialog logDialog = new CustomDialog(this, "กรุณาเชื่อมต่อกับอินเตอร์เน็ต");
            logDialog.show();
        }

    }

    /**
     * On success it reloads the picture from the stored imgURL path rather than keeping the local
     * bitmap. It also sets containPicture to "1", so a later change-photo click under
     * nullPictureOnly shows the contact message.
     */
    public void updatePictureCallback(String url, String json, AjaxStatus status) {

        progress.dismiss();
        if (json != null) {
            DefaultObject res = new Gson().fromJson(json, DefaultObject.class);
            if (res.getSuccess() == 1) {

                CustomDialog dialog = new CustomDialog(this, "บันทึกรูปเรียบร้อยแล้ว");
                dialog.show();
                String imgUrl = KrusomsriApplication.URL + sPref.getString("imgURL", "");
                AQuery aq = new AQuery(this);
                aq.id(imageStd).image(imgUrl, true, true, 0, R.drawable.bg_image_defult);

                containPicture = "1";
            } else {
                CustomDialog logDialog = new CustomDialog(this, res.getException());
                logDialog.show();
            }
        } else {
            CustomDialog cDialog = new CustomDialog(this, "มีข้อผิดพลาด\nกรุณาลองใหม่อีกครั้ง");
            cDialog.show();
        }

    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.radio_male:
                gender = "M";
                break;
            case R.id.radio_female:
                gender = "F";
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

        return false;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        switch (parent.getId()) {
            case R.id.listview_dialog_province:
                textProvince.setText(province[position]);
                dialogListview.dismiss();
                break;
            case R.id.listview_dialog_major:
                textMajor.setText(major[position]);
                dialogListview.dismiss();
                break;
            case R.id.listview_dialog_school:

                txtSchool.setText(school[position]);
                dialogListview.dismiss();
                break;
            default:
                break;
        }
    }

    @Override
    public void onCustomDialogClickOkComplete() {

        String imgUrl = KrusomsriApplication.URL + sPref.getString("imgURL", "");
        AQuery aq = new AQuery(this);
        aq.id(R.id.imageview_stdimage).image(imgUrl, true, true, 0, R.drawable.bg_image_defult);

        RelativeLayout layout = (RelativeLayout) findViewById(R.id.layout_profile);
        layout.clearFocus();

        callServiceProfile();

    }
    
    /**
     * Kept so that onCustomDialogConfirmComplete can tell which confirm dialog answered.
     */
    private DialogConfirm dChangeImg;
	private DialogConfirm dUpdateProfile;

	@Override
	public void onCustomDialogConfirmComplete(DialogConfirm.Confirm confirm) {
		if (dChangeImg != null && dChangeImg.isShowing()) {
			if (confirm == DialogConfirm.Confirm.TRUE) {
				dialogChangeImg();
			} else if (confirm == DialogConfirm.Confirm.FALSE) {

			}
		} else if (dUpdateProfile != null && dUpdateProfile.isShowing()) {
			if (confirm == DialogConfirm.Confirm.TRUE) {
				callServiceUpdateProfile();
			} else if (confirm == DialogConfirm.Confirm.FALSE) {

			}
		}
		
	}
}
