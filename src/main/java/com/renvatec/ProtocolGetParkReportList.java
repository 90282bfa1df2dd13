/*
 * Fetches one page of the current user's park reports and converts the reply into ModelReportList
 * objects for a delegate. packageProtocol sends the uid from ModelUserInfo with pageStart and
 * pageSize. parseProtocol builds a fresh list on every call, so results never pile up across
 * pages. On a failing status, one known server message is swapped for a local text before the
 * failure callback is called.
 */
package com.renvatec;

import com.models.ModelReportList;
import com.models.ModelUserInfo;
import com.tools.MyLog;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class ProtocolGetParkReportList extends ProtocolBase {

	public interface ProtocolGetParkReportListDelegate {
		public void getParkReprotListSuccess(ArrayList<ModelReportList> marray);

		public void getParkReprotListFailed(String message);
	}

	private ProtocolGetParkReportListDelegate delegate;

	public ProtocolGetParkReportList setDelegate(
			ProtocolGetParkReportListDelegate delegate) {
		this.delegate = delegate;
		return this;
	}

	String CMD = "park/reportlist.do";
	/** 获取上报列表的索引起点 */
	int pageStart;

	/** 获取上报列表的条数 */
	int pageSize;

	public void setPageStart(int pageStart) {
		this.pageStart = pageStart;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	@Override
	public String getUrl() {
		return "http://www.carspot.example:8000/" + CMD;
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
		MyLog.e("_joRequest", "" + _joRequest.toString());
		return _joRequest.toString();
	}

	@Override
	public boolean parseProtocol(String strResponse) {
		MyLog.b("返回消息：", "" + strResponse);
		if (strResponse != null) {
			JSONTokener _jtParser = new JSONTokener(strResponse);
			try {
				JSONObject _joRoot = new JSONObject(_jtParser);
				int status = _joRoot.getInt("status");
				if (status == 0) {
					// dataList must be a real JSON array here. An empty array produces an empty
					// list that goes to the success callback, not a failure.
					JSONArray _jaReports = _joRoot.getJSONArray("dataList");
					ArrayList<ModelReportList> _arraylist = new ArrayList<ModelReportList>();
					for (int i = 0; i < _jaReports.length(); i++) {
						JSONObject _jaReport = _jaReports.getJSONObject(i);
						ModelReportList _mReprost = new ModelReportList();
						_mReprost.setStatus(_jaReport.getString("status"));
						_mReprost
								.setPark_name(_jaReport.getString("park_name"));
						_mReprost.setLng(_jaReport.getDouble("lng"));
						_mReprost.setType(_jaReport.getString("type"));
						_mReprost.setPhoto(_jaReport.getString("photo"));
						// price_type is the only optional field: optString yields an empty string
						// when the key is absent. Any other missing key throws and discards the
						// whole page through the network-error callback.
						_mReprost.setPrice_type(_jaReport.optString("price_type"));
						// price is read with getInt, so a fractional value from the server is
						// truncated; 5.5 becomes 5.
						_mReprost.setPrice(_jaReport.getInt("price"));
						_mReprost.setUpdate_time(_jaReport
								.getString("update_time"));
						_mReprost.setAddress(_jaReport.getString("address"));
						_mReprost.setCreate_time(_jaReport
								.getString("create_time"));
						_mReprost.setLat(_jaReport.getDouble("lat"));
						_mReprost.setReport_id(_jaReport.getLong("report_id"));

						_arraylist.add(_mReprost);
					}
					delegate.getParkReprotListSuccess(_arraylist);
				}else{
					String error = _joRoot.getString("msg");
					String errorString = error;
					// msg is replaced with a local message only when it equals this one fixed
					// server text; every other msg is passed through unchanged.
					if (error.equals("无上报")) {
						errorString = "您没有纠错记录了！";
					}
					delegate.getParkReprotListFailed(errorString);
				}
			} catch (JSONException e) {
				e.printStackTrace();
				delegate.getParkReprotListFailed("网络异常，请重试！");
			}
		} else {
			delegate.getParkReprotListFailed("网络异常，请重试！");
		}

		return false;
	}
	

}
