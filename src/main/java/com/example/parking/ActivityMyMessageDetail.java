/*
 * Loads one message by id and shows its title, time and content. The id comes from the static
 * msgId, so a caller must set it before starting the activity; onCreate sends the request right
 * after binding the views. The network callbacks post Messages to _handler, which fills the text
 * views on success or shows the error as a toast. Both the back key and the back image finish with
 * result code 4.
 */
package com.example.parking;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.models.ModelMessage;
import com.renvatec.ProtocolGetParkMessageDetail;
import com.tools.Network;

public class ActivityMyMessageDetail extends Activity implements
		ProtocolGetParkMessageDetail.ProtocolGetParkMessageDetailDelegate, View.OnClickListener {

	private ImageView mImgBack;
	private TextView mTvTitle;
	private TextView mTvTime;
	private TextView mTvContent;
	/**
	 * Static and shared by every instance; if no caller sets it, the request is sent for id 0.
	 */
	public static long msgId=0L;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_message_detail);
		initView();
		initListener();
		SetFirstData();
	}

	private void SetFirstData() {
		searchGetParkMessageDetail(msgId);
	}

	private void initListener() {
		mImgBack.setOnClickListener(this);
	}

	private void initView() {
		mImgBack = (ImageView) findViewById(R.id.img_messagedetail_back);
		mTvTitle = (TextView) findViewById(R.id.tv_msgdetail_title);
		mTvTime = (TextView) findViewById(R.id.tv_msgdetail_time);
		mTvContent = (TextView) findViewById(R.id.tv_msgdetail_content);

	}

	/**
	 * The reply arrives in getParkMessageDetailSuccess or getParkMessageDetailFailed.
	 */
	void searchGetParkMessageDetail(long msgId) {
		ProtocolGetParkMessageDetail _protocol = new ProtocolGetParkMessageDetail()
				.setDelegate(this);
		_protocol.setMsg_id(msgId);
		Network _network = new Network();
		_network.send(_protocol, 1);
	}

	@Override
	public void getParkMessageDetailSuccess(ModelMessage message) {
		// The model is passed as msg.obj, so the views are filled by _handler rather than by this
		// callback.
		Message msg = new Message();
		msg.what = GETSUCCESS;
		msg.obj = message;
		_handler.sendMessage(msg);
	}

	/**
	 * Message codes for _handler: GETSUCCESS fills the views and GETFAILED shows a toast.
	 */
	static final int GETSUCCESS = 1;
	static final int GETFAILED = 2;
	static final int GETMESSAGE_SUCCESS = 4;
	Handler _handler = new Handler() {
		public void handleMessage(android.os.Message msg) {

			switch (msg.what) {
			case GETSUCCESS:
				ModelMessage message = (ModelMessage) msg.obj;
				// Concatenating with "" shows a null field as the text "null" instead of passing
				// null to setText.
				mTvTitle.setText("" + message.getTitle());
				mTvTime.setText("" + message.getCreate_time());
				mTvContent.setText("" + message.getContent());
				break;
			case GETFAILED:
				Toast.makeText(ActivityMyMessageDetail.this, "" + msg.obj,
						Toast.LENGTH_SHORT).show();
				break;

			default:
				break;
			}
		}

	};

	@Override
	public void getParkMessageDetailFailed(String errorMessage) {
		Message msg = new Message();
		msg.what = GETFAILED;
		msg.obj = errorMessage;
		_handler.sendMessage(msg);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Result 4 is set before finishing; super.onKeyDown still runs for every key, the back key
		// included.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			setResult(4);
			this.finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_messagedetail_back:
			setResult(4);
			this.finish();
			break;
		default:
			break;
		}
	}
}
