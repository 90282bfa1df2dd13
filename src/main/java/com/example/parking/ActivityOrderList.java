/*
 * Order list built on ActivitySelectList. It asks for eight orders per page, deletes by order id
 * and draws rows with the shared AdaptRow. Each protocol callback only posts its result to the
 * base handler through send.
 */
package com.example.parking;

import com.models.ModelOrder;
import com.renvatec.ProtocolBase;
import com.renvatec.ProtocolGetParkOrderDelete;
import com.renvatec.ProtocolGetParkOrderList;

import java.util.ArrayList;

/**
 * 我的订单：分页加载，选择后删除
 */
public class ActivityOrderList extends ActivitySelectList<ModelOrder> implements
		ProtocolGetParkOrderList.ProtocolGetParkOrderListDelegate,
		ProtocolGetParkOrderDelete.ProtocolGetParkOrderDeleteDelegate {

	public ActivityOrderList() {
		super("我的订单", "没有更多的订单了！");
		// 订单的行：商品名、兑换码、日期
		mAdapt = new AdaptRow() {
			@Override
			String[] texts(ModelOrder o) {
				// Array order matters: AdaptRow puts index 0 in the name line, 1 in the info line
				// and 2 in the time line.
				return new String[] { o.getGoods_name(), o.getVoucher_code(), o.getCreate_date() };
			}
		};
	}

	@Override
	ProtocolBase listProtocol(int pageStart) {
		ProtocolGetParkOrderList _protocol = new ProtocolGetParkOrderList().setDelegate(this);
		// Eight rows per page. The start is the number of rows already loaded, which searchList
		// passes in.
		_protocol.setPageSize(8);
		_protocol.setPageStart(pageStart);
		return _protocol;
	}

	@Override
	ProtocolBase deleteProtocol(String items) {
		ProtocolGetParkOrderDelete _protocol = new ProtocolGetParkOrderDelete().setDelegate(this);
		_protocol.setItems(items);
		return _protocol;
	}

	@Override
	long idOf(ModelOrder item) {
		// These ids are joined with commas to form the delete request.
		return item.getOrder_id();
	}

	@Override
	public void getOrderListSuccess(ArrayList<ModelOrder> marray) {
		send(GETLIST_SUCCESS, marray);
	}

	@Override
	public void getOrderListFailed(String message) {
		send(GETLIST_FAIL, message);
	}

	@Override
	public void getOrderDeleteSuccess(String message) {
		send(DELETE_SUCCESS, message);
	}

	@Override
	public void getOrderDeleteFailed(String message) {
		send(DELETE_FAIL, message);
	}
}
