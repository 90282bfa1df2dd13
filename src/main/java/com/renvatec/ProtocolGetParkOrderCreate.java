/*
 * Sends an order-creation request for one goods_id and reports the outcome through a delegate.
 * packageProtocol builds the JSON body from the current user's uid and token in the ModelUserInfo
 * singleton plus goods_id, which is sent as 0 if never set. On status 0, parseProtocol writes the
 * returned integral and token back into that singleton before calling the success callback.
 * setDelegate must be called before parseProtocol runs.
 */
package com.renvatec;

import com.models.ModelUserInfo;
import com.tools.MyLog;

import org.json.JSONException;
import org.json.JSONObject;

public class ProtocolGetParkOrderCreate extends ProtocolBase {
	public interface  ProtocolGetParkOrderCreateDelegate{
		public void getOrderCreateSuccess(String message);
		public void getOrderCreateFailed(String message);
	}
	/**
	 * parseProtocol calls exactly one method on this per call, so it must be set before any reply
	 * is parsed.
	 */
	ProtocolGetParkOrderCreateDelegate delegate;
	public ProtocolGetParkOrderCreate setDelegate(
			ProtocolGetParkOrderCreateDelegate delegate) {
		this.delegate = delegate;
		return this;
	}
	
	public long getGoods_id() {
		return goods_id;
	}
	public void setGoods_id(long goods_id) {
		this.goods_id = goods_id;
	}
	String CMD = "park/orderInfocreate.do";
	long goods_id;
	
	@Override
	public String getUrl() {
		return "http://www.carspot.example:8000/" + CMD;
	}
	@Override
	public String packageProtocol() {
		JSONObject _joject = new JSONObject();
		try {
			_joject.put("user_id", ModelUserInfo.getInstance().getUid());
			_joject.put("token",ModelUserInfo.getInstance().getToken());
			_joject.put("goods_id", goods_id);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return _joject.toString();
	}
	@Override
	public boolean parseProtocol(String strResponse) {
		MyLog.b("委托里的方法", strResponse);
		if (strResponse!=null) {
			try {
				JSONObject _jo = new JSONObject(strResponse);
				// status and msg are both required; if either is missing, the catch sends the
				// fixed network-error text instead of the server message.
				int status = _jo.getInt("status");
				String msg = _jo.getString("msg");
				if (status == 0) {
					//给model中的积分和token赋值
					String ModelObject = _jo.getString("dataList");
					JSONObject _joUser = new JSONObject(ModelObject);
					int integral = _joUser.getInt("integral");
					String token =  _joUser.getString("token");
					ModelUserInfo.getInstance().setIntegral(integral+"");
					ModelUserInfo.getInstance().setToken(token);
					delegate.getOrderCreateSuccess(msg);
				}else{
					delegate.getOrderCreateFailed(msg);
				}
			} catch (JSONException e) {
				e.printStackTrace();
				delegate.getOrderCreateFailed("网络异常，请重试！");
			}
		}else {
			delegate.getOrderCreateFailed("网络异常，请重试！");
		}
		// Always returns false; the result reaches the caller only through the delegate.
		return false;
	}
	
}
