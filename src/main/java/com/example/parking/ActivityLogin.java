/*
 * Lets a user log in with an account and password, and offers routes to registration and password
 * recovery. On submit, InputIsTrueUtils checks both fields, and then a ProtocolGetParkLogin
 * request goes out through Network with this activity as delegate. On success, the returned user
 * data is copied into the ModelUserInfo singleton, then written through mHandler to the "User"
 * SharedPreferences before the activity closes. On failure, the stored login keys are reset. mSp
 * must be opened in onCreate before any handler message arrives, because handleMessage starts by
 * editing it.
 */
package com.example.parking;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.login.InputIsTrueUtils;
import com.models.ModelUserInfo;
import com.renvatec.ProtocolGetParkLogin;
import com.tools.DialogTools;
import com.tools.MyLog;
import com.tools.Network;
import com.zdy.ActionSheet;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 登陆和获取密码以及创建用户的Activity
 */
public class ActivityLogin extends FragmentActivity implements
		View.OnClickListener, ActionSheet.ActionSheetListener,ProtocolGetParkLogin.ProtocolGetParkLoginDelegate {

	private ImageView mImgLayout;
	private ImageView mImgCleanUserName;
	private ImageView mImgCleanPassWord;
	private ImageView mImgLogin;
	private EditText mEtUserName;
	private EditText mEtPassword;
	private Button mBtnSubmit;
	private Button mBtnCreateUser;
	private Button mBtnGetPassWord;
	private ProgressDialog progDialog;
     /**
      * Opened in onCreate; handleMessage edits it for both outcomes.
      */
     private SharedPreferences mSp;
	static final int LOGIN_SUCCESS = 0;
	static final int LOGIN_FAIL = 1;
	/**
	 * Created on the main thread, so preference writes, dialogs and finish run on the UI thread
	 * whatever thread the delegate callbacks use.
	 */
	Handler mHandler=new Handler(){
@Override
public void handleMessage(Message msg) {
	SharedPreferences.Editor edit = mSp.edit();
	switch (msg.what) {	
	case LOGIN_SUCCESS:
		dissmissProgressDialog();
		ModelUserInfo userinfo = (ModelUserInfo) msg.obj;
		Toast.makeText(ActivityLogin.this, "登录成功", 0).show();
		// 放在配置xml文件
		edit.putString("username", userinfo.getUsername());
		edit.putLong("userid", userinfo.getUid());
		edit.putString("account", userinfo.getAccount());
		edit.putInt("money", userinfo.getMoney());
		edit.putString("token", userinfo.getToken());
		edit.putString("card", userinfo.getCard());
		edit.putBoolean("islogin", true);// 是否登陆了
		edit.putString("integral", userinfo.getIntegral());// 积分
		edit.putInt("age", userinfo.getAge());// 年龄
		edit.putString("sex", userinfo.getSex());// 性别
		edit.putString("head_image", userinfo.getHead_image());// 头像地址
		edit.putString("customer_type", userinfo.getCustomer_type());// 客户类型
		// Stores the password field's trimmed text as it stands when the success message is
		// handled.
		edit.putString("passwork", mEtPassword.getText().toString().trim());
		// Records the current local date as year, month and day digits with no separators, stored
		// under logintime.
		SimpleDateFormat format=new SimpleDateFormat("yyyyMMdd");
		String time = format.format(new Date());
		edit.putString("logintime", time);
		// commit writes synchronously, so the values are saved before the singleton's islogin is
		// set and before the activity finishes.
		edit.commit();
		ModelUserInfo.getInstance().setIslogin(true);
		// 1.5秒后关闭，不阻塞界面
		postDelayed(new Runnable() {
			@Override
			public void run() {
				finish();
			}
		}, 1500);
		break;
	case LOGIN_FAIL:
		dissmissProgressDialog();
		String errorMessage = (String) msg.obj;
		DialogTools.ShowMyLogDialog(ActivityLogin.this, errorMessage);
		//登录失败，清空sp缓冲的数据
		edit.putString("username", null);
		edit.putLong("userid", 0);
		edit.putString("account", "");
		edit.putInt("money", 0);
		edit.putString("token", "");
		edit.putString("card", "");
		edit.putBoolean("islogin", false);// 是否登陆了
		edit.putString("passwork", "");
		edit.commit();
		ModelUserInfo.getInstance().setIslogin(false);
		break;
	default:
		break;
	}
};
};
@Override
protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	// 初始化sharepreferce
	mSp = getSharedPreferences("User", MODE_PRIVATE);
	// 设置弹出菜单
	setTheme(R.style.ActionSheetStyleIOS7);
	setContentView(R.layout.activity_login);
	// 初始化UI
	initUI();
}

