/*
 * Shows the sign-in screen inside the sliding-menu frame inherited from MainMenuActivity, checks
 * that a username was typed, and posts the credentials and the device MAC address to the login
 * service through AQuery. The reply arrives later in loginCallback, which parses it with Gson into
 * a LoginObject. It then stores the token and student profile in the default SharedPreferences for
 * later screens and uses the two require flags to pick the next screen. The progress dialog
 * created before the request is the state shared between sending and the callback.
 */
package com.dordatro.krusomsri.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxStatus;
import com.dordatro.krusomsri.KrusomsriApplication;
import com.dordatro.krusomsri.R;
import com.dordatro.krusomsri.activity.menu.MainMenuActivity;
import com.dordatro.krusomsri.activity.menu.NewsActivity;
import com.dordatro.krusomsri.dialog.CustomDialog;
import com.dordatro.krusomsri.object.LoginObject;
import com.dordatro.krusomsri.utilities.GAnalytics;
import com.dordatro.krusomsri.utilities.NetworkConnection;
import com.dordatro.krusomsri.utilities.Utils;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

public class LoginActivity extends MainMenuActivity implements View.OnClickListener{

	protected static final String TAG = LoginActivity.class.getName();;
	private EditText editUser, editPass;
	private TextView btnLogin, btnFogetPass, textNavigation;
	/**
	 * Default shared preferences, filled by loginCallback with the session token and profile keys
	 * that later screens such as MergeActivity read back.
	 */
	SharedPreferences sPref;
	private NetworkConnection network;
	/**
	 * Created in callServiceLogin and dismissed in loginCallback, so the callback relies on a
	 * request having been sent first.
	 */
	private ProgressDialog progress;
	private ImageView imgLeft;
	
	private void initWidget(){
		btnLogin = (TextView)findViewById(R.id.btn_login);
		btnFogetPass = (TextView)findViewById(R.id.btn_forget);
		imgLeft = (ImageView)findViewById(R.id.imgLeft);
		textNavigation = (TextView)findViewById(R.id.txtNaviagation);
		editUser = (EditText)findViewById(R.id.edit_username);
		editPass = (EditText)findViewById(R.id.edit_password);	
	}
	
	private void setupWidget(){
		sPref = PreferenceManager.getDefaultSharedPreferences(this);
		textNavigation.setText("เข้าสู่ระบบ");
		imgLeft.setOnClickListener(this);
		imgLeft.setImageDrawable(getResources().getDrawable(R.drawable.ic_action_menu));
		btnLogin.setOnClickListener(this);
		btnFogetPass.setOnClickListener(this);

        // Both fields are cleared so the screen always opens empty.
        editUser.setText("");
        editPass.setText("");
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		initWidget();
		setupWidget();
		setSlidingMenu();
		GAnalytics.onStartGoogle(this, LoginActivity.class.getName());
	}
	
	/**
	 * Overrides back without calling super, so the back button does nothing on this screen.
	 */
	@Override
	public void onBackPressed() {
		
	}
	
	
	@Override
	protected void onStart() {
		super.onStart();
		GAnalytics.onStartGoogle(this);
	}
	
	@Override
	public void onClick(View v) {
		// Field text and the MAC are read on every click, even for the menu and forgot-password
		// buttons.
		String strUser = editUser.getText().toString();
		String strPass = editPass.getText().toString();
		String strMac = Utils.getMacAddress(LoginActivity.this);
		
		if(v == imgLeft){
			menu.toggle();
		}else if(v == btnLogin){
			// Only the username is required; an empty password is still sent to the service.
			if(strUser.equals("")){
				CustomDialog logDialog = new CustomDialog(LoginActivity.this, "กรุณาป้อนชื่อผู้ใช้");
				logDialog.show();	
			}else{
				// Exceptions from building or sending the request are only printed, so the user
				// sees no message for them.
				try {
					callServiceLogin(strUser, strPass, strMac);
				} catch (Exception e) {
					e.printStackTrace();
				}	
			}	
		}else if(v == btnFogetPass){
			Intent intent = new Intent(LoginActivity.this,FogotPasswordActivity.class);
			startActivity(intent);
			KrusomsriApplication.SlideOpenLeft(LoginActivity.this);
		}
	}
	
