/*
 * Asks the server to delete the messages named by the items string, which is sent unchanged as the
 * only body field. The server's msg text is then passed to whichever delegate callback the status
 * selects. The format of items is left to the caller; this class neither builds nor checks it.
 */
package com.renvatec;

import com.tools.MyLog;

import org.json.JSONException;
import org.json.JSONObject;

public class ProtocolGetParkMessageDelete extends ProtocolBase {
	final static String CMD = "park/msgdelete.do";

	public interface ProtocolGetParkMessageDeleteDelegate {
		void getParkMessageDellSuccess(String msg);

		void getParkMessageDellFailed(String msg);
	}

	private ProtocolGetParkMessageDeleteDelegate delegate;

	public ProtocolGetParkMessageDelete setDelegate(
			ProtocolGetParkMessageDeleteDelegate delegate) {
		this.delegate = delegate;
		return this;
	}

	public String getItems() {
		return items;
	}

	public void setItems(String items) {
		this.items = items;
	}

	String items;

	@Override
	public String getUrl() {
		String url = "http://www.lotfinder.example:8000/" + CMD;
		return url;
	}

	@Override
	public String packageProtocol() {
		JSONObject _joRequest = new JSONObject();
		try {
			_joRequest.put("items", this.items);
		} catch (JSONException e) {
			e.printStackTrace();

		}
		return _joRequest.toString();
	}

	@Override
	public boolean parseProtocol(String strResponse) {
		MyLog.b("ProtocolGetParkMessageDetail委托里面的返回数据", "strResponse:"
				+ strResponse);
		if (strResponse != null) {
			JSONObject _jo;
			try {
				// The reply is parsed straight from the string. msg is read before the status
				// test, so a reply without msg fails through the catch even when status is 0.
				_jo = new JSONObject(strResponse);
				int status = _jo.getInt("status");
				String msg = _jo.getString("msg");
				if (status == 0) {
					delegate.getParkMessageDellSuccess(msg);
				} else {
					delegate.getParkMessageDellFailed(msg);
				}
			} catch (JSONException e) {
				e.printStackTrace();
				// This fixed network-error text covers malformed JSON and missing keys as well as
				// a null response.
				delegate.getParkMessageDellFailed("网络异常，请重试！");
			}

		} else {
			delegate.getParkMessageDellFailed("网络异常，请重试！");
		}
		return false;
	}

}
