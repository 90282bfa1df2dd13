/*
 * Lets the user type a new name and returns it to the screen that started this one. The finish
 * image returns the trimmed text as extra "username" with result code TOCHANGENAME; the back image
 * closes with no result.
 */
package com.example.parking;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

public class ActivityMineNameChange extends Activity implements View.OnClickListener {
	private ImageView mImgBack;
	private ImageView mImgFinish;
	private static final int TOCHANGENAME = 5;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_mine_name_change);
		initView();
		initListeren();
	}

	private void initListeren() {
		mImgBack.setOnClickListener(this);
		mImgFinish.setOnClickListener(this);
	}

	private EditText mEtName;

	public void initView() {
		mImgBack = (ImageView) findViewById(R.id.img_minechangename_back);
		mImgFinish = (ImageView) findViewById(R.id.img_minechangename_finish);
		mEtName = (EditText) findViewById(R.id.et_mine_name);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_minechangename_back:
			// Finishing without setResult leaves the result RESULT_CANCELED, so the caller keeps
			// the old name.
			this.finish();
			break;
		case R.id.img_minechangename_finish:
			String mName = mEtName.getText().toString().trim();
			Intent data = new Intent();
			data.putExtra("username", mName);
			// The result code is 5, not RESULT_OK; the caller only requires a code other than
			// RESULT_CANCELED, so the name is accepted.
			this.setResult(TOCHANGENAME, data);
			this.finish();
			break;
		default:
			break;
		}
	}
}
