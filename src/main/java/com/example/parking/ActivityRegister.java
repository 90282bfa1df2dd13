/*
 * Registration screen with two requests. A code request is sent for an 11-digit phone number. A
 * register request is sent only after the phone, the code returned by the server, a 6 to 15
 * character password and a non-empty name all pass. Protocol callbacks become messages through
 * send, and mHandler closes the progress dialog, stores the code, shows the result and finishes on
 * success.
 */
package com.example.parking;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.login.InputIsTrueUtils;
import com.renvatec.ProtocolGetParkRegister;
import com.renvatec.ProtocolGetParkUserCode;
import com.tools.DialogTools;
import com.tools.Network;

/**
 * 注册新用户：手机号、验证码、密码、姓名
 */
public class ActivityRegister extends Activity implements View.OnClickListener,
		ProtocolGetParkUserCode.ProtocolGetParkUserCodeDelegate,
		ProtocolGetParkRegister.ProtocolGetParkRegisterDelegate {

	private EditText mEtPhone, mEtCode, mEtPassword, mEtName;
	private Button mBtnGetCode, mBtnSubmit, mBtnBack;
	private ProgressDialog progDialog;
	// 服务器返回的验证码，注册协议不带验证码，所以在这里比对
	private String mCode;
	static final int CODE_SUCCESS = 0;
	static final int CODE_FAIL = 1;
	static final int REGISTER_SUCCESS = 2;
	static final int REGISTER_FAIL = 3;
	/**
	 * Created on the thread that builds the activity, so handleMessage runs there and can touch
	 * views and dialogs.
	 */
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Every outcome closes the dialog, because each request opens one before it is sent.
			dissmissProgressDialog();
			switch (msg.what) {
			case CODE_SUCCESS:
				// Kept for the local comparison in the submit branch. A later code request
				// replaces it.
				mCode = (String) msg.obj;
				Toast.makeText(ActivityRegister.this, "验证码已发送", Toast.LENGTH_SHORT).show();
				break;
			case REGISTER_SUCCESS:
				Toast.makeText(ActivityRegister.this, "" + msg.obj, Toast.LENGTH_SHORT).show();
				finish();
				break;
			case CODE_FAIL:
			case REGISTER_FAIL:
				DialogTools.ShowMyLogDialog(ActivityRegister.this, "" + msg.obj);
				break;
			default:
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register);
		mEtPhone = (EditText) findViewById(R.id.et_register_phone);
		mEtCode = (EditText) findViewById(R.id.et_register_code);
		mEtPassword = (EditText) findViewById(R.id.et_register_password);
		mEtName = (EditText) findViewById(R.id.et_register_name);
		mBtnGetCode = (Button) findViewById(R.id.btn_register_getcode);
		mBtnSubmit = (Button) findViewById(R.id.btn_register_submit);
		mBtnBack = (Button) findViewById(R.id.btn_register_back);
		mBtnGetCode.setOnClickListener(this);
		mBtnSubmit.setOnClickListener(this);
		mBtnBack.setOnClickListener(this);
	}

	protected void showProgressDialog(String content) {
		// One dialog is reused for both requests. A second call while it is showing only updates
		// the text.
		if (progDialog == null)
			progDialog = new ProgressDialog(this);
		progDialog.setMessage(content);
		if (!progDialog.isShowing()) {
			progDialog.show();
		}
	}

	protected void dissmissProgressDialog() {
		if (progDialog != null)
			progDialog.dismiss();
	}

	@Override
	public void onClick(View v) {
		String phone = mEtPhone.getText().toString().trim();
		switch (v.getId()) {
		case R.id.btn_register_getcode:
			// InputRequest returns the string "true" on success and a message otherwise. Here only
			// 11 characters of integer type pass.
			if (!"true".equals(InputIsTrueUtils.InputRequest(phone, InputIsTrueUtils.INPUTTYPE_INTEGER, 11, 11))) {
				DialogTools.ShowMyLogDialog(this, "请输入正确手机号");
				break;
			}
			showProgressDialog("获取验证码中。。。");
			ProtocolGetParkUserCode _code = new ProtocolGetParkUserCode().setDelegate(this);
			_code.setPhone(phone);
			new Network().send(_code, 1);
			break;
		case R.id.btn_register_submit:
			String password = mEtPassword.getText().toString().trim();
			String name = mEtName.getText().toString().trim();
			// Computed before the checks so that, if it is not "true", the same text can be shown
			// as the reason.
			String passwordRequest = InputIsTrueUtils.InputRequest(password, InputIsTrueUtils.INPUTTYPE_ALL, 6, 15);
			// The checks run in order and stop at the first failure. The code check always fails
			// while mCode is still null, that is, until a code request has succeeded.
			if (!"true".equals(InputIsTrueUtils.InputRequest(phone, InputIsTrueUtils.INPUTTYPE_INTEGER, 11, 11))) {
				DialogTools.ShowMyLogDialog(this, "请输入正确手机号");
			} else if (mCode == null || !mCode.equals(mEtCode.getText().toString().trim())) {
				DialogTools.ShowMyLogDialog(this, "验证码不正确");
			} else if (!"true".equals(passwordRequest)) {
				DialogTools.ShowMyLogDialog(this, "密码：" + passwordRequest);
			} else if ("".equals(name)) {
				DialogTools.ShowMyLogDialog(this, "姓名不能为空！");
			} else {
				showProgressDialog("注册中。。。");
				ProtocolGetParkRegister _protocol = new ProtocolGetParkRegister().setDelegate(this);
				_protocol.setAccount(phone);
				_protocol.setPassword(password);
				_protocol.setUser_name(name);
				// The code itself is not sent; only the account, password and name go to the
				// server.
				new Network().send(_protocol, 1);
			}
			break;
		case R.id.btn_register_back:
			finish();
			break;
		default:
			break;
		}
	}

	/**
	 * Wraps a protocol result in a Message for mHandler. msg.obj carries the server text that is
	 * shown to the user.
	 */
	void send(int what, String text) {
		Message _msg = new Message();
		_msg.what = what;
		_msg.obj = text;
		mHandler.sendMessage(_msg);
	}

	@Override
	public void getParkUserCodeSuccess(String msg) {
		send(CODE_SUCCESS, msg);
	}

	@Override
	public void getParkUserCodeFailed(String msg) {
		send(CODE_FAIL, msg);
	}

	@Override
	public void getParkRegisterSuccess(String message) {
		send(REGISTER_SUCCESS, message);
	}

	@Override
	public void getParkRegisterFail(String message) {
		send(REGISTER_FAIL, message);
	}
}
