/*
 * Shows one parking lot's details, fetched from the server by the id stored in the static mParkid,
 * and lets the user favourite it, share it through the WeChat SDK, start navigation to it, or open
 * a correction form. searchParkDetail and searchParkCollect send protocol requests whose delegate
 * callbacks only package the result into a Message for handler, and handler updates the views on
 * the thread that created the activity. mParkDetail is the shared state behind the display and
 * every action, and most buttons do nothing until it has arrived. The detail and id are saved to
 * the instance state so a recreated activity can redisplay and re-request the same lot.
 */
package com.example.parking;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.quarevex.homeFragment;
import com.models.ModelParkDetail;
import com.models.ModelUserInfo;
import com.renvatec.ProtocolGetParkCollectSave;
import com.renvatec.ProtocolGetParkDetail;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tools.AppConstants;
import com.tools.DialogTools;
import com.tools.MyLog;
import com.tools.Network;
import com.zdy.ActionSheet;

import java.io.IOException;
import java.io.InputStream;

/**
 * 停车场详情页
 */

public class ActivityParkingDetail extends FragmentActivity implements
		ProtocolGetParkDetail.ProtocolGetParkDetailDelegate, View.OnClickListener,
		ProtocolGetParkCollectSave.ProtocolGetParkCollectSaveDelegate, ActionSheet.ActionSheetListener {
	private TextView mTvDetailParkName;
	private TextView mTvDetailType;
	private TextView mTvDetailParkSum;
	private TextView mTvDetailParkSurplus;
	private TextView mTvDetailParkRemark;
	private TextView mTvDetailMoney;
	private TextView mTvDetailAdress;
	private ImageView mImgDeatilBack;
	private Button mImgDeatilCollect;
	private View mImgDeatilHead;
	private Button mBtnParkDetailGo;
	private Button mBtnParkdeaail;
	private View mViewisStatic;
	private View mLyIsStatic;
	private ImageView mImgDeatilRefresh;
	/**
	 * Static, so it is shared by every instance and must be set through setParkID before the
	 * activity starts; onSaveInstanceState and onCreate also carry it across recreation.
	 */
	private static long mParkid;
	private ModelParkDetail mParkDetail;
	private TextView mTvShare;

	/**
	 * Message codes for handler; the two groups, 0/1 for the detail request and 4/5 for the
	 * favourite request, only need to be distinct from one another.
	 */
	static final int GET_PARKDETAIL_SUCCESS = 0;
	static final int GET_PARKDETAIL_FAIL = 1;
	static final int GET_PARKDETAIL_COLLECT_SUCCESS = 4;
	static final int GET_PARKDETAIL_COLLECT_FAIL = 5;
	
	private IWXAPI wxApi;
    // 微信分享信息
	private String AppID = "WECHAT_APP_ID_PLACEHOLDER";
	
	public static void setParkID(long Parkid) {
		mParkid = Parkid;
	}

	ProgressDialog progDialog;

	/**
	 * One dialog is reused for the whole activity: each call only replaces the message, and show()
	 * runs only when it is hidden, so a refresh during a pending load just changes the text.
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
	 * Copies mParkDetail into the views and is only called from handler once a detail response has
	 * arrived; any field not matched by the branches below keeps its previous text or background.
	 */
	private void setUiDate() {
		String iscollect = mParkDetail.getIscollect();
		MyLog.a("mParkDetail", mParkDetail.toString());
		// Server flag "1" means favourited; any other value shows the plain favourite button.
		if (iscollect.equals("1")) {
			mImgDeatilCollect
					.setBackgroundResource(R.drawable.img_parkdetail_collected);
		} else {
			mImgDeatilCollect
					.setBackgroundResource(R.drawable.img_parkdetail_collect);
		}
		// Types other than "1", "2" and "3" leave both the type label and the header background as
		// they were.
		String type = mParkDetail.getType();
		if ("1".equals(type)) {
			mTvDetailType.setText("露天停车场");
			mImgDeatilHead.setBackgroundResource(R.drawable.img_indoor);
		} else if ("2".equals(type)) {
			mTvDetailType.setText("社区停车场");
			mImgDeatilHead.setBackgroundResource(R.drawable.img_outdoor);
		} else if ("3".equals(type)) {
			mTvDetailType.setText("地下停车场");
			mImgDeatilHead.setBackgroundResource(R.drawable.img_community);
		}
		// The is_act block and its divider are shown or hidden together.
		String is_act = mParkDetail.getIs_act();
		if("1".equals(is_act)){
			mLyIsStatic.setVisibility(View.VISIBLE);
			mViewisStatic.setVisibility(View.VISIBLE);
		}else{
			mViewisStatic.setVisibility(View.GONE);
			mLyIsStatic.setVisibility(View.GONE);
		}
		Double parice = mParkDetail.getParice();
		MyLog.b("parice",  "parice:"+parice );
		// Free is detected by the Double's string form, so only a price of exactly 0.0 reads "免费";
		// for example 5.0 with price_type "1" shows "5.0/小时", with "2" shows "5.0/次", and any
		// other price_type leaves the previous text.
		if("0.0".equals(String.valueOf(parice))){
			mTvDetailMoney.setText("免费");
		}else{
			String price_type = mParkDetail.getPrice_type();
			if(price_type.equals("1")){
				mTvDetailMoney.setText(mParkDetail.getParice() + "/小时");
			}else if(price_type.equals("2")){
				mTvDetailMoney.setText(mParkDetail.getParice() + "/次");
			}
		}
		// An empty remark is shown as "无" rather than a blank field.
		if ("".equals(mParkDetail.getRemark())) {
			mTvDetailParkRemark.setText("无");
		} else {
			mTvDetailParkRemark.setText(mParkDetail.getRemark());
		}
		mTvDetailAdress.setText(mParkDetail.getAddress());
		mTvDetailParkSurplus.setText("" + mParkDetail.getCount());
		mTvDetailParkName.setText(mParkDetail.getName());
		// A capacity of 0 is displayed as "未知" instead of the number.
		int capacity = mParkDetail.getCapacity();
		if(capacity==0){
			mTvDetailParkSum.setText("未知");
		}else{
			mTvDetailParkSum.setText(""+capacity);
		}
	}

	/**
	 * Saves the whole ModelParkDetail as a Serializable plus the static id, which onCreate reads
	 * back under the same "ParkDetail" and "Parkid" keys.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putSerializable("ParkDetail", mParkDetail);
		outState.putLong("Parkid", mParkid);
	}

	/**
	 * The two share buttons are reported to onOtherButtonClick as index 0 and 1 in this order.
	 */
	public void showActionSheet() {
		ActionSheet.createBuilder(this, getSupportFragmentManager())
				.setCancelButtonTitle("取消").setOtherButtonTitles("分享微信好友","分享微信好友圈")
				.setCancelableOnTouchOutside(true).setListener(this).show();
	}

	/**
	 * Both branches set the same layout, find the views and send a fresh detail request; they
	 * differ only in whether a saved ModelParkDetail is put back into mParkDetail first.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTheme(R.style.ActionSheetStyleIOS7);
		// 显示progressDialog 获取停车场详情
		showProgressDialog("请稍等。。。");
		// 微信分享
		wxApi = WXAPIFactory.createWXAPI(this, AppID);
		// 将应用的appId注册到微信
		wxApi.registerApp(AppID);
		// 判断是否从异常中恢复过来
		if (savedInstanceState != null
				&& savedInstanceState.getSerializable("ParkDetail") != null) {
			// Here the saved detail is restored, but the views are still filled only when the new
			// response reaches handler.
			setContentView(R.layout.activity_parking_detail);
			mParkDetail = (ModelParkDetail) savedInstanceState
					.getSerializable("ParkDetail");
			long savedParkid = savedInstanceState.getLong("Parkid");
			mParkid = savedParkid;
			initUI();
			searchParkDetail();

			MyLog.a("onSaveInstanceState+long1", "" + savedParkid);
			MyLog.a("onSaveInstanceState+Detail", ""
					+ mParkDetail.toString());
			initUiClickLinstern();
		} else {
			setContentView(R.layout.activity_parking_detail);
			// Sending the request before initUI is fine. The response is only applied through
			// handler, whose messages are processed after onCreate returns, and by then the views
			// have been found.
			// 详情返回前被回收的，恢复保存的停车场id
			if (savedInstanceState != null) {
				// A saved bundle without a detail still carries the id, so the request targets the
				// same lot rather than whatever mParkid currently holds.
				mParkid = savedInstanceState.getLong("Parkid");
			}
			searchParkDetail();
			initUI();
			initUiClickLinstern();
		}
	}

	/**
	 * flag 0 sends to a single chat (WXSceneSession); any other value posts to the timeline.
	 */
	private void wechatShare(int flag) {
		WXWebpageObject webpage = new WXWebpageObject();
		webpage.webpageUrl = "app.example/share";
		WXMediaMessage msg = new WXMediaMessage(webpage);
		msg.title = "" + mParkDetail.getName();
		msg.description = "" + mParkDetail.getAddress();
		// The thumbnail is decoded from a drawable resource through a raw stream, which is closed
		// once the Bitmap exists.
		InputStream is = getResources().openRawResource(R.drawable.img_logo_share);
		BitmapDrawable bmpDraw = new BitmapDrawable(is);
		Bitmap bmp = bmpDraw.getBitmap();
		try {
			is.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		msg.setThumbImage(bmp);
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		// The current time in milliseconds serves as the request's transaction id.
		req.transaction = String.valueOf(System.currentTimeMillis());
		req.message = msg;
		req.scene = flag==0?SendMessageToWX.Req.WXSceneSession:SendMessageToWX.Req.WXSceneTimeline;
		wxApi.sendReq(req);
	}

	/**
	 * Must run after setContentView; initUiClickLinstern depends on every field found here.
	 */
	private void initUI() {
		mImgDeatilBack = (ImageView) findViewById(R.id.img_parkdetail_back);
		mImgDeatilCollect = (Button) findViewById(R.id.img_parkdetail_collect);
		mImgDeatilHead = findViewById(R.id.ly_parkdetail_head);
		mImgDeatilRefresh = (ImageView) findViewById(R.id.img_parkdetail_refresh);
		mLyIsStatic =  findViewById(R.id.ly_park_isstatic);
		mViewisStatic =  findViewById(R.id.view_isstatic);
		mTvDetailAdress = (TextView) findViewById(R.id.tv_parkdetail_adress);
		mTvDetailMoney = (TextView) findViewById(R.id.tv_parkdetail_money);
		mTvDetailParkName = (TextView) findViewById(R.id.tv_parkdetail_parkname);
		mTvDetailParkSum = (TextView) findViewById(R.id.tv_parkdetail_parksum);
		mTvDetailParkSurplus = (TextView) findViewById(R.id.tv_parkdetail_parksurplus);
		mTvDetailType = (TextView) findViewById(R.id.tv_parkdetail_type);
		mTvDetailParkRemark = (TextView) findViewById(R.id.tv_parkdetail_remark);
		mBtnParkDetailGo = (Button) findViewById(R.id.btn_parkdetail_go);
		mBtnParkdeaail = (Button) findViewById(R.id.btn_parkdetail_update);
		mTvShare = (TextView) findViewById(R.id.tv_share);
	}

	void initUiClickLinstern() {
		mImgDeatilBack.setOnClickListener(this);
		mImgDeatilCollect.setOnClickListener(this);
		mImgDeatilRefresh.setOnClickListener(this);
		mBtnParkdeaail.setOnClickListener(this);
		mBtnParkDetailGo.setOnClickListener(this);
		mTvShare.setOnClickListener(this);
	}

	// 请求停车场详情
	public void searchParkDetail() {
		// The request carries only mParkid; the reply arrives through getParkDetailSuccess or
		// getParkDetailFailed.
		ProtocolGetParkDetail _protocol = new ProtocolGetParkDetail()
				.setDelegate(this);
		MyLog.e("detail:mParkid", "mParkid" + mParkid);
		_protocol.setParkid(mParkid);
		Network _Network = new Network();
		_Network.send(_protocol, 1);
	}

	// 请求 收藏 / 取消收藏
	public void searchParkCollect() {
		// Uses the same request for adding and removing a favourite; which one happened is read
		// from the reply text in handler.
		ProtocolGetParkCollectSave _protocol = new ProtocolGetParkCollectSave()
				.setDelegate(this);
		_protocol.setParkId(mParkid);
		Network _Network = new Network();
		_Network.send(_protocol, 1);
	}

	@Override
	public void getParkDetailSuccess(ModelParkDetail parkDetail) {
		// mParkDetail is assigned here, before handler runs, so onClick's null guard already
		// passes at that point.
		mParkDetail = parkDetail;
		Message _msg = new Message();
		_msg.what = GET_PARKDETAIL_SUCCESS;
		_msg.obj = parkDetail;
		handler.sendMessage(_msg);
	}

	@Override
	public void getParkDetailFailed(String errorMessage) {
		Message _msg = new Message();
		_msg.what = GET_PARKDETAIL_FAIL;
		_msg.obj = errorMessage;
		handler.sendMessage(_msg);
	}
	@Override
	public void getParkCollectSaveSuccess(String ColletRequest) {
		Message _msg = new Message();
		_msg.what = GET_PARKDETAIL_COLLECT_SUCCESS;
		_msg.obj = ColletRequest;
		handler.sendMessage(_msg);
	}

	@Override
	public void getParkCollectSaveFailed(String errorMessage) {
		Message _msg = new Message();
		_msg.what = GET_PARKDETAIL_COLLECT_FAIL;
		_msg.obj = errorMessage;
		handler.sendMessage(_msg);
	}

	/**
	 * Created with the default constructor during activity construction, so messages run on the
	 * main looper, where touching views is allowed.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case GET_PARKDETAIL_SUCCESS:
				dissmissProgressDialog();
				mImgDeatilHead.setVisibility(View.VISIBLE);
				setUiDate();
				break;
			case GET_PARKDETAIL_FAIL:
				dissmissProgressDialog();
				Toast.makeText(ActivityParkingDetail.this, msg.obj + "", 0).show();
				break;
			case GET_PARKDETAIL_COLLECT_SUCCESS:
				// The reply text decides the new state: exactly "收藏成功" marks the lot favourited,
				// and any other success reply is treated as a removal.
				if (((String) msg.obj).equals("收藏成功")) {
					mImgDeatilCollect.setBackgroundResource(R.drawable.img_parkdetail_collected);
					mParkDetail.setIscollect("1");
						DialogTools.ShowMsgDialog(ActivityParkingDetail.this, "收藏成功");
				} else {
					mImgDeatilCollect.setBackgroundResource(R.drawable.img_parkdetail_collect);
					mParkDetail.setIscollect("0");
					DialogTools.ShowMyLogDialog(ActivityParkingDetail.this, "取消收藏成功！");
				}
				break;
			case GET_PARKDETAIL_COLLECT_FAIL:
				DialogTools.ShowMyLogDialog(ActivityParkingDetail.this, msg.obj + "");
				break;
			}
		}
	};

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		// 详情返回前mParkDetail为空，收藏、分享、go、纠错都要用到它，先不处理
		if (mParkDetail == null && v.getId() != R.id.img_parkdetail_back && v.getId() != R.id.img_parkdetail_refresh) {
			return;
		}
		switch (v.getId()) {
		case R.id.img_parkdetail_back:// 返回按钮
			finish();
			break;
		case R.id.img_parkdetail_collect:// 停车场收藏
			// Favouriting requires a login; otherwise only a toast is shown.
			if (ModelUserInfo.getInstance().isIslogin()) {
				MyLog.b("img_parkdetail_collect",
						"img_parkdetail_collect" + mParkDetail.getIscollect());
				// Removing a favourite asks for confirmation first, and the request goes out only
				// when the dialog's OK button is tapped, which also dismisses it; adding a
				// favourite is sent at once.
				if (mParkDetail.getIscollect().equals("1")) {
					DialogTools
							.ShowMyDialog(ActivityParkingDetail.this,"是否取消收藏！");
					DialogTools.btn_OK.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							searchParkCollect();
							DialogTools.Mydialog.dismiss();
						}
					});
				} else {
					searchParkCollect();
				}
			} else {
				Toast.makeText(this, "请登陆后收藏！", Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.img_parkdetail_refresh:// 刷新停车场
			// Refresh is allowed even before the first detail has arrived and reuses the same
			// progress dialog.
			showProgressDialog("刷新中，请稍等。。。");
			searchParkDetail();
			break;
		case R.id.tv_share:// 分享
			showActionSheet();
			break;
		case R.id.btn_parkdetail_go:// go
			String parkname = mParkDetail.getName();
			// Navigation reads its target from static fields, so name and coordinates are written
			// here before homeFragment.OpenGps() and the activity start.
			ActivityNavigation.address = parkname;
			AppConstants.other_endPoint.setLat(mParkDetail.getLat());
			AppConstants.other_endPoint.setLon(mParkDetail.getLng());
			homeFragment.OpenGps();
			intent.setClass(this, ActivityNavigation.class);
			startActivity(intent);
			break;
		case R.id.btn_parkdetail_update://纠错
			// The correction screen receives capacity and price as strings and the position as a
			// two-element {lat, lng} array.
			ActivityUpRequest.isDetailCome = true;
			intent.putExtra("parkname", mParkDetail.getName());
			intent.putExtra("parksum", ""+mParkDetail.getCapacity());
			intent.putExtra("type", mParkDetail.getType());
			intent.putExtra("parkaddress", mParkDetail.getAddress());
			intent.putExtra("position", new double[] { mParkDetail.getLat(), mParkDetail.getLng() });
			intent.putExtra("parkpricetype", mParkDetail.getPrice_type());
			intent.putExtra("parkprice", ""+mParkDetail.getParice());
			intent.setClass(this, ActivityUpRequest.class);
			startActivity(intent);
			break;
		}

	}

	@Override
	public void onDismiss(ActionSheet actionSheet, boolean isCancel) {
	}

	@Override
	public void onOtherButtonClick(ActionSheet actionSheet, int index) {
		// Indexes follow the button order in showActionSheet: 0 shares to a chat, 1 to the
		// timeline.
		switch (index) {
		case 0:
			wechatShare(0);
			break;
		case 1:
			wechatShare(1);
			break;
		default:
			break;
		}
	}

}