/**
 * 显示弹出框，点击按钮列表，附带取消按钮跟Dialog一样，但是可以做成类似列表的样子
 */
public void showActionSheet() {
	// The single other button has index 0 and is handled in onOtherButtonClick. Cancel, or a touch
	// outside, only dismisses the sheet.
	ActionSheet
			.createBuilder(this, getSupportFragmentManager())
			.setCancelButtonTitle("取消")
			.setOtherButtonTitles("找回密码")
			.setCancelableOnTouchOutside(true)
			.setListener(this).show();
}

/**
 * Reuses one ProgressDialog and calls show only when it isn't already visible;
 * getLoginSuccess/getLoginFailed paths dismiss it in handleMessage.
 */
protected void showProgressDialog(String content) {
	if (progDialog == null)
		progDialog = new ProgressDialog(this);

	progDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
	progDialog.setIndeterminate(false);
	progDialog.setCancelable(true);
	progDialog.setMessage(content);
	if (!progDialog.isShowing()) {
		progDialog.show();
	}

}

/*
 * 隐藏等待提示框
 */
protected void dissmissProgressDialog() {
	if (progDialog != null)
		progDialog.dismiss();
}

/**
 * 初始化UI
 */
public void initUI() {
	mImgLayout = (ImageView) findViewById(R.id.img_layout_login);
	mEtUserName = (EditText) findViewById(R.id.et_login_uesrname);
	mEtPassword = (EditText) findViewById(R.id.et_login_password);
	mBtnSubmit = (Button) findViewById(R.id.btn_login_submit);
	mBtnCreateUser = (Button) findViewById(R.id.btn_login_createuser);
	mBtnGetPassWord = (Button) findViewById(R.id.btn_login_getpassword);
	mImgCleanUserName = (ImageView) findViewById(R.id.img_login_delete_username);
	mImgCleanPassWord = (ImageView) findViewById(R.id.img_login_delete_password);
	mImgLogin = (ImageView) findViewById(R.id.img_logint_back);
	mBtnCreateUser.setOnClickListener(this);
	mBtnGetPassWord.setOnClickListener(this);
	mBtnSubmit.setOnClickListener(this);
	mImgCleanUserName.setOnClickListener(this);
	mImgCleanPassWord.setOnClickListener(this);
	mImgLogin.setOnClickListener(this);
	mImgLayout.setOnClickListener(this);

	// 设置输入框的文字监听
	mEtUserName.addTextChangedListener(new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			// INVISIBLE rather than GONE keeps the clear icon's space, so the row's layout doesn't
			// shift while typing.
			if (s.length() > 0) {
				mImgCleanUserName.setVisibility(View.VISIBLE);
			} else {
				mImgCleanUserName.setVisibility(View.INVISIBLE);
			}
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {
		}
	});

	mEtPassword.addTextChangedListener(new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			if (s.length() > 0) {
				mImgCleanPassWord.setVisibility(View.VISIBLE);
			} else {
				mImgCleanPassWord.setVisibility(View.INVISIBLE);
			}
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {
		}
	});

}

/**
 * 设置点击事件
 */
