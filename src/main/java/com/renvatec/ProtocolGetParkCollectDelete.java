/*
 * Deletes favourites for the current user. packageProtocol sends the items string together with
 * the user id read from the ModelUserInfo singleton, and parseProtocol reports the server's msg
 * through the delete delegate. The id is read when the request is packaged, not stored in the
 * protocol, so the user must be known to ModelUserInfo at that point.
 */
package com.renvatec;

import com.models.ModelUserInfo;
import com.tools.MyLog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 删除收藏
 */
public class ProtocolGetParkCollectDelete extends ProtocolBase {

	String CMD = "park/collectdelete.do";
	ProtocolGetParkCollectDeleteDelegate delegate;
	public ProtocolGetParkCollectDelete setDelegate(ProtocolGetParkCollectDeleteDelegate delegate){
		this.delegate=delegate;
		return this;
	}
	/**
	 * Starts empty, so a request sent without setItems carries an empty items value.
	 */
	String items = "";

	
	public String getItems() {
	
		return items;
	}


	public void setItems(String items) {
		this.items = items;
	}


	@Override
	public String getUrl() {
		
		return URL + CMD;
	}

	@Override
	public String packageProtocol() {
		JSONObject _joject = new JSONObject();

		try {
			_joject.put("items", items);
			
			// The id is concatenated onto an empty string, so it is sent as a JSON string rather
			// than a number.
			_joject.put("user_id", "" + ModelUserInfo.getInstance().getUid());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		MyLog.b("OrderList", _joject.toString());
		return _joject.toString();
	}

	@Override
	public boolean parseProtocol(String strResponse) {
		MyLog.b("ProtocolOrderDelete:删除收藏接口","========="+strResponse);
		if(strResponse!=null){
			try {
				JSONObject _jobject = new JSONObject(strResponse);
				int status = _jobject.getInt("status");
				// msg is read before status is tested, so a reply that lacks msg goes through the
				// exception path even when status is 0.
				String msg = _jobject.getString("msg");	
				if(status==0){					
				delegate.getCollectDeleteSuccess(msg);
				}else{
					delegate.getCollectDeleteFailed(msg);
				}
			} catch (JSONException e) {
				e.printStackTrace();
				delegate.getCollectDeleteFailed("网络异常，请重试！");
			}
			
		}else{
			delegate.getCollectDeleteFailed("网络异常，请重试！");
		}
		return false;
	}
	/**委托
	 */
	public interface ProtocolGetParkCollectDeleteDelegate{
		public void getCollectDeleteSuccess(String msg);
		public void getCollectDeleteFailed(String errorMessage);
	}

}
