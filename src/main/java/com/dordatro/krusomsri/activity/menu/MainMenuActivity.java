/*
 * Serves as the base of the menu screens: it attaches a left sliding menu and routes menu taps.
 * Every position except 12 goes to MenuSlideClick, and 12 is handled here as a two-tap logout.
 * Subclasses call setSlidingMenu in onCreate after setContentView, and their imgLeft handlers
 * toggle the menu field that it fills.
 */
package com.dordatro.krusomsri.activity.menu;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.widget.Toast;

import com.dordatro.krusomsri.KrusomsriApplication;
import com.dordatro.krusomsri.R;
import com.dordatro.krusomsri.activity.LoginActivity;
import com.dordatro.krusomsri.facebook.ShareActivity;
import com.dordatro.krusomsri.fragment.MenuFragment;
import com.slidingmenu.lib.SlidingMenu;

public class MainMenuActivity extends ShareActivity implements MenuFragment.MenuClickInterFace {

	/**
	 * Null until setSlidingMenu runs, so subclasses must call that method before anything toggles
	 * the menu.
	 */
	public SlidingMenu menu;
	
	public void setSlidingMenu() {
		menu = new SlidingMenu(this);
		menu.setMode(SlidingMenu.LEFT);
		menu.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
		menu.setShadowWidthRes(R.dimen.shadow_width);
		menu.setShadowDrawable(R.drawable.menu_shadow);
		menu.setBehindOffsetRes(R.dimen.slidingmenu_offset);
		menu.setFadeDegree(0.35f);
		menu.attachToActivity(this, SlidingMenu.SLIDING_WINDOW);
		menu.setMenu(R.layout.layout_menu_fragment);
		menu.setSlidingEnabled(true);
	}
	
	@Override
	public void onListItemClick(int position) {
		if (position != 12) {
			MenuSlideClick menu = new MenuSlideClick(this);
			menu.menuClick(position);
			return;
		}
		
		switch (position) {
		case 12:
			// Logout needs a second tap within two seconds.
			if (doubleBackToExitProcess) {
				Intent intent = new Intent(this, LoginActivity.class);
				startActivity(intent);
				finish();
				KrusomsriApplication.SlideCloseRight(this);
				
				// Clearing every default preference also removes tokenId, so MenuSlideClick's
				// profile entry leads to login afterwards.
				SharedPreferences sPref = PreferenceManager.getDefaultSharedPreferences(this);
				sPref.edit().clear().commit();
				return;
			}

			this.doubleBackToExitProcess = true;
			Toast.makeText(this, "กรุณากดอีกครั้ง เพื่ออออกจากระบบ",
					Toast.LENGTH_SHORT).show();

			// The Handler posts to the thread that created it, the UI thread here. It resets the
			// flag after 2000 ms, which closes the window for the second tap.
			new Handler().postDelayed(new Runnable() {

				@Override
				public void run() {
					doubleBackToExitProcess = false;
				}
			}, 2000);

			break;
		}

		// Reached only after a first logout tap, because the second tap returns earlier.
		KrusomsriApplication.SlideOpenLeft(this);
	}
	
	private boolean doubleBackToExitProcess = false;
	
}
