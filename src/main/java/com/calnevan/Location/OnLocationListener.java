/*
 * Receives each location fix that LocationListenerProxy forwards from the GPS provider.
 */
package com.calnevan.Location;

import android.location.Location;

public interface OnLocationListener {
	void locationChanged(Location location);
}
