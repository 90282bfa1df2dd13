/*
 * Runs the main screen: a homeFragment map inside a ResideMenu with a left account menu and a
 * right filter menu, plus a parking timer backed by the bound MyTimeService. onCreate must keep
 * its order. Saved login and filter state is read from SharedPreferences first. The layout and
 * menu views are built next, and only then are the stored switch, type checkboxes and search
 * distance pushed into the fragment. Network requests go out through Network with this activity as
 * delegate, and their callbacks wrap results in Messages that hander applies to the views. Filter
 * choices collect on one preferences editor that is committed only in onDestroy, which also
 * removes the one-second timer loops on _handler.
 */
package com.example.parking;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.android.pushservice.CustomPushNotificationBuilder;
import com.baidu.android.pushservice.PushManager;
import com.baidu.push.Utils;
import com.quarevex.homeFragment;
import com.landetia.model.ModelVersion;
import com.models.ModelGoods;
import com.models.ModelParkCount;
import com.models.ModelUserInfo;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.view.ViewPropertyAnimator;
import com.renvatec.ProtocolGetParkAbountAndroid;
import com.renvatec.ProtocolGetParkCountList;
import com.renvatec.ProtocolGetParkIntegral;
import com.renvatec.ProtocolGetParkLogin;
import com.renvatec.ProtocolGetParkMsgUnRead;
import com.renvatec.ProtocolGetParkShowHowIntegral;
import com.renvatec.ProtocolGetParkUserBinding;
import com.calnevan.Location.Tools;
import com.special.ResideMenu.ResideMenu;
import com.pelnemex.MyTimeService;
import com.tools.DialogTools;
import com.tools.MyLog;
import com.tools.Network;
import com.tools.VersionTools;
import com.tools.getChangeString;
import com.umeng.update.UmengUpdateAgent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * Implements every protocol delegate so this one activity receives all of its network replies;
 * several of these callbacks are empty and drop their result.
 */
