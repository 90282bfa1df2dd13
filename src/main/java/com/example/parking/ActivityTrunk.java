/*
 * Shows a static layout whose only control, the back button, finishes the activity.
 */
package com.example.parking;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

/**
 * 超级管家（后备箱）
 */
public class ActivityTrunk extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_trunk);
		findViewById(R.id.btn_trunk_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
