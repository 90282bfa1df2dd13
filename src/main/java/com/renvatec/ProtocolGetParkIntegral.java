/*
 * Requests one page of goods with their integral costs. pageStart and pageSize, both 0 unless set,
 * form the JSON body. parseProtocol turns each element of the reply's dataList array, in array
 * order, into a ModelGoods and hands the whole list to the delegate. Unlike the other requests
 * here, it sends no user id. parseProtocol returns false on every path and reports only through
 * the delegate, which must be set first.
 */
package com.renvatec;

import com.models.ModelGoods;
import com.tools.MyLog;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class ProtocolGetParkIntegral extends ProtocolBase{
	
	final static String CMD = "park/goodsInfolist.do";
	
	public interface ProtocolGetParkIntegralDelegate {
		void getParkIntegralSuccess(ArrayList<ModelGoods> goods);
		void getParkIntegralFail(String sError);
	}
	
	ProtocolGetParkIntegralDelegate delegate;
	public ProtocolGetParkIntegral setDelegate(ProtocolGetParkIntegralDelegate delegate) {
		this.delegate = delegate;
		return this;
	}
	
	int pageStart;
	public void setPageStart(int pageStart) {
		this.pageStart = pageStart;
	}
	
	int pageSize;
	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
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
			_joRequest.put("pageStart", pageStart);
			_joRequest.put("pageSize", pageSize);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return _joRequest.toString();
	}

	@Override
	public boolean parseProtocol(String strResponse) {
		MyLog.e("委托里面的返回数据","strResponse:" + strResponse);	
		
		if (strResponse != null) {
			JSONTokener _jtParser = new JSONTokener(strResponse);
			try {
				JSONObject _joRoot = new JSONObject(_jtParser);
				// status is read with getString and converted with Integer.valueOf; non-numeric
				// text throws NumberFormatException, which the JSONException catch does not
				// handle.
				Integer status = Integer.valueOf(_joRoot.getString("status"));
				if (status == 0) {
					JSONArray _jaParks = _joRoot.getJSONArray("dataList");
					ArrayList<ModelGoods> _arraylist= new ArrayList<ModelGoods>();
					// An empty dataList gives an empty list to getParkIntegralSuccess. One bad
					// element aborts the whole page through the catch, so a partial list is never
					// delivered.
					for (int i = 0; i < _jaParks.length(); i++) {
						JSONObject _joPark = _jaParks.getJSONObject(i);
						ModelGoods _good = new ModelGoods();
						_good.setGoods_id(_joPark.getLong("goods_id"));
						_good.setPic_url(_joPark.getString("pic_url"));
						_good.setGoods_name(_joPark.getString("goods_name"));
						_good.setType(_joPark.getString("type"));
						// count and integral are also parsed from text, so "12" becomes 12.
						_good.setCount(Integer.valueOf(_joPark.getString("count")));
						_good.setIntegral(Integer.valueOf(_joPark.getString("integral")));
						_arraylist.add(_good);
					}
					delegate.getParkIntegralSuccess(_arraylist);
				} else {
					String error = _joRoot.getString("msg");
					delegate.getParkIntegralFail(error);
				}
			} catch (JSONException e) {
				e.printStackTrace();
				delegate.getParkIntegralFail("网络异常，请重试！");
			}
		} else {
			delegate.getParkIntegralFail("网络异常，请重试！");
		}
		return false;
	}
}
