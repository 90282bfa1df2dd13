/*
 * Requests one page of the user's orders and turns the reply into ModelOrder objects for the
 * delegate. packageProtocol sends uid and token from ModelUserInfo together with pageStart and
 * pageSize. parseProtocol checks status, converts each dataList entry and calls one delegate
 * method, or none for an unhandled status. Set the paging values and the delegate before the
 * request.
 */
package com.renvatec;

import com.models.ModelOrder;
import com.models.ModelUserInfo;
import com.tools.MyLog;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProtocolGetParkOrderList extends ProtocolBase {

	public interface ProtocolGetParkOrderListDelegate {
		public void getOrderListSuccess(ArrayList<ModelOrder> marray);

		public void getOrderListFailed(String message);
	}

	ProtocolGetParkOrderListDelegate delegate;
	public ProtocolGetParkOrderList setDelegate(
			ProtocolGetParkOrderListDelegate delegate) {
		this.delegate = delegate;
		return this;
	}
	public int getPageStart() {
		return pageStart;
	}
	public void setPageStart(int pageStart) {
		this.pageStart = pageStart;
	}
	public int getPageSize() {
		return pageSize;
	}
	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}
	String CMD = "park/orderInfolist.do";
	int pageStart;
	int pageSize;
	/**
	 * This list is kept across calls: each successful parse appends to the same list and hands it
	 * to the delegate. A second page parsed by the same instance therefore arrives together with
	 * the first page's orders.
	 */
	ArrayList<ModelOrder> marray = new ArrayList<ModelOrder>();

	@Override
	public String getUrl() {
		return "http://www.carspot.example:8000/" + CMD;
	}

	@Override
	public String packageProtocol() {
		JSONObject _joject = new JSONObject();
		try {
			_joject.put("user_id", ModelUserInfo.getInstance().getUid());
			_joject.put("token", ModelUserInfo.getInstance().getToken());
			_joject.put("pageStart", pageStart);
			_joject.put("pageSize", pageSize);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		MyLog.b("OrderList", "pageStart:" + pageStart + ",pageSize:" + pageSize);
		return _joject.toString();
	}

	@Override
	public boolean parseProtocol(String strResponse) {
		MyLog.b("返回的数据", strResponse);
		if (strResponse != null) {
			try {
				JSONObject _joString = new JSONObject(strResponse);
				int status = _joString.getInt("status");
				if (status == 0) {
					String arrayString = _joString.getString("dataList");
					// A very short dataList text counts as no data. An empty array "[]" has length
					// 2, which is below 4, so the failure callback gets a fixed local text instead
					// of the server message and the loop never runs.
					if (arrayString.length()<4) {
						String errorMessage = "没有消息了！";
						delegate.getOrderListFailed(errorMessage);
						return false;
					}
					JSONArray _jarray = new JSONArray(arrayString);
					for (int i = 0; i < _jarray.length(); i++) {
						// Every field read here is required. One missing key throws, jumps to the
						// catch and reports the network-error text, while orders added earlier in
						// the loop stay in marray.
						JSONObject jsonObject = _jarray.getJSONObject(i);
						ModelOrder _order = new ModelOrder();
						_order.setCreate_date(jsonObject.getString("create_date"));
						_order.setGoods_name(jsonObject.getString("goods_name"));
						_order.setOrder_id(jsonObject.getLong("order_id"));
						_order.setVoucher_code(jsonObject.getString("voucher_code"));
						marray.add(_order);
					}
					delegate.getOrderListSuccess(marray);
				}else if(status == 1){
					String message = _joString.getString("msg");
					delegate.getOrderListFailed(message);
				}else if(status == 2){
					String message = _joString.getString("msg");
					delegate.getOrderListFailed(message);
				}else if(status == 3){
					String message = _joString.getString("msg");
					delegate.getOrderListFailed(message);
				}
			} catch (JSONException e) {
				e.printStackTrace();
				delegate.getOrderListFailed("网络异常，请重试！");
			}
		} else {
			delegate.getOrderListFailed("网络异常，请重试！");
		}
		return false;
	}

}
