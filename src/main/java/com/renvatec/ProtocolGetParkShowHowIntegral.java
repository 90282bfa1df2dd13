/*
 * Sends the current user's id to the usernewIntegral endpoint and passes the reply's msg text to a
 * delegate. packageProtocol reads the id from the ModelUserInfo singleton. parseProtocol chooses
 * the success or failure callback from the reply's status. A null reply or malformed JSON goes to
 * the failure callback with the fixed error text. setDelegate must run before parseProtocol.
 */
package com.renvatec;

import com.models.ModelUserInfo;
import com.tools.MyLog;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class ProtocolGetParkShowHowIntegral  extends  ProtocolBase{

	static final String CMD = "park/usernewIntegral.do";

	@Override
	public String getUrl() {
		return "http://server.example:8000/park/usernewIntegral.do";
	}

	public interface ProtocolGetParkShowHowIntegralDelegate{

		public void getParkShowIntegralSuccess(String msg);

		public void getParkShowIntegralFail(String msg);

	}

	ProtocolGetParkShowHowIntegralDelegate delegate;

	public ProtocolGetParkShowHowIntegral setDelegate(ProtocolGetParkShowHowIntegralDelegate delegate) {
		this.delegate = delegate;
		return this;
	}

	@Override
	public String packageProtocol() {

		JSONObject _joRequest = new JSONObject();
		try {
			// Appending "" makes user_id a JSON string whatever type getUid returns, while the
			// sibling requests put the raw value.
			_joRequest.put("user_id", ModelUserInfo.getInstance().getUid()+"");

		} catch (JSONException e) {
			e.printStackTrace();
		}

		return _joRequest.toString();
	}

	@Override
	public boolean parseProtocol(String strResponse) {
		MyLog.b("显示积分", "strResponse:"+strResponse);
		if (strResponse != null) {
			JSONTokener _jtParser = new JSONTokener(strResponse);
			JSONObject _joRoot = null;
			try {
				_joRoot = new JSONObject(_jtParser);
				// status is fetched with getString and converted with Integer.valueOf, so the
				// check below compares a number.
				Integer status =Integer.valueOf( _joRoot.getString("status"));
				// Only status 0 counts as success; for any other value, such as 3, the server's
				// msg reaches the failure callback unchanged.
				if(status==0){
					String integer= _joRoot.getString("msg");

					delegate.getParkShowIntegralSuccess(integer);
				}else {
					String error = _joRoot.getString("msg");
					delegate.getParkShowIntegralFail(error);
				}

			} catch (JSONException e) {
				e.printStackTrace();
				delegate.getParkShowIntegralFail("网络异常，请重试！");
			}

		}else{
			delegate.getParkShowIntegralFail("网络异常，请重试！");
		}

		// The result is always false; the delegate carries the outcome.
		return false;
	}
}
