/*
 * Asks for the current user's unread-message information by sending only the user id held in
 * ModelUserInfo. The reply's msg text is the payload: it goes to getMsgSuccess when status is 0
 * and to getMsgFailed otherwise. parseProtocol always returns false.
 */
package com.renvatec;

import com.models.ModelUserInfo;
import com.tools.MyLog;

import org.json.JSONException;
import org.json.JSONObject;

public class ProtocolGetParkMsgUnRead extends ProtocolBase{
	
	final static String CMD = "park/msgunread.do";
	
	public interface ProtocolGetParkMsgUnReadDelegate{
		void getMsgFailed(String sError);
		void getMsgSuccess(String msg);
	}
	
	ProtocolGetParkMsgUnReadDelegate delegate;
	
	public ProtocolGetParkMsgUnRead setDelegate(ProtocolGetParkMsgUnReadDelegate delegate){
		this.delegate = delegate;
		return this;
	}

	@Override
	public String getUrl() {
		String url = "http://www.lotfinder.example:8000/" + CMD;
		return url;
	}

	@Override
	public String packageProtocol() {
		JSONObject _joRequest = new JSONObject();
		try {
			_joRequest.put("user_id", ModelUserInfo.getInstance().getUid());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return _joRequest.toString();
	}

	@Override
	public boolean parseProtocol(String strResponse) {
		MyLog.b("委托里面的返回数据", "strResponse:" +strResponse);
		if(strResponse!= null){
			try {
				JSONObject _jobject = new JSONObject(strResponse);
				int status = _jobject.getInt("status");
				// msg is needed on both branches, so it is read before the status test; a reply
				// without msg fails through the catch.
				String msg = _jobject.getString("msg");
				if(status == 0){
					delegate.getMsgSuccess(msg);
				}
				else{
					delegate.getMsgFailed(msg);
				}
			} catch (JSONException e) {
				e.printStackTrace();
				// Malformed JSON, a missing key and a null response all produce this same fixed
				// text.
				delegate.getMsgFailed("网络异常，请重试!");
			}
		}
		else{
			delegate.getMsgFailed("网络异常，请重试!");
		}
		return false;
	}

}
