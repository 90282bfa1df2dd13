/*
 * Shows a paged grid of goods that a logged-in user can exchange for points, and submits the
 * exchange of a chosen item. Page requests and order requests go out through Network with this
 * activity as the protocol delegate. Each delegate callback wraps its result in a Message so that
 * _handler applies it to the views. Loaded pages pile up in marray, which backs the adapter and is
 * cleared only by pull-down refresh. A grid tap records mPosition and opens a confirm dialog,
 * whose OK button reads marray at that position to build the order.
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
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.solravel.AdaptparkIntegral;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.models.ModelGoods;
import com.models.ModelUserInfo;
import com.renvatec.ProtocolGetParkIntegral;
import com.renvatec.ProtocolGetParkOrderCreate;
import com.tools.DialogTools;
import com.tools.MyLog;
import com.tools.Network;

import java.util.ArrayList;

import net.tsz.afinal.FinalBitmap;

/**
 * 以积分换取礼品
 */
public class ActivityGoods extends Activity implements View.OnClickListener,
		ProtocolGetParkIntegral.ProtocolGetParkIntegralDelegate,ProtocolGetParkOrderCreate.ProtocolGetParkOrderCreateDelegate,AdapterView.OnItemClickListener {

	//默认数据
	int size=8;
	/**
	 * Zero-based page counter. searchParkIntegral asks for items starting at pageIndex*size, so
	 * with size 8 page 2 starts at item 16. Pull-down resets it to 0 and pull-up adds 1.
	 */
	int pageIndex;
	private AdaptparkIntegral mAdapt;
	private PullToRefreshGridView mgridView;
	private ImageView mImgGoodBack;
	private TextView mTvUserIntegral;
	private View mIntegralrow;
	private Dialog dialog;
	private TextView mTv_bg_color_show;
	private FinalBitmap mFb;

	ProgressDialog progDialog;

	// 使用数组作为数据源
	ArrayList<ModelGoods> marray = new ArrayList<ModelGoods>();

	/**
	 * Grid position of the last item tapped while logged in. The OK branch of onClick indexes
	 * marray with it, so it must still point at an item in marray when OK is pressed.
	 */
	private int mPosition;

	/**
	 * Message codes for _handler. Each delegate callback sends exactly one of them and puts its
	 * payload in obj.
	 */
	static final int GetGoodsSuccess = 0;
	static final int GetGoodsFail = 1;
	static final int GetCreateGoodsSuccess = 2;
	static final int GetCreateGoodsFail = 3;
	/**
	 * Built on the main thread while the activity is constructed, so messages are handled on the
	 * UI thread, where view updates are allowed.
	 */
	Handler _handler = new Handler() {
		@SuppressWarnings("unchecked")
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case GetGoodsSuccess:
				dissmissProgressDialog();
				ArrayList<ModelGoods> array = (ArrayList<ModelGoods>) msg.obj;
				
				// Appends rather than replaces, so pull-up pages stack onto earlier ones.
				// Pull-down clears marray before it requests.
				marray.addAll(array);

				mAdapt.setFinal(mFb);
				mAdapt.setArrayGoods(marray);
				mAdapt.setParent(ActivityGoods.this);
				// The adapter is set again on every page, so the grid is rebuilt from the whole
				// accumulated list each time.
				mgridView.setAdapter(mAdapt);
				break;

			case GetGoodsFail:
				dissmissProgressDialog();
				String failMessage = (String) msg.obj;
				Toast.makeText(ActivityGoods.this, failMessage, Toast.LENGTH_SHORT).show();
				break;
			case GetCreateGoodsSuccess:
				String getSuccess = (String) msg.obj;
				Toast.makeText(ActivityGoods.this, "" + getSuccess, Toast.LENGTH_SHORT).show();
				MyLog.b("ModelUserInfo.getInstance().getIntegral()", ""+ModelUserInfo.getInstance().getIntegral());
				// Shows whatever integral the ModelUserInfo singleton holds when this message is
				// handled; nothing in this activity changes that value.
				mTvUserIntegral.setText("" + ModelUserInfo.getInstance().getIntegral());
				break;
			case GetCreateGoodsFail:
				String getFailed = (String) msg.obj;
				Toast.makeText(ActivityGoods.this, "" + getFailed, Toast.LENGTH_SHORT).show();				
				break;
			default:
				break;
			}
		}

	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_goods);
		// The request goes out before mAdapt and the views exist. This works because _handler can
		// only process the reply after onCreate returns on the main thread.
		searchParkIntegral();
		mFb=FinalBitmap.create(this);
		mFb.configLoadingImage(R.drawable.img_default);
		//初始化适配器
		mAdapt=new AdaptparkIntegral();
		initView();
		initListener();
		SetFirstData();
		// The spinner stays up until the first GetGoodsSuccess or GetGoodsFail dismisses it.
		showProgressDialog("加载中。。。");
	}
	/**
	 *把商品id提交给服务器，兑换商品
	 */
	void searchOrderCreate(long goods_id) {
		ProtocolGetParkOrderCreate _protocol = new ProtocolGetParkOrderCreate()
				.setDelegate(this);
		Network _netWork = new Network();
		_protocol.setGoods_id(goods_id);
		_netWork.send(_protocol,1);
	}


	/**
	 * Reuses one ProgressDialog and shows it only if it isn't already visible, so repeated calls
	 * just change the message.
	 */
	protected void showProgressDialog(String content) {
		if (progDialog == null)
			progDialog = new ProgressDialog(this);

		progDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progDialog.setIndeterminate(false);
		progDialog.setCancelable(true);
		progDialog.setMessage(content);
		if (!progDialog.isShowing()) {
			progDialog.show();
		}

	}

	/*
	 * 隐藏等待提示框
	 */
	protected void dissmissProgressDialog() {
		if (progDialog != null)
			progDialog.dismiss();
	}
	
	
	/**
	 * 设置第一次进入的数据
	 */
	private void SetFirstData() {
		// 是否登陆
		if (!(ModelUserInfo.getInstance().isIslogin())) {
			// 没有登陆时，隐藏积分
			mIntegralrow.setVisibility(View.GONE);
		} else {
			mIntegralrow.setVisibility(View.VISIBLE);
		}
		mTvUserIntegral.setText("" + ModelUserInfo.getInstance().getIntegral());// 用户的积分
	}

	private void searchParkIntegral() {
		ProtocolGetParkIntegral _protocol = new ProtocolGetParkIntegral()
				.setDelegate(this);
		_protocol.setPageStart(pageIndex*size);
		_protocol.setPageSize(size);
		Network _netWork = new Network();
		_netWork.send(_protocol,1);
	}

	/**
	 * 设置监听事件
	 */
	private void initListener() {
		mImgGoodBack.setOnClickListener(this);
		mgridView.setOnItemClickListener(this);
	}



	private void initView() {
		mImgGoodBack = (ImageView) findViewById(R.id.img_goods_back);
		
		mTvUserIntegral = (TextView) findViewById(R.id.tv_user_integral);
		mIntegralrow = findViewById(R.id.layout_integralrow);
		mgridView=(PullToRefreshGridView) findViewById(R.id.pullToRefreshGridView1);
		mgridView.setMode(PullToRefreshBase.Mode.BOTH);
		//下拉刷新上拉加载更多
		//下拉刷新，pageindex初始化0/
		//上拉加载更多，pageindex+1.
		mgridView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase refreshView) {
				// Runs after a 2000 ms delay. The request is only sent here; notifyDataSetChanged
				// shows the emptied list at once, and the new first page arrives later through
				// GetGoodsSuccess.
				_handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						pageIndex=0;
						marray.clear();
						searchParkIntegral();
						mAdapt.notifyDataSetChanged();
						Toast.makeText(ActivityGoods.this, "下拉刷新", 0).show();
						mgridView.onRefreshComplete();
					}
				}, 2000);
			}
			@Override
			public void onPullUpToRefresh(PullToRefreshBase refreshView) {
				_handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						// Moves to the next page: from 0 to 1 it asks for items 8 to 15, which
						// GetGoodsSuccess then appends.
						pageIndex++;
						searchParkIntegral();
						mAdapt.notifyDataSetChanged();
						Toast.makeText(ActivityGoods.this, "上拉加载", 0).show();
						mgridView.onRefreshComplete();
					}
				}, 2000);
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_goods_back:// 点击返回
			finish();
			break;

		case R.id.btn_ok:
			// 获取当前点击位置的商品模型
			ModelGoods modelGoods=marray.get(mPosition);
			//点击dialog的确定按钮，关闭dialog，把商品的ID传回服务器
			dialog.cancel();
			searchOrderCreate(modelGoods.getGoods_id());
			break;
		case R.id.btn_cancle:
			dialog.dismiss();
			break;
		default:
			break;
		}
	}

	@Override
	public void getParkIntegralSuccess(ArrayList<ModelGoods> array) {
		// Hands the list to _handler instead of touching views here; the same pattern is used by
		// the three callbacks below.
		Message msg = new Message();
		msg.what = GetGoodsSuccess;
		msg.obj = array;
		_handler.sendMessage(msg);
	}

	@Override
	public void getParkIntegralFail(String errorMessage) {
		Message msg = new Message();
		msg.what = GetGoodsFail;
		msg.obj = errorMessage;
		_handler.sendMessage(msg);
	}
	@Override
	public void getOrderCreateSuccess(String msg) {
		Message _msg=new Message();
		_msg.what=GetCreateGoodsSuccess;
		_msg.obj=msg;
		MyLog.b("=======",""+"======"+ModelUserInfo.getInstance().getIntegral());
		_handler.sendMessage(_msg);
	}
	@Override
	public void getOrderCreateFailed(String msg) {
		Message _msg=new Message();
		_msg.what=GetCreateGoodsFail;
		_msg.obj=msg;
		_handler.sendMessage(_msg);
	}
	/**
	 * dialog框
	 */
	private void ShowMyDialog(Context context) {
		// 使用自己定义的dialog框
		dialog = new Dialog(context, android.R.style.Theme_Translucent_NoTitleBar);
		// 隐藏系统标题
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// 加载布局文件
		dialog.setContentView(R.layout.mydialog);
		((TextView) dialog.findViewById(R.id.tv_dialog_conetext)).setText("确认兑换");
		// 为dialog框加上背影色
		mTv_bg_color_show = (TextView) dialog.findViewById(R.id.tv_bg_color_show);
		mTv_bg_color_show.setOnClickListener(this);
		// 得到dialog按钮
		Button btn_OK = (Button) dialog.findViewById(R.id.btn_ok);
		Button btn_Cancle = (Button) dialog.findViewById(R.id.btn_cancle);
		// 设置点击监听事件
		btn_OK.setOnClickListener(this);
		// Both buttons route to this activity's onClick. A new Dialog is built on every call and
		// kept in dialog, which onClick later cancels or dismisses.
		btn_Cancle.setOnClickListener(this);
		// 让dialog显示出来
		dialog.show();
	}

	/**
	 * GridView的位置监听事件
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// 判断是否登陆，如果登录了,就可以兑换
		if (!(ModelUserInfo.getInstance().isIslogin())) {
			// 提示用户登陆后使用，显示出对话框
			DialogTools.ShowMyDialog(this, "暂未登陆,是否登陆使用！");
			// DialogTools holds the dialog and its OK button in static fields, so the listener is
			// attached after ShowMyDialog has built them. OK opens ActivityLogin and closes that
			// dialog.
			DialogTools.btn_OK.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(ActivityGoods.this,
							ActivityLogin.class);
					startActivity(intent);
					DialogTools.Mydialog.dismiss();
				}
			});
		} else {
			//记录用户点击的条目
			mPosition=position;
			ShowMyDialog(this);
		}
	}
}
