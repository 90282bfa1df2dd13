/*
 * Runs turn-by-turn navigation on a map, from the shared current location to
 * AppConstants.other_endPoint, by driving a route kit obtained through TBTUtils and showing its
 * progress. Position broadcasts arrive through LocationReceiver. They are stored and passed to the
 * kit in _handler, and the kit reports back through the same handler with numbered messages. Two
 * seconds after onCreate, firstNavi requests a route. When the kit reports it ready, drawTrace
 * redraws the markers and the route line and starts navigation, while later messages refresh the
 * remaining distance, time and road name or trigger a new route. When navigation ends the route is
 * removed and a dialog offers to open ActivitySearchCar, and onDestroy tears down the handler
 * queue, the receiver, the kit and the speech player in turn.
 */
package com.example.parking;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.dorlavik.tingshuo.android.core.tts.utils.SSTTSPlayer;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.PolylineOptions;
import com.quarevex.homeFragment;
import com.landetia.model.Model_location;
import com.landetia.receiver.Interface_location;
import com.landetia.receiver.LocationReceiver;
import com.models.ModelMyLocation;
import com.calnevan.Location.LocationListenerProxy;
import com.calnevan.Location.Tools;
import com.calnevan.Tools.TBTUtils;
import com.tools.AppConstants;
import com.tools.MyLog;

import java.util.ArrayList;

import rsk.TSDGNaviInfo;
import rsk.TSGeoPoint;
import rsk.TSRouteInfo;
import rsk.TSRouteStateKit;

