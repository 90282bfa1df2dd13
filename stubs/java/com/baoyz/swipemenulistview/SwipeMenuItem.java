// Stand-in for the SwipeMenuListView library's SwipeMenuItem: one button of a row's menu.
package com.baoyz.swipemenulistview;

import android.content.Context;

public class SwipeMenuItem {
	int mBackground;
	int mWidth;
	int mIcon;

	public SwipeMenuItem(Context context) {
	}

	public void setBackground(int resId) {
		mBackground = resId;
	}

	public void setWidth(int width) {
		mWidth = width;
	}

	public void setIcon(int resId) {
		mIcon = resId;
	}
}
