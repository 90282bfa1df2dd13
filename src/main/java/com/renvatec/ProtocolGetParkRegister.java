/*
 * Submits a new user account with account, password and user_name, and reports the server's answer
 * through a delegate. packageProtocol serialises the three fields set beforehand, and
 * parseProtocol reads status and msg and calls one callback. Nothing is read from or written to
 * ModelUserInfo here.
 */
package com.renvatec;

import com.tools.MyLog;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class ProtocolGetParkRegister extends ProtocolBase {
	
	public interface ProtocolGetParkRegisterDelegate{
		public void getParkRegisterSuccess(String message);
		public void getParkRegisterFail(String message);
	}
	
	ProtocolGetParkRegisterDelegate delegate;
	public ProtocolGetParkRegister setDelegate(
			ProtocolGetParkRegisterDelegate delegate) {
		this.delegate = delegate;
		return this;
	}
	
	/**
	 * Because this is static final, every instance posts to the same path; getUrl appends it to a
	 * fixed server base.
	 */
	static final String CMD = "park/userregister.do";
	String account;
	String password;
	String user_name;
	@Override
	public String getUrl() {
		return "http://www.carspot.example:8000/" + CMD;
	}
	public void setUser_name(String user_name) {
		this.user_name = user_name;
	}
	public void setAccount(String account) {
		this.account = account;
	}
	public void setPassword(String password) {
		this.password = password;
	}
	@Override
	public String packageProtocol() {
		JSONObject _joRequest = new JSONObject();
		try {
			// org.json put with a null value removes the key, so a field whose setter was never
			// called is left out of the body rather than sent as null.
			_joRequest.put("account",account);
			_joRequest.put("password",password);
			_joRequest.put("user_name",user_name);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return _joRequest.toString();
	}
	@Override
	public boolean parseProtocol(String strResponse) {
		if (strResponse!=null) {
			// The tokener parses the raw text; a reply that isn't JSON throws JSONException and
			// ends in the network-error callback.
			JSONTokener _jtParser = new JSONTokener(strResponse);
			MyLog.e("返回结果：",""+strResponse);
			try {
				JSONObject _joCollect = new JSONObject(_jtParser);
				int status = _joCollect.getInt("status");
				// Status 1 and any other nonzero status take the same path, passing the server msg
				// to the failure callback. A missing status or msg sends the fixed network-error
				// text instead.
				if (status == 0) {
					String message = _joCollect.getString("msg");
					delegate.getParkRegisterSuccess(message);
				}else if(status == 1){
					String message = _joCollect.getString("msg");
					delegate.getParkRegisterFail(message);
				}else{
					String message = _joCollect.getString("msg");
					delegate.getParkRegisterFail(message);
				}
			} catch (JSONException e) {
				e.printStackTrace();
				delegate.getParkRegisterFail("网络异常，请重试！");
			}
		}else {
			delegate.getParkRegisterFail("网络异常，请重试！");
		}
		return false;
	}

}