public class ActivityNavigation extends Activity implements
		Interface_location, LocationSource, View.OnClickListener,
		AMap.OnMapLoadedListener, AMap.OnMapClickListener {
	private ImageView mImgNaviStop;
	private TextView mTvNextDistance;
	private TextView mTvRouteDistance;
	private TextView mTvTime;
	private TextView mTvReminder;
	private LocationReceiver mLocationReceiver;
	private LocationListenerProxy mLocationListenerProxy;
	/**
	 * Template for the car marker, reused whenever the map is cleared so the marker can be added
	 * again.
	 */
	private MarkerOptions carMarkerOption;

	private AMap mAMap;
	private MapView mMapview;
	private UiSettings mUiSettings;
	private Dialog mDialog;// 是否启动反向导航的对话框
	private TextView mTv_bg_color_show;
	/**
	 * Static and never assigned in this activity; it is copied into ActivitySearchCar.address when
	 * the user confirms the dialog.
	 */
	public static String address;
	private TextView mMTv_dialog_Content;
	/**
	 * Route kit fetched from TBTUtils in onCreate and released through
	 * TSRouteStateKit.releaseInstance in onDestroy.
	 */
	private TSRouteStateKit _instance;
	boolean isback; // 退出状态
	private int mStartNav;

	// 信息获取成功
	private static final int msg_address = 0x0003;
	private static final int msg_position = 0x0004;
	static final int MYSTOP = 10;
	/**
	 * Last position broadcast; it stays null until the first one arrives, which case 100 checks
	 * for.
	 */
	Model_location model_postion;
	Model_location model_address;
	private Marker carMarker;

	ArrayList<Marker> markerList;
	private ProgressDialog progDialog = null;

	/**
	 * Rotation matrix reused for every car icon redraw in message 106.
	 */
	private Matrix carMatrix;

	/**
	 * Formatted label texts, rebuilt on each message 101.
	 */
	String routeRemainTime;
	String routeRemainDistance;
	String remainDistance;
	boolean isCarInMapCenter;
	/**
	 * When true, drawTrace only adds the route line and neither rebuilds the markers nor starts
	 * navigation.
	 */
	boolean isTaRoute = false;
	/**
	 * Static flag that is true from onCreate until onDestroy, so other classes can read it.
	 */
	public static boolean isNavi = false;

	/**
	 * Handles both the position posts made by this activity and the kit's numbered route messages,
	 * all on the thread that constructed the activity.
	 */
	Handler _handler = new Handler() {

		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			// Address broadcasts are kept in model_address by refreshLocation_address but need no
			// work here.
			case msg_address:
				break;
			case msg_position:
				// Passes the latest broadcast fix to the kit, with speed multiplied by 3.6, the
				// factor from metres per second to kilometres per hour.
				_instance
						.setGpsInfo(model_postion.lon, model_postion.lat,
								3.6f * model_postion.speed,
								model_postion.bearing);
				_instance.setCarLocation(model_postion.lon, model_postion.lat);
				break;
			// With no break, this case runs on into case 101, so each car update also refreshes
			// the labels.
			case 106:// 更新车辆位置和方向

				// changeLatLng moves only the centre and keeps the zoom that onMapLoaded set.
				CameraUpdate postionUpdate =CameraUpdateFactory.changeLatLng(new LatLng( ModelMyLocation.getInstance().getLat(),
						ModelMyLocation.getInstance().getLng()));
				mAMap.moveCamera(postionUpdate);
				
				// The matrix is reset first so rotations do not add up across messages; a rotated
				// copy of the drawable then becomes the marker icon.
				carMatrix.reset();
				carMatrix.postRotate(Tools.degree);
				Bitmap carbmp = BitmapFactory.decodeResource(getResources(),
						R.drawable.ico_car_2x);
				Bitmap Bitmap_temp = Bitmap.createBitmap(carbmp, 0, 0,
						carbmp.getWidth(), carbmp.getHeight(), carMatrix, false);
				carMarker.setIcon(BitmapDescriptorFactory
						.fromBitmap(Bitmap_temp));
				carMarker.setPosition(new LatLng(Tools.lat, Tools.lon));
				// 继续更新导航信息
			case 101:// 自动巡航移动地图和界面上显示的距离都通过此回调返回

				TSDGNaviInfo naviInfo = _instance.getCurrentDgNaviInfo();
				// A null info object leaves every label unchanged.
				if (null != naviInfo) {
					mAMap.moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(Tools.lat, Tools.lon)));
					// Values above 1000 are shown in km with one decimal, the rest as whole
					// metres: 2460 gives "2.5 km", and exactly 1000 gives "1000 m".
					if (naviInfo.m_RouteRemainDis > 1000) {
						routeRemainDistance = String.format("%1$.1f km",
								naviInfo.m_RouteRemainDis / 1000f);
					} else {
						routeRemainDistance = String.format("%1$d m",
								naviInfo.m_RouteRemainDis);
					}

					if (naviInfo.m_SegRemainDis > 1000) {
						remainDistance = String.format("%1$.1f km",
								naviInfo.m_SegRemainDis / 1000f);
					} else {
						remainDistance = String.format("%1$d m",
								naviInfo.m_SegRemainDis);
					}
					MyLog.b("剩余距离：", "remainDistance："+remainDistance);
					// Minutes are taken within the hour and seconds are dropped: 5400 gives hour 1
					// and minutes 30, shown as "01h 30min"; 3600 gives "01h"; 125 gives "02min".
					int minutes = naviInfo.m_RouteRemainTime / 60 % 60;
					int hour = naviInfo.m_RouteRemainTime / 3600;
					if (hour == 0) {
						routeRemainTime = String.format("%02dmin", minutes);
					}
					else {
						if (minutes == 0) {
							routeRemainTime = String.format("%02dh", hour);
						} else {
							routeRemainTime = String.format("%02dh %02dmin",
									hour, minutes);
						}
					}

					String curRoadName = naviInfo.m_CurRoadName;
					mTvRouteDistance.setText(routeRemainDistance);
					mTvNextDistance.setText(remainDistance);
					mTvTime.setText(routeRemainTime);
					mTvReminder.setText(curRoadName);
				}
				break;
			case 102:// 路线显示偏离距离大，路径重新计算

				// Plans again from the last broadcast position rather than ModelMyLocation, to the
				// same single destination that firstNavi uses.
				TSGeoPoint startPoint = new TSGeoPoint();
				startPoint.setLat(model_postion.lat);
				startPoint.setLon(model_postion.lon);

				ArrayList<TSGeoPoint> endPoint = new ArrayList<TSGeoPoint>();
				endPoint.add(AppConstants.other_endPoint);
				SSTTSPlayer.getInstance(ActivityNavigation.this).playText("路线偏离，路径重新计算中", "");
				calNaviRoute(startPoint, endPoint, "正在重新规划路线");
				break;
			case 103:// 获取路径失败

				// Clearing the flag makes the next drawTrace rebuild the markers and start
				// navigation.
				isTaRoute = false;
				Toast.makeText(ActivityNavigation.this, "获取路径失败", 300).show();
				dissmissProgressDialog();

				break;

			case 100:// 绘制路线并关闭进度框
				if (_instance != null) {
					// setCarLocation and setGpsInfo take longitude before latitude, unlike LatLng.
					// Before the first position broadcast the car stays where onCreate put it.
					if (model_postion != null)
						_instance.setCarLocation(model_postion.lon,
								model_postion.lat);
					_instance.setGpsInfo(Tools.lon, Tools.lat, Tools.speed,
							Tools.degree);
					drawTrace();
					dissmissProgressDialog();
				}
				break;
			case 104:// 导航结束
				deleteRoute();
				ShowMyDialog(ActivityNavigation.this, "是否开启反向寻车！");
				SSTTSPlayer.getInstance(ActivityNavigation.this).playText("欢迎下次继续使用",
						"1");
				_instance.stopNavi();

				break;
			// Same cleanup and dialog as 104, but the kit is not stopped and nothing is spoken.
			case 105:
				deleteRoute();
				ShowMyDialog(ActivityNavigation.this, "是否进入反向寻车！");
				break;
			default:
				break;
			}
		};
	};

	/**
	 * mAMap.clear removes every overlay, the car marker included, so a new car marker is added
	 * from carMarkerOption and anchored at its centre before the kit drops its route.
	 */
	void deleteRoute() {
		mAMap.clear();
		carMarker = mAMap.addMarker(carMarkerOption);
		carMarker.setAnchor(0.5f, 0.5f);
		_instance.deleteRoute();
	}

	/**
	 * One dialog is created on first use and then reused; each call replaces its message, and show
	 * is skipped while it is already visible, so a second request only updates the text.
	 */
	protected void showProgressDialog(String msg) {
		if (progDialog == null)
			progDialog = new ProgressDialog(this);
		progDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progDialog.setIndeterminate(false);
		progDialog.setCancelable(true);
		progDialog.setMessage(msg);
		if (!progDialog.isShowing()) {
			progDialog.show();
		}
	}

	/**
	 * Does nothing when no dialog has been created yet.
	 */
	protected void dissmissProgressDialog() {
		if (progDialog != null) {
			progDialog.dismiss();
		}
	}

	/**
	 * Requests a route in the mode held in Tools.calPathModel. The result arrives later on
	 * _handler as message 100 or 103, both of which dismiss the spinner shown here. Without a
	 * network connection only a toast appears and nothing is requested.
	 */
	void calNaviRoute(TSGeoPoint startPoint, ArrayList<TSGeoPoint> endPoint,
			String msg) {
		ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		boolean connetState = Tools.getConnectNetState(connectivityManager);
		if (connetState) {
			showProgressDialog(msg);
			switch (Tools.calPathModel) {
			case Tools.cal_path_model_tmc:// 避堵模式

				_instance.requestTmcRoute(startPoint, endPoint);
				break;
			case Tools.cal_path_model_high_speed:// 速度优先

				_instance.requestHighSpeedRoute(startPoint, endPoint);
				break;
			case Tools.cal_path_model_short_distance:// 最短路径

				_instance.requestShortDistanceRoute(startPoint, endPoint);
				break;

			default:
				break;
			}
		} else {
			Toast.makeText(this, AppConstants.net_connect_tip, 300).show();
		}

	}

	private void drawTrace() {
		// When isTaRoute is false the map is rebuilt: it is cleared, the car marker is added again
		// with the unrotated icon at the current location, and new start and end markers are kept
		// in markerList.
		if (!isTaRoute) {
			mAMap.clear();
			LatLng position = new LatLng(ModelMyLocation.getInstance()
					.getLat(), ModelMyLocation.getInstance().getLng());
			carMarker.setPosition(position);
			carMatrix.reset();

			carMarkerOption.icon(BitmapDescriptorFactory
					.fromResource(R.drawable.ico_car_2x));
			carMarkerOption.position(position);
			carMarker = mAMap.addMarker(carMarkerOption);
			carMarker.setAnchor(0.5f, 0.5f);
			if (null == markerList) {
				markerList = new ArrayList<Marker>();
			}
			markerList.clear();
			int marker_Ta_s_index = R.drawable.start_ta_small_2x;
			int marker_Ta_e_index = R.drawable.annotation_end_2x;

			Marker tempMarker = mAMap
					.addMarker(new MarkerOptions()
							.position(
									new LatLng(ModelMyLocation.getInstance()
											.getLat(), ModelMyLocation
											.getInstance().getLng()))
							.anchor(0.5f, 0.5F)
							.icon(BitmapDescriptorFactory
									.fromResource(marker_Ta_s_index))
							.perspective(false).draggable(false));
			markerList.add(tempMarker);

			tempMarker = mAMap
					.addMarker(new MarkerOptions().position(
							new LatLng(AppConstants.other_endPoint.getLat(),
									AppConstants.other_endPoint.getLon()))
							.anchor(0.5f, 0.5f)
							.icon(BitmapDescriptorFactory
									.fromResource(marker_Ta_e_index))
							.perspective(false).draggable(false));
			markerList.add(tempMarker);
		}

		/**
		 * 获取当前正在使用的路线
		 */
		TSRouteInfo routeInfo = _instance.getCurrentRouteInfo();
		ArrayList<ArrayList<TSGeoPoint>> geoPoints = routeInfo.getGeoPoints();

		ArrayList<LatLng> latLngList = new ArrayList<LatLng>();
		for (ArrayList<TSGeoPoint> arrayTSGeoPoint : geoPoints) {

			for (TSGeoPoint geoPoint : arrayTSGeoPoint) {
				LatLng latlng = new LatLng(geoPoint.getLat(), geoPoint.getLon());
				latLngList.add(latlng);
			}

		}

		PolylineOptions polylineOptions = new PolylineOptions();
		polylineOptions.addAll(latLngList);
		polylineOptions.width(9);
		polylineOptions.color(Color.BLUE);
		mAMap.addPolyline(polylineOptions);

		// Navigation starts only after the route line is on the map.
		if (!isTaRoute) {
			_instance.startNavi();
		}

	}

	/**
	 * 注册广播
	 */
	private void registerMessageReceiver() {

		// 实例化过滤器并设置要过滤的广播
		IntentFilter intentFilter = new IntentFilter();
		// The receiver is given this activity, which implements Interface_location; the two
		// actions match the address and position callbacks below.
		intentFilter.addAction("msg_action_location_address");
		intentFilter.addAction("msg_action_location_position");
		mLocationReceiver = new LocationReceiver(this);
		registerReceiver(mLocationReceiver, intentFilter);
	}

	/**
	 * 解注册
	 */
	private void unregisterMessageReceiver() {
		// Paired with registerMessageReceiver from onCreate; this runs once, in onDestroy.
		unregisterReceiver(mLocationReceiver);
	}

	/**
	 * True only when the point equals the camera target exactly in both coordinates; no tolerance
	 * is applied.
	 */
	public boolean isCarContent(LatLng latLng) {
		LatLng cp = getContentPosition();
		if (latLng.latitude == cp.latitude && latLng.longitude == cp.longitude) {
			return true;
		}
		return false;

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		isNavi = true;
		registerMessageReceiver();
		// The kit is created bound to _handler before it is fetched, so its numbered messages
		// reach the switch above.
		TBTUtils.createInstance(this, _handler);
		_instance = TBTUtils.getInstance();
		// Seeds the kit with the last known fix and the shared location before any broadcast
		// arrives.
		_instance.setGpsInfo(Tools.lon, Tools.lat, Tools.speed, Tools.degree);
		_instance.setCarLocation(ModelMyLocation.getInstance().getLng(),
				ModelMyLocation.getInstance().getLat());
		// The layout must be set before initView and init look up their views, and init must run
		// before the car marker is added to mAMap below.
		setContentView(R.layout.activity_navigation);
		initView();
		init();
		mMapview.onCreate(savedInstanceState);

		carMarkerOption = new MarkerOptions();
		carMarkerOption.perspective(false);
		carMarkerOption.icon(BitmapDescriptorFactory
				.fromResource(R.drawable.ico_car_2x));
		carMarker = mAMap.addMarker(carMarkerOption);
		carMarker.setAnchor(0.5f, 0.5f);
		carMatrix = new Matrix();

		_handler.postDelayed(new Runnable() {

			@Override
			public void run() {

				firstNavi();
			}
		}, 2000);

	}

	/**
	 * Plans from the shared ModelMyLocation to AppConstants.other_endPoint, the only destination
	 * used in this activity.
	 */
	public void firstNavi() {
		mStartNav = 0;

		TSGeoPoint startPoint = new TSGeoPoint();
		startPoint.setLat(ModelMyLocation.getInstance().getLat());
		startPoint.setLon(ModelMyLocation.getInstance().getLng());

		ArrayList<TSGeoPoint> endPoint = new ArrayList<TSGeoPoint>();
		endPoint.add(AppConstants.other_endPoint);
		calNaviRoute(startPoint, endPoint, "正在规划导航路线");
	}

	private void initView() {
		mImgNaviStop = (ImageView) findViewById(R.id.img_navi_stop);
		mTvNextDistance = (TextView) findViewById(R.id.tv_navi_nextdistance);
		mTvRouteDistance = (TextView) findViewById(R.id.tv_navi_distance);
		mTvTime = (TextView) findViewById(R.id.tv_navi_time);
		mTvReminder = (TextView) findViewById(R.id.tv_reminder);
		mImgNaviStop.setOnClickListener(this);

	}

	/**
	 * Builds a new translucent dialog on each call and replaces mDialog. Its background text and
	 * both buttons send clicks to onClick, where btn_ok and btn_cancle close it.
	 */
	private void ShowMyDialog(Context context, String content) {
		mDialog = new Dialog(context, android.R.style.Theme_Translucent_NoTitleBar);
		mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		mDialog.setContentView(R.layout.mydialog);
		mTv_bg_color_show = (TextView) mDialog
				.findViewById(R.id.tv_bg_color_show);
		mTv_bg_color_show.setOnClickListener(ActivityNavigation.this);
		mMTv_dialog_Content = (TextView) mDialog
				.findViewById(R.id.tv_dialog_conetext);
		mMTv_dialog_Content.setText(content);

		Button btn_OK = (Button) mDialog.findViewById(R.id.btn_ok);
		Button btn_Cancle = (Button) mDialog.findViewById(R.id.btn_cancle);
		btn_OK.setOnClickListener(ActivityNavigation.this);
		btn_Cancle.setOnClickListener(ActivityNavigation.this);
		// 添加弹出框
		mDialog.show();
	}

	private void init() {
		mMapview = (MapView) findViewById(R.id.navimap);
		mAMap = mMapview.getMap();
		mUiSettings = mAMap.getUiSettings();
		mUiSettings.setZoomControlsEnabled(false);
		mUiSettings.setMyLocationButtonEnabled(false);// 设置默认定位按钮是否显示
		mUiSettings.setCompassEnabled(true);
		// With this activity as the location source, enabling the location layer calls activate.
		mAMap.setLocationSource(this);// 设置定位监听
		mAMap.setOnMapLoadedListener(this);
		mAMap.setMyLocationEnabled(true);// 显示定位层并且可以触发定位
		mAMap.setOnMapClickListener(this);
	}

	protected void onResume() {
		super.onResume();
		mMapview.onResume();
		// The kit's callback is given this activity's handler again on every resume.
		_instance.getRSKCallback().setHandler(this, _handler);
	}

	public boolean isInMapContent() {
		return false;
	}

	@Override
	protected void onPause() {
		super.onPause();
		mMapview.onPause();
	}

	@Override
	protected void onDestroy() {
		// Tear-down order: the queued messages go first, then the map view and the receiver. The
		// kit is stopped, its route deleted and only then released, after which the speech player
		// is destroyed and homeFragment.RemoveGps is called.
		isNavi = false;
		super.onDestroy();
		// Drops the pending first route request and route messages, which would reach the released kit.
		_handler.removeCallbacksAndMessages(null);
		mMapview.onDestroy();
		unregisterMessageReceiver();
		_instance.stopNavi();
		_instance.deleteRoute();
		TSRouteStateKit.releaseInstance();
		SSTTSPlayer.getInstance(this).destroy();
		homeFragment.RemoveGps();
		
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		mMapview.onSaveInstanceState(outState);
	}

	@Override
	public void refreshLocation_address(Model_location model) {
		MyLog.b("Acni", "modeladdress" + model);
		model_address = model;
		// Stores the model and posts an empty message that case msg_address ignores.
		_handler.sendEmptyMessage(msg_address);
	}

	@Override
	protected void onStop() {
		super.onStop();
		// isback is set only by the stop button, so this line is spoken whenever the activity
		// stops for any other reason.
		if (!isback) {
			SSTTSPlayer.getInstance(this).playText("玩转停车，持续喂您导航", "1");

		}
	}

	@Override
	public void refreshLocation_position(Model_location model) {
		// Kept for cases 100 and 102 as well as for the position update posted here.
		model_postion = model;
		_handler.sendEmptyMessage(msg_position);
	}

	@Override
	public void activate(LocationSource.OnLocationChangedListener onLocationChangedListener) {
		// The listener is not kept, so the location layer gets no fixes from here; activation only
		// pushes the shared location to the kit.
		_instance.setCarLocation(ModelMyLocation.getInstance().getLng(),
				ModelMyLocation.getInstance().getLat());
	}

	@Override
	public void deactivate() {
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_navi_stop:
			_instance.stopNavi();
			isback = true;
			// The player is destroyed and fetched again before the farewell line. finish runs 4500
			// ms later on a new Handler, which the cleanup of _handler in onDestroy does not
			// cancel.
			SSTTSPlayer.getInstance(ActivityNavigation.this).destroy();
			SSTTSPlayer.getInstance(ActivityNavigation.this).playText(
					"导航结束，欢迎下次再次使用", "1");
			new Handler().postDelayed(new Runnable() {

				@Override
				public void run() {
					ActivityNavigation.this.finish();
				}
			}, 4500);

			break;
		case R.id.btn_ok:
			// The static address is handed to ActivitySearchCar before it starts. This activity
			// then closes the dialog and finishes.
			ActivitySearchCar.address = address;
			Intent intent = new Intent(this, ActivitySearchCar.class);
			startActivity(intent);
			mDialog.dismiss();
			finish();

			break;

		case R.id.btn_cancle:
			mDialog.dismiss();
			break;
		default:
			break;
		}

	}

	@Override
	public void onMapLoaded() {
		// Sets zoom 16 once on load; later camera moves use changeLatLng and keep that zoom.
		CameraUpdate cameraupdate = CameraUpdateFactory
				.newLatLngZoom(
						new LatLng(ModelMyLocation.getInstance().getLat(),
								ModelMyLocation.getInstance().getLng()), 16);
		mAMap.moveCamera(cameraupdate);
	}

	/**
	 * The camera target is the point at the centre of the map view.
	 */
	public LatLng getContentPosition() {
		CameraPosition cameraPosition = mAMap.getCameraPosition();
		LatLng latLng = cameraPosition.target;
		return latLng;

	}

	@Override
	public void onMapClick(LatLng latLng) {

	}
}
