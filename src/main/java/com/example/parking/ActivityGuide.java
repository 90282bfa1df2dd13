/*
 * Shows the usage guide layout, whose only control is a back button that finishes the activity and
 * returns to the screen that opened it.
 */
package com.example.parking;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

/**
 * 使用指南
 */
public class ActivityGuide extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_guide);
		findViewById(R.id.btn_guide_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
