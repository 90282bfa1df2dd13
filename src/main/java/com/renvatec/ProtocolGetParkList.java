/*
 * Searches for parking lots around a point. The setters store latitude, longitude, type and search
 * radius, and packageProtocol sends them with the logged-in user id. parseProtocol builds one
 * ModelPark per dataList element and passes the list to the delegate. The setters must run before
 * packageProtocol, since it reads the fields at that moment. parseProtocol always returns false,
 * and success, server errors and parse failures all go through the delegate.
 */
package com.renvatec;

import com.models.ModelPark;
import com.models.ModelUserInfo;
import com.tools.MyLog;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class ProtocolGetParkList extends ProtocolBase {
	final static String CMD = "park/parklist.do";

	public interface ProtocolGetParkListDelegate {

		void getParkListSuccess(ArrayList<ModelPark> parks);

		void getParkListFail(String sError);
	}

	ProtocolGetParkListDelegate delegate;

	public ProtocolGetParkList setDelegate(ProtocolGetParkListDelegate delegate) {
		this.delegate = delegate;
		return this;
	}

	/**
	 * Unset coordinates and radius stay 0 and are sent as 0. An unset type is null, and
	 * JSONObject.put with a null value stores no key, so type is then left out of the body.
	 */
	double lat;

	public void setLat(double lat) {
		this.lat = lat;
	}

	double lng;

	public void setlng(double lng) {
		this.lng = lng;
	}

	String type;

	public void setType(String type) {
		this.type = type;
	}

	int searchRadius;

	public void setSearchRadius(int searchRadius) {
		this.searchRadius = searchRadius;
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
			_joRequest.put("user_id", ModelUserInfo.getInstance().getUid());
			_joRequest.put("lng", this.lng);
			_joRequest.put("lat", this.lat);
			_joRequest.put("type", this.type);
			_joRequest.put("search_radius", this.searchRadius);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// The full request body, including the user id and position, is logged before it is
		// returned.
		MyLog.b("====ProtocolGetParkList===", "=====" + _joRequest.toString());
		return _joRequest.toString();
	}

	@Override
	public boolean parseProtocol(String strResponse) {
		MyLog.b("委托里面的返回数据", "strResponse:" + strResponse);
		if (strResponse != null) {
			JSONTokener _jtParser = new JSONTokener(strResponse);
			try {
				JSONObject _joRoot = new JSONObject(_jtParser);
				// Like the goods list, status is converted from text, so non-numeric text escapes
				// the catch as NumberFormatException.
				Integer status = Integer.valueOf(_joRoot.getString("status"));
				if (status == 0) {
					JSONArray _jaParks = _joRoot.getJSONArray("dataList");
					ArrayList<ModelPark> _arraylist = new ArrayList<ModelPark>();
					for (int i = 0; i < _jaParks.length(); i++) {
						JSONObject _joPark = _jaParks.getJSONObject(i);
						ModelPark _park = new ModelPark();
						_park.setParkId(_joPark.getInt("park_id"));
						_park.setName(_joPark.getString("park_name"));
						// Coordinates come in as strings and go through Double.valueOf, so "31.2"
						// becomes 31.2; park_id and count, by contrast, are read directly as ints.
						_park.setLatitute(Double.valueOf(_joPark
								.getString("lat")));
						_park.setLongitute(Double.valueOf(_joPark
								.getString("lng")));
						_park.setType(_joPark.getString("type"));
						_park.setCapacity(Integer.valueOf(_joPark
								.getString("capacity")));
						_park.setAddress(_joPark.getString("address"));
						_park.setIs_act(_joPark.getString("is_act"));
						_park.setCount(_joPark.getInt("count"));
						_arraylist.add(_park);
					}
					// An empty dataList still counts as success and delivers an empty list.
					delegate.getParkListSuccess(_arraylist);
				} else {
					String error = _joRoot.getString("msg");
					delegate.getParkListFail(error);
				}
			} catch (JSONException e) {
				e.printStackTrace();
				delegate.getParkListFail("网络异常，请重试！");
			}
		} else {
			delegate.getParkListFail("网络异常，请重试！");
		}

		return false;
	}

}