public class MainActivity extends FragmentActivity implements View.OnClickListener,
		ProtocolGetParkIntegral.ProtocolGetParkIntegralDelegate,
		ProtocolGetParkCountList.ProtocolGetParkCountListDelegate,
		ProtocolGetParkUserBinding.ProtocolGetParkUserBindingDelegate,
		ProtocolGetParkMsgUnRead.ProtocolGetParkMsgUnReadDelegate,
		ProtocolGetParkShowHowIntegral.ProtocolGetParkShowHowIntegralDelegate,
		ProtocolGetParkAbountAndroid.ProtocolGetParkAbountAndroidDelegate,
		ProtocolGetParkLogin.ProtocolGetParkLoginDelegate {

	private ImageView mImgFresh;
	private ImageView mImgMoveMy;
	private ImageView mImgGoContent;
	private ImageView mImgSearch;
	private ImageView mImgBegin;
	private ImageView mImgStop;
	private boolean isCheckClick;// 是否选中
	private ImageView mImgIsLogin;
	private TextView mTvParkTime;

	private ImageView mImgFX;
	private View mLyUpOrDown;
	private View mLyDownLayout;// 这是一个封装的布局
	private View mLyDown;// 这是的时间和查找停车场
	private View mLyChooceTime;// 选择时间
	private View mLyChoocePark;// 选择车场
	private View mLyBegin;// 开始计时
	private View mLyStop;// 结束计时;
	private View mLyDownTitle;// 按钮下方的可变化的布局
	private View mLyMove;

	private View mM;
	/**
	 * The same intent both starts and binds MyTimeService in Bind, so the service is started as
	 * well as bound.
	 */
	private Intent mService;// 服务的意图

	private TextView mTvBegin;
	private TextView mTvStop;
	private View mUnreadl;
	private TextView mTvUnreadNum;
	private TextView mTvmenuusername;
	private View mLayout_order;
	private TextView mTvorder;

	private SharedPreferences mSp;
	/**
	 * The "CheckMore" file holds the three type checkboxes, the isclick switch and the four
	 * select* distance flags; mSpDistanct is only handed on to the fragment.
	 */
	private SharedPreferences mCheckSP;// 多选框选中状态的文件
	private SharedPreferences mSpDistanct;// 搜索范围选中状态的文件
	/**
	 * One editor shared by shownum, the select* methods and onDestroy; its puts stay pending until
	 * onDestroy calls commit.
	 */
	private SharedPreferences.Editor mEdit;
	// 右列表
	private ImageView img_shownum;// 是否显示在地图周围
	// ---复选框
	private boolean mIsCheckMoreIndoor;
	/**
	 * Together with mIsCheckMoreIndoor and mIsCheckMoreCommunity, decides which of the type codes
	 * 1, 2 and 3 showCheckMoreBG keeps in type; all three default to true when nothing is stored.
	 */
	private boolean mIsCheckMoreOutdoor;
	private boolean mIsCheckMoreCommunity;

	// --按钮
	private ImageView img_indoor;
	private ImageView img_outdoor;
	private ImageView img_community;

	// ----开关
	private static boolean isclick;
	/**
	 * img_s, img_m, img_b and img_bb are the distance marks; after canShowDistinctStatus or any
	 * select* call exactly one of them shows img_one_select.
	 */
	private ImageView img_s;
	private ImageView img_m;
	private ImageView img_b;
	private ImageView img_bb;
	/**
	 * Mirrors the stored select200/500/1000/5000 flags; canShowDistinctStatus honours the first
	 * true one in s, m, b order and otherwise falls back to bb.
	 */
	private boolean select_s;
	private boolean select_m;
	private boolean select_b;
	private boolean select_bb;
	/**
	 * Set by the first back press and cleared again 2 s later by a posted runnable; a second press
	 * while it is set finishes the activity.
	 */
	private boolean hasPressedBack;
	private homeFragment mTargetFragment;

	/**
	 * Null until onServiceConnected; the layout_begin and layout_stop branches of onClick call it
	 * without a null check, so they depend on the connection being up.
	 */
	public MyTimeService.MyBinder mBinder;

	private ResideMenu resideMenu;
	private View vleft;
	View vright;
	/**
	 * Click counter for img_refresh; its parity picks which of the two flip animations runs.
	 */
	int showWhatAni;

	boolean isRightOpen;

	boolean downOrUp;
	boolean rotateAnimation;
	/**
	 * Local copy of the service's running flag, seeded in onServiceConnected and toggled by each
	 * layout_begin click.
	 */
	boolean isStart;
	boolean isStop;

	private Runnable mR;

	private boolean mStartStatus;// 开始计时状态

	/**
	 * Holds the selected parking type codes; it starts with all three codes 1, 2 and 3 and is
	 * handed to getChangeString.initType before showCheckMoreBG adds or removes codes.
	 */
	private String type = "123";
	private View mLeft_myrequest;
	public ModelVersion moderversion;

	/**
	 * Cleared when a flip animation starts and set again when it ends, so img_refresh clicks
	 * during a flip start no new animation.
	 */
	boolean isAnimationShow = true;

	/**
	 * SEARCHOK is compared with the result code, not the request code, in onActivityResult;
	 * RESETDATA is a hander message code and must differ from the codes declared near the end of
	 * the class.
	 */
	public final int SEARCHOK = 11;
	public final int RESETDATA = 6;

	/**
	 * Created during field initialization on the main thread, so handleMessage runs there and may
	 * touch views; every network callback below funnels its result through it by message code.
	 */
	@SuppressLint("HandlerLeak")
	Handler hander = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case GETUNREADSUCCESS:// 显示未读信息
				String num = (String) msg.obj;
				// A count of "0" hides both the badge and its number; any other string is shown
				// exactly as received.
				if (num.equals("0")) {
					mTvUnreadNum.setVisibility(View.INVISIBLE);
					mUnreadl.setVisibility(View.INVISIBLE);
				} else {
					mUnreadl.setVisibility(View.VISIBLE);
					mTvUnreadNum.setVisibility(View.VISIBLE);
					mTvUnreadNum.setText(num);
				}
				break;
			case GETUNREADFAILED:// 未读未成功
				// On failure the badge layout stays visible but its number is hidden and blanked.
				mUnreadl.setVisibility(View.VISIBLE);
				mTvUnreadNum.setVisibility(View.INVISIBLE);
				mTvUnreadNum.setText("");
				break;
			case RESETDATA:// 重置数据
				// Rebuilds the left-menu login icon and integral from the ModelUserInfo singleton;
				// onResume sends this so a login finished in another activity shows up here.
				if (ModelUserInfo.getInstance().isIslogin()) {
					// 如果已经登陆
					mImgIsLogin.setBackgroundResource(R.drawable.img_islogin);
					mTvorder.setVisibility(View.VISIBLE);

					mLayout_order.setVisibility(View.VISIBLE);
					mTvorder.setText(""
							+ ModelUserInfo.getInstance().getIntegral());
				} else {
					// 如果未登陆
					mLayout_order.setVisibility(View.INVISIBLE);
					mImgIsLogin.setBackgroundResource(R.drawable.img_my_carl);
					mTvorder.setVisibility(View.GONE);
				}
				break;

			case GETSHOWINTGRALSUCCESS:// 积分信息查询成功
				String obj = (String) msg.obj;
				// The server value is stored in the singleton first, so RESETDATA and the menu
				// show the same integral afterwards.
				ModelUserInfo.getInstance().setIntegral(obj);
				mTvorder.setText(""
						+ ModelUserInfo.getInstance().getIntegral());
				break;
			case GETVERSIONSUCCRSS:
				// Reads moderversion, which getAbountAndroidSuccess assigns before sending this
				// message; msg.obj is not used. The installed versionName from getVersion and the
				// server's version_id go to VersionTools, and the dialog appears only when it
				// returns true.
				String version_id = moderversion.getVersion_id();	
				boolean goupdate=VersionTools.versionShouluRefresh(""+getVersion(), version_id);
				if (goupdate) {
					DialogTools.ShowVersionDialog(MainActivity.this, "发现最新版本"+version_id+"是否下载更新！");
					DialogTools.btn_version_OK.setOnClickListener(new View.OnClickListener() {	
						
						@Override
						public void onClick(View v) {
							
							// The download address reaches ActivityVersionUpdata through its
							// static http field, so it must be set before startActivity.
							ActivityVersionUpdata.http=moderversion.getToken_url();
							Intent intent=new Intent(MainActivity.this,ActivityVersionUpdata.class);					
							startActivity(intent);
							DialogTools.versionDialog.dismiss();	
						}
					});			
				}							
				break;
				// A failed version check is ignored; the screen carries on without a dialog.
				case GETVERSIONFIALED:
					
					break;

			default:
				break;
			}
		};
	};

	/**
	 * Sends the version check; the reply comes back in getAbountAndroidSuccess or
	 * getAbountAndroidFailed. onCreate calls it before setContentView, which is possible because
	 * nothing here touches views.
	 */
	void searchAbountAndroid() {
		ProtocolGetParkAbountAndroid _protocol = new ProtocolGetParkAbountAndroid()
				.setDelegate(this);
		new Network().send(_protocol, 1);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 检测版本
		searchAbountAndroid();	
		// 友盟检测版本号
		UmengUpdateAgent.update(this);
		// Must run before the menus are built, because initMenuLeftAndRight reads the login fields
		// this loads into ModelUserInfo; it may also start the daily re-login.
		initUserSPData();
		mCheckSP = getSharedPreferences("CheckMore", MODE_PRIVATE);
		mEdit = mCheckSP.edit();
		// isclick is static, so this reload replaces whatever value an earlier instance left in
		// memory.
		isclick = mCheckSP.getBoolean("isclick", false);
		// getChangeString is seeded here, before showCheckMoreBG later adds and removes codes
		// through it.
		getChangeString.initType(type);
		// 获得保存范围单利的功能
		mSpDistanct = getSharedPreferences("MyDistanct", MODE_PRIVATE);
		// 初始化复选框的状态
		initCheckClickstatus();
		// Views exist only from here on; every step above works on preferences and singletons
		// alone.
		setContentView(R.layout.activity_main);
		// 初始化布局
		initUI();
		// 初始化监听事件
		initLIstener();
		// 绑定服务
		Bind(conn);
		// setUpMenu must come before changeFragment, which clears resideMenu's ignored-view list,
		// and before initMenuLeftAndRight, which attaches the inflated menus to resideMenu.
		setUpMenu();
		// 初始化地图的Fragment当中
		mTargetFragment = new homeFragment();
		mTargetFragment.setResideMenu(resideMenu);
		mTargetFragment.setSpDistanct(mSpDistanct);

		// Once the fragment exists, the stored switch, type checkboxes and distance are pushed
		// into it; those calls also need the right-menu views that initMenuLeftAndRight looks up,
		// so it runs first.
		changeFragment(mTargetFragment);
		// 初始化左右列表
		initMenuLeftAndRight();
		// 初始化开关的状态
		canShowNumMethStatus();
		// 初始化复选框状态
		showCheckMoreBG();
		// 初始化搜索的范围单利
		canShowDistinctStatus();
		// 百度消息推送
		Resources resource = this.getResources();
		// Resource ids for the custom notification layout are resolved by name at run time through
		// getIdentifier, which yields 0 for a name that does not exist.
		String pkgName = this.getPackageName();
		// Push: 以apikey的方式登录
		PushManager.startWork(getApplicationContext(),
				0,Utils.getMetaValue(this,"api_key"));
		
		// Push: 设置自定义的通知样式，第二个参数 1 为自定义样式编号
		CustomPushNotificationBuilder cBuilder = new CustomPushNotificationBuilder(
				getApplicationContext(), resource.getIdentifier(
						"notification_custom_builder", "layout", pkgName),
				resource.getIdentifier("notification_icon", "id", pkgName),
				resource.getIdentifier("notification_title", "id", pkgName),
				resource.getIdentifier("notification_text", "id", pkgName));
		// Pushed notifications clear themselves when tapped and use the default sound and
		// vibration; the builder is registered under style number 1.
		cBuilder.setNotificationFlags(Notification.FLAG_AUTO_CANCEL);
		cBuilder.setNotificationDefaults(Notification.DEFAULT_SOUND
				| Notification.DEFAULT_VIBRATE); // 设置为铃声、震动的通知栏样式
		cBuilder.setStatusbarIcon(this.getApplicationInfo().icon);
		cBuilder.setLayoutDrawable(resource.getIdentifier(
				"simple_notification_icon", "drawable", pkgName));
		PushManager.setNotificationBuilder(this, 1, cBuilder);
	}

	// 绑定服务
	public void Bind(ServiceConnection conn) {
		// Starting the service before binding keeps it running after unbindService in onDestroy,
		// so a running timer outlives the activity.
		mService = new Intent(this, MyTimeService.class);
		startService(mService);
		bindService(mService, conn, BIND_AUTO_CREATE);
		// From one second on, showTimeRunnable repaints the time label every second; it skips the
		// repaint while mBinder is still null.
		_handler.postDelayed(showTimeRunnable, 1000);
		// After 100 ms the Begin label is set from the service's running flag; if the connection
		// has not arrived by then this does nothing and the label keeps its layout text.
		_handler.postDelayed(new Runnable() {
			@Override
			public void run() {

				if (mBinder != null) {
					boolean startStatus = mBinder.getStartStatus();
					setTimingStatus(startStatus);
				}

			}
		}, 100);
	}

	// 开启计时
	ServiceConnection conn = new ServiceConnection() {

		@Override
		public void onServiceDisconnected(ComponentName name) {
		}

		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			// Seeds isStart and the time label from the service, so the next Begin click toggles
			// from the service's real state and a timer that kept running shows its time.
			mBinder = (MyTimeService.MyBinder) service;// 获取返回数据
			isStart = mBinder.getStartStatus();
			String time = mBinder.getTime();
			mTvParkTime.setText(time + "");
		}
	};

	/**
	 * Each call adds another self-rescheduling one-second repaint loop on _handler. Unlike
	 * showTimeRunnable it reads mBinder without a null check, and it is only called from the
	 * layout_begin branch, which already uses mBinder.
	 */
	public void showTime() {
		_handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				String time = mBinder.getTime();

				mTvParkTime.setText(time);
				_handler.postDelayed(this, 1000);
			}
		}, 1000);
	}

	/**
	 * _handler carries all timer repaints; onDestroy removes every pending runnable on it with
	 * removeCallbacksAndMessages(null).
	 */
	Handler _handler = new Handler();
	Runnable showTimeRunnable = new Runnable() {
		@Override
		public void run() {

			if (mBinder != null) {
				String time = mBinder.getTime();
				mTvParkTime.setText(time);
			}
			_handler.postDelayed(this, 1000);
		}
	};

	@SuppressLint("NewApi")
	private void initLIstener() {
		// All bottom-bar views share onClick, which switches on the view id.
		mImgMoveMy.setOnClickListener(this);
		mImgSearch.setOnClickListener(this);
		mImgFresh.setOnClickListener(this);
		mLyUpOrDown.setOnClickListener(this);
		mLyBegin.setOnClickListener(this);
		mLyStop.setOnClickListener(this);
		mImgGoContent.setOnClickListener(this);
	}

	private void initUserSPData() {
		// Copies every stored account field into the ModelUserInfo singleton, with empty strings
		// or zero as defaults on a first launch.
		mSp = getSharedPreferences("User", MODE_PRIVATE);
		boolean isLogin = mSp.getBoolean("islogin", false);
		ModelUserInfo.getInstance().setAccount(mSp.getString("account", ""));
		ModelUserInfo.getInstance().setCard(mSp.getString("card", ""));
		ModelUserInfo.getInstance().setMoney(mSp.getInt("money", 0));
		ModelUserInfo.getInstance().setToken(mSp.getString("token", ""));
		ModelUserInfo.getInstance().setUid(mSp.getLong("userid", 0));
		ModelUserInfo.getInstance().setUsername(mSp.getString("username", ""));
		ModelUserInfo.getInstance().setIslogin(isLogin);
		ModelUserInfo.getInstance()
				.setIntegral(mSp.getString("integral", ""));
		ModelUserInfo.getInstance().setAge(mSp.getInt("age", 0));
		ModelUserInfo.getInstance().setSex(mSp.getString("sex", ""));
		ModelUserInfo.getInstance().setHead_image(
				mSp.getString("head_image", ""));
		ModelUserInfo.getInstance().setCustomer_type(
				mSp.getString("customer_type", "0"));
		String passwork = mSp.getString("passwork", "0");
		ModelUserInfo.getInstance().setPassword(passwork);
		// The last login is stored as a yyyyMMdd day string; comparing the two strings tells
		// whether a login already happened today.
		String oldlogintime = mSp.getString("logintime", "0");
		SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
		String newLogintime = format.format(new Date());

		// 重新登陆一下
		if (isLogin) {
			// A logged-in user is logged in again once per calendar day. Any mismatch, including
			// the default "0", sends searchParkLogin with the stored account and password, and
			// getLoginSuccess then writes today's day back.
			if (!oldlogintime.equals(newLogintime)) {
				searchParkLogin(ModelUserInfo.getInstance().getAccount(),
						passwork);
			}
		}

		MyLog.b("userid", "" + ModelUserInfo.getInstance().getUid());
	}

	/**
	 * 请求网络登陆
	 * 
	 * @param account 用户名
	 * @param password 密码
	 */
	void searchParkLogin(String account, String password) {
		// The reply comes back in getLoginSuccess or getLoginFailed.
		ProtocolGetParkLogin _protocol = new ProtocolGetParkLogin()
				.setDelegate(this);
		_protocol.setAccount(account);
		_protocol.setPassword(password);
		new Network().send(_protocol, 1);
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		// This runs before super.onResume. The menu views used here exist because onCreate already
		// ran initMenuLeftAndRight. Logged-out users see the default account label and no unread
		// badge, while logged-in users trigger a fresh unread-count request.
		if (!ModelUserInfo.getInstance().isIslogin()) {
			mTvmenuusername.setText("我的账户");
			mTvmenuusername.setVisibility(View.VISIBLE);
			mUnreadl.setVisibility(View.INVISIBLE);
			mTvUnreadNum.setVisibility(View.INVISIBLE);
		} else {
			searchUnReadMsg();
			mTvmenuusername.setText(""
					+ ModelUserInfo.getInstance().getUsername());
			mTvmenuusername.setVisibility(View.VISIBLE);
			mUnreadl.setVisibility(View.VISIBLE);
		}
		// The integral is requested even when logged out; a successful reply lands in the
		// GETSHOWINTGRALSUCCESS branch of hander.
		searchShowIntegral();
		super.onResume();
		// RESETDATA applies login changes made in other screens to the menu icon and integral.
		hander.sendEmptyMessage(RESETDATA);
	}

	private void initUI() {
		mLyDownLayout = findViewById(R.id.layout_down);
		mLyDown = findViewById(R.id.layout_animotion_down);
		mLyDownTitle = findViewById(R.id.layout_downtitle);
		mLyDownTitle.getParent().requestDisallowInterceptTouchEvent(true);
		mM = findViewById(R.id.layout1);
		mLyChoocePark = findViewById(R.id.layout_choocepark);
		mLyChooceTime = findViewById(R.id.layout_chooce_time);
		mLyUpOrDown = findViewById(R.id.layout_up_down_ani);
		mImgFX = (ImageView) findViewById(R.id.imageView6);
		mLyBegin = findViewById(R.id.layout_begin);
		mLyStop = findViewById(R.id.layout_stop);
		mTvParkTime = (TextView) findViewById(R.id.tv_parktime);
		mLyMove = findViewById(R.id.move);
		mImgFresh = (ImageView) findViewById(R.id.img_refresh);
		mImgBegin = (ImageView) findViewById(R.id.img_begin);
		mImgMoveMy = (ImageView) findViewById(R.id.img_movemy);
		mImgGoContent = (ImageView) findViewById(R.id.img_gocontent);
		mImgSearch = (ImageView) findViewById(R.id.img_searchpark);
		mImgStop = (ImageView) findViewById(R.id.img_stop);
		mTvBegin = (TextView) findViewById(R.id.tv_begin);
		mTvStop = (TextView) findViewById(R.id.tv_stop);
		// The time face starts rotated 180 degrees on X, hidden and transparent. The first
		// rotateInAnimation therefore turns it upright while the park face turns away.
		ViewPropertyAnimator.animate(mLyChooceTime).rotationXBy(180);
		mLyChooceTime.setVisibility(View.INVISIBLE);
		ViewPropertyAnimator.animate(mLyChooceTime).alpha(0);
	}

	/**
	 * 底下刷新按钮
	 * 
	 * @param v
	 */
	public void refresh(View v) {
		// Only stops the parent from intercepting touches; the refresh flip itself is handled by
		// the img_refresh branch of onClick.
		mImgFresh.getParent().requestDisallowInterceptTouchEvent(true);
	}

	private void canShowDistinctStatus() {

		// With nothing stored, select200 defaults to true. The first true flag wins in the order
		// 200, 500, 1000, and 5000 is the fallback. The 200 choice sends 250 to the fragment.
		// Example: select200 false and select500 true marks img_m and calls
		// setSearchDistinct(500).
		select_s = mCheckSP.getBoolean("select200", true);
		select_m = mCheckSP.getBoolean("select500", false);
		select_b = mCheckSP.getBoolean("select1000", false);
		select_bb = mCheckSP.getBoolean("select5000", false);
		if (select_s) {
			img_s.setBackgroundResource(R.drawable.img_one_select);
			img_m.setBackgroundResource(R.drawable.check_default);
			img_b.setBackgroundResource(R.drawable.check_default);
			img_bb.setBackgroundResource(R.drawable.check_default);
			mTargetFragment.setSearchDistinct(250);
		} else if (select_m) {
			img_s.setBackgroundResource(R.drawable.check_default);
			img_m.setBackgroundResource(R.drawable.img_one_select);
			img_b.setBackgroundResource(R.drawable.check_default);
			img_bb.setBackgroundResource(R.drawable.check_default);
			mTargetFragment.setSearchDistinct(500);
		} else if (select_b) {
			img_s.setBackgroundResource(R.drawable.check_default);
			img_m.setBackgroundResource(R.drawable.check_default);
			img_b.setBackgroundResource(R.drawable.img_one_select);
			img_bb.setBackgroundResource(R.drawable.check_default);
			mTargetFragment.setSearchDistinct(1000);
		} else {
			img_s.setBackgroundResource(R.drawable.check_default);
			img_m.setBackgroundResource(R.drawable.check_default);
			img_b.setBackgroundResource(R.drawable.check_default);
			img_bb.setBackgroundResource(R.drawable.img_one_select);
			mTargetFragment.setSearchDistinct(5000);
		}

	}

	private void initCheckClickstatus() {
		// Every type starts checked when nothing is stored; onDestroy writes these three back
		// under the same keys.
		mIsCheckMoreIndoor = mCheckSP.getBoolean("CheckMoreIndoor", true);
		mIsCheckMoreOutdoor = mCheckSP.getBoolean("CheckMoreOutdoor", true);
		mIsCheckMoreCommunity = mCheckSP.getBoolean("CheckMoreCommunity", true);
	}

	/**
	 * Unlike the other account entries, a logged-out user goes straight to ActivityLogin without
	 * the confirmation dialog.
	 */
	public void mycarl(View v) {
		// 如果未登陆
		if (!ModelUserInfo.getInstance().isIslogin()) {
			// 不是所有人能访问我的车位的页面
			Intent intent = new Intent(this, ActivityLogin.class);
			startActivity(intent);
			return;
		} else {
			// 跳到我的页面
			Intent intent = new Intent(this, ActivityMine.class);
			startActivity(intent);
		}
	}
	
	public void mymessage(View v) {
		// 如果未登陆
		if (!ModelUserInfo.getInstance().isIslogin()) {
			
			// DialogTools exposes the dialog and its OK button as static fields, so the listener
			// is attached after ShowMyDialog creates them, and dismissal goes through
			// DialogTools.Mydialog.
			DialogTools.ShowMyDialog(this,"暂未登陆,是否登陆使用！");
			DialogTools.btn_OK.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(MainActivity.this, ActivityLogin.class);
					startActivity(intent);
					DialogTools.Mydialog.dismiss();
				}			
			});
		
			return;
		} else {
			// 跳到我的消息页
			Intent intent = new Intent(this, ActivityMyMessageList.class);
			startActivity(intent);
		}
	}
	
	public void mycollect(View v) {
		// 如果未登陆
		if (!ModelUserInfo.getInstance().isIslogin()) {		
			DialogTools.ShowMyDialog(this,"暂未登陆,是否登陆使用！");
			DialogTools.btn_OK.setOnClickListener(new View.OnClickListener() {		
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(MainActivity.this, ActivityLogin.class);
					startActivity(intent);
					DialogTools.Mydialog.dismiss();
				}			
			});
		
			return;
		} else {
			// 跳到我的收藏页
			Intent intent = new Intent(this, ActivityCollectList.class);
			startActivity(intent);
		}
	}

	/**
	 * Only the logged-out case does anything, opening ActivityLogin; for a logged-in user the
	 * click has no effect.
	 */
	public void myorder(View v) {
		// 如果未登陆
		if (!ModelUserInfo.getInstance().isIslogin()) {
			Intent intent = new Intent(this, ActivityLogin.class);
			startActivity(intent);
		}
	}

	public void myprient(View v) {
		// Opens ActivityGoods regardless of login state.
		Intent intent = new Intent(this, ActivityGoods.class);
		startActivity(intent);
	}

	public void myuprequest(View v) {
		// 如果未登陆
		if (!ModelUserInfo.getInstance().isIslogin()) {
			// 不是所有人能访问我的车位的页面
			DialogTools.ShowMyDialog(this,"暂未登陆,是否登陆使用！");
			DialogTools.btn_OK.setOnClickListener(new View.OnClickListener() {		
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(MainActivity.this, ActivityLogin.class);
					startActivity(intent);
					DialogTools.Mydialog.dismiss();
				}			
			});
		
			return;
		} else {
			// 跳到我的车位申请页
			Intent intent = new Intent(this, ActivityUpRequest.class);
			startActivity(intent);
		}
	}

	public void myupdata(View v) {
		// 如果未登陆
		if (!ModelUserInfo.getInstance().isIslogin()) {
			// 不是所有人能访问报告列表页面
			DialogTools.ShowMyDialog(this,"暂未登陆,是否登陆使用！");
			DialogTools.btn_OK.setOnClickListener(new View.OnClickListener() {		
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(MainActivity.this, ActivityLogin.class);
					startActivity(intent);
					DialogTools.Mydialog.dismiss();
				}			
			});	
			return;
		} else {
			// 跳到报告列表页
			 Intent intent = new Intent(this, ActivityReportList.class);
			 startActivity(intent);
		}
	}

	public void btnSuperServer(View v) {
		// 跳转到超级管家界面
		Intent intent = new Intent(this, ActivityTrunk.class);
		startActivity(intent);
	}

	// 初始化右列表开关
	public void canShowNumMethStatus() {

		// Applies the stored isclick switch and redraws the map at once, unlike shownum, which
		// leaves the redraw to the right-menu close callback.
		if (isclick == true) {
			img_shownum.setImageResource(R.drawable.img_shownum_open);
			mTargetFragment.setShowCount(true);
			mTargetFragment.freshMap();
		} else {
			img_shownum.setImageResource(R.drawable.img_shownum_closed);
			mTargetFragment.setShowCount(false);
			mTargetFragment.freshMap();
		}
	}

	// 是否显示在周围
	public void shownum(View v) {
		// The new switch value is only queued on mEdit; it reaches disk when onDestroy commits.
		isclick = !isclick;
		mEdit.putBoolean("isclick", isclick);

		if (isclick == true) {
			img_shownum.setImageResource(R.drawable.img_shownum_open);
			mTargetFragment.setShowCount(true);
		} else {
			img_shownum.setImageResource(R.drawable.img_shownum_closed);
			mTargetFragment.setShowCount(false);
		}
	}

	// 室内
	public void checkmoreOpen(View v) {

		// Markers are cleared before the type string is rebuilt, so the next map refresh shows
		// only the currently checked types.
		mIsCheckMoreIndoor = !mIsCheckMoreIndoor;
		mTargetFragment.cleanMarker();
		showCheckMoreBG();

	}

	// 室外
	public void checkmoreCommuntity(View v) {

		mTargetFragment.cleanMarker();
		// Toggles mIsCheckMoreOutdoor, the flag for code 2.
		mIsCheckMoreOutdoor = !mIsCheckMoreOutdoor;
		showCheckMoreBG();
	}

	// 地下车库
	public void checkmoreUnderground(View v) {

		// Toggles mIsCheckMoreCommunity, the flag for code 3.
		mIsCheckMoreCommunity = !mIsCheckMoreCommunity;
		mTargetFragment.cleanMarker();
		showCheckMoreBG();
	}

	// 显示可选择的内容
	public void showCheckMoreBG() {

		// Each checked type adds its code and each unchecked one removes it. type takes the return
		// value of every call, and only the string from the code 3 step reaches setSearchType.
		// Example: indoor and community checked, outdoor not, runs AddType("1"), DeleteType("2"),
		// AddType("3").
		if (mIsCheckMoreIndoor) {
			type = getChangeString.AddType("1");
			img_indoor.setBackgroundResource(R.drawable.img_more_select);
		} else {
			type = getChangeString.DeleteType("1");
			img_indoor.setBackgroundResource(R.drawable.check_default);
		}

		if (mIsCheckMoreOutdoor) {
			type = getChangeString.AddType("2");
			img_outdoor.setBackgroundResource(R.drawable.img_more_select);
		} else {
			type = getChangeString.DeleteType("2");
			img_outdoor.setBackgroundResource(R.drawable.check_default);
		}

		if (mIsCheckMoreCommunity) {
			type = getChangeString.AddType("3");
			img_community.setBackgroundResource(R.drawable.img_more_select);
		} else {
			type = getChangeString.DeleteType("3");
			img_community.setBackgroundResource(R.drawable.check_default);
		}

		mTargetFragment.setSearchType(type);
	}

	// 搜索距离小
	public void select200(View v) {
		// Sets the in-memory flags and queues all four preference keys so exactly one stays true;
		// the queued values are written when onDestroy commits mEdit.
		select_s = true;
		select_b = false;
		select_m = false;
		select_bb = false;
		mEdit.putBoolean("select200", true);
		mEdit.putBoolean("select500", false);
		mEdit.putBoolean("select1000", false);
		mEdit.putBoolean("select5000", false);
		if (select_s) {
			img_s.setBackgroundResource(R.drawable.img_one_select);
			img_m.setBackgroundResource(R.drawable.check_default);
			img_b.setBackgroundResource(R.drawable.check_default);
			img_bb.setBackgroundResource(R.drawable.check_default);
		}
		// 250 matches the value canShowDistinctStatus sends for the same stored choice.
		mTargetFragment.setSearchDistinct(250);

	}

	// 搜索距离中
	public void select500(View v) {
		select_s = false;
		select_b = false;
		select_m = true;
		select_bb = false;

		mEdit.putBoolean("select200", false);
		mEdit.putBoolean("select500", true);
		mEdit.putBoolean("select1000", false);
		mEdit.putBoolean("select5000", false);
		if (select_m) {
			img_s.setBackgroundResource(R.drawable.check_default);
			img_m.setBackgroundResource(R.drawable.img_one_select);
			img_b.setBackgroundResource(R.drawable.check_default);
			img_bb.setBackgroundResource(R.drawable.check_default);
		}
		// The middle range sends 500, as canShowDistinctStatus does for select500.
		mTargetFragment.setSearchDistinct(500);

	}

	// 搜索距离大
	public void select1000(View v) {
		select_s = false;
		select_m = false;
		select_b = true;
		select_bb = false;
		mEdit.putBoolean("select200", false);
		mEdit.putBoolean("select500", false);
		mEdit.putBoolean("select1000", true);
		mEdit.putBoolean("select5000", false);
		if (select_b) {
			img_s.setBackgroundResource(R.drawable.check_default);
			img_m.setBackgroundResource(R.drawable.check_default);
			img_b.setBackgroundResource(R.drawable.img_one_select);
			img_bb.setBackgroundResource(R.drawable.check_default);
		}
		// The large range sends 1000, as canShowDistinctStatus does for select1000.
		mTargetFragment.setSearchDistinct(1000);

	}

	// 搜索距离最大
	public void select5000(View v) {
		select_s = false;
		select_m = false;
		select_b = false;
		select_bb = true;
		mEdit.putBoolean("select200", false);
		mEdit.putBoolean("select500", false);
		mEdit.putBoolean("select1000", false);
		mEdit.putBoolean("select5000", true);
		if (select_bb) {
			img_s.setBackgroundResource(R.drawable.check_default);
			img_m.setBackgroundResource(R.drawable.check_default);
			img_b.setBackgroundResource(R.drawable.check_default);
			img_bb.setBackgroundResource(R.drawable.img_one_select);
		}
		// Only the largest range clears existing markers before the new distance is applied.
		mTargetFragment.cleanMarker();
		mTargetFragment.setSearchDistinct(5000);

	}

	// 跳转到我的订单
	public void myorderlist(View v) {
		// 如果未登陆
		if (!ModelUserInfo.getInstance().isIslogin()) {
			// 不是所有人能访问我的订单的页面
			DialogTools.ShowMyDialog(this,"暂未登陆,是否登陆使用！");
			DialogTools.btn_OK.setOnClickListener(new View.OnClickListener() {		
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(MainActivity.this, ActivityLogin.class);
					startActivity(intent);
					DialogTools.Mydialog.dismiss();
				}			
			});
			return;
		} else {
			// 跳到我的订单页
			Intent intent = new Intent(this, ActivityOrderList.class);
			startActivity(intent);
		}

	}

	public void mysearchcar(View v) {
		// 我的车位查询
		Intent intent = new Intent(this, ActivitySearchCar.class);
		startActivity(intent);
	}

	public void myhoubeixiang(View v) {
		Intent intent = new Intent(this, ActivityTrunk.class);
		startActivity(intent);
	}

	/**
	 * 网络查询消息未读
	 */
	private void searchUnReadMsg() {
		// The count comes back through getMsgSuccess as a string and is displayed by the
		// GETUNREADSUCCESS branch.
		ProtocolGetParkMsgUnRead _protocol = new ProtocolGetParkMsgUnRead()
				.setDelegate(this);
		new Network().send(_protocol, 1);
	}

	/**
	 * 查询积分
	 */
	private void searchShowIntegral() {
		// The reply is handled by getParkShowIntegralSuccess; failures go to an empty callback and
		// change nothing.
		ProtocolGetParkShowHowIntegral _protocol = new ProtocolGetParkShowHowIntegral()
				.setDelegate(this);
		new Network().send(_protocol, 1);
	}

	// 加载left跟right界面
	private void initMenuLeftAndRight() {

		// Both menus are inflated without a parent and handed to resideMenu below, so setUpMenu
		// must already have run.
		View left = getLayoutInflater().inflate(
				R.layout.leftmenu, null);
		View right = getLayoutInflater().inflate(
				R.layout.rightmenu, null);

		// 我的请求
		mLeft_myrequest = left.findViewById(R.id.layout_myuprequest);

		mImgIsLogin = (ImageView) left.findViewById(R.id.img_uesr_islogin);
		mUnreadl = left.findViewById(R.id.layout_unread);
		mTvUnreadNum = (TextView) left.findViewById(R.id.tv_unread_num);

		mTvmenuusername = (TextView) left.findViewById(R.id.tv_username_menu);
		mLayout_order = left.findViewById(R.id.layout_menu_order);
		mTvorder = (TextView) left.findViewById(R.id.tv_menu_order);
		// Same login-dependent state as the RESETDATA branch of hander, applied once when the menu
		// is first built.
		if (ModelUserInfo.getInstance().isIslogin()) {
			mImgIsLogin.setBackgroundResource(R.drawable.img_islogin);
			mTvorder.setVisibility(View.VISIBLE);
			mLayout_order.setVisibility(View.VISIBLE);
			mTvorder.setText("" + ModelUserInfo.getInstance().getIntegral());
		} else {
			mLayout_order.setVisibility(View.INVISIBLE);
			mTvorder.setVisibility(View.GONE);
			mImgIsLogin.setBackgroundResource(R.drawable.img_my_carl);
		}
		if (!ModelUserInfo.getInstance().isIslogin()) {
			mTvmenuusername.setText("我的账户");
		} else {
			mTvmenuusername.setText(""
					+ ModelUserInfo.getInstance().getUsername());
		}
		String customer_type = ModelUserInfo.getInstance().getCustomer_type();
		// The upload-request entry appears only for customer_type "1"; the stored default is "0".
		if ("1".equals(customer_type)) {
			mLeft_myrequest.setVisibility(View.VISIBLE);
		} else {
			mLeft_myrequest.setVisibility(View.GONE);
		}
		resideMenu.setMenuLeftLayout(left);
		resideMenu.setMenuRightLayout(right);

		// 是否显示数量的开关
		img_shownum = (ImageView) right.findViewById(R.id.img_shownum);

		// ----复选框
		img_indoor = (ImageView) right.findViewById(R.id.img_right_indoor);
		img_outdoor = (ImageView) right.findViewById(R.id.img_right_outdoor);

		img_community = (ImageView) right
				.findViewById(R.id.img_right_community);

		// -----距离
		img_s = (ImageView) right.findViewById(R.id.img_distance_s);
		img_m = (ImageView) right.findViewById(R.id.img_distance_m);
		img_b = (ImageView) right.findViewById(R.id.img_distance_b);
		img_bb = (ImageView) right.findViewById(R.id.img_distance_bb);
	}

	// 菜单
	public void toleft(View v) {
		resideMenu.openMenu(ResideMenu.DIRECTION_LEFT);
		// This clears the activity's own isRightOpen; closeMenu reads resideMenu.isRightOpen
		// instead.
		isRightOpen = false;
	}

	// 右列表
	public void toright(View v) {
		resideMenu.openMenu(ResideMenu.DIRECTION_RIGHT);
	}

	private void setUpMenu() {
		// Attaches the menu to this activity and registers menuListener, whose closeMenu refreshes
		// the map and the integral.
		resideMenu = new ResideMenu(this);
		resideMenu.setBackground(R.drawable.menu_background);
		resideMenu.attachToActivity(this);

		resideMenu.setMenuListener(menuListener);
		resideMenu.setScaleValue(0.6f);
	}

	private void changeFragment(Fragment targetFragment) {
		resideMenu.clearIgnoredViewList();
		getSupportFragmentManager().beginTransaction()
				.replace(R.id.main_fragment, targetFragment, "fragment")
				.setTransitionStyle(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
				.commit();
	}

	public ResideMenu getResideMenu() {
		return resideMenu;
	}

	// 左右菜单栏的关闭和打开监听事件
	private ResideMenu.OnMenuListener menuListener = new ResideMenu.OnMenuListener() {
		@Override
		public void openMenu() {

		}

		@Override
		public void closeMenu() {

			// 右侧菜单关闭时刷新地图
			if (resideMenu.isRightOpen) {
					// Changes made in the right menu take effect here: the map is redrawn only
					// when the closing menu was the right one.
					mTargetFragment.freshMap();
			}

			// The integral is queried again whenever isOpaque reports true at close.
			if (resideMenu.isOpaque()) {

				// 查询积分
				searchShowIntegral();
			}
		}
	};

	// 记录左右菜单的布局
	ResideMenu.ResideMenuDeletage menuLayoutDelegate = new ResideMenu.ResideMenuDeletage() {
		private View left;
		private View right;

		@Override
		public View getRightLayout(View right) {
			this.right = right;
			vright = this.right;
			return null;
		}

		@Override
		public View getLeftLatyout(View left) {
			this.left = left;
			vleft = this.left;
			return null;
		}
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		// 搜索车场
		case R.id.img_searchpark:

			// Opened for a result with request code 0; onActivityResult reacts to result code
			// SEARCHOK and ignores this request code.
			Intent intent = new Intent(this, ActivityPoiSearch.class);
			startActivityForResult(intent, 0);
			break;

		case R.id.img_movemy:
			// 提起窗口
			mTargetFragment.getContentParks();
			break;

		case R.id.img_gocontent:
			// 移动到用户坐标
			homeFragment.MoveMyposition();
			break;
		case R.id.layout_up_down_ani:// 动画
			DownAndUpAnimation();
			break;
		case R.id.img_refresh:// 刷新
			// Odd counts flip from the park face to the time face with rotateInAnimation, and even
			// counts flip back. Example: the first click makes 1 and shows the time face; the
			// second makes 2 and shows the park face again.
			showWhatAni++;
			if (isAnimationShow) {
				if (showWhatAni % 2 == 0) {
					rotateInAnimation2();
				} else {
					rotateInAnimation();
				}
			}
			break;
		case R.id.layout_begin:// 开始

			mImgBegin.setBackgroundResource(R.drawable.img_btn_time_press);
			mImgStop.setBackgroundResource(R.drawable.img_btn_time_default);
			mTvBegin.setTextColor(getResources()
					.getColor(R.color.timebtnselect));
			mTvStop.setTextColor(getResources()
					.getColor(R.color.timebtndefault));
			// Begin works as a toggle: from stopped it starts the service timer, from running it
			// resets it, and setTimingStatus relabels the button to match.
			isStart = !isStart;
			// Each click starts a repaint loop here, and a start adds two more repaint loops after
			// one second.
			showTime();
			if (isStart) {
				mBinder.startTime();
				mBinder.setStartStatus(isStart);
				mImgStop.setBackgroundResource(R.drawable.img_btn_time_press);
				mTvStop.setTextColor(getResources().getColor(
						R.color.timebtnselect));
				// 一秒之后执行
				_handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						showTime();
						_handler.postDelayed(showTimeRunnable, 1000);
					}
				}, 1000);
			} else {
				mBinder.resetTime();
				mBinder.setStartStatus(isStart);
				// After a reset the service's time is shown at once instead of at the next tick.
				mTvParkTime.setText(mBinder.getTime());
			}
			setTimingStatus(isStart);
			break;
		case R.id.layout_stop:// 结束,
			mImgBegin.setBackgroundResource(R.drawable.img_btn_time_press);
			mImgStop.setBackgroundResource(R.drawable.img_btn_time_default);
			mTvBegin.setTextColor(getResources()
					.getColor(R.color.timebtnselect));
			mTvStop.setTextColor(getResources()
					.getColor(R.color.timebtndefault));
			// Stop asks the service instead of isStart; it stops the timer but leaves isStart and
			// the Begin label unchanged.
			mStartStatus = mBinder.getStartStatus();
			// 判断是否开始
			if (mStartStatus) {
				mBinder.stopTime();
				mBinder.getTime();
			}
			break;
		default:
			break;
		}
	}

	@SuppressWarnings("deprecation")
	void DownAndUpAnimation() {

		// The arrow mImgFX flips on every call, then isTabShown picks the slide. Example: with
		// mLyDownTitle 120 px high and the panel shown, mLyDownLayout slides from 0 to 120 px down
		// over 500 ms and isTabShown becomes false.
		ViewPropertyAnimator.animate(mImgFX).rotationXBy(180);
		if (isTabShown) {// 如果显示，则进行隐藏动画
			int height = mLyDownTitle.getHeight();
			ObjectAnimator.ofFloat(mLyDownLayout, "translationY", 0, height)
					.setDuration(500).start();
		} else {// 否则，进行展开动画
			mLyDownLayout.setVisibility(View.VISIBLE); // 如果要执行展开动画，则首先要设置View为可见
			int height = mLyDownTitle.getHeight();
			// 动画效果表现为从 height ‐> 0
			ObjectAnimator
					.ofFloat(mLyDownLayout, "translationY", height, 0)
					.setDuration(500).start();
		}
		isTabShown = !isTabShown;
	}

	/**
	 * Starts true because the panel is shown at launch; DownAndUpAnimation inverts it after each
	 * slide.
	 */
	boolean isTabShown = true;

	private void rotateInAnimation() {
		ViewPropertyAnimator.animate(mLyDownTitle).setDuration(300);
		// The listener hangs on mLyDownTitle's animator so its start and end bracket the face
		// flip. On start, clicks are blocked, both faces turn 180 degrees, park fades out and time
		// fades in. On end, the park face is hidden and clicks are allowed again.
		ViewPropertyAnimator.animate(mLyDownTitle).setListener(
				new Animator.AnimatorListener() {

					@Override
					public void onAnimationStart(Animator arg0) {
						isAnimationShow = false;
						ViewPropertyAnimator.animate(mLyChoocePark).rotationXBy(
								180);
						ViewPropertyAnimator.animate(mLyChooceTime).rotationXBy(
								180);
						ViewPropertyAnimator.animate(mLyChoocePark).alpha(0);
						ViewPropertyAnimator.animate(mLyChooceTime).alpha(1);
						try {
							// Waits 150 ms inside the start callback before the time face is made
							// visible.
							Thread.sleep(150);
							mLyChooceTime.setVisibility(View.VISIBLE);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onAnimationRepeat(Animator arg0) {
					}

					@Override
					public void onAnimationEnd(Animator arg0) {

						mLyChoocePark.setVisibility(View.INVISIBLE);
						isAnimationShow = true;
					}

					@Override
					public void onAnimationCancel(Animator arg0) {
					}
				});
		ViewPropertyAnimator.animate(mLyDownTitle).start();
	}

	private void rotateInAnimation2() {
		ViewPropertyAnimator.animate(mLyDownTitle).setDuration(300);
		// Mirror of rotateInAnimation: time fades out, park fades in and becomes visible after 150
		// ms, and the time face is hidden when the animation ends.
		ViewPropertyAnimator.animate(mLyDownTitle).setListener(
				new Animator.AnimatorListener() {

					@Override
					public void onAnimationStart(Animator arg0) {
						isAnimationShow = false;
						try {
							ViewPropertyAnimator.animate(mLyChoocePark).rotationXBy(
									180);
							ViewPropertyAnimator.animate(mLyChooceTime)
									.rotationXBy(180);
							ViewPropertyAnimator.animate(mLyChooceTime).alpha(0);
							ViewPropertyAnimator.animate(mLyChoocePark).alpha(1);
							Thread.sleep(150);
							mLyChoocePark.setVisibility(View.VISIBLE);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onAnimationRepeat(Animator arg0) {
					}

					@Override
					public void onAnimationEnd(Animator arg0) {
						isAnimationShow = true;
						mLyChooceTime.setVisibility(View.INVISIBLE);
					}

					@Override
					public void onAnimationCancel(Animator arg0) {
					}
				});
		ViewPropertyAnimator.animate(mLyDownTitle).start();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// ActivityPoiSearch leaves the chosen place in static Tools fields; they are read only
		// when the result code is SEARCHOK (11).
		switch (resultCode) {
		case SEARCHOK:
			MyLog.b("" +  Tools.searchLat, "" +  Tools.searchlng);
			MyLog.b("名字", "" +  Tools.searchName);
			homeFragment.moveSearch( Tools.searchLat,  Tools.searchlng,  Tools.searchName);
			// 移动到用户的指定位置
			mTargetFragment.setSearchLatLng( Tools.searchLat,  Tools.searchlng);
			// 发送广播
			Intent intent = new Intent(Tools.ACTION_NAME);
			intent.putExtra("isshow", true);
			sendBroadcast(intent);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clearing _handler stops every timer repaint loop before unbinding; the service keeps
		// running because it was also started.
		_handler.removeCallbacksAndMessages(null);
		unbindService(conn);
		// This commit also writes the isclick and select* values queued on mEdit earlier.
		mEdit.putBoolean("CheckMoreIndoor", mIsCheckMoreIndoor);
		mEdit.putBoolean("CheckMoreOutdoor", mIsCheckMoreOutdoor);
		mEdit.putBoolean("CheckMoreCommunity", mIsCheckMoreCommunity);
		mEdit.commit();

	}

	@Override
	public void getParkIntegralSuccess(ArrayList<ModelGoods> array) {

	}

	@Override
	public void getParkIntegralFail(String errorMessage) {
		MyLog.b(errorMessage, errorMessage);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean isUsedKey = true;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			boolean opened = resideMenu.isOpened();
			// Back first closes an open menu. Otherwise a second press within 2 s of the first
			// finishes the activity, and the first press only shows a toast; back is always
			// reported as handled.
			if (opened) {// 如果菜单是打开的，则关闭菜单
				resideMenu.closeMenu();
			} else if (hasPressedBack) {

				this.finish();
				// 连续按两次
			} else {
				hasPressedBack = true;
				Toast.makeText(this, "再次点击退出", Toast.LENGTH_SHORT).show();

				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						hasPressedBack = false;
					}
				}, 2000);
			}

		} else {
			isUsedKey = super.onKeyDown(keyCode, event);
		}

		return isUsedKey;
	}

	@Override
	public void getParkListSuccess(ModelParkCount ParkCount) {
	}

	@Override
	public void getParkListFailed(String errorMessage) {
	}

	/**
	 * 设置计时的状态
	 * 
	 * @param isreset
	 */
	public void setTimingStatus(boolean isreset) {
		// True means the timer is running, so the Begin button offers a reset; false means it
		// offers a start.
		if (isreset) {
			mTvBegin.setText("复位");
		} else {
			mTvBegin.setText("计时");
		}
	}

	@Override
	public void getSuccess(String successMessage) {
	}

	@Override
	public void getFailed(String errorMessage) {
	}

	/**
	 * Message codes for hander; together with RESETDATA (6) they must stay distinct so
	 * handleMessage picks the right branch.
	 */
	static final int GETUNREADSUCCESS = 3;
	static final int GETUNREADFAILED = 4;
	static final int GETSHOWINTGRALSUCCESS = 8;
	static final int GETSHOWINTGRALFAILED = 7;
	static final int GETVERSIONSUCCRSS = 9;
	static final int GETVERSIONFIALED = 10;

	@Override
	public void getMsgSuccess(String successMessage) {
		MyLog.b("successMessage", "successMessage" + successMessage);
		// Callbacks package their result in a Message instead of touching views, so view updates
		// run in hander on the main thread whatever thread Network calls back on.
		android.os.Message msg = new android.os.Message();
		msg.what = GETUNREADSUCCESS;
		msg.obj = successMessage;
		hander.sendMessage(msg);
	}

	@Override
	public void getMsgFailed(String errorMessage) {
		android.os.Message msg = new android.os.Message();
		msg.what = GETUNREADFAILED;
		msg.obj = errorMessage;
		hander.sendMessage(msg);
	}

	@Override
	public void getParkShowIntegralSuccess(String message) {
		// 获取积分成功
		android.os.Message msg = new android.os.Message();
		msg.what = GETSHOWINTGRALSUCCESS;
		msg.obj = message;
		hander.sendMessage(msg);
	}

	@Override
	public void getParkShowIntegralFail(String errorMessage) {
	}

	@Override
	public void getAbountAndroidFailed(String errorMessage) {
		// The error text is carried along, but the GETVERSIONFIALED branch does nothing with it.
		android.os.Message msg = new android.os.Message();
		msg.what = GETVERSIONFIALED;
		msg.obj = ""+errorMessage;
		hander.sendMessage(msg);
	}

	@Override
	public void getAbountAndroidSuccess(ModelVersion version) {	
		MyLog.b("version", "version"+version.toString());
		MyLog.b("versionurl", "versionurl"+version.getToken_url());
		// Assigned before the message is sent, because the GETVERSIONSUCCRSS branch reads this
		// field, not msg.obj.
		moderversion=version;
		android.os.Message msg = new android.os.Message();
		msg.what = GETVERSIONSUCCRSS;
		msg.obj = ""+version;
		hander.sendMessage(msg);
	}
	// 获取当前版本名
		public  String getVersion() {
			// Returns the installed versionName, or an empty string if the package lookup fails;
			// the version branch of hander compares it with the server's version_id.
			String version = "";
			PackageManager manager = this.getPackageManager();
			try {
				PackageInfo info = manager.getPackageInfo(this.getPackageName(),0);
				version = info.versionName;
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
			return version;
		}
	@Override
	public void getLoginSuccess(ModelUserInfo userinfo) {
		// 登陆成功
		SharedPreferences.Editor edit = mSp.edit();
		edit.putString("username", userinfo.getUsername());
		edit.putLong("userid", userinfo.getUid());
		edit.putString("account", userinfo.getAccount());
		edit.putInt("money", userinfo.getMoney());
		edit.putString("token", userinfo.getToken());
		edit.putString("card", userinfo.getCard());
		edit.putBoolean("islogin", true);
		edit.putString("integral", userinfo.getIntegral());

		edit.putInt("age", userinfo.getAge());
		edit.putString("sex", userinfo.getSex());

		edit.putString("head_image", userinfo.getHead_image());
		edit.putString("customer_type", userinfo.getCustomer_type());
		// The password comes from the singleton, which initUserSPData loaded, and not from
		// userinfo, so the stored password is kept across daily re-logins.
		edit.putString("passwork", ModelUserInfo.getInstance().getPassword());
		SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
		String time = format.format(new Date());
		// Storing today's day string stops the daily re-login in initUserSPData from repeating
		// until the date changes.
		edit.putString("logintime", time);
		edit.commit();
	}
	@Override
	public void getLoginFailed(String errorMessage) {
		
	}
}
