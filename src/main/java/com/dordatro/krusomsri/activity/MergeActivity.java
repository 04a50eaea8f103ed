/*
 * Lets a signed-in user merge another account into theirs. It shows the current student's picture,
 * id and names from the preferences saved at login, plus the merge message and target data passed
 * in the starting intent's extras. Once both fields are filled, it posts the session token, merge
 * id, target names and typed credentials to the merge service through AQuery. On success a
 * DialogCallback shows the server's message, and its OK handler stores the merged names and moves
 * on to password setup or the profile, depending on intReqPass.
 */
package com.dordatro.krusomsri.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxStatus;
import com.dordatro.krusomsri.KrusomsriApplication;
import com.dordatro.krusomsri.R;
import com.dordatro.krusomsri.activity.menu.ProfileActivity;
import com.dordatro.krusomsri.dialog.CustomDialog;
import com.dordatro.krusomsri.dialog.DialogCallback;
import com.dordatro.krusomsri.object.DefaultObject;
import com.dordatro.krusomsri.utilities.NetworkConnection;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

public class MergeActivity extends Activity implements View.OnClickListener,DialogCallback.OnCustomDialogClickOk{

	protected static final String TAG = MergeActivity.class.getName();
	private EditText editUser, editPass;
	private RelativeLayout btnSave;
	SharedPreferences sPref;
	private NetworkConnection network;
	private ProgressDialog progress;
	private DialogCallback dialogCall;
	private TextView textNavigation;
	private ImageView imgLeft;
	/**
	 * Copied from the intent extras in setupWidget; they stay null when the activity is started
	 * without extras.
	 */
	private String strMergeId,strMergeMsg,strFirst,strLast,intReqPass;
	private TextView textStudentId,textFirstName,textLastName,textMergeMsg;
	
	private void initWidget(){
		textNavigation = (TextView)findViewById(R.id.txtNaviagation);
		btnSave = (RelativeLayout)findViewById(R.id.btn_save);
		imgLeft = (ImageView)findViewById(R.id.imgLeft);
		editUser = (EditText)findViewById(R.id.edit_username);
		editPass = (EditText)findViewById(R.id.edit_password);	
		textStudentId = (TextView)findViewById(R.id.textview_stdid);
		textFirstName = (TextView)findViewById(R.id.textview_stdnamefirst);
		textLastName = (TextView)findViewById(R.id.textview_stdnamelast);
		textMergeMsg = (TextView)findViewById(R.id.textview_merge_msg);
	}
	
