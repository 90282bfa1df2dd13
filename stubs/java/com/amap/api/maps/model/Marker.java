// Stand-in for the AMap maps SDK's Marker: shown as a child view of the MapView; a click on that view taps the marker.
package com.amap.api.maps.model;

import android.graphics.Point;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.amap.api.maps.AMap;

public class Marker {
	private final AMap mMap;
	private final FrameLayout mView;
	private final String mTitle;
	private final String mSnippet;
	private LatLng mPosition;
	private BitmapDescriptor mIcon;
	private float mAnchorU;
	private float mAnchorV;
	private float mRotateAngle;
	private View mInfoWindow;

	public Marker(AMap map, MarkerOptions options, FrameLayout view) {
		mMap = map;
		mView = view;
		mTitle = options.title;
		mSnippet = options.snippet;
		mAnchorU = options.anchorU;
		mAnchorV = options.anchorV;
		view.setTag(this);
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				tap();
			}
		});
		setIcon(options.icon);
		setPosition(options.position);
	}

	// Without a listener, or when it returns false, the tap shows the info window.
	private void tap() {
		AMap.OnMarkerClickListener listener = mMap.getOnMarkerClickListener();
		if (listener == null || !listener.onMarkerClick(this))
			showInfoWindow();
	}

	public View getView() {
		return mView;
	}

	public LatLng getPosition() {
		return mPosition;
	}

	public void setPosition(LatLng position) {
		mPosition = position;
		Point p = mMap.toScreenLocation(position);
		mView.setTranslationX(p.x - mAnchorU * mView.getWidth());
		mView.setTranslationY(p.y - mAnchorV * mView.getHeight());
		if (mInfoWindow != null) {
			mInfoWindow.setTranslationX(p.x - mInfoWindow.getWidth() / 2f);
			mInfoWindow.setTranslationY(mView.getTranslationY() - mInfoWindow.getHeight());
		}
	}

	public void setAnchor(float u, float v) {
		mAnchorU = u;
		mAnchorV = v;
		setPosition(mPosition);
	}

	public void setRotateAngle(float angle) {
		mRotateAngle = angle;
		mView.setRotation(angle);
	}

	public float getRotateAngle() {
		return mRotateAngle;
	}

	public void setIcon(BitmapDescriptor icon) {
		mIcon = icon;
		mView.removeAllViews();
		if (icon != null)
			mView.addView(icon.newView(mView.getContext()));
	}

	public BitmapDescriptor getIcon() {
		return mIcon;
	}

	public String getTitle() {
		return mTitle;
	}

	public String getSnippet() {
		return mSnippet;
	}

	public boolean isInfoWindowShown() {
		return mInfoWindow != null;
	}

	// One info window at a time, made by the map's InfoWindowAdapter.
	public void showInfoWindow() {
		for (Marker marker : mMap.getMapScreenMarkers())
			marker.hideInfoWindow();
		AMap.InfoWindowAdapter adapter = mMap.getInfoWindowAdapter();
		ViewGroup parent = (ViewGroup) mView.getParent();
		// Without an adapter nothing is shown here, whereas AMap shows a default window with the
		// title and snippet.
		if (adapter == null || parent == null)
			return;
		View window = adapter.getInfoWindow(this);
		if (window == null)
			window = adapter.getInfoContents(this);
		if (window == null)
			return;
		mInfoWindow = window;
		parent.addView(window, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		setPosition(mPosition);
	}

	public View getInfoWindow() {
		return mInfoWindow;
	}

	public void hideInfoWindow() {
		if (mInfoWindow == null)
			return;
		((ViewGroup) mInfoWindow.getParent()).removeView(mInfoWindow);
		mInfoWindow = null;
	}

	public void remove() {
		hideInfoWindow();
		ViewGroup parent = (ViewGroup) mView.getParent();
		if (parent != null)
			parent.removeView(mView);
	}
}
