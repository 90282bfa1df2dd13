/*
 * Type picker for a report. Tapping an option returns its number under the extra "type" with
 * result code 5 and closes the screen at once.
 */
package com.example.parking;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

/**
 * 上报时选择类型：1露天、2社区、3地下，点选即返回
 */
public class ActivityUpRequestChangeType extends Activity implements View.OnClickListener {
	private static final int RUQUEST_TYPE = 5;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_up_request_change_type);
		findViewById(R.id.tv_upchangetype_back).setOnClickListener(this);
		findViewById(R.id.tv_upchangetype_indoor).setOnClickListener(this);
		findViewById(R.id.tv_upchangetype_outdoor).setOnClickListener(this);
		findViewById(R.id.tv_upchangetype_community).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The indoor view returns 1, outdoor returns 2 and community returns 3.
		case R.id.tv_upchangetype_indoor:
			backType(1);
			break;
		case R.id.tv_upchangetype_outdoor:
			backType(2);
			break;
		case R.id.tv_upchangetype_community:
			backType(3);
			break;
		default:
			// Any other click, including back, finishes without setting a result.
			finish();
			break;
		}
	}

	private void backType(int type) {
		Intent data = new Intent();
		// Stored as an int extra, so the caller reads it with getIntExtra.
		data.putExtra("type", type);
		setResult(RUQUEST_TYPE, data);
		finish();
	}
}
