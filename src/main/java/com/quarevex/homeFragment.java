/*
 * Shows parking lots on a map around the user's location. A search sends a ProtocolGetParkList
 * request over Network. The results are keyed by park id in hashMarks, and _handler then clears
 * the progress dialog and draws one labelled marker per park. Each location fix from
 * LocationListenerProxy moves and turns a car marker, updates ModelMyLocation and the Tools
 * statics, and broadcasts the fix. The first fix also centres the camera, stops GPS through
 * staticHandler and runs the first search. Tapping a marker animates an overlay badge, and its
 * info window opens the detail or navigation screen. setSpDistanct and setResideMenu must be
 * called before onCreateView, which reads both.
 */
package com.quarevex;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.location.LocationManagerProxy;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.example.parking.ActivityNavigation;
import com.example.parking.ActivityParkingDetail;
import com.example.parking.R;
import com.landetia.model.Model_location;
import com.landetia.receiver.LocationReceiver;
import com.models.ModelMyLocation;
import com.models.ModelPark;
import com.renvatec.ProtocolGetParkList;
import com.receiver.MyReceiver;
import com.calnevan.Location.LocationListenerProxy;
import com.calnevan.Location.OnLocationListener;
import com.calnevan.Location.Tools;
import com.special.ResideMenu.ResideMenu;
import com.tools.AppConstants;
import com.tools.MyLog;
import com.tools.NetWorkTools;
import com.tools.Network;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rsk.TSRouteStateKit;

/**
 * Serves as the park-list delegate, the map's info-window, marker-click and map-click handler, the
 * location listener and the receiver callback, so every one of those events comes back into this
 * instance.
 */
public class homeFragment extends Fragment implements ProtocolGetParkList.ProtocolGetParkListDelegate, AMap.InfoWindowAdapter, AMap.OnMarkerClickListener, OnLocationListener, MyReceiver.MyReceiverGetContent,AMap.OnMapClickListener,View.OnClickListener{

	private LocationManagerProxy mAMapLocationManager;
	/**
	 * Static so OpenGps, RemoveGps and staticHandler can reach it; it stays null until the first
	 * onCreateView, so those static calls need a view to have been created.
	 */
	private static LocationListenerProxy mLocationListenerProxy;
	/**
	 * Static map used by MoveMyposition and moveSearch; set in init and nulled in onDestroy, so
	 * those calls need a live view.
	 */
	private static AMap _aMap;
	private MapView mapView;
	/**
	 * Position of the marker whose info window was built most recently.
	 */
	LatLng _endPosition;
	/**
	 * Holds the label last computed by initParkCount.
	 */
	String parkCount;
	private ResideMenu resideMenu;
	private TSRouteStateKit _instance;
	private BitmapDescriptor bitmap;

	Activity activity;
	public TextView mTvSearchContent;
	public ImageView mImgSearchContent;
	/**
	 * Starts false; the first location fix runs a search and flips it to true, so later fixes do
	 * not search again.
	 */
	private boolean canSearch;
	private UiSettings aMapSetting;
	String mSearchType = "";
	/**
	 * Last search or fix coordinates; while either is 0.0, searchParkList clears markers and sends
	 * no request.
	 */
	private double mLatitude;
	private double mLongitude;
	/**
	 * Search radius in metres, loaded from the "distinct" preference with a default of 250 and
	 * written back in setSearchDistinct and onDestroy.
	 */
	private int mDistinct = 0;
	boolean isSearchAround = false;
	/**
	 * Parks of the current result keyed by park id, so a repeated id keeps only the later entry;
	 * cleared by cleanMarker before each search.
	 */
	HashMap<Integer, ModelPark> hashMarks = new HashMap<Integer, ModelPark>();
	private Marker lastMarker;

