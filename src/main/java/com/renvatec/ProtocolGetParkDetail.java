/*
 * Fetches one parking lot's full detail. setParkid stores the id, and packageProtocol turns it,
 * together with the current user id from the ModelUserInfo singleton, into a JSON body.
 * parseProtocol maps the reply's dataList onto a new ModelParkDetail. The result is never
 * returned: parseProtocol gives false on every path and reports only through the delegate.
 * setDelegate must therefore be called before a reply is parsed, because every path calls the
 * delegate without a null check.
 */
package com.renvatec;

import com.models.ModelParkDetail;
import com.models.ModelUserInfo;
import com.tools.MyLog;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class ProtocolGetParkDetail extends ProtocolBase{
	
	final static String CMD = "park/parkDetail.do";
	
	public interface ProtocolGetParkDetailDelegate {
		void getParkDetailSuccess(ModelParkDetail modelParkDetail);
		void getParkDetailFailed(String sError);		
	}
	
	ProtocolGetParkDetailDelegate delegate;
	public ProtocolGetParkDetail setDelegate(
			ProtocolGetParkDetailDelegate delegate) {
		this.delegate = delegate;
		return this;
	}
	
	/**
	 * Stays 0 if setParkid is never called, and that 0 is then sent as park_id.
	 */
	long parkid;
	public void setParkid(long parkid) {
		this.parkid = parkid;
	}

	@Override
	public String getUrl() {
		String url = "http://www.lotfinder.example:8000/" + CMD;

		return url;
	}

	@Override
	public String packageProtocol() {
		JSONObject _joRequest = new JSONObject();
		try {
			MyLog.a("ProtocolGetParkDetail:this.parkid", this.parkid+"");
			_joRequest.put("park_id", this.parkid);
			// The user id is read from the singleton when the body is built, so it reflects
			// whatever the last login stored there.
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
			JSONTokener _jtParser = new JSONTokener(strResponse);
			JSONObject _joPark;
			try {
				_joPark = new JSONObject(_jtParser);
				int status = _joPark.getInt("status");
				// Only status 0 counts as success; any other value forwards the server's msg text
				// unchanged to getParkDetailFailed.
				if (status == 0) {
					//数据
					String parkString = _joPark.getString("dataList");
					// The text of dataList is parsed as its own object. capacity and price are
					// later read as strings and converted with Integer.valueOf and Double.valueOf,
					// so "120" becomes 120. Non-numeric text throws NumberFormatException, which
					// the JSONException catch below does not handle.
					JSONObject _joParkDetail = new JSONObject(parkString);
					ModelParkDetail _park = new ModelParkDetail();
					_park.setPrice_type(_joParkDetail.getString("price_type"));
					//停车场的id
					_park.setParkId(_joParkDetail.getInt("park_id"));
					//停车场的名字
					_park.setName(_joParkDetail.getString("park_name"));
					//停车场区域类型
					_park.setType(_joParkDetail.getString("type"));
					//停车场的地址
					_park.setAddress(_joParkDetail.getString("address"));
					//停车场的车位数
					_park.setCount(_joParkDetail.getInt("count"));
					//停车场的容量
					_park.setCapacity(Integer.valueOf(_joParkDetail.getString("capacity")));
					//停车场的价格
					_park.setParice(Double.valueOf(_joParkDetail.getString("price")));
					//是否收藏
					_park.setIscollect(_joParkDetail.getString("is_collect"));
					//停车场的经纬度
					_park.setLat(_joParkDetail.getDouble("lat"));
					_park.setLng(_joParkDetail.getDouble("lng"));
					//介绍
					_park.setRemark(_joParkDetail.getString("remark"));
					_park.setIs_act(_joParkDetail.getString("is_act"));
					delegate.getParkDetailSuccess(_park);

				} else {
					String errorMessage = _joPark.getString("msg");
					delegate.getParkDetailFailed(errorMessage);
				}
			} catch (JSONException e) {
				e.printStackTrace();
				// Malformed JSON and any missing key end here with the same fixed network-error
				// text as a null response, so the caller cannot tell these cases apart.
				delegate.getParkDetailFailed("网络异常，请重试！");
			}
		} else {
			delegate.getParkDetailFailed("网络异常，请重试！");
		}
		return false;
	
		}

}
