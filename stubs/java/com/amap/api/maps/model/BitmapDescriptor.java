// Stand-in for the AMap maps SDK's BitmapDescriptor: the image of a marker, kept as a drawable id, a bitmap or a view.
package com.amap.api.maps.model;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

public class BitmapDescriptor {
	private final int mResId;
	private final Bitmap mBitmap;
	private final View mView;

	BitmapDescriptor(int resId, Bitmap bitmap, View view) {
		mResId = resId;
		mBitmap = bitmap;
		mView = view;
	}

	public int getResId() {
		return mResId;
	}

	public Bitmap getBitmap() {
		return mBitmap;
	}

	public View getView() {
		return mView;
	}

	/** The view that shows this image on the map. */
	public View newView(Context context) {
		// fromView keeps the live view here and moves it to the newest marker, whereas AMap turns
		// the view into a bitmap.
		if (mView != null) {
			if (mView.getParent() != null)
				((ViewGroup) mView.getParent()).removeView(mView);
			return mView;
		}
		ImageView img = new ImageView(context);
		if (mBitmap != null)
			img.setImageBitmap(mBitmap);
		else if (mResId != 0)
			img.setImageResource(mResId);
		return img;
	}
}
