/* Stand-in for the sliding menu library (com.slidingmenu.lib): only the members this app calls. */
package com.slidingmenu.lib;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

/**
 * A FrameLayout that wraps the activity's window content (the "above" view) and lays the menu
 * (the "behind" view) over it from the left edge, leaving behindOffset pixels of content visible
 * on the right. The menu is GONE until toggle() or showMenu() shows it. No sliding animation.
 */
public class SlidingMenu extends FrameLayout {

	public static final int LEFT = 0;

	public static final int TOUCHMODE_FULLSCREEN = 1;

	public static final int SLIDING_WINDOW = 0;

	/** Called when the menu becomes visible. */
	public interface OnOpenListener {
		void onOpen();
	}

	private View mAbove;
	private View mBehind;
	private OnOpenListener mOpenListener;

	private int mMode = LEFT;
	private int mTouchModeAbove = TOUCHMODE_FULLSCREEN;
	private int mBehindOffset;
	private int mShadowWidth;
	private Drawable mShadowDrawable;
	private float mFadeDegree;
	private boolean mSlidingEnabled = true;
	private boolean mClosingTap;

	public SlidingMenu(Activity activity) {
		super(activity);
		setWillNotDraw(false);
	}

	/**
	 * The mode is only stored: the menu here always comes from the left, while the library also
	 * lays out RIGHT and LEFT_RIGHT menus.
	 */
	public void setMode(int mode) {
		mMode = mode;
	}

	/**
	 * Stored but never read here, so a swipe on the content opens nothing. In the library,
	 * full-screen touch mode lets a swipe anywhere on the content open the menu.
	 */
	public void setTouchModeAbove(int touchMode) {
		mTouchModeAbove = touchMode;
	}

	public void setShadowWidthRes(int resId) {
		mShadowWidth = getResources().getDimensionPixelSize(resId);
		invalidate();
	}

	public void setShadowDrawable(int resId) {
		mShadowDrawable = getResources().getDrawable(resId);
		invalidate();
	}

	public void setBehindOffsetRes(int resId) {
		mBehindOffset = getResources().getDimensionPixelSize(resId);
		applyBehindOffset();
	}

	/**
	 * Stored only: the library darkens the menu by this degree as it slides, while nothing fades
	 * here.
	 */
	public void setFadeDegree(float degree) {
		mFadeDegree = degree;
	}

	/**
	 * Stored only: in the library, false stops the menu being dragged open or shut by touch, and
	 * here there is no dragging at all.
	 */
	public void setSlidingEnabled(boolean enabled) {
		mSlidingEnabled = enabled;
	}

	/**
	 * Moves the decor view's child that holds android.R.id.content into this view and puts this
	 * view in its place in the decor view.
	 */
	public void attachToActivity(Activity activity, int slideStyle) {
		// slideStyle is ignored. The library also offers SLIDING_CONTENT, which wraps only the
		// content view and leaves the title or action bar in place.
		if (getParent() != null) {
			throw new IllegalStateException("This SlidingMenu is already attached");
		}
		ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
		View root = null;
		View content = decor.findViewById(android.R.id.content);
		if (content != null) {
			View v = content;
			ViewParent p = v.getParent();
			while (p != null && p != decor && p instanceof View) {
				v = (View) p;
				p = v.getParent();
			}
			if (p == decor) {
				root = v;
			}
		}
		if (root == null) {
			root = decor.getChildAt(0);
		}
		int index = decor.indexOfChild(root);
		ViewGroup.LayoutParams rootParams = root.getLayoutParams();
		decor.removeView(root);
		setContent(root);
		if (rootParams != null) {
			decor.addView(this, index, rootParams);
		} else {
			decor.addView(this, index);
		}
	}

	private void setContent(View above) {
		if (mAbove != null) {
			removeView(mAbove);
		}
		mAbove = above;
		addView(above, 0, new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
	}

	/** Inflates the layout as the menu, hidden until shown. */
	public void setMenu(int layoutResId) {
		View behind = LayoutInflater.from(getContext()).inflate(layoutResId, this, false);
		if (mBehind != null) {
			removeView(mBehind);
		}
		mBehind = behind;
		if (behind.getBackground() == null) {
			behind.setBackgroundColor(Color.rgb(0x22, 0x22, 0x22));
		}
		// Touches on the menu that its rows do not take must not reach the content below.
		behind.setClickable(true);
		behind.setVisibility(View.GONE);
		addView(behind, new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		applyBehindOffset();
	}

	private void applyBehindOffset() {
		if (mBehind == null) {
			return;
		}
		FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) mBehind.getLayoutParams();
		lp.rightMargin = mBehindOffset;
		mBehind.setLayoutParams(lp);
	}

	public boolean isMenuShowing() {
		return mBehind != null && mBehind.getVisibility() == View.VISIBLE;
	}

	public void toggle() {
		if (isMenuShowing()) {
			showContent();
		} else {
			showMenu();
		}
	}

	public void showMenu() {
		if (mBehind == null || isMenuShowing()) {
			return;
		}
		mBehind.setVisibility(View.VISIBLE);
		mBehind.bringToFront();
		invalidate();
		if (mOpenListener != null) {
			mOpenListener.onOpen();
		}
	}

	public void showContent() {
		if (mBehind == null || !isMenuShowing()) {
			return;
		}
		mBehind.setVisibility(View.GONE);
		invalidate();
	}

	public void setOnOpenListener(OnOpenListener listener) {
		mOpenListener = listener;
	}

	/** A tap on the strip of content left beside the open menu closes the menu. */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (isMenuShowing() && ev.getActionMasked() == MotionEvent.ACTION_DOWN
				&& ev.getX() >= mBehind.getRight()) {
			mClosingTap = true;
			return true;
		}
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (mClosingTap) {
			int action = ev.getActionMasked();
			if (action == MotionEvent.ACTION_UP) {
				mClosingTap = false;
				showContent();
			} else if (action == MotionEvent.ACTION_CANCEL) {
				mClosingTap = false;
			}
			return true;
		}
		return super.onTouchEvent(ev);
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (isMenuShowing()) {
			int right = mBehind.getRight();
			if (mShadowDrawable != null && mShadowWidth > 0) {
				mShadowDrawable.setBounds(right - mShadowWidth, 0, right, getHeight());
				mShadowDrawable.draw(canvas);
			}
		}
	}
}
