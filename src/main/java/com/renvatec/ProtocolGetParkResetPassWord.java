/*
 * Sends account, code and a new password to the reset path and reports the result through a
 * delegate. packageProtocol serialises the three fields set beforehand. parseProtocol passes the
 * server msg to getSuccess on status 0 and to getFailed otherwise.
 */
package com.renvatec;

import com.tools.MyLog;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class ProtocolGetParkResetPassWord extends ProtocolBase {

	public interface ProtocolGetParkResetPassWordDelegate{
		public void getSuccess(String message);
		public void getFailed(String message);
	}

	private ProtocolGetParkResetPassWordDelegate delegate;
	public ProtocolGetParkResetPassWord setDelegate(
			ProtocolGetParkResetPassWordDelegate delegate) {
		this.delegate = delegate;
		return this;
	}

	static final String CMD = "park/userresetPassword.do";
	String account;
	/**
	 * code is sent unchanged under the code key; this class does not check its value or format.
	 */
	String code;
	String password;
	
	
	public void setAccount(String account) {
		this.account = account;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	@Override
	public String getUrl() {
		return "http://www.carspot.example:8000/" + CMD;
	}

	

	@Override
	public String packageProtocol() {
		JSONObject _joRequest = new JSONObject();
		try {
			// Fields left unset stay null, and because org.json put removes a key given null, they
			// are left out of the body.
			_joRequest.put("account", account);
			_joRequest.put("code", code);
			_joRequest.put("password", password);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return _joRequest.toString();
	}
	
	@Override
	public boolean parseProtocol(String strResponse) {

		MyLog.b("strResponse", "strResponse:" + strResponse);
		
				if (strResponse!=null) {
					JSONTokener _jtParses = new JSONTokener(strResponse);
					try {
						JSONObject _joRoot = new JSONObject(_jtParses);
						int status = _joRoot.getInt("status");
						// Both branches need msg; if msg or status is missing, getFailed receives
						// the fixed network-error text instead.
						if (status == 0) {
							String success = _joRoot.getString("msg");
							delegate.getSuccess(success);
						}else{
							String error = _joRoot.getString("msg");
							delegate.getFailed(error);
						}
					} catch (JSONException e) {
						e.printStackTrace();
						delegate.getFailed("网络异常，请重试！");
					}
				}else{
					delegate.getFailed("网络异常，请重试！"); 
				}
		// Always false; callers get the result only through the delegate.
		return false;
	}

}
