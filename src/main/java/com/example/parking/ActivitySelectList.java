/*
 * Shared base for the order, report and message lists. Subclasses supply the adapter, the list and
 * delete requests, and the item id. This class loads pages into arrays, keeps one selection flag
 * per row in chWhatMap, and removes selected rows locally before asking the server to delete them.
 * Protocol results come back through send to _handler, which appends pages, shows messages and
 * reloads everything when a delete fails.
 */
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

import com.renvatec.ProtocolBase;
import com.tools.DialogTools;
import com.tools.HashMapTools;
import com.tools.Network;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 订单、纠错、消息共用的列表：分页加载，选择后删除
 */
public abstract class ActivitySelectList<T> extends Activity implements
		AdapterView.OnItemClickListener, View.OnClickListener {
	private View mLyBtn;
	private String mTitle, mNoMore;
	/**
	 * Must be set by the subclass constructor, because onCreate passes it to the ListView.
	 */
	BaseAdapter mAdapt;
	ArrayList<T> arrays = new ArrayList<T>();
	/**
	 * Maps a row position to its selected flag. It is refilled with false for every row after each
	 * load or mode change, so onItemClick can unbox the flag for any loaded position.
	 */
	HashMap<Integer, Boolean> chWhatMap = new HashMap<Integer, Boolean>();
	/**
	 * True while in selection mode. In that mode the button layout shows, item clicks toggle rows,
	 * and AdaptRow draws the check image.
	 */
	boolean isallselect;
	ProgressDialog progDialog;
	static final int GETLIST_SUCCESS = 0;
	static final int GETLIST_FAIL = 1;
	static final int DELETE_SUCCESS = 2;
	static final int DELETE_FAIL = 3;

	ActivitySelectList(String title, String noMore) {
		mTitle = title;
		mNoMore = noMore;
	}

	// 从pageStart开始取一页的请求
	abstract ProtocolBase listProtocol(int pageStart);

	// 删除items（id以逗号连接）的请求
	abstract ProtocolBase deleteProtocol(String items);

	abstract long idOf(T item);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_list);
		((TextView) findViewById(R.id.tv_list_title)).setText(mTitle);
		ListView listView = (ListView) findViewById(R.id.lv_list);
		listView.setAdapter(mAdapt);
		listView.setOnItemClickListener(this);
		mLyBtn = findViewById(R.id.layout_list_btn);
		findViewById(R.id.tv_list_back).setOnClickListener(this);
		findViewById(R.id.tv_list_select).setOnClickListener(this);
		findViewById(R.id.btn_list_more).setOnClickListener(this);
		findViewById(R.id.btn_list_all).setOnClickListener(this);
		findViewById(R.id.btn_list_delete).setOnClickListener(this);
		searchList();
	}

	void searchList() {
		showProgressDialog("请稍后。。。");
		// 删除的行已从列表移除，下一页从已加载的条数开始
		new Network().send(listProtocol(arrays.size()), 1);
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

	/**
	 * Positions shift after a deletion or a new page, so old flags are dropped and every row
	 * starts unselected.
	 */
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
		case R.id.tv_list_back:
			finish();
			break;
		case R.id.tv_list_select:
			AllSelect();
			break;
		case R.id.btn_list_more:
			searchList();
			break;
		case R.id.btn_list_all:
			// Marks every loaded row without changing isallselect.
			for (int i = 0; i < arrays.size(); i++) {
				chWhatMap.put(i, true);
			}
			mAdapt.notifyDataSetChanged();
			break;
		case R.id.btn_list_delete:
			// With nothing selected, a hint is shown instead of the confirm dialog. This also
			// keeps deleteSelected from building an empty id list.
			if (HashMapTools.getBooleanTrueIndex(chWhatMap).size() == 0) {
				DialogTools.ShowMyLogDialog(this, "请确认选中后再删除！");
				break;
			}
			DialogTools.ShowMyDialog(this, "是否确认删除选中的行！");
			// The listener is attached to the static DialogTools.btn_OK after ShowMyDialog, so
			// only OK runs the delete.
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
		// With positions 1 and 4 selected, row 4 is removed first, so row 1 still holds the same
		// item. Each removed item's id is appended with a comma.
		for (int i = index.size() - 1; i >= 0; i--) {
			sb.append(idOf(arrays.remove((int) index.get(i)))).append(",");
		}
		// If those rows hold ids 12 and 30, the request gets "30,12" once the trailing comma is
		// cut.
		new Network().send(deleteProtocol(sb.substring(0, sb.length() - 1)), 1);
		// Leaves selection mode and resets the flags for the shortened list. The rows are already
		// gone before the server answers.
		AllSelect();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (isallselect) {
			// Runs only in selection mode; outside it, the click is left to subclasses.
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
				// Pages are appended, never replaced, and then every flag is reset to false.
				arrays.addAll((ArrayList<T>) msg.obj);
				setHashMapFalse();
				mAdapt.notifyDataSetChanged();
				break;
			case GETLIST_FAIL:
				dissmissProgressDialog();
				// An error while rows already exist is read as the end of the list, so the fixed
				// no-more text replaces the server text.
				DialogTools.ShowMyLogDialog(ActivitySelectList.this,
						arrays.size() > 0 ? mNoMore : "" + msg.obj);
				break;
			case DELETE_SUCCESS:
				// The rows were removed before the request, so success needs no list change.
				DialogTools.ShowMyLogDialog(ActivitySelectList.this, "" + msg.obj);
				break;
			case DELETE_FAIL:
				DialogTools.ShowMyLogDialog(ActivitySelectList.this, "" + msg.obj);
				// 删除失败时重新加载，与服务器一致
				arrays.clear();
				mAdapt.notifyDataSetChanged();
				searchList();
				break;
			default:
				break;
			}
		}
	};

	// 协议回调在后台线程，交给_handler处理
	void send(int what, Object obj) {
		Message msg = new Message();
		msg.what = what;
		msg.obj = obj;
		_handler.sendMessage(msg);
	}

	// 订单和纠错的行：选中标记和三行文字（名称、说明、时间）
	abstract class AdaptRow extends BaseAdapter {
		abstract String[] texts(T item);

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
				convertView = getLayoutInflater().inflate(R.layout.item_select, null);
			}
			String[] texts = texts(arrays.get(position));
			ImageView isselect = (ImageView) convertView.findViewById(R.id.img_row_isselect);
			isselect.setVisibility(isallselect ? View.VISIBLE : View.GONE);
			isselect.setBackgroundResource(Boolean.TRUE.equals(chWhatMap.get(position))
					? R.drawable.img_more_select : R.drawable.img_changetype_default);
			((TextView) convertView.findViewById(R.id.tv_row_name)).setText(texts[0]);
			((TextView) convertView.findViewById(R.id.tv_row_info)).setText(texts[1]);
			((TextView) convertView.findViewById(R.id.tv_row_time)).setText(texts[2]);
			return convertView;
		}
	}
}
