/*
 * Asks the server to delete the orders named by the items string and reports the result through a
 * delegate. Unlike the other order requests, the body carries only items, with no user id or
 * token. Call setItems and setDelegate before the request; items defaults to an empty string.
 */
package com.renvatec;

import com.tools.MyLog;

import org.json.JSONException;
import org.json.JSONObject;

public class ProtocolGetParkOrderDelete extends ProtocolBase {
	
	public interface ProtocolGetParkOrderDeleteDelegate{
		public void getOrderDeleteSuccess(String message);
		public void getOrderDeleteFailed(String message);
	}

	ProtocolGetParkOrderDeleteDelegate delegate;
	public ProtocolGetParkOrderDelete setDelegate(
			ProtocolGetParkOrderDeleteDelegate delegate) {
		this.delegate = delegate;
		return this;
	}
	String CMD = "park/orderInfodelete.do";
	String items = "";
	
	public String getItems() {
		return items;
	}
	public void setItems(String items) {
		this.items = items;
	}
	@Override
	public String getUrl() {
		return "http://www.carspot.example:8000/" + CMD;
	}
	@Override
	public String packageProtocol() {
		JSONObject _joject = new JSONObject();
		try {
			// items goes out as one JSON string value, exactly as set; no splitting or array
			// building happens here.
			_joject.put("items", items);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		MyLog.b("OrderList", _joject.toString());
		return _joject.toString();
	}
	@Override
	public boolean parseProtocol(String strResponse) {
		MyLog.b("ProtocolOrderDelete:删除订单接口", strResponse);
		if (strResponse!=null) {
			try {
				JSONObject _jobject = new JSONObject(strResponse);
				int status = _jobject.getInt("status");
				String msg = _jobject.getString("msg");
				// Status 0 means success, and every other status passes the server's msg to the
				// failure callback. A missing or unparsable field sends the fixed network-error
				// text instead.
				if (status == 0) {
					delegate.getOrderDeleteSuccess(msg);
				}else{
					delegate.getOrderDeleteFailed(msg);
				}
			} catch (JSONException e) {
				e.printStackTrace();
				delegate.getOrderDeleteFailed("网络异常，请重试！");
			}
		}else {
			delegate.getOrderDeleteFailed("网络异常，请重试！");
		}
		return false;
	}
	

}