	private LayoutInflater inflater;
	private View inflate;
	/**
	 * Chooses the marker label mode used by initParkCount.
	 */
	private boolean mShowCount;
	private View mLyMarkview;
	private LatLng myPosition;
	private MyReceiver mMy;
	private LocationReceiver mLocationReceiver;
	/**
	 * Snippet fields of the info window rendered last, read by its detail button.
	 */
	private String[] mSplits;
	/**
	 * Badge overlay shown on a marker tap and hidden on a map click, on a receiver cancel or at
	 * the end of its animation.
	 */
	private View mAnimationMarkerView;
	private ImageView mImgContentMarker;
	private TextView mTvContentMarkerNum;
	private Dialog mLogDialog;
	private TextView mTv_logdialog_context;

	private SharedPreferences mSpDistanct;


	private Marker mCarMarker;
	private MarkerOptions mCarMarkerOption;
	/**
	 * Creates MyReceiver with this fragment as its callback and registers it for Tools.ACTION_NAME
	 * on the hosting activity.
	 */
	public void registerBroad() {
		mMy = new MyReceiver(homeFragment.this);

		IntentFilter filter = new IntentFilter();
		filter.addAction(Tools.ACTION_NAME);
		getActivity().registerReceiver(mMy, filter);
	}

	/**
	 * Does nothing until a receiver has been created by registerBroad.
	 */
	public void unRegisterBroad() {
		if(mMy != null)
			getActivity().unregisterReceiver(mMy);
	}

	public void setSpDistanct(SharedPreferences mSpDistanct) {
		this.mSpDistanct = mSpDistanct;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		// mSpDistanct must already be set here, so setSpDistanct has to be called before the view
		// is created.
		mDistinct = mSpDistanct.getInt("distinct", 250);
		unRegisterBroad();
		// The receiver is unregistered and then registered again, so each new view gets a fresh
		// receiver bound to this fragment.
		registerBroad();

		// The proxy is static and replaced on every new view, so OpenGps, RemoveGps and
		// staticHandler always act on the latest one; the one before it is released.
		if (mLocationListenerProxy != null)
			mLocationListenerProxy.releaseResource();
		mLocationListenerProxy = new LocationListenerProxy(getActivity().getApplicationContext(), this);
		this.inflater = inflater;
		activity = this.getActivity();
		inflate = inflater.inflate(R.layout.frag_home, container, false);
		initView();
		// Tells the reside menu to ignore the map view, so swipes on the map reach the map.
		resideMenu.addIgnoredView(mapView);
		// init needs mapView from initView, and the car marker below needs _aMap from init, so
		// this order must hold.
		init();
		mapView.onCreate(savedInstanceState);

		// 初始化小车标记
		mCarMarkerOption = new MarkerOptions();
		mCarMarkerOption.perspective(false);
		mCarMarkerOption.icon(BitmapDescriptorFactory.fromResource(R.drawable.ico_car_2x));
		mCarMarker = _aMap.addMarker(mCarMarkerOption);
		// Centre anchor so the rotation applied in locationChanged turns the car around its
		// middle.
		mCarMarker.setAnchor(0.5f, 0.5f);
		return inflate;
	}

	/**
	 * Must run after inflate holds the inflated layout, since every lookup reads from it.
	 */
	public void initView() {
		mapView = (MapView) inflate.findViewById(R.id.map);
		mAnimationMarkerView = inflate.findViewById(R.id.layout_marker_content);
		mImgContentMarker = (ImageView) inflate.findViewById(R.id.img_content_marker);
		mTvContentMarkerNum = (TextView) inflate.findViewById(R.id.tv_content_marker_num);
	}



	/**
	 * Centres the camera at zoom 16 on the stored location, then posts LOCATIONSUCCESS so
	 * staticHandler stops location updates.
	 */
	public static void MoveMyposition(){
		CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(
				new LatLng(ModelMyLocation.getInstance().getLat(),
						ModelMyLocation.getInstance().getLng()), 16);
		_aMap.moveCamera(cameraUpdate);
		//地图移到当前位置后移除定位器
		staticHandler.sendEmptyMessage(LOCATIONSUCCESS);
	}