	private void callServiceLogin(String user, String pass, String mac) throws Exception{
		network = new NetworkConnection(LoginActivity.this);
		if(network.isConnect()){
			Log.d(TAG, "network.isConnect() : " + network.isConnect());
			String url = KrusomsriApplication.URL + KrusomsriApplication.GET_LOGIN2;
			progress = new ProgressDialog(LoginActivity.this);
			progress.setCancelable(false);
			progress.setMessage("กำลังเรียกข้อมูล...");
			progress.show();
			
			// Username and password each go through Utils.tripleDESencryptText, while the MAC is
			// sent as it is.
			Map<String, String> map = new HashMap<String, String>();
            map.put("username", Utils.tripleDESencryptText(user));
            map.put("password", Utils.tripleDESencryptText(pass));
            map.put("macaddress", mac);

            AQuery aq = new AQuery(this);
            // AQuery posts the map and later calls loginCallback by name via reflection with (url,
            // body, status), so that method must stay public with this exact name and signature.
            aq.ajax(url, map, String.class, this, "loginCallback");
		}else{
			Log.d(TAG, "network.isConnect() : " + network.isConnect());
			CustomDialog logDialog = new CustomDialog(LoginActivity.this, "กรุณาเชื่อมต่อกับอินเตอร์เน็ต");
			logDialog.show();
		}
	}
	
	public void loginCallback(String url ,String json,AjaxStatus ajaxstatus) {
		// The dialog is dismissed first, whichever branch follows.
		progress.dismiss();
		// A null body means the request itself failed, which AQuery reports as null, and a generic
		// retry message is shown.
		if(json != null){
            Gson gson = new Gson();
			LoginObject res = gson.fromJson(json, LoginObject.class);
			int intSuccess = res.getSuccess();
			String strEx =  res.getException();
			// A success value of 0 means rejected: the server's exception text is shown and only
			// the password is cleared, so the username can be retried.
			if(intSuccess == 0){
				CustomDialog logDialog = new CustomDialog(LoginActivity.this, strEx);
				logDialog.show();
                editPass.setText("");
			}else{
				String intReqUser =  res.getRequireconfirmname();    // boolean ==> 1 == true
				String intReqPass =  res.getRequiresetpassword();    // boolean ==> 1 == true					
				// Save token in SharedPreferences
				SharedPreferences.Editor edit = sPref.edit();
				edit.putString("tokenId", res.getTokenid());
				edit.putString("studentId", res.getStudentid()); 
				edit.putString("nameFirst", res.getFirstname()); 
				edit.putString("nameLast", res.getLastname()); 
				edit.putString("imgURL", res.getPictureurl()); 
				edit.putString("nullPictureOnly", res.getAlloweditnullpictureonly()); 
				// commit writes synchronously, so the keys are stored before the next screen
				// starts and reads tokenId, studentId, nameFirst, nameLast or imgURL.
				edit.commit();
				
				// Any reply with requireconfirmname "1" goes to ConfirmNameActivity whatever the
				// password flag is, and that flag is forwarded as intReqPass; for example "1"/"0"
				// and "1"/"1" both land here.
				if(intReqUser.equals("1") && intReqPass.equals("1") || intReqUser.equals("1")){
					Intent intent = new Intent(LoginActivity.this,ConfirmNameActivity.class);
					intent.putExtra("intReqPass", intReqPass);
					startActivity(intent);
				}else if(intReqUser.equals("0") && intReqPass.equals("1")){
					Intent intent = new Intent(LoginActivity.this,SetPasswordActivity.class);
					startActivity(intent);
				}else{
					Intent intent = new Intent(LoginActivity.this,NewsActivity.class);
					startActivity(intent);
                    finish();
				}
				KrusomsriApplication.SlideOpenLeft(LoginActivity.this);
			}
		}else{
			CustomDialog cDialog = new CustomDialog(LoginActivity.this,"มีข้อผิดพลาด\nกรุณาลองใหม่อีกครั้ง");
			cDialog.show();
		}
	}
	
}
