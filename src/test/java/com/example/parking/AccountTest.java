/*
 * Robolectric tests that drive the login, registration and password reset screens against
 * ParkServer, and check the messages shown, the ModelUserInfo singleton and the User preferences.
 * The click helper clears the toast record and DialogTools.mLogDialog, clicks, then waits for
 * either to appear, so each step reads only its own feedback. login builds a fresh login screen on
 * every call, so one test can log in several times.
 */
package com.example.parking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.models.ModelUserInfo;
import com.tools.DialogTools;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.ParkServer;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {

	@Before
	public void setUp() throws Exception {
		TestHost.setUp();
	}

	/**
	 * Sets the text directly, without sending key events.
	 */
	static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	/** Clicks the view and waits for a toast or a message dialog; gives the text shown. */
	static String click(Activity a, int id) throws InterruptedException {
		// Both are cleared first, so feedback left from an earlier click cannot end the wait
		// below.
		ShadowToast.reset();
		DialogTools.mLogDialog = null;
		a.findViewById(id).performClick();
		// The screen's feedback can arrive after the click returns, so this waits; if both a
		// dialog and a toast appear, the dialog's text is returned.
		TestHost.waitFor(() -> ShadowToast.getTextOfLatestToast() != null || DialogTools.mLogDialog != null);
		if (DialogTools.mLogDialog != null) {
			return ((TextView) DialogTools.mLogDialog.findViewById(R.id.tv_logdialog_conetext)).getText().toString();
		}
		return ShadowToast.getTextOfLatestToast();
	}

	static String login(String phone, String password) throws InterruptedException {
		// setup drives the activity through create, start and resume, so its views exist before
		// they are typed into.
		ActivityLogin a = Robolectric.buildActivity(ActivityLogin.class).setup().get();
		type(a, R.id.et_login_uesrname, phone);
		type(a, R.id.et_login_password, password);
		return click(a, R.id.btn_login_submit);
	}

	static SharedPreferences user() {
		// The User preferences file that these tests read the stored login from; the key passwork
		// is spelled as stored.
		return RuntimeEnvironment.getApplication().getSharedPreferences("User", Context.MODE_PRIVATE);
	}

	@Test
	public void loginStoresTheUser() throws Exception {
		assertEquals("登录成功", login("13800000001", "123456"));
		assertTrue(ModelUserInfo.getInstance().isIslogin());
		assertEquals("张伟", ModelUserInfo.getInstance().getUsername());
		assertTrue(user().getBoolean("islogin", false));
		assertEquals("123456", user().getString("passwork", ""));
		// a later failed login clears the stored password with the rest
		assertEquals("密码错误", login("13800000001", "999999"));
		// Reading with a null default shows the key still exists, holding an empty value.
		assertEquals("", user().getString("passwork", null));
	}

	@Test
	public void loginChecksInputAndShowsFailure() throws Exception {
		assertEquals("密码错误", login("13800000001", "999999"));
		// The default of true means this passes only if false was actually stored.
		assertFalse(user().getBoolean("islogin", true));
		assertEquals("用户不存在", login("13900000000", "123456"));
		assertEquals("手机号不能为空！", login("", "123456"));
		assertEquals("请输入正确手机号", login("1380000000a", "123456"));
		// A number with a letter and a number that is too short get the same message.
		assertEquals("请输入正确手机号", login("1380000", "123456"));
		assertEquals("输入密码不能为空！", login("13800000001", ""));
		assertEquals("密码少于6位", login("13800000001", "12345"));
	}

	@Test
	public void registerWithCodeThenLogIn() throws Exception {
		ActivityLogin login = Robolectric.buildActivity(ActivityLogin.class).setup().get();
		login.findViewById(R.id.btn_login_createuser).performClick();
		// getNextStartedActivity only records the intent, so the register screen is built
		// separately next.
		assertEquals(ActivityRegister.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
		ActivityRegister a = Robolectric.buildActivity(ActivityRegister.class).setup().get();
		type(a, R.id.et_register_phone, "13900000009");
		type(a, R.id.et_register_password, "pass99");
		type(a, R.id.et_register_name, "王芳");
		// Submitting before any code was requested gives the same message as a wrong code.
		assertEquals("验证码不正确", click(a, R.id.btn_register_submit));
		assertEquals("验证码已发送", click(a, R.id.btn_register_getcode));
		type(a, R.id.et_register_code, "x");
		assertEquals("验证码不正确", click(a, R.id.btn_register_submit));
		// codeFor returns the code ParkServer issued for that phone.
		type(a, R.id.et_register_code, ParkServer.codeFor("13900000009"));
		assertEquals("注册成功", click(a, R.id.btn_register_submit));
		// A successful registration closes the register screen.
		assertTrue(a.isFinishing());
		assertEquals("登录成功", login("13900000009", "pass99"));
		assertEquals("王芳", ModelUserInfo.getInstance().getUsername());
	}

	@Test
	public void registerRefusesATakenPhoneAndBadInput() throws Exception {
		ActivityRegister a = Robolectric.buildActivity(ActivityRegister.class).setup().get();
		type(a, R.id.et_register_phone, "13800000002");
		// 13800000002 is already registered on ParkServer, so asking for a code fails.
		assertEquals("该手机号已注册", click(a, R.id.btn_register_getcode));
		type(a, R.id.et_register_phone, "1390");
		assertEquals("请输入正确手机号", click(a, R.id.btn_register_getcode));
		type(a, R.id.et_register_phone, "13900000008");
		// The result is not checked; this click only gets a code issued for 13900000008.
		click(a, R.id.btn_register_getcode);
		type(a, R.id.et_register_code, ParkServer.codeFor("13900000008"));
		type(a, R.id.et_register_password, "12");
		assertEquals("密码：请输入大于6的字符", click(a, R.id.btn_register_submit));
		type(a, R.id.et_register_password, "pass99");
		assertEquals("姓名不能为空！", click(a, R.id.btn_register_submit));
		type(a, R.id.et_register_name, "王芳");
		type(a, R.id.et_register_phone, "13900000007");
		// The phone is changed to a number with no code issued, and submit then asks for a code,
		// which shows the code is tied to the phone.
		assertEquals("请先获取验证码", click(a, R.id.btn_register_submit));
	}

	@Test
	public void resetPasswordThenLogInWithIt() throws Exception {
		ActivityLogin login = Robolectric.buildActivity(ActivityLogin.class).setup().get();
		login.findViewById(R.id.btn_login_getpassword).performClick();
		// The forgot-password button opens a dialog; the first child of its content holds the
		// choices, and the first choice is clicked.
		Dialog sheet = ShadowDialog.getLatestDialog();
		ViewGroup items = (ViewGroup) ((ViewGroup) sheet.findViewById(android.R.id.content)).getChildAt(0);
		items.getChildAt(0).performClick();
		Intent next = shadowOf(login).getNextStartedActivity();
		assertEquals(ActivityResetCode.class.getName(), next.getComponent().getClassName());
		ActivityResetCode a = Robolectric.buildActivity(ActivityResetCode.class, next).setup().get();
		type(a, R.id.et_reset_phone, "13900000000");
		assertEquals("该手机号未注册", click(a, R.id.btn_reset_getcode));
		type(a, R.id.et_reset_phone, "13800000002");
		assertEquals("验证码已发送", click(a, R.id.btn_reset_getcode));
		type(a, R.id.et_reset_password, "newpw1");
		assertEquals("验证码：输入内容不能为空", click(a, R.id.btn_reset_submit));
		String code = ParkServer.codeFor("13800000002");
		// Picks a value that is sure to differ from the issued code.
		type(a, R.id.et_reset_code, code.equals("000000") ? "111111" : "000000");
		assertEquals("验证码错误", click(a, R.id.btn_reset_submit));
		type(a, R.id.et_reset_code, code);
		assertEquals("密码重置成功", click(a, R.id.btn_reset_submit));
		assertTrue(a.isFinishing());
		assertEquals("密码错误", login("13800000002", "654321"));
		// After the reset, 654321 is rejected and newpw1 is accepted.
		assertEquals("登录成功", login("13800000002", "newpw1"));
	}
}