	/**
	 * Draws one marker per entry in hashMarks, with the snippet "address@parkId@label@type" that
	 * render and onMarkerClick split on "@". For example, address "A", id 7, label "12" and type
	 * "2" give "A@7@12@2". HashMap order is undefined, so lastMarker ends as an arbitrary park.
	 */
	void initMarks() {

		for (Map.Entry<Integer, ModelPark> entry : hashMarks.entrySet()) {
			ModelPark _modelPark = entry.getValue();
			String pCount = initParkCount(_modelPark.getCount(),
					_modelPark.getIs_act());

			MarkerOptions markerOptions = new MarkerOptions();

			// Type "1" is indoor, "2" outdoor and "3" community; any other value gets the order
			// icon, the same mapping used in onMarkerClick.
			if(_modelPark.getType().equals("1")) {
				BitmapDescriptor bitMap = getBitMap(R.drawable.img_indoor, pCount);
				markerOptions.icon(bitMap);
			} else if (_modelPark.getType().equals("2")) {
				BitmapDescriptor bitMap= getBitMap(R.drawable.img_outdoor, pCount);
				markerOptions.icon(bitMap);
			} else if (_modelPark.getType().equals("3")) {
				BitmapDescriptor bitMap= getBitMap(R.drawable.img_community, pCount);
				markerOptions.icon(bitMap);
			} else {
				BitmapDescriptor bitMap= getBitMap(R.drawable.img_map_marker_order, pCount);
				markerOptions.icon(bitMap);
			}
			lastMarker = _aMap.addMarker(markerOptions.anchor(0.5f, 0.5f)
					.position(new LatLng(_modelPark.getLatitute(), _modelPark.getLongitute()))
					.draggable(true).title(_modelPark.getName())
					.snippet(_modelPark.getAddress()+"@"+_modelPark.getParkId()+"@"+pCount+"@"+_modelPark.getType()));

		}
	}

	/**
	 * Inflates a fresh marker layout on each call, sets its icon background and label, and turns
	 * the view into a bitmap descriptor; mLyMarkview is overwritten every time.
	 */
	public BitmapDescriptor getBitMap(int drawRec,String num){
		View view = inflater.inflate(R.layout.item_marker_context, null);
		mLyMarkview = view.findViewById(R.id.layout_marker_view);
		ImageView _imgmarker = (ImageView) view.findViewById(R.id.img_marker);
		TextView _tvmarker_num = (TextView) view.findViewById(R.id.tv_marker_num);
		_imgmarker.setBackgroundResource(drawRec);
		_tvmarker_num.setText(""+num);
		BitmapDescriptor fromView = BitmapDescriptorFactory.fromView(view);
		return fromView;
	}

	/**
	 * Moves the camera to the given point at zoom 16 without starting a search.
	 */
	public static void moveSearch(double lat ,double lng,String adress) {
		CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(
				new LatLng(lat, lng), 16);
		_aMap.moveCamera(cameraUpdate);
	}

	/**
	 * If mShowCount is true, count 12 with is_act "1" gives "12" and any other is_act gives "". If
	 * mShowCount is false the label is always "P", whatever the count.
	 */
	private String initParkCount(int count, String is_act) {
		if (mShowCount) {
			if ("1".equals(is_act)) {
				parkCount = "" +count;
			} else {
				parkCount = "";
			}
		} else {
			parkCount = "P";
		}
		return parkCount;
	}

	//弹出Log信息
	private void ShowMyLogDialog(Context context,String content) {
		// A new Dialog is built on every call and kept in mLogDialog, so onClick can dismiss it
		// when its OK button is pressed.
		mLogDialog = new Dialog(context,android.R.style.Theme_Translucent_NoTitleBar);
		mLogDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		mLogDialog.setContentView(R.layout.mylogdialog);
		mTv_logdialog_context = (TextView)mLogDialog.findViewById(R.id.tv_logdialog_conetext);
		mTv_logdialog_context.setText(content);
		Button btn_Log_OK = (Button)mLogDialog.findViewById(R.id.btn_log_ok);
		btn_Log_OK.setOnClickListener(this);
		mLogDialog.show();
	}


