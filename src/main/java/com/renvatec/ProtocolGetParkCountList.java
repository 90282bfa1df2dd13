/*
 * Asks the server how many vehicles a park holds. The request body is just park_id, and a status
 * of 0 yields a ModelParkCount carrying the reply's count field. Other statuses pass the server's
 * msg to the failure callback, null or malformed replies get the generic retry message, and
 * parseProtocol always returns false.
 */
package com.renvatec;

import com.models.ModelParkCount;
import com.tools.MyLog;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * 获取车场车辆数量。
 */
public class ProtocolGetParkCountList extends ProtocolBase {
	static final String CMD = "park/parkgetcount.do";
	/**
	 * Primitive, so an id that was never set is sent as 0.
	 */
	long ParkId;

	public void setParkId(long ParkId) {
		this.ParkId = ParkId;
	}

	ProtocolGetParkCountListDelegate delegate;

	public ProtocolGetParkCountList setDelegate(
			ProtocolGetParkCountListDelegate delegate) {
		this.delegate = delegate;
		return this;
	}

	@Override
	public String getUrl() {

		return URL + CMD;
	}

	@Override
	public String packageProtocol() {
		JSONObject _joRequest = new JSONObject();
		try {

			_joRequest.put("park_id", ParkId);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return _joRequest.toString();
	}

	@Override
	public boolean parseProtocol(String strResponse) {
		if (strResponse != null) {
			JSONTokener _jtParser = new JSONTokener(strResponse);
			MyLog.e("委托里面的返回数据", "strResponse:" + strResponse);
			try {
				JSONObject _joRoot = new JSONObject(_jtParser);
				// status is read as text and converted before the comparison.
				Integer status = Integer.valueOf(_joRoot.getString("status"));
				if (status == 0) {
					int count = _joRoot.getInt("count");
					ModelParkCount _parkCount = new ModelParkCount();
					_parkCount.setCount(count);
					delegate.getParkListSuccess(_parkCount);
				} else {
					String error = _joRoot.getString("msg");
					delegate.getParkListFailed(error);
				}
			} catch (JSONException e) {
				e.printStackTrace();
				delegate.getParkListFailed("网络异常，请重试！");
			}
		} else {
			delegate.getParkListFailed("网络异常，请重试！");
		}

		return false;
	}

	/**
	 * The callback names say list, but success delivers a single count object.
	 */
	public static interface ProtocolGetParkCountListDelegate {
		/** 发送成功 */

		public void getParkListSuccess(ModelParkCount CarParks);

		public void getParkListFailed(String errorMessage);
	}

}
