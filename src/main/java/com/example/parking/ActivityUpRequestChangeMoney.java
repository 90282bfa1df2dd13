/*
 * Fee input for a report. The amount must parse as a number, and it is returned with a per-hour or
 * per-time unit under result code 8.
 */
package com.example.parking;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;

import com.tools.DialogTools;

/**
 * 上报时填写收费，返回"金额/小时"或"金额/次"
 */
public class ActivityUpRequestChangeMoney extends Activity implements View.OnClickListener {
	private static final int RUQUEST_MONEY = 8;
	private EditText mEtMoney;
	private RadioButton mRbHour;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_up_request_change_money);
		mEtMoney = (EditText) findViewById(R.id.et_upchangemoney_money);
		mRbHour = (RadioButton) findViewById(R.id.rb_upchangemoney_hour);
		findViewById(R.id.tv_upchangemoney_back).setOnClickListener(this);
		findViewById(R.id.tv_upchangemoney_finish).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_upchangemoney_back:
			finish();
			break;
		case R.id.tv_upchangemoney_finish:
			String money = mEtMoney.getText().toString().trim();
			// 上报时金额按数字读取
			try {
				// Parsed only to validate. An empty field or text such as "abc" throws, shows the
				// dialog and keeps the screen open.
				Double.valueOf(money);
			} catch (NumberFormatException e) {
				DialogTools.ShowMyLogDialog(this, "请输入收费金额");
				break;
			}
			Intent data = new Intent();
			// For example, 5 with the hour button checked returns "5/小时"; otherwise it returns
			// "5/次".
			data.putExtra("moneyandtype", money + (mRbHour.isChecked() ? "/小时" : "/次"));
			setResult(RUQUEST_MONEY, data);
			finish();
			break;
		default:
			break;
		}
	}
}
