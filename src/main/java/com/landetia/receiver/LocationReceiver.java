/*
 * Turns each location broadcast into a fresh Model_location and hands it to the callback given at
 * construction. The broadcast action decides whether the address or the position callback runs.
 */
package com.landetia.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.landetia.model.Model_location;

// 接收定位广播，转给Interface_location
public class LocationReceiver extends BroadcastReceiver {

	private Interface_location mInterface;

	public LocationReceiver(Interface_location inter) {
		mInterface = inter;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// A new model per broadcast, so a listener that keeps one is never changed by a later fix.
		Model_location model = new Model_location();
		// Missing extras read as 0, giving a fix at 0,0; for speed, an extra of 36 becomes 10.0f.
		model.lon = intent.getDoubleExtra("lon", 0);
		model.lat = intent.getDoubleExtra("lat", 0);
		model.bearing = intent.getIntExtra("bearing", 0);
		// The broadcast carries km/h; the model keeps m/s.
		model.speed = intent.getIntExtra("speed", 0) / 3.6f;
		// Any other action, including a null one, goes to the position callback.
		if ("msg_action_location_address".equals(intent.getAction())) {
			mInterface.refreshLocation_address(model);
		} else {
			mInterface.refreshLocation_position(model);
		}
	}
}