@Override
public void onClick(View v) {
	switch (v.getId()) {
	case R.id.img_layout_login:
		closeInputMeth();
		break;
	case R.id.img_login_delete_username:
		mEtUserName.setText("");// 清空
		break;
	case R.id.img_login_delete_password:
		mEtPassword.setText("");// 清空
		break;
	case R.id.btn_login_submit:// 提交登陆
		String uername = mEtUserName.getText().toString().trim();
		String password = mEtPassword.getText().toString().trim();
		// InputRequest returns the string "true" when the text passes, and a message otherwise.
		// The username must pass the INPUTTYPE_INTEGER check with length 11 to 11, and the
		// password the INPUTTYPE_ALL check with length 6 to 15.
		String usernameRequest = InputIsTrueUtils.InputRequest(uername, InputIsTrueUtils.INPUTTYPE_INTEGER, 11,
				11);
		String passwordRequest = InputIsTrueUtils.InputRequest(password, InputIsTrueUtils.INPUTTYPE_ALL, 6,
				15);
		// A fixed set of account names skips the username check, but the password still has to
		// pass.
		if ("admin1".equals(uername) || "admin1".equals(uername)
				|| "admin2".equals(uername) || "admin3".equals(uername)
				|| "admin4".equals(uername) || "admin5".equals(uername)
				|| usernameRequest.equals("true")) {// 用户名是否合法
			if (passwordRequest.equals("true")) {// 密码是否合法
				showProgressDialog("登录中。。。");
				// 提交网络请求登陆
				searchParkLogin(uername, password);

			} else {// 提示密码错误
				// Empty input gets its own text and the validator's length message is shown
				// unchanged; any other result is reported as fewer than 6 characters.
				if ("输入内容不能为空".equals(passwordRequest)) {
					DialogTools.ShowMyLogDialog(this, "输入密码不能为空！");
				} else if ("请输入小于6的密码".equals(passwordRequest)) {
					DialogTools.ShowMyLogDialog(this, "" + passwordRequest);
				} else {
					DialogTools.ShowMyLogDialog(this, "密码少于6位");
				}
			}
		} else {// 提示用户名不可以
			// Empty input gets its own text, and every other failed result is reported as an
			// incorrect phone number.
			if ("输入内容不能为空".equals(usernameRequest)) {
				DialogTools.ShowMyLogDialog(this, "手机号不能为空！");
			} else {
				DialogTools.ShowMyLogDialog(this, "请输入正确手机号");
			}
		}
		break;
	case R.id.btn_login_getpassword:// 找回密码
		showActionSheet();
		break;
	case R.id.btn_login_createuser:// 跳转Activity创建用户
		Intent intent = new Intent(this, ActivityRegister.class);
		startActivity(intent);
		break;
	case R.id.img_logint_back:// 返回上一页
		finish();
		break;
	default:
		break;
	}
}

/**
 * 关闭软键盘
 */
public void closeInputMeth() {// 关闭软键盘
	InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
	// The window token comes from whichever view holds focus. HIDE_IMPLICIT_ONLY hides the
	// keyboard only if the user didn't open it explicitly.
	inputMethodManager.hideSoftInputFromWindow(getCurrentFocus()
			.getWindowToken(),
			InputMethodManager.HIDE_IMPLICIT_ONLY);
}

@Override
public void onDismiss(ActionSheet actionSheet, boolean isCancel) {
}

@Override
public void onOtherButtonClick(ActionSheet actionSheet, int index) {
	Intent intent=new Intent();
	switch (index) {
	// Index 0 is the only other button added in showActionSheet, the password recovery entry.
	case 0:
		intent.setClass(this,ActivityResetCode.class );
		startActivity(intent);
		break;

	default:
		break;
	}
	

}
/**
 * 登陆提交网络
 * @param account
 * @param password
 */
void searchParkLogin(String account,String password){
	ProtocolGetParkLogin _protocol=new ProtocolGetParkLogin().setDelegate(this);
	_protocol.setAccount(account);
	_protocol.setPassword(password);
	// The reply comes back through getLoginSuccess or getLoginFailed.
	new Network().send(_protocol,1);
}
/**
 * 登陆成功后的返回
 */
@Override
public void getLoginSuccess(ModelUserInfo userinfo) {
	// 把返回的用户信息保存到ModelUserInfo单例中
	MyLog.b("LoginSuccess", userinfo.getHead_image());
	// Fills the singleton before posting to mHandler, so ModelUserInfo is populated before the
	// preferences are written. sex and customer_type go only to preferences, and islogin is set
	// later in handleMessage.
	ModelUserInfo.getInstance().setAccount(userinfo.getAccount());
	ModelUserInfo.getInstance().setMoney(userinfo.getMoney());
	ModelUserInfo.getInstance().setCard(userinfo.getCard());
	ModelUserInfo.getInstance().setToken(userinfo.getToken());
	ModelUserInfo.getInstance().setUid(userinfo.getUid());
	ModelUserInfo.getInstance().setUsername(userinfo.getUsername());
	ModelUserInfo.getInstance().setIntegral(userinfo.getIntegral());
	ModelUserInfo.getInstance().setAge(userinfo.getAge());
	ModelUserInfo.getInstance().setSignature(userinfo.getSignature());
	ModelUserInfo.getInstance().setHead_image(userinfo.getHead_image());
	Message _msg=new Message();
	_msg.what=LOGIN_SUCCESS;
	_msg.obj=userinfo;
	mHandler.sendMessage(_msg);
}
/**
 * 登陆失败后的返回
 */
@Override
public void getLoginFailed(String errorMessage) {
	// Only the message is passed here; dismissing the spinner, showing the error and clearing
	// stored keys all happen in handleMessage.
	Message _msg = new Message();
	_msg.what = LOGIN_FAIL;
	_msg.obj = errorMessage;
	mHandler.sendMessage(_msg);
}
}
