package com.example.parking;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.models.ModelReportList;
import com.renvatec.ProtocolGetParkReportDelete;
import com.renvatec.ProtocolGetParkReportList;
import com.tools.DialogTools;
import com.tools.HashMapTools;
import com.tools.Network;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 我的纠错上报：分页加载，选择后删除
 */
public class ActivityReportList extends Activity implements
		ProtocolGetParkReportList.ProtocolGetParkReportListDelegate,
		ProtocolGetParkReportDelete.ProtocolGetParkReportDeleteDelegate,
		AdapterView.OnItemClickListener, View.OnClickListener {
	private View mLyBtn;
	private AdaptReportList mAdapt = new AdaptReportList();
	ArrayList<ModelReportList> arrays = new ArrayList<ModelReportList>();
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
		setContentView(R.layout.activity_report_list);
		ListView listView = (ListView) findViewById(R.id.lv_reportlist);
		listView.setAdapter(mAdapt);
		listView.setOnItemClickListener(this);
		mLyBtn = findViewById(R.id.layout_reportlist_btn);
		findViewById(R.id.tv_reportlist_back).setOnClickListener(this);
		findViewById(R.id.tv_reportlist_select).setOnClickListener(this);
		findViewById(R.id.btn_reportlist_more).setOnClickListener(this);
		findViewById(R.id.btn_reportlist_all).setOnClickListener(this);
		findViewById(R.id.btn_reportlist_delete).setOnClickListener(this);
		searchReportList();
	}

	void searchReportList() {
		showProgressDialog("请稍后。。。");
		ProtocolGetParkReportList _protocol = new ProtocolGetParkReportList().setDelegate(this);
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
		setHashMapFalse();
		mAdapt.notifyDataSetChanged();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_reportlist_back:
			finish();
			break;
		case R.id.tv_reportlist_select:
			AllSelect();
			break;
		case R.id.btn_reportlist_more:
			searchReportList();
			break;
		case R.id.btn_reportlist_all:
			for (int i = 0; i < arrays.size(); i++) {
				chWhatMap.put(i, true);
			}
			mAdapt.notifyDataSetChanged();
			break;
		case R.id.btn_reportlist_delete:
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
			sb.append(arrays.remove((int) index.get(i)).getReport_id()).append(",");
		}
		ProtocolGetParkReportDelete _protocol = new ProtocolGetParkReportDelete().setDelete(this);
		_protocol.setItems(sb.substring(0, sb.length() - 1));
		new Network().send(_protocol, 1);
		AllSelect();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (isallselect) {
			chWhatMap.put(position, !chWhatMap.get(position));
			mAdapt.notifyDataSetChanged();
		}
	}

	Handler _handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case GETLIST_SUCCESS:
				dissmissProgressDialog();
				arrays.addAll((ArrayList<ModelReportList>) msg.obj);
				setHashMapFalse();
				mAdapt.notifyDataSetChanged();
				break;
			case GETLIST_FAIL:
				dissmissProgressDialog();
				DialogTools.ShowMyLogDialog(ActivityReportList.this,
						arrays.size() > 0 ? "没有更多的纠错记录了！" : "" + msg.obj);
				break;
			case DELETE_SUCCESS:
				DialogTools.ShowMyLogDialog(ActivityReportList.this, "" + msg.obj);
				break;
			case DELETE_FAIL:
				DialogTools.ShowMyLogDialog(ActivityReportList.this, "" + msg.obj);
				// 删除失败时重新加载，与服务器一致
				arrays.clear();
				mAdapt.notifyDataSetChanged();
				searchReportList();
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

	// 上报记录的行：选中标记、名称、地址、时间
	class AdaptReportList extends BaseAdapter {
		@Override
		public int getCount() {
			return arrays.size();
		}

		@Override
		public Object getItem(int position) {
			return arrays.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = getLayoutInflater().inflate(R.layout.item_report, null);
			}
			ModelReportList _report = arrays.get(position);
			ImageView isselect = (ImageView) convertView.findViewById(R.id.img_report_isselect);
			isselect.setVisibility(isallselect ? View.VISIBLE : View.GONE);
			isselect.setBackgroundResource(Boolean.TRUE.equals(chWhatMap.get(position))
					? R.drawable.img_more_select : R.drawable.img_changetype_default);
			((TextView) convertView.findViewById(R.id.tv_report_name)).setText(_report.getPark_name());
			((TextView) convertView.findViewById(R.id.tv_report_address)).setText(_report.getAddress());
			((TextView) convertView.findViewById(R.id.tv_report_time)).setText(_report.getCreate_time());
			return convertView;
		}
	}
}