	/**
	 * Created lazily with the attached activity and reused by every later search.
	 */
	ProgressDialog progDialog;
	protected void showProgressDialog(String content) {
		if (progDialog == null)
			progDialog = new ProgressDialog(activity);
		progDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progDialog.setIndeterminate(false);
		progDialog.setCancelable(true);
		progDialog.setMessage(content);
		// The message is updated on every call, but show runs only when the dialog is not already
		// visible.
		if (!progDialog.isShowing()) {
			progDialog.show();
		}
	}
	/**
	 * A no-argument Handler binds to the looper of the thread that builds the fragment; network
	 * callbacks post here so that dialog and map work runs on that thread.
	 */
	Handler _handler = new Handler()
	{
		public void handleMessage(Message msg)
		{
			switch (msg.what)
			{
			case GET_PARKLIST_SUCCESS:
				dissmissProgressDialog();
				// Dismisses the progress dialog before drawing; an empty result draws nothing.
				initMarks();
				break;
			case GET_PARKLIST_FAILED:
				dissmissProgressDialog();
				// The error text arrives in msg.obj; a null message shows as "null".
				ShowMyLogDialog(getActivity(), ""+msg.obj);
				break;
			// Received when the receiver reports true; it changes nothing.
			case SHOWCONTENT_OK:
				break;
			case SHOWCONTENT_CANCL:
				mAnimationMarkerView.setVisibility(View.INVISIBLE);
				break;
			case ANINATION_END:
				mAnimationMarkerView.setVisibility(View.INVISIBLE);
				break;
			}
		};
	};

	/**
	 * Does nothing when no progress dialog has been created yet.
	 */
	protected void dissmissProgressDialog() {
		if (progDialog != null) {
			progDialog.dismiss();
		}
	}

	/**
	 * Affects only markers drawn after the next search.
	 */
	public void setShowCount(boolean showcount) {
		mShowCount = showcount;
	}

	public void setSearchType(String type) {
		mSearchType = type;
	}

	/**
	 * Stores the point and searches there at once with the current type and radius.
	 */
	public void setSearchLatLng(double lat, double lng) {
		mLatitude = lat;
		mLongitude = lng;
		searchParkList(mLatitude,mLongitude,mSearchType,mDistinct);
	}

	/**
	 * Writes the radius to preferences with a synchronous commit but does not search again; the
	 * next search uses it.
	 */
	public void setSearchDistinct(int distinct) {
		MyLog.b("distinct", "distinct"+distinct);
		mDistinct = distinct;
		mSpDistanct.edit().putInt("distinct", distinct).commit();
	}

	/**
	 * Repeats the search at mLatitude and mLongitude, which every location fix overwrites, so
	 * after a fix it searches around that fix.
	 */
	public void freshMap() {
		searchParkList(mLatitude,mLongitude,mSearchType,mDistinct);
		MyLog.b("mLatitude:"+mLatitude, "mLongitude"+mLongitude);
	}

