/*
 * Shows the address of the last parking place from a static field, or a no-record text when that
 * field is null.
 */
package com.example.parking;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

/**
 * 寻车：显示停车的停车场
 */
public class ActivitySearchCar extends Activity {
	// 启动前由调用者设置，保留最后一次的值
	public static String address;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search_car);
		TextView mTvAddress = (TextView) findViewById(R.id.tv_searchcar_address);
		// Only null gets the placeholder; an empty string is shown as it is.
		mTvAddress.setText(address == null ? "暂无停车记录" : address);
		findViewById(R.id.btn_searchcar_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