	private void setupWidget(){
		sPref = PreferenceManager.getDefaultSharedPreferences(this);
		textNavigation.setText("รวมข้อมูล");
		btnSave.setOnClickListener(this);
		imgLeft.setOnClickListener(this);
		
		// The stored picture path is appended to the service base URL; if none was stored, only
		// the base URL is used.
		String imgUrl = KrusomsriApplication.URL + sPref.getString("imgURL", "");
		
		AQuery aq = new AQuery(this);
		// AQuery loads the image with memory and file caching, a target width of 0 so it is not
		// downsampled, and bg_image_defult as the fallback.
		aq.id(R.id.imageview_stdimage).image(imgUrl, true, true, 0, R.drawable.bg_image_defult);
		textStudentId.setText(sPref.getString("studentId", ""));
		textFirstName.setText(sPref.getString("nameFirst", ""));
		textLastName.setText(sPref.getString("nameLast", ""));
		
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			strMergeId = extras.getString("strMergeId");
			strMergeMsg = extras.getString("strMergeMsg");
			strFirst = extras.getString("strFirst");
			strLast = extras.getString("strLast");
			intReqPass = extras.getString("intReqPass");
			// Doubled real newlines in the message collapse to one, so "A", two newlines, "B"
			// shows as two lines with no blank line between them.
			String strReplace = strMergeMsg.replace("\n\n", "\n");
			textMergeMsg.setText(strReplace);
		}
        editUser.setText("");
        editPass.setText("");
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_merge);
		initWidget();
		setupWidget();
	}
	
	@Override
	public void onBackPressed() {
		// Back finishes normally and then plays the closing slide transition.
		super.onBackPressed();
		KrusomsriApplication.SlideCloseRight(MergeActivity.this);	
	}
	
	@Override
	public void onClick(View v) {
		// The token is read on every click, and an empty string is sent when none was stored.
		String strToken = sPref.getString("tokenId", "");
		String strUser = editUser.getText().toString();
		String strPass = editPass.getText().toString();
		if(v == imgLeft){
			onBackPressed();
		}else if(v == btnSave){
			// Unlike login, both the username and the password are required here.
			if(strUser.equals("")){
				CustomDialog logDialog = new CustomDialog(MergeActivity.this, "กรุณาป้อนชื่อผู้ใช้");
				logDialog.show();	
			}else if(strPass.equals("")){
				CustomDialog logDialog = new CustomDialog(MergeActivity.this, "กรุณาป้อนรหัสผ่าน");
				logDialog.show();										
			}else{
				callServiceMerge(strToken, strUser, strPass);
			}
		}
	}
	
	private void callServiceMerge(String token,String user, String pass){
		network = new NetworkConnection(MergeActivity.this);
		if(network.isConnect()){
			Log.d(TAG, "network.isConnect() : " + network.isConnect());
			String url = KrusomsriApplication.URL + KrusomsriApplication.GET_MERGE;
			Map<String, String> params = new HashMap<String, String>();
			// The merge id and target names come from the extras and the credentials from the
			// fields, sent as typed without the triple-DES step used at login.
			params.put("tokenid", token);
			params.put("mergeid", strMergeId);
			params.put("mergefirstname", strFirst);
			params.put("mergelastname", strLast);
			params.put("mergeusername", user);
			params.put("mergepassword", pass);
			progress = new ProgressDialog(MergeActivity.this);
			progress.setCancelable(false);
			progress.setMessage("กำลังเรียกข้อมูล...");
			progress.show();
	        AQuery aq = new AQuery(this);
	        // AQuery calls mergeCallback by name, so it must keep that name and its public
	        // signature.
	        aq.ajax(url, params, String.class, this, "mergeCallback");
		}else{
			Log.d(TAG, "network.isConnect() : " + network.isConnect());
			CustomDialog logDialog = new CustomDialog(MergeActivity.this, "กรุณาเชื่อมต่อกับอินเตอร์เน็ต");
			logDialog.show();
		}
	}
	
	public void mergeCallback(String url ,String json,AjaxStatus ajaxstatus) {
		// Dismisses the dialog that callServiceMerge showed before sending.
		progress.dismiss();
		if(json != null){
			Gson gson = new Gson();
			DefaultObject res = gson.fromJson(json, DefaultObject.class);
			int intSuccress = res.getSuccess();
			String strEx =  res.getException();
			// A success value of 0 shows the server's error text and keeps the screen with its
			// fields unchanged.
			if(intSuccress == 0){
				CustomDialog logDialog = new CustomDialog(MergeActivity.this, strEx);
				logDialog.show();	
			}else{
				
				// On success the exception field carries the message; the escaped form of two
				// newlines, written as backslash-n twice, becomes one real line break, so the text
				// Done\n\nOK shows as two lines.
				String strReplace = strEx.replace("\\n\\n", "\n");
				
				dialogCall = new DialogCallback(MergeActivity.this, strReplace);
				dialogCall.show();
				// The OK listener is attached right after showing; tapping OK runs
				// onCustomDialogClickOkComplete.
				dialogCall.setOnCustomDialogClickOk(this);
			}
			
		}else{
			CustomDialog cDialog = new CustomDialog(MergeActivity.this, "มีข้อผิดพลาด\nกรุณาลองใหม่อีกครั้ง");
			cDialog.show();
		}
	}
	
	@Override
	public void onCustomDialogClickOkComplete() {
		// intReqPass "1" leads to password setup, and any other value leads to the profile screen.
		if(intReqPass.equals("1")){
			Intent intent = new Intent(MergeActivity.this, SetPasswordActivity.class);
			startActivity(intent);	
		}else{
			Intent intent = new Intent(MergeActivity.this, ProfileActivity.class);
			startActivity(intent);
		}
		
		// Overwrites the names saved at login with the merge target's names, committed
		// synchronously so the next screen reads the new values.
		SharedPreferences.Editor edit = sPref.edit();
		edit.putString("nameFirst", strFirst); 
		edit.putString("nameLast", strLast); 
		edit.commit();
		
		// Finishing removes the merge screen from the back stack before the forward slide
		// transition plays.
		finish();
		KrusomsriApplication.SlideOpenLeft(MergeActivity.this);
	}

}
