// Stand-in for the AMap maps SDK's AMap: keeps the camera, the polylines and the listeners; markers live as child views of the MapView.
package com.amap.api.maps;

import android.graphics.Point;
import android.view.View;
import android.widget.FrameLayout;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

public class AMap {
	private final MapView mMapView;
	private final UiSettings mUiSettings = new UiSettings();
	private final List<PolylineOptions> mPolylines = new ArrayList<PolylineOptions>();
	private CameraPosition mCamera = new CameraPosition(new LatLng(0, 0), 10);
	private OnMarkerClickListener mOnMarkerClickListener;
	private InfoWindowAdapter mInfoWindowAdapter;
	private OnMapClickListener mOnMapClickListener;
	private OnMapLoadedListener mOnMapLoadedListener;
	private LocationSource mLocationSource;

	public interface OnMarkerClickListener {
		boolean onMarkerClick(Marker marker);
	}

	public interface InfoWindowAdapter {
		View getInfoWindow(Marker marker);

		View getInfoContents(Marker marker);
	}

	public interface OnMapClickListener {
		void onMapClick(LatLng latLng);
	}

	public interface OnMapLoadedListener {
		void onMapLoaded();
	}

	AMap(MapView mapView) {
		mMapView = mapView;
	}

	public UiSettings getUiSettings() {
		return mUiSettings;
	}

	public void setOnMarkerClickListener(OnMarkerClickListener listener) {
		mOnMarkerClickListener = listener;
	}

	public OnMarkerClickListener getOnMarkerClickListener() {
		return mOnMarkerClickListener;
	}

	public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
		mInfoWindowAdapter = adapter;
	}

	public InfoWindowAdapter getInfoWindowAdapter() {
		return mInfoWindowAdapter;
	}

	public void setOnMapClickListener(OnMapClickListener listener) {
		mOnMapClickListener = listener;
	}

	public void setOnMapLoadedListener(OnMapLoadedListener listener) {
		mOnMapLoadedListener = listener;
	}

	public void setLocationSource(LocationSource source) {
		mLocationSource = source;
	}

	// The own position comes from the app's source, which is only activated here.
	public void setMyLocationEnabled(boolean enabled) {
		// Here activate receives null instead of the OnLocationChangedListener that AMap hands its
		// source, so the source has no listener through which fixes could reach the map.
		if (enabled && mLocationSource != null)
			mLocationSource.activate(null);
	}

	public CameraPosition getCameraPosition() {
		return mCamera;
	}

	public void moveCamera(CameraUpdate update) {
		float zoom = Float.isNaN(update.zoom) ? mCamera.zoom : update.zoom;
		mCamera = new CameraPosition(update.target, zoom);
		mMapView.placeMarkers();
	}

	public Marker addMarker(MarkerOptions options) {
		FrameLayout view = new FrameLayout(mMapView.getContext());
		mMapView.addView(view, FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		return new Marker(this, options, view);
	}

	public void addPolyline(PolylineOptions options) {
		// The options are only stored here, for getPolylines, and nothing is drawn, whereas AMap
		// draws the line.
		mPolylines.add(options);
	}

	public List<PolylineOptions> getPolylines() {
		return mPolylines;
	}

	// Every marker counts as on the screen.
	public List<Marker> getMapScreenMarkers() {
		return mMapView.getMarkers();
	}

	public void clear() {
		for (Marker marker : getMapScreenMarkers())
			marker.remove();
		mPolylines.clear();
	}

	// 256 pixels show the whole world at zoom 0; the camera target is the centre of the view.
	public Point toScreenLocation(LatLng p) {
		// Latitude maps linearly here, unlike AMap's Mercator projection, so points far from the
		// target land elsewhere than AMap puts them.
		double scale = scale();
		return new Point((int) (mMapView.getWidth() / 2 + (p.longitude - mCamera.target.longitude) * scale),
				(int) (mMapView.getHeight() / 2 - (p.latitude - mCamera.target.latitude) * scale));
	}

	public LatLng fromScreenLocation(Point p) {
		double scale = scale();
		return new LatLng(mCamera.target.latitude - (p.y - mMapView.getHeight() / 2) / scale,
				mCamera.target.longitude + (p.x - mMapView.getWidth() / 2) / scale);
	}

	private double scale() {
		return 256 * Math.pow(2, mCamera.zoom) / 360;
	}

	// A tap on the map closes the info window.
	void mapClicked(LatLng latLng) {
		for (Marker marker : getMapScreenMarkers())
			marker.hideInfoWindow();
		if (mOnMapClickListener != null)
			mOnMapClickListener.onMapClick(latLng);
	}

	void mapLoaded() {
		if (mOnMapLoadedListener != null)
			mOnMapLoadedListener.onMapLoaded();
	}
}
