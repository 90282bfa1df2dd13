/*
 * Address input for a report. Finishing returns the typed address together with the current
 * position from ModelMyLocation, using 7 as the result code.
 */
package com.example.parking;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.models.ModelMyLocation;

/**
 * 上报时填写地址，位置取我的当前位置，[纬度, 经度]
 */
public class ActivityUpRequestChangeAdress extends Activity implements View.OnClickListener {
	private static final int RUQUEST_ADRESS = 7;
	private EditText mEtAdress;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_up_request_change_adress);
		mEtAdress = (EditText) findViewById(R.id.et_upchangeadress_adress);
		findViewById(R.id.tv_upchangeadress_back).setOnClickListener(this);
		findViewById(R.id.tv_upchangeadress_finish).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_upchangeadress_back:
			finish();
			break;
		case R.id.tv_upchangeadress_finish:
			Intent data = new Intent();
			data.putExtra("adress", mEtAdress.getText().toString().trim());
			// The position is read when the screen finishes, not when it opens, so it reflects the
			// latest values in ModelMyLocation.
			data.putExtra("position", new double[] { ModelMyLocation.getInstance().getLat(),
					ModelMyLocation.getInstance().getLng() });
			// The caller tells the edit screens apart by this result code rather than by
			// RESULT_OK.
			setResult(RUQUEST_ADRESS, data);
			finish();
			break;
		default:
			break;
		}
	}
}
