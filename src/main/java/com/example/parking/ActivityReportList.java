/*
 * Error-report list built on ActivitySelectList. It asks for eight reports per page, deletes by
 * report id and draws rows with AdaptRow. Protocol callbacks post their results to the base
 * handler through send.
 */
package com.example.parking;

import com.models.ModelReportList;
import com.renvatec.ProtocolBase;
import com.renvatec.ProtocolGetParkReportDelete;
import com.renvatec.ProtocolGetParkReportList;

import java.util.ArrayList;

/**
 * 我的纠错上报：分页加载，选择后删除
 */
public class ActivityReportList extends ActivitySelectList<ModelReportList> implements
		ProtocolGetParkReportList.ProtocolGetParkReportListDelegate,
		ProtocolGetParkReportDelete.ProtocolGetParkReportDeleteDelegate {

	public ActivityReportList() {
		super("我的纠错", "没有更多的纠错记录了！");
		// 上报记录的行：名称、地址、时间
		mAdapt = new AdaptRow() {
			@Override
			String[] texts(ModelReportList r) {
				// Index 0 goes to the name line, 1 to the info line and 2 to the time line of
				// item_select.
				return new String[] { r.getPark_name(), r.getAddress(), r.getCreate_time() };
			}
		};
	}

	@Override
	ProtocolBase listProtocol(int pageStart) {
		ProtocolGetParkReportList _protocol = new ProtocolGetParkReportList().setDelegate(this);
		_protocol.setPageSize(8);
		// pageStart is the number of rows already in the list. For example, after two deletions
		// from eight loaded rows, the next page starts at 6.
		_protocol.setPageStart(pageStart);
		return _protocol;
	}

	@Override
	ProtocolBase deleteProtocol(String items) {
		ProtocolGetParkReportDelete _protocol = new ProtocolGetParkReportDelete().setDelegate(this);
		_protocol.setItems(items);
		return _protocol;
	}

	@Override
	long idOf(ModelReportList item) {
		// Report ids are joined with commas to form the delete request.
		return item.getReport_id();
	}

	@Override
	public void getParkReprotListSuccess(ArrayList<ModelReportList> marray) {
		send(GETLIST_SUCCESS, marray);
	}

	@Override
	public void getParkReprotListFailed(String message) {
		send(GETLIST_FAIL, message);
	}

	@Override
	public void getReprotDeleteSuccess(String message) {
		send(DELETE_SUCCESS, message);
	}

	@Override
	public void getReprotDeleteFailed(String message) {
		send(DELETE_FAIL, message);
	}
}
