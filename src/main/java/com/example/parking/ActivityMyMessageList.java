/*
 * Message list built on ActivitySelectList. It supplies the paged list and delete requests, uses
 * message ids for deletion, and opens a detail view on an item click outside selection mode.
 * Protocol callbacks only forward their results through send, so every list change happens in the
 * shared handler.
 */
package com.example.parking;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.models.ModelMessage;
import com.renvatec.ProtocolBase;
import com.renvatec.ProtocolGetParkMeaageList;
import com.renvatec.ProtocolGetParkMessageDelete;
import com.solravel.AdaptMyMessageList;

import java.util.ArrayList;

/**
 * 我的消息：分页加载，选择后删除，点击查看详情
 */
public class ActivityMyMessageList extends ActivitySelectList<ModelMessage> implements
		ProtocolGetParkMeaageList.ProtocolGetParkMessageListDelegate,
		ProtocolGetParkMessageDelete.ProtocolGetParkMessageDeleteDelegate {
	private AdaptMyMessageList mMsgAdapt = new AdaptMyMessageList();

	public ActivityMyMessageList() {
		super("我的消息", "没有更多的消息了！");
		// The superclass field initializers have already run before this body, so arrays and
		// chWhatMap exist when they are handed to the adapter.
		mMsgAdapt.setArray(arrays);
		mMsgAdapt.setContent(this);
		mMsgAdapt.setchWhatMap(chWhatMap);
		// mAdapt must be set here, before onCreate hands it to the ListView.
		mAdapt = mMsgAdapt;
	}

	@Override
	ProtocolBase listProtocol(int pageStart) {
		ProtocolGetParkMeaageList _protocol = new ProtocolGetParkMeaageList().setDelegate(this);
		_protocol.setPageSize(8);
		_protocol.setPageStart(pageStart);
		return _protocol;
	}

	@Override
	ProtocolBase deleteProtocol(String items) {
		ProtocolGetParkMessageDelete _protocol = new ProtocolGetParkMessageDelete().setDelegate(this);
		_protocol.setItems(items);
		return _protocol;
	}

	@Override
	long idOf(ModelMessage item) {
		return item.getMsgId();
	}

	// 适配器先知道新的选择模式，再刷新
	@Override
	void AllSelect() {
		mMsgAdapt.setIsAllSelect(!isallselect);
		super.AllSelect();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// In selection mode the base call toggles the row, and nothing else happens here.
		super.onItemClick(parent, view, position, id);
		if (!isallselect) {
			// 详情页打开即已读
			arrays.get(position).setIsread("1");
			mAdapt.notifyDataSetChanged();
			// The id is passed through a static field of ActivityMyMessageDetail, which is set
			// before that activity starts.
			ActivityMyMessageDetail.msgId = arrays.get(position).getMsgId();
			startActivity(new Intent(this, ActivityMyMessageDetail.class));
		}
	}

	@Override
	public void getParkMessageListSuccess(ArrayList<ModelMessage> messages) {
		send(GETLIST_SUCCESS, messages);
	}

	@Override
	public void getParkMessageListFailed(String message) {
		send(GETLIST_FAIL, message);
	}

	@Override
	public void getParkMessageDellSuccess(String message) {
		send(DELETE_SUCCESS, message);
	}

	@Override
	public void getParkMessageDellFailed(String message) {
		send(DELETE_FAIL, message);
	}
}
