// Stand-in for the SwipeMenuListView library: a ListView whose rows open their menu when swiped to the left.
package com.baoyz.swipemenulistview;

import android.app.Dialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

public class SwipeMenuListView extends ListView {
	private SwipeMenuCreator mMenuCreator;
	private OnMenuItemClickListener mOnMenuItemClickListener;
	private float mDownX;
	private float mDownY;

	public interface OnMenuItemClickListener {
		boolean onMenuItemClick(int position, SwipeMenu menu, int index);
	}

	public SwipeMenuListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setMenuCreator(SwipeMenuCreator creator) {
		mMenuCreator = creator;
	}

	public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
		mOnMenuItemClickListener = listener;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			mDownX = ev.getX();
			mDownY = ev.getY();
		} else if (ev.getAction() == MotionEvent.ACTION_UP) {
			float dx = mDownX - ev.getX();
			int position = pointToPosition((int) mDownX, (int) mDownY);
			if (dx > 2 * ViewConfiguration.get(getContext()).getScaledTouchSlop()
					&& dx > Math.abs(ev.getY() - mDownY) && position != INVALID_POSITION) {
				// 左滑不算点击
				ev.setAction(MotionEvent.ACTION_CANCEL);
				super.onTouchEvent(ev);
				openMenu(position);
				return true;
			}
		}
		return super.onTouchEvent(ev);
	}

	// 显示该行的菜单, 返回装着菜单项的布局
	public ViewGroup openMenu(final int position) {
		// Unlike the library, which slides the row aside to show the menu inside the row, this
		// stub shows the menu's items as square image buttons, mWidth on each side, in a dialog.
		final SwipeMenu menu = new SwipeMenu();
		mMenuCreator.create(menu);
		final Dialog dialog = new Dialog(getContext(), android.R.style.Theme_Dialog);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		LinearLayout layout = new LinearLayout(getContext());
		for (int i = 0; i < menu.mItems.size(); i++) {
			final int index = i;
			SwipeMenuItem item = menu.mItems.get(i);
			ImageView view = new ImageView(getContext());
			view.setBackgroundResource(item.mBackground);
			view.setImageResource(item.mIcon);
			view.setScaleType(ImageView.ScaleType.CENTER);
			view.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
					mOnMenuItemClickListener.onMenuItemClick(position, menu, index);
				}
			});
			layout.addView(view, item.mWidth, item.mWidth);
		}
		dialog.setContentView(layout);
		dialog.show();
		return layout;
	}
}
