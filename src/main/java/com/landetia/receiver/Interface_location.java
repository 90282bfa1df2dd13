/*
 * Callback pair that LocationReceiver chooses between by broadcast action, passing one filled
 * Model_location.
 */
package com.landetia.receiver;

import com.landetia.model.Model_location;

public interface Interface_location {
	void refreshLocation_address(Model_location model);

	void refreshLocation_position(Model_location model);
}
