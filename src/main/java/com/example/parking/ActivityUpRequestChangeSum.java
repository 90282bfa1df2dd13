/*
 * Parking-space count input. Finishing returns the trimmed text under the extra "sum" with result
 * code 6, without any numeric check.
 */
package com.example.parking;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

/**
 * 上报时填写车位数，以请求码作结果码返回给ActivityUpRequest
 */
public class ActivityUpRequestChangeSum extends Activity implements View.OnClickListener {
	/**
	 * Serves as the result code, and the caller matches on this value.
	 */
	private static final int RUQUEST_PARKSUM = 6;
	private EditText mEtSum;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_up_request_change_sum);
		mEtSum = (EditText) findViewById(R.id.et_upchangesum_sum);
		findViewById(R.id.tv_upchangesum_back).setOnClickListener(this);
		findViewById(R.id.tv_upchangesum_finish).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_upchangesum_back:
			finish();
			break;
		case R.id.tv_upchangesum_finish:
			Intent data = new Intent();
			// Sent as a String, so the caller must parse it and handle empty or non-numeric text.
			data.putExtra("sum", mEtSum.getText().toString().trim());
			setResult(RUQUEST_PARKSUM, data);
			finish();
			break;
		default:
			break;
		}
	}
}
