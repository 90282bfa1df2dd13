/*
 * Bridges GPS fixes from LocationManager to a single OnLocationListener. The constructor registers
 * for updates at once, ResetGPS re-registers, and releaseResource unregisters and drops the
 * listener so no later fix is forwarded.
 */
package com.calnevan.Location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

// 把GPS定位结果交给OnLocationListener，创建后即开始定位
public class LocationListenerProxy implements LocationListener {

	private LocationManager mLocationManager;
	private OnLocationListener mListener;

	public LocationListenerProxy(Context context, OnLocationListener listener) {
		mLocationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		mListener = listener;
		ResetGPS();
	}

	// 重新开启定位
	public void ResetGPS() {
		RemoveGPS();
		// Zero minimum time and zero minimum distance ask for every fix the GPS provider produces.
		// Removing first means repeated calls never leave two registrations.
		mLocationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, this);
	}

	// 停止定位
	public void RemoveGPS() {
		mLocationManager.removeUpdates(this);
	}

	public void releaseResource() {
		RemoveGPS();
		// onLocationChanged checks this field for null, so a fix that arrives after release is
		// ignored.
		mListener = null;
	}

	@Override
	public void onLocationChanged(Location location) {
		if (mListener != null)
			mListener.locationChanged(location);
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
	}

	@Override
	public void onProviderEnabled(String provider) {
	}

	@Override
	public void onProviderDisabled(String provider) {
	}
}
