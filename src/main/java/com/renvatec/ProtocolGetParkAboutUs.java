/*
 * Fetches the about-us text. The request body is empty; the server's msg goes to the success
 * callback when status is 0, or to the failure callback otherwise.
 */
package com.renvatec;

import com.tools.MyLog;

import org.json.JSONException;
import org.json.JSONObject;

public class ProtocolGetParkAboutUs extends ProtocolBase {
	static final String CMD = "park/AboutUs.do";
	ProtocolGetParkAboutUsDelegate delegate;

	public ProtocolGetParkAboutUs setDelegate(
			ProtocolGetParkAboutUsDelegate delegate) {
		this.delegate = delegate;
		return this;
	}

	@Override
	public String getUrl() {
		return URL + CMD;
	}

	@Override
	public String packageProtocol() {
		return "";
	}

	@Override
	public boolean parseProtocol(String strResponse) {
		if (strResponse != null) {
			MyLog.b("委托里面的返回数据", "strResponse:" + strResponse);
			try {			
				JSONObject _jobject = new JSONObject(strResponse);
				int status=_jobject.getInt("status");
				if(status==0){
					// On success, msg carries the content itself, not a status note.
					String msg=_jobject.getString("msg");
					delegate.getAboutUsSuccess(msg);
				}else{
					String msg=_jobject.getString("msg");
					delegate.getAboutUsFailed(msg);
				}
			} catch (JSONException e) {
				e.printStackTrace();
				// A missing status or msg field and unparseable text all end here with the generic
				// retry message.
				delegate.getAboutUsFailed("网络异常，请重试！");
			}
		} else {
			delegate.getAboutUsFailed("网络异常，请重试！");
		}
		return false;
	}

	// 关于我们委托
	public static interface ProtocolGetParkAboutUsDelegate {
		/** 发送成功 */
		public void getAboutUsSuccess(String msg);

		public void getAboutUsFailed(String errorMessage);
	}

}
