/*
 * Submits a new park report built from the location, name, address, type, photo and pricing set
 * beforehand, plus the current uid from ModelUserInfo. Each setter only stores its value; nothing
 * is checked or sent until packageProtocol runs. parseProtocol reports status 0 as success with
 * the server msg and every other status as failure with msg.
 */
package com.renvatec;

import com.models.ModelUserInfo;
import com.tools.MyLog;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class ProtocolGetParkReportSave extends ProtocolBase {

	public interface ProtocolGetParkReportSaveDelegate {
		public void getProtocolParkReprotSaveSuccess(String message);

		public void getProtocolParkReprotSaveFailed(String message);
	}

	private ProtocolGetParkReportSaveDelegate delegate;

	public ProtocolGetParkReportSave setDelegate(
			ProtocolGetParkReportSaveDelegate delegate) {
		this.delegate = delegate;
		return this;
	}

	static final String CMD = "park/reportsave.do";
	/**
	 * Numeric fields default to 0 and string fields to null when their setters are never called.
	 * The null strings are then left out of the body, because org.json put drops null values.
	 */
	double lng;
	double lat;
	String park_name;
	String address;
	String type;
	int pricetype;
	/**
	 * price is held as a double and sent as a JSON number, so setPrice(12.5) puts 12.5 under
	 * price.
	 */
	double price;
	String photo;

	public void setPhoto(String photo) {
		this.photo = photo;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setPricetype(int pricetype) {
		this.pricetype = pricetype;
	}

	public void setPrice(double price) {
		this.price = price;
	}

	public void setLng(double lng) {
		this.lng = lng;
	}

	public void setLat(double lat) {
		this.lat = lat;
	}

	public void setPark_name(String park_name) {
		this.park_name = park_name;
	}

	@Override
	public String getUrl() {
		return "http://www.carspot.example:8000/" + CMD;
	}

	@Override
	public String packageProtocol() {
		JSONObject _joRequest = new JSONObject();
		try {
			_joRequest.put("address", address);
			_joRequest.put("park_name", park_name);
			_joRequest.put("type", type);
			_joRequest.put("photo", photo);
			// The local field pricetype goes out under the key price_type, the same key the report
			// list reads back.
			_joRequest.put("price_type", pricetype);
			_joRequest.put("price", price);
			// put throws JSONException for a NaN or infinite double, and the catch only logs it.
			// If lat is NaN, for example, lng and user_id are both missing from the body.
			_joRequest.put("lat", lat);
			_joRequest.put("lng", lng);
			_joRequest.put("user_id", ModelUserInfo.getInstance().getUid());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		MyLog.b("上报发送请求的参数：", "参数：" + _joRequest.toString());
		return _joRequest.toString();
	}

	@Override
	public boolean parseProtocol(String strResponse) {
		MyLog.e("上报ProtocolGetParkReportSave", "strResponse" + strResponse);
		if (strResponse != null) {
			JSONTokener _jtParse = new JSONTokener(strResponse);
			try {
				JSONObject _joRoot = new JSONObject(_jtParse);
				int status = _joRoot.getInt("status");
				// A missing status or msg throws, and the failure callback then gets the fixed
				// network-error text.
				if (status == 0) {
					String success = _joRoot.getString("msg");
					delegate.getProtocolParkReprotSaveSuccess(success);
				} else {
					String fail = _joRoot.getString("msg");
					delegate.getProtocolParkReprotSaveFailed(fail);
				}
			} catch (JSONException e) {
				e.printStackTrace();
				delegate.getProtocolParkReprotSaveFailed("网络异常，请重试！");
			}
		} else {
			delegate.getProtocolParkReprotSaveFailed("网络异常，请重试！");
		}
		return false;
	}

}
