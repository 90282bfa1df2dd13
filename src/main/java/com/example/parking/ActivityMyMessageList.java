package com.example.parking;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.models.ModelMessage;
import com.renvatec.ProtocolGetParkMessageDelete;
import com.renvatec.ProtocolGetParkMeaageList;
import com.solravel.AdaptMyMessageList;
import com.tools.DialogTools;
import com.tools.HashMapTools;
import com.tools.Network;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 我的消息：分页加载，选择后删除，点击查看详情
 */
public class ActivityMyMessageList extends Activity implements
		ProtocolGetParkMeaageList.ProtocolGetParkMessageListDelegate,
		ProtocolGetParkMessageDelete.ProtocolGetParkMessageDeleteDelegate,
		AdapterView.OnItemClickListener, View.OnClickListener {
	private View mLyBtn;
	private AdaptMyMessageList mAdapt = new AdaptMyMessageList();
	ArrayList<ModelMessage> arrays = new ArrayList<ModelMessage>();
	HashMap<Integer, Boolean> chWhatMap = new HashMap<Integer, Boolean>();
	boolean isallselect;
	ProgressDialog progDialog;
	static final int GETLIST_SUCCESS = 0;
	static final int GETLIST_FAIL = 1;
	static final int DELETE_SUCCESS = 2;
	static final int DELETE_FAIL = 3;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_message_list);
		mAdapt.setArray(arrays);
		mAdapt.setContent(this);
		mAdapt.setchWhatMap(chWhatMap);
		ListView listView = (ListView) findViewById(R.id.lv_messagelist);
		listView.setAdapter(mAdapt);
		listView.setOnItemClickListener(this);
		mLyBtn = findViewById(R.id.layout_messagelist_btn);
		findViewById(R.id.tv_messagelist_back).setOnClickListener(this);
		findViewById(R.id.tv_messagelist_select).setOnClickListener(this);
		findViewById(R.id.btn_messagelist_more).setOnClickListener(this);
		findViewById(R.id.btn_messagelist_all).setOnClickListener(this);
		findViewById(R.id.btn_messagelist_delete).setOnClickListener(this);
		searchMessageList();
	}

	void searchMessageList() {
		showProgressDialog("请稍后。。。");
		ProtocolGetParkMeaageList _protocol = new ProtocolGetParkMeaageList().setDelegate(this);
		_protocol.setPageSize(8);
		// 删除的行已从列表移除，下一页从已加载的条数开始
		_protocol.setPageStart(arrays.size());
		new Network().send(_protocol, 1);
	}

	protected void showProgressDialog(String content) {
		if (progDialog == null)
			progDialog = new ProgressDialog(this);
		progDialog.setMessage(content);
		if (!progDialog.isShowing()) {
			progDialog.show();
		}
	}

	protected void dissmissProgressDialog() {
		if (progDialog != null)
			progDialog.dismiss();
	}

	void setHashMapFalse() {
		chWhatMap.clear();
		for (int i = 0; i < arrays.size(); i++) {
			chWhatMap.put(i, false);
		}
	}

	// 进入或退出选择模式，清掉所有选中
	void AllSelect() {
		isallselect = !isallselect;
		mLyBtn.setVisibility(isallselect ? View.VISIBLE : View.GONE);
		mAdapt.setIsAllSelect(isallselect);
		setHashMapFalse();
		mAdapt.notifyDataSetChanged();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_messagelist_back:
			finish();
			break;
		case R.id.tv_messagelist_select:
			AllSelect();
			break;
		case R.id.btn_messagelist_more:
			searchMessageList();
			break;
		case R.id.btn_messagelist_all:
			for (int i = 0; i < arrays.size(); i++) {
				chWhatMap.put(i, true);
			}
			mAdapt.notifyDataSetChanged();
			break;
		case R.id.btn_messagelist_delete:
			if (HashMapTools.getBooleanTrueIndex(chWhatMap).size() == 0) {
				DialogTools.ShowMyLogDialog(this, "请确认选中后再删除！");
				break;
			}
			DialogTools.ShowMyDialog(this, "是否确认删除选中的行！");
			DialogTools.btn_OK.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					DialogTools.Mydialog.dismiss();
					deleteSelected();
				}
			});
			break;
		default:
			break;
		}
	}

	// 从后往前移除选中的行，id以逗号连接交给服务器删除
	void deleteSelected() {
		ArrayList<Integer> index = HashMapTools.getBooleanTrueIndex(chWhatMap);
		StringBuffer sb = new StringBuffer();
		for (int i = index.size() - 1; i >= 0; i--) {
			sb.append(arrays.remove((int) index.get(i)).getMsgId()).append(",");
		}
		ProtocolGetParkMessageDelete _protocol = new ProtocolGetParkMessageDelete().setdelegate(this);
		_protocol.setItems(sb.substring(0, sb.length() - 1));
		new Network().send(_protocol, 1);
		AllSelect();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (isallselect) {
			chWhatMap.put(position, !chWhatMap.get(position));
			mAdapt.notifyDataSetChanged();
		} else {
			// 详情页打开即已读
			arrays.get(position).setIsread("1");
			mAdapt.notifyDataSetChanged();
			ActivityMyMessageDetail.msgId = arrays.get(position).getMsgId();
			startActivity(new Intent(this, ActivityMyMessageDetail.class));
		}
	}

	Handler _handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case GETLIST_SUCCESS:
				dissmissProgressDialog();
				arrays.addAll((ArrayList<ModelMessage>) msg.obj);
				setHashMapFalse();
				mAdapt.notifyDataSetChanged();
				break;
			case GETLIST_FAIL:
				dissmissProgressDialog();
				DialogTools.ShowMyLogDialog(ActivityMyMessageList.this,
						arrays.size() > 0 ? "没有更多的消息了！" : "" + msg.obj);
				break;
			case DELETE_SUCCESS:
				DialogTools.ShowMyLogDialog(ActivityMyMessageList.this, "" + msg.obj);
				break;
			case DELETE_FAIL:
				DialogTools.ShowMyLogDialog(ActivityMyMessageList.this, "" + msg.obj);
				// 删除失败时重新加载，与服务器一致
				arrays.clear();
				mAdapt.notifyDataSetChanged();
				searchMessageList();
				break;
			default:
				break;
			}
		}
	};

	private void send(int what, Object obj) {
		Message msg = new Message();
		msg.what = what;
		msg.obj = obj;
		_handler.sendMessage(msg);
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
