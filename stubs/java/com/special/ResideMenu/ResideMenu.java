// Stand-in for the ResideMenu library: wraps an activity's content and opens a left or right menu beside it.
package com.special.ResideMenu;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class ResideMenu extends FrameLayout {
	public static final int DIRECTION_LEFT = 0;
	public static final int DIRECTION_RIGHT = 1;
	// Side of the menu opened last
	public boolean isRightOpen;
	private final FrameLayout mActivityHolder;
	private View mLeftMenu;
	private View mRightMenu;
	private float mScale = 0.5f;
	private boolean mOpened;
	private OnMenuListener mMenuListener;
	private final List<View> mIgnoredViews = new ArrayList<View>();
	private float mDownX;
	private boolean mDownIgnored;

	public interface OnMenuListener {
		void openMenu();

		void closeMenu();
	}

	public interface ResideMenuDeletage {
		View getLeftLatyout(View left);

		View getRightLayout(View right);
	}

	public ResideMenu(Context context) {
		super(context);
		mActivityHolder = new FrameLayout(context);
	}

	// 把Activity的内容放进菜单容器
	public void attachToActivity(Activity activity) {
		ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
		while (content.getChildCount() > 0) {
			View child = content.getChildAt(0);
			content.removeViewAt(0);
			mActivityHolder.addView(child);
		}
		addView(mActivityHolder, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		content.addView(this, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
	}

	public void setMenuLeftLayout(View left) {
		mLeftMenu = addMenu(left, Gravity.LEFT);
	}

	public void setMenuRightLayout(View right) {
		mRightMenu = addMenu(right, Gravity.RIGHT);
	}

	private View addMenu(View menu, int gravity) {
		menu.setVisibility(GONE);
		addView(menu, 0, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, gravity));
		return menu;
	}

	public void setBackground(int resId) {
		setBackgroundResource(resId);
	}

	public void setScaleValue(float scale) {
		mScale = scale;
	}

	public void setMenuListener(OnMenuListener listener) {
		mMenuListener = listener;
	}

	public void addIgnoredView(View v) {
		mIgnoredViews.add(v);
	}

	public void clearIgnoredViewList() {
		mIgnoredViews.clear();
	}

	public boolean isOpened() {
		return mOpened;
	}

	// 缩小内容并移到另一边, 露出菜单
	public void openMenu(int direction) {
		isRightOpen = direction == DIRECTION_RIGHT;
		mLeftMenu.setVisibility(isRightOpen ? GONE : VISIBLE);
		mRightMenu.setVisibility(isRightOpen ? VISIBLE : GONE);
		// The content shrinks and moves at once, where the library animates the scale and the
		// shift.
		mActivityHolder.setScaleX(mScale);
		mActivityHolder.setScaleY(mScale);
		mActivityHolder.setTranslationX((isRightOpen ? -getWidth() : getWidth()) / 2f);
		mOpened = true;
		if (mMenuListener != null) {
			mMenuListener.openMenu();
		}
	}

	public void closeMenu() {
		mLeftMenu.setVisibility(GONE);
		mRightMenu.setVisibility(GONE);
		mActivityHolder.setScaleX(1);
		mActivityHolder.setScaleY(1);
		mActivityHolder.setTranslationX(0);
		mOpened = false;
		if (mMenuListener != null) {
			mMenuListener.closeMenu();
		}
	}

	// A sideways swipe outside the ignored views opens the menu on the side it moves to
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (mOpened) {
			return closeOnActivityTouch(ev) || super.dispatchTouchEvent(ev);
		}
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			mDownX = ev.getRawX();
			mDownIgnored = isInIgnoredView(ev);
		} else if (ev.getAction() == MotionEvent.ACTION_UP && !mDownIgnored) {
			float dx = ev.getRawX() - mDownX;
			if (Math.abs(dx) > getWidth() / 4) {
				openMenu(dx > 0 ? DIRECTION_LEFT : DIRECTION_RIGHT);
			}
		}
		return super.dispatchTouchEvent(ev);
	}

	// While a menu is open, a tap on the shrunken activity closes it
	private boolean closeOnActivityTouch(MotionEvent ev) {
		Rect rect = new Rect();
		mActivityHolder.getHitRect(rect);
		if (!rect.contains((int) ev.getX(), (int) ev.getY())) {
			return false;
		}
		if (ev.getAction() == MotionEvent.ACTION_UP) {
			closeMenu();
		}
		return true;
	}

	private boolean isInIgnoredView(MotionEvent ev) {
		Rect rect = new Rect();
		for (View v : mIgnoredViews) {
			if (v.getGlobalVisibleRect(rect) && rect.contains((int) ev.getRawX(), (int) ev.getRawY())) {
				return true;
			}
		}
		return false;
	}
}
