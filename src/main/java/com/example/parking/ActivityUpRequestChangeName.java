/*
 * Name input for a report. Finishing returns the trimmed text under the extra "name" with result
 * code 4; back finishes without a result.
 */
package com.example.parking;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

/**
 * 上报时填写停车场名称，以请求码作结果码返回给ActivityUpRequest
 */
public class ActivityUpRequestChangeName extends Activity implements View.OnClickListener {
	/**
	 * Reused as the result code, so it must match what the caller expects for the name field.
	 */
	private static final int RUQUEST_NAME = 4;
	private EditText mEtName;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_up_request_change_name);
		mEtName = (EditText) findViewById(R.id.et_upchangename_name);
		findViewById(R.id.tv_upchangename_back).setOnClickListener(this);
		findViewById(R.id.tv_upchangename_finish).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_upchangename_back:
			finish();
			break;
		case R.id.tv_upchangename_finish:
			Intent data = new Intent();
			data.putExtra("name", mEtName.getText().toString().trim());
			// The text is not checked, so an empty name is returned as well.
			setResult(RUQUEST_NAME, data);
			finish();
			break;
		default:
			break;
		}
	}
}
