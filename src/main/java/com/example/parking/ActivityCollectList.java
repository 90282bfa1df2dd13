/*
 * Shows the user's collected parking lots as a swipe-menu list, loaded eight rows at a time by a
 * list protocol whose delegate callbacks post messages to a Handler that updates the rows. Pulling
 * down clears the list and reloads from the start; pulling up appends the next page. Tapping the
 * select image toggles a selection mode with a sliding button bar; checked positions kept in
 * chWhatMap are removed locally and their collect ids sent to a delete protocol, and a failed
 * delete reloads the list. Row taps and swipe items open the lot's detail or navigation screen.
 */
package com.example.parking;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.solravel.AdaptCollectList;
import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.quarevex.homeFragment;
import com.models.ModelCollectPark;
import com.nineoldandroids.animation.ObjectAnimator;
import com.renvatec.ProtocolGetParkCollectDelete;
import com.renvatec.ProtocolGetParkCollectList;
import com.pulltorefreshview.PullToRefreshView;
import com.tools.AppConstants;
import com.tools.DialogTools;
import com.tools.HashMapTools;
import com.tools.MyLog;
import com.tools.Network;

import java.util.ArrayList;
import java.util.HashMap;

public class ActivityCollectList extends Activity implements
		ProtocolGetParkCollectList.ProtocolGetParkCollectListDelegate, AdapterView.OnItemClickListener,
		PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener,
		SwipeMenuListView.OnMenuItemClickListener,
		View.OnClickListener ,ProtocolGetParkCollectDelete.ProtocolGetParkCollectDeleteDelegate {
	private PullToRefreshView mListview;
	private SwipeMenuListView mSmListView;
	/**
	 * Rows in display order; list positions, adapter rows and chWhatMap keys all index into it.
	 */
	ArrayList<ModelCollectPark> arrays = new ArrayList<ModelCollectPark>();
	private AdaptCollectList mAdapt;
	ProgressDialog progDialog;
	/**
	 * Counts page requests since the last header refresh; searchCollectList increments it and
	 * onHeaderRefresh resets it to 0.
	 */
	int i;
	private View mLyCollectBtn;
	private Button mBtnOK;
	private Button mBtnDelete;
	private ImageView mImgIsSelect;
	/**
	 * True while selection mode is on; only AllSelect flips it, and onItemClick uses it to choose
	 * between toggling a check and opening the detail screen.
	 */
	boolean isallselect;
	/**
	 * Static, overwritten with the tapped row's park name on every item click.
	 */
	public static String parkName = "";
	private Dialog mDialog;
	private Dialog mLogDialog;
	private TextView mTv_bg_color_show;
	private TextView mTv_logdialog_context;
	private TextView mTv_dialog_Content;
	/**
	 * Checked flag per row position, handed to the adapter after every change.
	 */
	HashMap<Integer, Boolean> chWhatMap = new HashMap<Integer, Boolean>();

	/**
	 * Writes false for every current row after each page load, so earlier checks are cleared and
	 * every row has a key; onItemClick unboxes the stored Boolean, so a missing key would throw.
	 */
	public void setHashMapFalse() {
		for (int i = 0; i < arrays.size(); i++) {
			chWhatMap.put(i, false);
			MyLog.b("chWhatMap.get(i)", "" + chWhatMap.get(i));
		}
	}

	/**
	 * Loops to the map's size rather than the row count, so after rows are removed the keys beyond
	 * the new count are cleared too.
	 */
	public void cleanHashMap() {
		for (int i = 0; i < chWhatMap.size(); i++) {
			chWhatMap.put(i, false);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mAdapt = new AdaptCollectList();
		setContentView(R.layout.activity_collect_list);
		// Dismissed by the handler once the first page request succeeds or fails.
		showProgressDialog("请稍后。。。");
		searchCollectList();
		initView();
		initListener();

	}

	private void initListener() {
		mListview.setOnHeaderRefreshListener(this);
		mListview.setOnFooterRefreshListener(this);
		mSmListView.setOnItemClickListener(this);
		mSmListView.setOnMenuItemClickListener(this);
		mListview.compatSwipeMenuListView(mSmListView);
		mImgIsSelect.setOnClickListener(this);
		mBtnOK.setOnClickListener(this);
		mBtnDelete.setOnClickListener(this);
	}

	/**
	 * Reuses one dialog and shows it only when hidden, so a repeat call just replaces the message.
	 */
	protected void showProgressDialog(String content) {
		if (progDialog == null) {
			progDialog = new ProgressDialog(this);
		}
		progDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progDialog.setIndeterminate(false);
		progDialog.setCancelable(true);
		progDialog.setMessage(content);
		if (!progDialog.isShowing()) {
			progDialog.show();
		}
	}

	protected void dissmissProgressDialog() {
		if (progDialog != null) {
			progDialog.dismiss();
		}
	}

	/**
	 * Requests eight rows starting at the current row count: after two full pages arrays.size() is
	 * 16, so the next request starts at 16. The reply comes back through getParkCollectListSuccess
	 * or getParkCollectListFailed.
	 */
	void searchCollectList() {
		ProtocolGetParkCollectList _protocol = new ProtocolGetParkCollectList()
				.setDelegate(this);
		_protocol.setPageSize(8);
		// The next page starts after the rows held, so rows deleted here do not shift it past
		// records not yet shown; a header refresh clears the list first.
		_protocol.setPageStart(arrays.size());
		new Network().send(_protocol, 1);
		i++;
	}

	/**
	 * Converts density-independent pixels to pixels for this screen, truncating: at density 2.0,
	 * 90 dp gives 180 px.
	 */
	private int dp2px(int dp) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
				getResources().getDisplayMetrics());
	}

	private void initView() {
		mListview = (PullToRefreshView) findViewById(R.id.rank);
		mSmListView = (SwipeMenuListView) findViewById(R.id.listView);
		mImgIsSelect = (ImageView) findViewById(R.id.img_collectlist_allselect);
		mLyCollectBtn = findViewById(R.id.layout_collect_btn);
		mBtnOK = (Button) findViewById(R.id.btn_collect_ok);
		mBtnDelete = (Button) findViewById(R.id.btn_collect_cancle);
		// Each row gets two swipe items; the first is handled as index 0 (navigation) and the
		// second as index 1 (detail) in onMenuItemClick.
		SwipeMenuCreator creator = new SwipeMenuCreator() {
			@Override
			public void create(SwipeMenu menu) {
				SwipeMenuItem item = new SwipeMenuItem(
						getApplicationContext());
				item.setBackground(R.drawable.bg_blue);
				item.setWidth(dp2px(90));
				item.setIcon(R.drawable.img_searchcar);
				menu.addMenuItem(item);
				SwipeMenuItem deleteItem = new SwipeMenuItem(
						getApplicationContext());
				deleteItem.setBackground(R.drawable.bg_blue);
				deleteItem.setWidth(dp2px(90));
				deleteItem.setIcon(R.drawable.img_prakdault);
				menu.addMenuItem(deleteItem);
			}
		};
		mSmListView.setMenuCreator(creator);
	}

	/**
	 * Delegate callbacks hand results here as messages, so list and dialog updates run on the
	 * looper of the thread that created this field, the activity's main thread.
	 */
	Handler _handler = new Handler() {

		public void handleMessage(android.os.Message msg) {

			switch (msg.what) {

			case GETCOLLECTLIST_SUCCESS:
				dissmissProgressDialog();
				ArrayList<ModelCollectPark> array = (ArrayList<ModelCollectPark>) msg.obj;

				// Appends the page, rebinds the adapter to the same list, then resets every check
				// flag, so checks made before a load are lost.
				arrays.addAll(array);
				mAdapt.setArrayCollect(arrays);
				mAdapt.setParent(ActivityCollectList.this);
				mSmListView.setAdapter(mAdapt);
				mAdapt.notifyDataSetChanged();
				setHashMapFalse();
				break;
			case GETCOLLECTLIST_FAIL:
				dissmissProgressDialog();
				String error = (String) msg.obj;
				// A failure with rows already shown is reported as the end of the list; with no
				// rows, a message appears only for the server's no-records text, and other errors
				// show nothing.
				if (arrays.size() > 0) {
					ShowMyLogDialog(ActivityCollectList.this, "没有更多的收藏记录了!");
				} else if ("暂无收藏记录".equals(error)) {
					ShowMyLogDialog(ActivityCollectList.this, "您没有收藏记录了!");
				}
				break;
			// Rows were already removed locally before the request, so success only shows the
			// server's message.
			case GETCOLLECTLISTDELETE_SUCCESS:
				DialogTools.ShowMyLogDialog(ActivityCollectList.this, msg.obj
						+ "");
				break;
			case GETCOLLECTLISTDELETE_FAILED:
				DialogTools.ShowMyLogDialog(ActivityCollectList.this, msg.obj
						+ "");
				// 删除失败，重新加载列表，恢复本地已移除的行
				arrays.clear();
				searchCollectList();
				mAdapt.notifyDataSetChanged();
			}
		};
	};
	/**
	 * Message codes for the handler switch; each callback below sends exactly one of them.
	 */
	static final int GETCOLLECTLIST_SUCCESS = 0;
	static final int GETCOLLECTLIST_FAIL = 1;
	static final int GETCOLLECTLISTDELETE_SUCCESS = 3;
	static final int GETCOLLECTLISTDELETE_FAILED = 4;
	/**
	 * Wraps the page in a Message so the list is changed only on the handler's thread.
	 */
	@Override
	public void getParkCollectListSuccess(ArrayList<ModelCollectPark> collectlist) {
		Message msg = new Message();
		msg.what = GETCOLLECTLIST_SUCCESS;
		msg.obj = collectlist;
		_handler.sendMessage(msg);
	}

	@Override
	public void getParkCollectListFailed(String errorMessage) {
		Message msg = new Message();
		msg.what = GETCOLLECTLIST_FAIL;
		msg.obj = errorMessage;
		_handler.sendMessage(msg);
	}

	// 返回
	public void back(View v) {

		finish();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		MyLog.b("position", "position" + position);
		// The position indexes arrays directly and sets parkName before either branch runs.
		ModelCollectPark modelCollectPark = arrays.get(position);
		parkName = modelCollectPark.getPark_name();
		if (isallselect) {
			Boolean choose = chWhatMap.get(position);
			choose = !choose;
			chWhatMap.put(position, choose);
			mAdapt.setchWhatMap(chWhatMap);
			mAdapt.notifyDataSetChanged();
		} else {
			GoGetDefault(position);
		}

	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		// Waits 2000 ms, then clears and re-requests; the list shows empty until the reply
		// arrives, and the header is marked complete without waiting for it.
		_handler.postDelayed(new Runnable() {

			@Override
			public void run() {
				arrays.clear();
				// The cleared list restarts paging at offset 0, so the reload begins with the first page.
				i = 0;
				searchCollectList();
				mAdapt.notifyDataSetChanged();
				mListview.onHeaderRefreshComplete();
			}

		}, 2000);
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// Same 2000 ms delay; the request starts after the rows held, so the reply appends the
		// next page.
		_handler.postDelayed(new Runnable() {

			@Override
			public void run() {
				searchCollectList();
				mAdapt.notifyDataSetChanged();
				mListview.onFooterRefreshComplete();

			}
		}, 2000);
	}

	@Override
	public boolean onMenuItemClick(int position, SwipeMenu menu,
			int index) {
		// Index matches the order the menu creator added the items.
		switch (index) {
		case 0:
			MyLog.b("position", "position" + position);
			ModelCollectPark modelCollectPark = arrays.get(position);
			// Stores the park name in ActivityNavigation's static field before GoAddress starts
			// that screen.
			ActivityNavigation.address = modelCollectPark.getPark_name();
			GoAddress(position);
			break;
		case 1:
			GoGetDefault(position);
			break;
		}

		return false;
	}
	/**
	 * ids is a comma-joined list of collect ids, for example "7,9".
	 */
	public void searchParkCollectDelete(String ids) {
		ProtocolGetParkCollectDelete _protocol = new ProtocolGetParkCollectDelete().setDelegate(this);
		_protocol.setItems(ids);
		new Network().send(_protocol, 1);
	}
	// 点击进入停车场详情
	private void GoGetDefault(int position) {
		ModelCollectPark modelCollectPark = arrays.get(position);
		long park_id = modelCollectPark.getPark_id();
		ActivityParkingDetail.setParkID(park_id);
		Intent intent = new Intent(this, ActivityParkingDetail.class);
		startActivity(intent);
	}

	// 点击进入导航
	private void GoAddress(int position) {
		// Writes the target coordinates into the shared end point before starting navigation.
		ModelCollectPark modelCollectPark = arrays.get(position);
		AppConstants.other_endPoint.setLat(modelCollectPark.getLat());
		AppConstants.other_endPoint.setLon(modelCollectPark.getLng());
		/* 开启定位 */
		homeFragment.OpenGps();
		Intent intent = new Intent(this, ActivityNavigation.class);
		startActivity(intent);
	}

	/**
	 * Called after isallselect has been flipped: leaving selection mode slides the bar down by its
	 * own height, entering makes it visible and slides it from that height back to 0. A bar with
	 * no measured height yet gives a 0 offset and no movement.
	 */
	void DownAndUpAnimation() {
		if (!isallselect) {
			int height = mLyCollectBtn.getHeight();
			ObjectAnimator animator = ObjectAnimator.ofFloat(mLyCollectBtn,
					"translationY", 0, height);
			animator.setDuration(500).start();
		} else {
			mLyCollectBtn.setVisibility(View.VISIBLE);
			int height = mLyCollectBtn.getHeight();
			ObjectAnimator animator = ObjectAnimator.ofFloat(mLyCollectBtn,
					"translationY", height, 0);
			animator.setDuration(500).start();
		}

	}

	/**
	 * Builds a new confirm dialog on each call, replacing mDialog; its OK and cancel buttons route
	 * back to onClick.
	 */
	private void ShowMyDialog(Context context, String content) {
		mDialog = new Dialog(context, android.R.style.Theme_Translucent_NoTitleBar);
		mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		mDialog.setContentView(R.layout.mydialog);
		mTv_bg_color_show = (TextView) mDialog.findViewById(R.id.tv_bg_color_show);
		mTv_bg_color_show.setOnClickListener(this);
		mTv_dialog_Content = (TextView) mDialog.findViewById(R.id.tv_dialog_conetext);
		mTv_dialog_Content.setText(content);
		Button btn_OK = (Button) mDialog.findViewById(R.id.btn_ok);
		Button btn_Cancle = (Button) mDialog.findViewById(R.id.btn_cancle);
		btn_OK.setOnClickListener(this);
		btn_Cancle.setOnClickListener(this);

		mDialog.show();

	}

	/**
	 * Builds a new one-button message dialog on each call, replacing mLogDialog; its OK button
	 * routes to onClick.
	 */
	private void ShowMyLogDialog(Context context, String content) {
		mLogDialog = new Dialog(context, android.R.style.Theme_Translucent_NoTitleBar);
		mLogDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		mLogDialog.setContentView(R.layout.mylogdialog);
		mTv_logdialog_context = (TextView) mLogDialog
				.findViewById(R.id.tv_logdialog_conetext);
		mTv_logdialog_context.setText(content);
		Button btn_Log_OK = (Button) mLogDialog.findViewById(R.id.btn_log_ok);
		btn_Log_OK.setOnClickListener(this);
		mLogDialog.show();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_collectlist_allselect:
			AllSelect();
			break;
		case R.id.btn_collect_ok:
			// Marks every row in the list; keys past the row count, left by a deletion, stay unmarked.
			for (int i = 0; i < arrays.size(); i++) {
				chWhatMap.put(i, true);
			}
			mAdapt.setchWhatMap(chWhatMap);
			mAdapt.notifyDataSetChanged();
			break;
		// Asks for confirmation only when rows exist; the actual delete happens on the dialog's
		// OK.
		case R.id.btn_collect_cancle:
			if (arrays.size() == 0) {
				ShowMyLogDialog(this, "亲，没有收藏可删了");
			} else {
				ShowMyDialog(this, "是否确认删除选中的行！");
			}

			break;
		// Confirmed delete: collects the checked indices and removes rows from the last index
		// back; with ascending indices, removing 3 before 1 keeps index 1 pointing at the same
		// row.
		case R.id.btn_ok:
			if (arrays.size() != 0) {
				StringBuffer sb = new StringBuffer();
				ArrayList<Integer> TrueIndexArray = HashMapTools
						.getBooleanTrueIndex(chWhatMap);
				MyLog.b("选中个数", "TrueIndexArray" + TrueIndexArray.size());
				if (TrueIndexArray.size() != 0) {
					for (int i = TrueIndexArray.size() - 1; i >= 0; i--) {
						ModelCollectPark modelCollectPark = arrays
								.get(TrueIndexArray.get(i));
						sb.append(modelCollectPark.getCollect_id() + ",");
						arrays.remove((int) TrueIndexArray.get(i));
					}
					cleanHashMap();
					// Drops the trailing comma: ids 7 and 9 build "7,9," and this keeps "7,9".
					String deleteId = (String) sb.toString().trim()
							.subSequence(0, sb.length() - 1);
					mAdapt.setchWhatMap(chWhatMap);
					mAdapt.notifyDataSetChanged();
					searchParkCollectDelete(deleteId);
					// Leaves selection mode after the request is sent, clearing flags and sliding
					// the bar away.
					AllSelect();

				} else {
					mDialog.dismiss();
					ShowMyLogDialog(this, "请确认选中后再删除！");
				}

			} else {
				ShowMyLogDialog(this, "亲，没有收藏可删了！");
				AllSelect();
			}
			mDialog.dismiss();
			break;
		case R.id.btn_cancle:
			mDialog.dismiss();
			break;
		case R.id.btn_log_ok:
			mLogDialog.dismiss();
			break;
		}
	}

	/**
	 * Flips selection mode, animates the bar, and on exit clears every stored flag before giving
	 * the map back to the adapter.
	 */
	public void AllSelect() {
		isallselect = !isallselect;
		DownAndUpAnimation();
		mAdapt.setIsAllSelect(isallselect);
		if (!isallselect) {
			for (int i = 0; i < chWhatMap.size(); i++) {
				chWhatMap.put(i, false);
			}
			mAdapt.setchWhatMap(chWhatMap);
		} else {
			mAdapt.setchWhatMap(chWhatMap);
		}
		mAdapt.notifyDataSetChanged();
	}

	@Override
	public void getCollectDeleteSuccess(String successMessage) {
		 Message msg = new Message();
	        msg.what = GETCOLLECTLISTDELETE_SUCCESS;
	        msg.obj = successMessage;
	        _handler.sendMessage(msg);
	}

	@Override
	public void getCollectDeleteFailed(String errorMessage) {
		 Message msg = new Message();
	        msg.what = GETCOLLECTLISTDELETE_FAILED;
	        msg.obj = errorMessage;
	        _handler.sendMessage(msg);
		
	}
}