	private void init() {

		// _aMap is static and is taken from the view whenever it is not that view's map, so a new
		// view binds its own map.
		if (_aMap != mapView.getMap()) {
			_aMap = mapView.getMap();
			aMapSetting = _aMap.getUiSettings();
			aMapSetting.setZoomControlsEnabled(false);
			aMapSetting.setMyLocationButtonEnabled(false);
			aMapSetting.setCompassEnabled(true);
			_aMap.setOnMarkerClickListener(this);
			_aMap.setInfoWindowAdapter(this);
			_aMap.setOnMapClickListener(this);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		mapView.onResume();
	}

	/**
	 * 开启定位接口
	 */
	public static void OpenGps(){
		// Needs onCreateView to have run, since the proxy is null before then.
		mLocationListenerProxy.ResetGPS();
	}
	/**
	 * 停止定位接口
	 *
	 */
	public static void RemoveGps(){
		// Same precondition as OpenGps: the static proxy must exist.
		mLocationListenerProxy.RemoveGPS();
	}

	@Override
	public void onPause() {
		super.onPause();
		mapView.onPause();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		mapView.onSaveInstanceState(outState);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The map is cleared and the static reference nulled before the map view is destroyed;
		// after this the static camera helpers cannot run until a new view is created.
		_aMap.clear();
		_aMap = null;
		mapView.onDestroy();
		// Saves the current radius so the next onCreateView restores it.
		mSpDistanct.edit().putInt("distinct", mDistinct).commit();
		mLocationListenerProxy.releaseResource();
		unRegisterBroad();
	}

	public void setResideMenu(ResideMenu resideMenu) {
		this.resideMenu = resideMenu;

	}

	/**
	 * Searches around the camera centre and then adds a centre marker with no snippet, so
	 * onMarkerClick ignores taps on it.
	 */
	public void getContentParks(){
		CameraPosition cameraPosition = _aMap.getCameraPosition();
		LatLng contextposition = cameraPosition.target;
		searchParkList(contextposition.latitude, contextposition.longitude,mSearchType,mDistinct);
		//加入覆盖物
		lastMarker = _aMap.addMarker(new MarkerOptions().icon(BitmapDescriptorFactory.fromResource(R.drawable.check_one_select1)).position(new LatLng(contextposition.latitude, contextposition.longitude)));
		MyLog.b("中心点："+"lat"+contextposition.latitude, "中心点："+"lng"+contextposition.longitude);
	}

	// 根据经纬度搜索停车场列表信息
	public void searchParkList(double lat, double lng,String type,int searchradius) {
		// Clearing comes first, so zero coordinates still empty the map; for example lat 0.0 with
		// lng 116.4 clears it and returns without a request.
		cleanMarker();
		if ( lat == 0.0 || lng == 0.0) {
			return;
		}
		// The message states the radius, e.g. 250 for the default.
		showProgressDialog("正在搜索当前位置"+searchradius+"米范围内停车场");
		ProtocolGetParkList _protocol = new ProtocolGetParkList().setDelegate(this);
		_protocol.setlng(lng);
		_protocol.setLat(lat);
		_protocol.setType(type);
		_protocol.setSearchRadius(searchradius);
		Network _net = new Network();
		_net.send(_protocol, 1);
	}

	@Override
	public void getParkListSuccess(ArrayList<ModelPark> _array) {
		// Results are stored by park id and drawing is posted to _handler, so marker work does not
		// run on the calling thread.
		for (int i = 0; i < _array.size(); i++) {
			ModelPark modelPark = _array.get(i);
			int parkId = modelPark.getParkId();
			hashMarks.put(parkId, modelPark);
		}
		_handler.sendEmptyMessage(GET_PARKLIST_SUCCESS);
	}

	@Override
	public void getParkListFail(String errorMessage) {
		// The error text is carried in obj to the GET_PARKLIST_FAILED case.
		Message _msg = new Message();
		_msg.what = GET_PARKLIST_FAILED;
		_msg.obj = errorMessage;
		_handler.sendMessage(_msg);
	}

	@Override
	public View getInfoContents(Marker marker) {
		return null;
	}

	@Override
	public View getInfoWindow(final Marker marker) {
		// Builds a new window view per call and records the marker's position in _endPosition.
		View view = inflater.inflate(R.layout.item_marker, null);
		LatLng position = marker.getPosition();
		_endPosition = position;
		render(marker, view);
		return view;
	}

	/**
	 * Fills in the title and the address from snippet field 0. Its detail button stores the end
	 * point and passes the park id, parsed as a long from field 1, to ActivityParkingDetail. Its
	 * go button stores the end point, restarts location and opens ActivityNavigation with the
	 * marker title as its address.
	 */
	private void render(final Marker marker, View view) {
		TextView title = (TextView) view.findViewById(R.id.tv_item_marker_title);
		TextView adress = (TextView) view.findViewById(R.id.tv_item_marker_adress);
		ImageView imgContext = (ImageView)view.findViewById(R.id.img_context);
		ImageView imgGo = (ImageView)view.findViewById(R.id.img_go);
		title.setText(marker.getTitle());
		mSplits = marker.getSnippet().split("@");
		adress.setText(mSplits[0]);
		imgContext.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String parkId = mSplits[1];
				LatLng position = marker.getPosition();
				AppConstants.other_endPoint.setLat(position.latitude);
				AppConstants.other_endPoint.setLon(position.longitude);
				ActivityParkingDetail.setParkID(Long.valueOf(parkId));
				Intent intent = new Intent(getActivity(),ActivityParkingDetail.class);
				startActivity(intent);
			}
		});

		imgGo.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				LatLng position = marker.getPosition();
				AppConstants.other_endPoint.setLat(position.latitude);
				AppConstants.other_endPoint.setLon(position.longitude);
				// Location updates were stopped after the first fix, so they are restarted before
				// navigation begins.
				OpenGps() ;
				ActivityNavigation.address = marker.getTitle();
				Intent intent = new Intent(getActivity(),ActivityNavigation.class);
				startActivity(intent);
			}
		});
	}


	public void cleanMarker() {
		// The park map is emptied on every call, even when no marker is removed.
		hashMarks.clear();

		// 清除地图上除当前位置以外的覆盖物
		if (_aMap != null) {
			// With no network connection, every marker stays on the map.
			boolean _networkstate = NetWorkTools.isNetworkConnected(getActivity());
			if (_networkstate) {
				// Only markers on the visible screen are examined. Each one not exactly at the
				// stored location is removed, so the car marker, placed at the same fix, normally
				// stays.
				List<Marker> mapScreenMarkers = _aMap.getMapScreenMarkers();
				for (int j = 0; j < mapScreenMarkers.size(); j++) {
					Marker marker2 = mapScreenMarkers.get(j);
					LatLng position1 = marker2.getPosition();
					if (ModelMyLocation.getInstance().getLat()!=position1.latitude
							|| ModelMyLocation.getInstance().getLng()!=position1.longitude) {
						marker2.remove();
					}
				}
			}
		}
	}

	Model_location model_address;
	Model_location model_postion;

	/**
	 * A park marker tap sets the badge icon from snippet field 3 and its text from field 2, shows
	 * the badge and animates it. Returning false leaves the map's default marker handling in
	 * place.
	 */
	@SuppressLint("NewApi")
	@Override
	public boolean onMarkerClick(Marker marker) {
		// The car and the search centre carry no snippet: their tap is taken here, with no info window.
		if (marker.getSnippet() == null)
			return true;
		String[] split = marker.getSnippet().split("@");
		String type = split[3];
		String Showcount = split[2];
		if (type.equals("1")) {
			mImgContentMarker.setBackgroundResource(R.drawable.img_indoor);
		} else if(type.equals("2")) {
			mImgContentMarker.setBackgroundResource(R.drawable.img_outdoor);
		} else if(type.equals("3")) {
			mImgContentMarker.setBackgroundResource(R.drawable.img_community);
		}	else {
			mImgContentMarker.setBackgroundResource(R.drawable.img_map_marker_order);
		}
		mTvContentMarkerNum.setText(Showcount);

		mAnimationMarkerView.setVisibility(View.VISIBLE);

		animation(mAnimationMarkerView);

		// 隐藏文字窗口
		if (marker.isInfoWindowShown()) {
			marker.hideInfoWindow();
		}
		// Returning false rather than true lets the map's own marker handling run after the badge
		// is shown.
		return false;
	}

	@Override
	public void locationChanged(Location location) {
		// The fix is kept in mLatitude and mLongitude, so freshMap searches around the latest
		// position.
		mLatitude = location.getLatitude();
		mLongitude = location.getLongitude();
		MyLog.b("mLatitude:"+mLatitude, "mLongitude:"+mLongitude);
		myPosition = new LatLng(mLatitude, mLongitude);
		// 设置小车标识经纬度位置
		mCarMarker.setPosition(new LatLng(location.getLatitude(),location.getLongitude()));
		// 按地图朝向设置小车标识旋转角度
		float bearing2 = _aMap.getCameraPosition().bearing;
		mCarMarker.setRotateAngle(bearing2);
		// Because of the "or", only a fix at exactly (0,0) is kept out of ModelMyLocation; (0,
		// 116.4) is still stored.
		if (location.getLatitude() != 0.0 || location.getLongitude() != 0.0) {
			ModelMyLocation.getInstance().setLat(location.getLatitude());
			ModelMyLocation.getInstance().setLng(location.getLongitude());
		}
		Tools.lat = location.getLatitude();
		Tools.lon = location.getLongitude();
		// Converts metres per second to km/h, so 10 m/s becomes 36.
		Tools.speed = location.getSpeed() * 3.6f;
		Tools.degree = (int) location.getBearing();
		// Only the first fix moves the camera, and that move also stops GPS through staticHandler.
		if (isFirstLocation) {
			isFirstLocation = false;
			MoveMyposition();
		}
		// Only the first fix starts a search, using the current type and radius.
		if (!canSearch) {
			searchParkList(mLatitude,mLongitude,mSearchType,mDistinct);
			canSearch = !canSearch;
		}
		mySendBorder(location);
	}

	/**
	 * Cleared after the first fix so the camera centres only once per fragment instance.
	 */
	boolean isFirstLocation = true;
	// 发送经纬度等信息的广播
	public void mySendBorder(Location location) {
		Tools.lat = location.getLatitude();
		Tools.lon = location.getLongitude();
		Tools.speed = location.getSpeed() * 3.6f;
		Tools.degree = (int) location.getBearing();
		// Broadcasts the fix with bearing and speed truncated to int; speed 4.2 m/s becomes 15.12
		// km/h and is sent as 15. getActivity must be non-null, so this needs the fragment to be
		// attached.
		Intent intent = new Intent("msg_action_location_position");
		intent.putExtra("lon", location.getLongitude());
		intent.putExtra("lat", location.getLatitude());
		intent.putExtra("bearing", (int) location.getBearing());
		intent.putExtra("speed", (int) (location.getSpeed() * 3.6f));
		intent.putExtra("time", location.getTime());
		getActivity().sendBroadcast(intent);
	}

	//监听屏幕点击弹出或者隐藏详情按钮
	@Override
	public void GetMyReceiverGetContentShow(boolean ison) {
		// True posts a message that does nothing; false hides the badge overlay through _handler.
		if (ison) {
			_handler.sendEmptyMessage(SHOWCONTENT_OK);
		} else {
			_handler.sendEmptyMessage(SHOWCONTENT_CANCL);
		}
	}

	/**
	 * Message codes for _handler; LOCATIONSUCCESS is public and handled only by staticHandler.
	 */
	static final int SHOWCONTENT_OK = 4;
	static final int SHOWCONTENT_CANCL = 5;
	static final int GET_PARKLIST_SUCCESS = 0;
	static final int GET_PARKLIST_FAILED = 1;
	static final int ANINATION_END = 11;
	static final int SEARCHOK = 12;//通知搜索成功
	public static final int LOCATIONSUCCESS = 13;//定位到自己的位置后关闭定位

	/**
	 * Static handler bound to the looper of the thread that loads the class; it uses the static
	 * proxy, so it reaches whichever view was created last.
	 */
	static Handler staticHandler = new Handler(){
		@Override
		public void handleMessage(Message msg){

			switch (msg.what) {
			case LOCATIONSUCCESS:

				// Stops location updates until OpenGps restarts them.
				mLocationListenerProxy.RemoveGPS();
				break;
			default:
				break;
			}

		}
	};

	//动画展示
	// 产生动画效果
	@SuppressLint("NewApi")
	public void animation(View v){

		// Pivots at the view's centre. Both axes scale from 1 to 2 in 100 ms. When scaleX ends, a
		// 500 ms rotation runs through 25 keyframes, five cycles of 0, 20, 0, -20 and 0 degrees.
		// Then both axes shrink back to 1 over 303 ms, about 903 ms in all.
		v.setPivotY(v.getHeight()/2);
		v.setPivotX(v.getWidth()/2);
		final ObjectAnimator animator_rotation = ObjectAnimator.ofFloat(v, "rotation", 0.0f,20.0f,0.0f,-20.0f,0.0f
				,0.0f,20.0f,0.0f,-20.0f,0.0f,0.0f,20.0f,0.0f,-20.0f,0.0f,
				0.0f,20.0f,0.0f,-20.0f,0.0f,0.0f,20.0f,0.0f,-20.0f,0.0f).setDuration(500);
		ObjectAnimator animator = ObjectAnimator.ofFloat(v, "scaleX", 1, 2).setDuration(100);
		ObjectAnimator animator2 = ObjectAnimator.ofFloat(v, "scaleY", 1, 2).setDuration(100);
		animator.setRepeatCount(0);
		animator2.setRepeatCount(0);

		final ObjectAnimator animator3 = ObjectAnimator.ofFloat(v, "scaleX", 2, 1).setDuration(303);
		final ObjectAnimator animator4 = ObjectAnimator.ofFloat(v, "scaleY", 2, 1).setDuration(303);

		// The chain hangs on the scaleX animator only; the scaleY animator runs beside it with the
		// same duration.
		animator.addListener(new Animator.AnimatorListener() {

			@Override
			public void onAnimationStart(Animator animation) {

			}
			@Override
			public void onAnimationRepeat(Animator animation) {

			}
			@Override
			public void onAnimationEnd(Animator animation) {
				animator_rotation.start();
			}
			@Override
			public void onAnimationCancel(Animator animation) {

			}
		});
		animator_rotation.addListener(new Animator.AnimatorListener() {

			@Override
			public void onAnimationStart(Animator animation) {

			}

			@Override
			public void onAnimationRepeat(Animator animation) {

			}

			@Override
			public void onAnimationEnd(Animator animation) {
				animator3.start();
				animator4.start();
			}

			@Override
			public void onAnimationCancel(Animator animation) {

			}
		});
		// When the shrink ends, ANINATION_END is posted so _handler hides the badge.
		animator3.addListener(new Animator.AnimatorListener() {

			@Override
			public void onAnimationStart(Animator animation) {

			}

			@Override
			public void onAnimationRepeat(Animator animation) {

			}

			@Override
			public void onAnimationEnd(Animator animation) {
				_handler.sendEmptyMessage(ANINATION_END);

			}

			@Override
			public void onAnimationCancel(Animator animation) {

			}
		});
		animator.start();
		animator2.start();

	}
	@Override
	public void onMapClick(LatLng latLng) {
		// Any tap on the map hides the badge through the same message as a receiver cancel.
		_handler.sendEmptyMessage(SHOWCONTENT_CANCL);
	}

	@Override
	public void onClick(View v) {
		// Only the log dialog's OK button is handled; other ids are ignored.
		switch (v.getId()) {
		case R.id.btn_log_ok:
			mLogDialog.dismiss();
			break;

		default:
			break;
		}
	}
}
