/*
 * Loads one page of the current user's favourite parks and converts each entry into a
 * ModelCollectPark. The request carries the user id from ModelUserInfo plus pageStart and pageSize
 * exactly as set. parseProtocol delivers either a list through the success callback or a message
 * through the failure callback, and always returns false.
 */
package com.renvatec;

import com.models.ModelCollectPark;
import com.models.ModelUserInfo;
import com.tools.MyLog;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class ProtocolGetParkCollectList extends ProtocolBase {
	static final String CMD = "park/collectlist.do";
	private ProtocolGetParkCollectListDelegate delegate;

	public ProtocolGetParkCollectList setDelegate(
			ProtocolGetParkCollectListDelegate delegate) {
		this.delegate = delegate;
		return this;

	}
	/**
	 * Sent unchanged; no page-to-offset conversion happens in this class.
	 */
	int pageStart;

	public void setPageStart(int pageStart) {
		this.pageStart = pageStart;
	}
	int pageSize;
	public void setPageSize(int pageSize){
		this.pageSize=pageSize;
	}
	@Override
	public String getUrl() {

		return URL + CMD;
	}

	@Override
	public String packageProtocol() {
		JSONObject _joRequest = new JSONObject();
		try {
			_joRequest.put("user_id", ModelUserInfo.getInstance().getUid());
			_joRequest.put("pageStart", pageStart);
			_joRequest.put("pageSize", pageSize);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return _joRequest.toString();
	}

	@Override
	public boolean parseProtocol(String strResponse) {
		MyLog.b("ProtocolGetParkCollectList委托里面的返回数据",
				"strResponse:" + strResponse);
		if (strResponse != null) {
			JSONTokener _jtParser = new JSONTokener(strResponse);
			try {
				JSONObject _joRoot = new JSONObject(_jtParser);
				// status is read as text and converted to an Integer, unlike the numeric read used
				// by the save and delete protocols.
				Integer status = Integer
						.valueOf(_joRoot.getString("status"));
				if (status == 0) {
					// A dataList whose text is shorter than three characters, such as an empty
					// array written as two brackets, counts as no favourites and goes to the
					// failure callback with a no-records message. "[{}]" has four characters and
					// continues to parsing.
					if(_joRoot.getString("dataList").length()<3){
						delegate.getParkCollectListFailed("暂无收藏记录");
						return false;
					}
					JSONArray _jaParks = _joRoot.getJSONArray("dataList");				
					MyLog.b("_jaParks",_jaParks.toString());
					ArrayList<ModelCollectPark> _arraylist = new ArrayList<ModelCollectPark>();
					for (int i = 0; i < _jaParks.length(); i++) {
						// Entries that are not JSON objects are skipped rather than failing the
						// whole list.
						if(_jaParks.optJSONObject(i)!=null){
						JSONObject _joPark = _jaParks.getJSONObject(i);
						MyLog.b("_joPark",_joPark.toString());
						ModelCollectPark _collectPark =new ModelCollectPark();
						_collectPark.setPark_id(_joPark.getLong("park_id"));
						_collectPark.setPark_name(_joPark.getString("park_name"));
						_collectPark.setCollect_id(_joPark.getLong("collect_id"));
						// Coordinates arrive as text and are parsed into doubles here.
						_collectPark.setLat(Double.valueOf(_joPark.getString("lat")));
						_collectPark.setLng(Double.valueOf(_joPark.getString("lng")));
						_collectPark.setType(_joPark.getString("type"));
						_collectPark.setCount(_joPark.getInt("count"));
						_collectPark.setAddress(_joPark.getString("address"));	
						_arraylist.add(_collectPark);	
						}
					}									
					// The list can be empty if every entry was skipped.
					delegate.getParkCollectListSuccess(_arraylist);				
				} else {
					String error = _joRoot.getString("msg");
					delegate.getParkCollectListFailed(error);
				}
			} catch (JSONException e) {
				MyLog.b("JSONException",e.toString());
				e.printStackTrace();
				delegate.getParkCollectListFailed("网络异常，请重试！");
			}
		} else {
			delegate.getParkCollectListFailed("网络异常，请重试！");
		}
		return false;
	}

	public static interface ProtocolGetParkCollectListDelegate {
		/** 发送成功 */
		public void getParkCollectListSuccess(
				ArrayList<ModelCollectPark> collectParks);
		public void getParkCollectListFailed(String errorMessage);
	}

}
