/*
 * Password reset screen. A code request is sent for an 11-digit phone number, then a reset request
 * carries the phone, code and new password. Unlike registration, the code is not kept on the
 * device; it is only checked for being 1 to 10 digits and then sent to the server. Each request
 * uses an anonymous delegate that posts its outcome through send, and one FAIL message serves both
 * requests.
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
import com.renvatec.ProtocolGetParkResetCode;
import com.renvatec.ProtocolGetParkResetPassWord;
import com.tools.DialogTools;
import com.tools.Network;

/**
 * 找回密码：手机号、验证码、新密码
 */
public class ActivityResetCode extends Activity implements View.OnClickListener {

	private EditText mEtPhone, mEtCode, mEtPassword;
	private Button mBtnGetCode, mBtnSubmit, mBtnBack;
	private ProgressDialog progDialog;
	static final int CODE_SUCCESS = 0;
	static final int RESET_SUCCESS = 1;
	static final int FAIL = 2;
	/**
	 * Built on the activity's creating thread. It closes the progress dialog for every outcome and
	 * finishes only after a successful reset.
	 */
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			dissmissProgressDialog();
			switch (msg.what) {
			case CODE_SUCCESS:
				// The server text in msg.obj is not used in this case.
				Toast.makeText(ActivityResetCode.this, "验证码已发送", Toast.LENGTH_SHORT).show();
				break;
			case RESET_SUCCESS:
				Toast.makeText(ActivityResetCode.this, "" + msg.obj, Toast.LENGTH_SHORT).show();
				finish();
				break;
			case FAIL:
				DialogTools.ShowMyLogDialog(ActivityResetCode.this, "" + msg.obj);
				break;
			default:
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_reset_code);
		mEtPhone = (EditText) findViewById(R.id.et_reset_phone);
		mEtCode = (EditText) findViewById(R.id.et_reset_code);
		mEtPassword = (EditText) findViewById(R.id.et_reset_password);
		mBtnGetCode = (Button) findViewById(R.id.btn_reset_getcode);
		mBtnSubmit = (Button) findViewById(R.id.btn_reset_submit);
		mBtnBack = (Button) findViewById(R.id.btn_reset_back);
		mBtnGetCode.setOnClickListener(this);
		mBtnSubmit.setOnClickListener(this);
		mBtnBack.setOnClickListener(this);
	}

	protected void showProgressDialog(String content) {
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
		case R.id.btn_reset_getcode:
			// Same rule as registration: InputRequest returns "true" only for 11 characters of
			// integer type.
			if (!"true".equals(InputIsTrueUtils.InputRequest(phone, InputIsTrueUtils.INPUTTYPE_INTEGER, 11, 11))) {
				DialogTools.ShowMyLogDialog(this, "请输入正确手机号");
				break;
			}
			showProgressDialog("获取验证码中。。。");
			ProtocolGetParkResetCode _code = new ProtocolGetParkResetCode()
					.setDelegate(new ProtocolGetParkResetCode.ProtocolGetParkResetPassCodeDelegate() {
						public void getSuccess(String message) {
							send(CODE_SUCCESS, message);
						}

						public void getFailed(String message) {
							send(FAIL, message);
						}
					});
			_code.setPhone(phone);
			new Network().send(_code, 1);
			break;
		case R.id.btn_reset_submit:
			String code = mEtCode.getText().toString().trim();
			String password = mEtPassword.getText().toString().trim();
			// Holds either "true" or the reason, which is shown after "密码：".
			String passwordRequest = InputIsTrueUtils.InputRequest(password, InputIsTrueUtils.INPUTTYPE_ALL, 6, 15);
			// The code must be 1 to 10 integer characters; if it is not, the reason from a second
			// InputRequest call is shown after "验证码：". The checks stop at the first failure.
			if (!"true".equals(InputIsTrueUtils.InputRequest(phone, InputIsTrueUtils.INPUTTYPE_INTEGER, 11, 11))) {
				DialogTools.ShowMyLogDialog(this, "请输入正确手机号");
			} else if (!"true".equals(InputIsTrueUtils.InputRequest(code, InputIsTrueUtils.INPUTTYPE_INTEGER, 1, 10))) {
				DialogTools.ShowMyLogDialog(this, "验证码：" + InputIsTrueUtils.InputRequest(code, InputIsTrueUtils.INPUTTYPE_INTEGER, 1, 10));
			} else if (!"true".equals(passwordRequest)) {
				DialogTools.ShowMyLogDialog(this, "密码：" + passwordRequest);
			} else {
				showProgressDialog("提交中。。。");
				// The delegate is anonymous, so the result reaches the activity only through send
				// and mHandler.
				ProtocolGetParkResetPassWord _protocol = new ProtocolGetParkResetPassWord()
						.setDelegate(new ProtocolGetParkResetPassWord.ProtocolGetParkResetPassWordDelegate() {
							public void getSuccess(String message) {
								send(RESET_SUCCESS, message);
							}

							public void getFailed(String message) {
								send(FAIL, message);
							}
						});
				_protocol.setAccount(phone);
				_protocol.setCode(code);
				_protocol.setPassword(password);
				// A successful reset shows the server text and closes the screen. A failure leaves
				// the inputs in place for another try.
				new Network().send(_protocol, 1);
			}
			break;
		case R.id.btn_reset_back:
			finish();
			break;
		default:
			break;
		}
	}

	/**
	 * Packs the server text into a Message so the toast or dialog is shown on the handler's
	 * thread.
	 */
	void send(int what, String text) {
		Message _msg = new Message();
		_msg.what = what;
		_msg.obj = text;
		mHandler.sendMessage(_msg);
	}
}
