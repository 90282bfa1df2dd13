// Stand-in for the AMap maps SDK's MapView: a FrameLayout showing each marker and the info window as child views; a drag moves the camera, a tap reaches the OnMapClickListener.
package com.amap.api.maps;

import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.amap.api.maps.model.Marker;

import java.util.ArrayList;
import java.util.List;

public class MapView extends FrameLayout {
	private final AMap mMap;
	private float mLastX, mLastY;
	private boolean mDragged;

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mMap = new AMap(this);
	}

	public AMap getMap() {
		return mMap;
	}

	// The map counts as loaded once the view is on the screen.
	public void onCreate(Bundle savedInstanceState) {
		post(new Runnable() {
			@Override
			public void run() {
				mMap.mapLoaded();
			}
		});
	}

	/**
	 * These lifecycle calls do nothing here, whereas AMap's MapView needs them to pause, resume,
	 * save and release its map.
	 */
	public void onResume() {
	}

	public void onPause() {
	}

	public void onDestroy() {
	}

	public void onSaveInstanceState(Bundle outState) {
	}

	List<Marker> getMarkers() {
		List<Marker> markers = new ArrayList<Marker>();
		for (int i = 0; i < getChildCount(); i++) {
			if (getChildAt(i).getTag() instanceof Marker)
				markers.add((Marker) getChildAt(i).getTag());
		}
		return markers;
	}

	void placeMarkers() {
		for (Marker marker : getMarkers())
			marker.setPosition(marker.getPosition());
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		placeMarkers();
	}

	@Override
	public boolean onTouchEvent(MotionEvent e) {
		float dx = e.getX() - mLastX;
		float dy = e.getY() - mLastY;
		switch (e.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mDragged = false;
			break;
		case MotionEvent.ACTION_MOVE:
			if (!mDragged && Math.abs(dx) + Math.abs(dy) < ViewConfiguration.get(getContext()).getScaledTouchSlop())
				return true;
			mDragged = true;
			Point centre = new Point((int) (getWidth() / 2 - dx), (int) (getHeight() / 2 - dy));
			mMap.moveCamera(CameraUpdateFactory.changeLatLng(mMap.fromScreenLocation(centre)));
			break;
		case MotionEvent.ACTION_UP:
			if (!mDragged)
				mMap.mapClicked(mMap.fromScreenLocation(new Point((int) e.getX(), (int) e.getY())));
			break;
		}
		mLastX = e.getX();
		mLastY = e.getY();
		return true;
	}
}
