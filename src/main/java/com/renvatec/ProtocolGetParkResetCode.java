/*
 * Requests a reset code for a phone number and reports the outcome through a delegate.
 * packageProtocol sends only the phone set beforehand, and parseProtocol reads status and picks
 * one callback.
 */
package com.renvatec;

import com.tools.MyLog;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class ProtocolGetParkResetCode extends ProtocolBase {
	
	public interface ProtocolGetParkResetPassCodeDelegate{
		public void getSuccess(String message);
		public void getFailed(String message);
	}
	
	/**
	 * Its two method names are the same as those of the reset-password delegate, but the two types
	 * are separate and not interchangeable.
	 */
	private ProtocolGetParkResetPassCodeDelegate delegate;
	public ProtocolGetParkResetCode setDelegate(
			ProtocolGetParkResetPassCodeDelegate delegate) {
		this.delegate = delegate;
		return this;
	}

	
	
	static final String CMD = "park/userrequestCode.do";
	String phone;
	
	
	public void setPhone(String phone) {
		this.phone = phone;
	}



	@Override
	public String getUrl() {
		
		return "http://www.carspot.example:8000/" + CMD;
	}
	
	@Override
	public String packageProtocol() {
		JSONObject _joRequest = new JSONObject();
		try {
			_joRequest.put("phone", phone);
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
					if (status == 0) {
						// On success the callback receives the code field of the reply, not msg. A
						// status 0 reply without code throws, and getFailed gets the network-error
						// text instead.
						String success = _joRoot.getString("code");
						delegate.getSuccess(success);
					}else{
						// Any nonzero status passes the server msg to getFailed.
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
		return false;
	}

}
