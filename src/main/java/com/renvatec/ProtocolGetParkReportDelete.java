/*
 * Asks the server to delete the reports named by items on behalf of the current user, and reports
 * the result through a delegate. packageProtocol adds the uid from ModelUserInfo to the body.
 * parseProtocol maps status 0 to success and every other status to failure.
 */
package com.renvatec;

import com.models.ModelUserInfo;
import com.tools.MyLog;

import org.json.JSONException;
import org.json.JSONObject;

public class ProtocolGetParkReportDelete extends 
	ProtocolBase {
	
	public interface ProtocolGetParkReportDeleteDelegate{
		public void getReprotDeleteSuccess(String message);
		public void getReprotDeleteFailed(String message);
	}
	ProtocolGetParkReportDeleteDelegate delegate;
	public ProtocolGetParkReportDelete setDelegate(
			ProtocolGetParkReportDeleteDelegate delegate) {
		this.delegate = delegate;
		return this;
	}
	String CMD = "park/reportdelete.do";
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
			_joject.put("items", items);
			// Concatenating with an empty string makes the uid a JSON string, such as "42". The
			// list and save requests instead put getUid() as it is.
			_joject.put("user_id", ModelUserInfo.getInstance().getUid()+"");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		MyLog.b("OrderList", _joject.toString());
		return _joject.toString();
	}
	@Override
	public boolean parseProtocol(String strResponse) {
		MyLog.b("ProtocolReprotDelete:删除上报接口", "========="+strResponse);
		if (strResponse!=null) {
			try {
				JSONObject _jobject = new JSONObject(strResponse);
				int status = _jobject.getInt("status");
				// msg is required even on success; if it is missing, a status 0 reply is still
				// reported as a failure with the network-error text.
				String msg = _jobject.getString("msg");
				if (status == 0) {
					delegate.getReprotDeleteSuccess(msg);
				}else{
					delegate.getReprotDeleteFailed(msg);
				}
			} catch (JSONException e) {
				e.printStackTrace();
				delegate.getReprotDeleteFailed("网络异常，请重试！");
			}
		}else {
			delegate.getReprotDeleteFailed("网络异常，请重试！");
		}
		return false;
	}
	

}
