/*
 * Saves a park as a favourite of the current user. packageProtocol sends park_id and the user id
 * from ModelUserInfo, logging the endpoint and body. parseProtocol maps the reply's status onto
 * the save delegate, passing along the server's msg.
 */
package com.renvatec;

import com.models.ModelUserInfo;
import com.tools.MyLog;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * 收藏车场
 */
public class ProtocolGetParkCollectSave extends ProtocolBase {

	static final String CMD = "park/collectsave.do";
	private ProtocolGetParkCollectSaveDelegate delegate;
	public ProtocolGetParkCollectSave setDelegate(
			ProtocolGetParkCollectSaveDelegate delegate) {
		this.delegate = delegate;
		return this;

	}

	/**
	 * Boxed, so it stays null until setParkId is called.
	 */
	Long parkId ;
	public void setParkId(Long parkId) {
		this.parkId = parkId;
	}
	
	@Override
	public String getUrl() {
		return URL + CMD;
	}

	@Override
	public String packageProtocol() {

		JSONObject _joRequest=new JSONObject();
		try {
			_joRequest.put("park_id", parkId);
			MyLog.b("packageProtocol","packageProtocol"+ModelUserInfo.getInstance().getUid());
			// The user id is sent as a string by concatenation, while park_id keeps its numeric
			// type.
			_joRequest.put("user_id",""+ModelUserInfo.getInstance().getUid());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		MyLog.e("_joRequest","_joRequest:"+getUrl()+_joRequest.toString());
		return _joRequest.toString();
	}

	@Override
	public boolean parseProtocol(String strResponse) {

		if(strResponse!=null){
			JSONTokener _jtParser = new JSONTokener(strResponse);
			MyLog.e("返回结果：", ""+strResponse);
			try {
				JSONObject _joCollect = new JSONObject(_jtParser);			
				int status = _joCollect.getInt("status");
				if(status==0){
					String message = _joCollect.getString("msg");
					delegate.getParkCollectSaveSuccess(message);
				}else if(status==1){
					String message = _joCollect.getString("msg");
					delegate.getParkCollectSaveSuccess(message);									
				}else{
					String message = _joCollect.getString("msg");
					delegate.getParkCollectSaveFailed(message);
				}
			} catch (JSONException e) {
				e.printStackTrace();
				// An unparseable reply or a missing status or msg field ends with the generic
				// retry message.
				delegate.getParkCollectSaveFailed("网络异常，请重试！");
			}

		}else{
			delegate.getParkCollectSaveFailed("网络异常，请重试！");
		}
		return false;	
	}
	
	public static interface ProtocolGetParkCollectSaveDelegate {
		/** 发送成功 */
		public void getParkCollectSaveSuccess(String message);
		public void getParkCollectSaveFailed(String errorMessage);
	}

}
