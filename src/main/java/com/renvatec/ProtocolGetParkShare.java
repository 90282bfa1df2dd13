/*
 * Sends the current user's id to the park/Aboutshare.do endpoint and reports the reply through a
 * delegate. packageProtocol builds a one-key JSON body from the ModelUserInfo singleton.
 * parseProtocol sends the reply's msg to getSuccess when status is 0, and to getFailed otherwise.
 * setDelegate must be called before a reply is parsed, because parseProtocol calls the delegate
 * directly.
 */
package com.renvatec;

import com.models.ModelUserInfo;
import com.tools.MyLog;

import org.json.JSONException;
import org.json.JSONObject;

public class ProtocolGetParkShare extends ProtocolBase{

	static final String CMD = "park/Aboutshare.do";
	String account;
	String password;

	public  interface  ProtocolGetParkShareDelegate{

		public  void getSuccess(String msg);

		public  void getFailed(String msg);

	}

	ProtocolGetParkShareDelegate delegate;

	public ProtocolGetParkShare setDelegate( ProtocolGetParkShareDelegate  delegate){
		this.delegate = delegate;
		return this;
	}

	@Override
	public String getUrl() {
		return "http://server.example:8000/park/Aboutshare.do";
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
		MyLog.b("委托里面的返回数据", "strResponse:" + strResponse);
		if (strResponse != null) {
			JSONObject _jo = null;
			try {
				_jo = new JSONObject(strResponse);
				// A missing status or an unparsable body throws JSONException, which ends in
				// getFailed with the fixed error text.
				int status = _jo.getInt("status");
					if (status == 0) {
						delegate.getSuccess(_jo.getString("msg"));
					} else {
						delegate.getFailed(_jo.getString("msg"));
					}
					} catch (JSONException e) {
						e.printStackTrace();
						delegate.getFailed("网络异常，请重试！");
					}
			}else{
				delegate.getFailed("网络异常，请重试！");
			}
		// Every path returns false, so callers learn the outcome only from the delegate callbacks.
		return false;
		}
	}
