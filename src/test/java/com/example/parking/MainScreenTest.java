/*
 * Robolectric tests for MainActivity's map screen, its two menus, the parking timer, the version
 * check and the back key. start builds the activity and finds homeFragment. fix feeds a GPS
 * location through the shadow LocationManager and then waits out the park search that it sets off.
 * parks and marker read the AMap screen markers. tap finds a view by the activity method that its
 * android:onClick names, using reflection on View's listener fields. setUp clears the static _aMap
 * and resets ParkServer's version, and tearDown destroys any activity still running so its timers
 * and map do not leak into the next test.
 */
package com.example.parking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.models.ModelUserInfo;
import com.pelnemex.MyTimeService;
import com.quarevex.homeFragment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import stubserver.ParkServer;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
	ActivityController<MainActivity> controller;
	MainActivity activity;
	homeFragment fragment;

	@Before
	public void setUp() throws Exception {
		TestHost.setUp();
		// With version 1.0 the update check shows no dialog, while 1.1 offers a download; each
		// test that needs 1.1 sets it itself.
		ParkServer.setVersion("1.0");
		// a MainActivity that an earlier test left undestroyed keeps the fragment's static map
		ReflectionHelpers.setStaticField(homeFragment.class, "_aMap", null);
	}

	@After
	public void tearDown() {
		if (controller != null)
			controller.pause().stop().destroy();
	}

	void start() {
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		activity = controller.get();
		fragment = (homeFragment) activity.getSupportFragmentManager().findFragmentByTag("fragment");
	}

	AMap map() {
		return ((MapView) fragment.getView().findViewById(R.id.map)).getMap();
	}

	void fix(double lat, double lng) throws Exception {
		Location l = new Location(LocationManager.GPS_PROVIDER);
		l.setLatitude(lat);
		l.setLongitude(lng);
		l.setTime(System.currentTimeMillis());
		shadowOf((LocationManager) activity.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(l);
		searched();
	}

	/** Waits for the park search under way; returns the text of its progress dialog. */
	String searched() throws Exception {
		// Running queued main-thread work first lets the search start and show its progress dialog
		// before the message is read.
		shadowOf(Looper.getMainLooper()).idle();
		String text = null;
		// The last ProgressDialog among the shown dialogs wins; the text stays null when no search
		// dialog appeared.
		for (Dialog d : ShadowDialog.getShownDialogs())
			if (d instanceof ProgressDialog)
				text = shadowOf((ProgressDialog) d).getMessage().toString();
		// The search counts as finished once no ProgressDialog is still showing.
		TestHost.waitFor(() -> {
			for (Dialog d : ShadowDialog.getShownDialogs())
				if (d instanceof ProgressDialog && d.isShowing())
					return false;
			return true;
		});
		return text;
	}

	/** The park markers as "name=label", sorted. */
	List<String> parks() {
		List<String> out = new ArrayList<String>();
		// Only markers whose view has tv_marker_num count as parks; any other marker is skipped.
		// Sorting makes comparisons independent of the order the markers were added.
		for (Marker m : map().getMapScreenMarkers()) {
			TextView num = (TextView) m.getView().findViewById(R.id.tv_marker_num);
			if (num != null)
				out.add(m.getTitle() + "=" + num.getText());
		}
		Collections.sort(out);
		return out;
	}

	/**
	 * A null title matches the marker that has no title; the tests use marker(null) for the user's
	 * own position.
	 */
	Marker marker(String title) {
		for (Marker m : map().getMapScreenMarkers())
			if (Objects.equals(title, m.getTitle()))
				return m;
		return null;
	}

	static int res(View v) {
		// Gives the drawable resource a view's background was created from, so icons can be
		// compared by their R.drawable id.
		return shadowOf(v.getBackground()).getCreatedFromResId();
	}

	void click(int id) {
		activity.findViewById(id).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Taps the view that the layouts bind to the activity's method of that name. */
	void tap(String method) {
		View v = bound(activity.getWindow().getDecorView(), method);
		assertTrue(method, v != null);
		v.performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	static View bound(View v, String method) {
		// When a layout binds android:onClick, the framework installs a DeclaredOnClickListener
		// holding mMethodName. It sits in the view's mListenerInfo, which is null for views
		// without listeners. The search is depth-first and returns the first match, or null.
		Object info = ReflectionHelpers.getField(v, "mListenerInfo");
		Object l = info == null ? null : ReflectionHelpers.getField(info, "mOnClickListener");
		if (l != null && l.getClass().getSimpleName().equals("DeclaredOnClickListener")
				&& method.equals(ReflectionHelpers.getField(l, "mMethodName")))
			return v;
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			View found = bound(((ViewGroup) v).getChildAt(i), method);
			if (found != null)
				return found;
		}
		return null;
	}

	void back() {
		// Only ACTION_DOWN is sent; the back handling reacts to it, as backTwiceLeaves shows.
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		shadowOf(Looper.getMainLooper()).idle();
	}

	Intent next() {
		return shadowOf(activity).getNextStartedActivity();
	}

	static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	static String text(android.app.Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	static String dialogText() {
		Dialog d = ShadowDialog.getLatestDialog();
		assertTrue(d.isShowing());
		TextView t = (TextView) d.findViewById(R.id.tv_dialog_conetext);
		// Confirm dialogs keep their message in tv_dialog_conetext and log dialogs in
		// tv_logdialog_conetext, so the other id is tried when the first is missing.
		return (t != null ? t : (TextView) d.findViewById(R.id.tv_logdialog_conetext)).getText().toString();
	}

	@Test
	public void firstFixMovesMapAndShowsParksAround() throws Exception {
		start();
		fix(31.2304, 121.4737);
		// The camera moves to the fix itself, compared to within 1e-9.
		assertEquals(31.2304, map().getCameraPosition().target.latitude, 1e-9);
		assertEquals(121.4737, map().getCameraPosition().target.longitude, 1e-9);
		assertEquals(Collections.singletonList("人民广场露天停车场=P"), parks());
		assertEquals(R.drawable.img_indoor, res(marker("人民广场露天停车场").getView().findViewById(R.id.img_marker)));
		// location updates stop after the first fix: the car stays where it was
		fix(31.4103, 121.4737);
		// The second fix is ignored, so the untitled position marker keeps the first latitude.
		assertEquals(31.2304, marker(null).getPosition().latitude, 1e-9);
	}

	@Test
	public void searchAroundMapCentreAndBackToMe() throws Exception {
		start();
		fix(31.2304, 121.4737);
		// Moving the camera first shows that img_movemy searches around the map centre, not around
		// the fix. At 31.4103 the default radius of 250 m finds one park.
		map().moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(31.4103, 121.4737)));
		click(R.id.img_movemy);
		assertEquals("正在搜索当前位置250米范围内停车场", searched());
		assertEquals(Collections.singletonList("宝山公共停车场=P"), parks());
		// img_gocontent brings the camera back to the remembered fix.
		click(R.id.img_gocontent);
		assertEquals(31.2304, map().getCameraPosition().target.latitude, 1e-9);
		// nothing in range: the server's message
		map().moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(31.0, 121.0)));
		click(R.id.img_movemy);
		searched();
		assertEquals("该范围内没有停车场", dialogText());
		assertEquals(Collections.emptyList(), parks());
	}

	@Test
	public void rightMenuFiltersChangeTheSearchAndSurviveRestart() throws Exception {
		start();
		fix(31.2304, 121.4737);
		String[] selects = { "select500", "select5000", "select200", "select1000" };
		// Each select method is paired with the radius named in its search message; select200
		// searches 250 m.
		int[] radii = { 500, 5000, 250, 1000 };
		for (int i = 0; i < 4; i++) {
			tap("toright");
			tap(selects[i]);
			// Back closes the right menu, and the search starts with the new filter.
			back();
			assertFalse(activity.getResideMenu().isOpened());
			assertEquals("正在搜索当前位置" + radii[i] + "米范围内停车场", searched());
		}
		// After the last choice, 1000 m, three parks are in range.
		assertEquals(3, parks().size());
		tap("toright");
		tap("shownum");
		tap("checkmoreOpen");
		// These taps clear the markers at once. The search run by back returns two parks labelled
		// with counts instead of P.
		assertEquals(Collections.emptyList(), parks());
		back();
		searched();
		assertEquals(Arrays.asList("南京西路社区停车场=12", "福州路地下停车场=5"), parks());
		assertEquals(R.drawable.img_outdoor, res(marker("南京西路社区停车场").getView().findViewById(R.id.img_marker)));
		assertEquals(R.drawable.img_community, res(marker("福州路地下停车场").getView().findViewById(R.id.img_marker)));

		// A new activity restores the saved filters: the indoor box is unchecked, distance row b
		// is selected, and the first fix gives the same two parks.
		controller.pause().stop().destroy();
		start();
		assertEquals(R.drawable.check_default, res(activity.findViewById(R.id.img_right_indoor)));
		assertEquals(R.drawable.img_one_select, res(activity.findViewById(R.id.img_distance_b)));
		fix(31.2304, 121.4737);
		assertEquals(Arrays.asList("南京西路社区停车场=12", "福州路地下停车场=5"), parks());
		// an inactive park shows no count
		tap("toright");
		tap("checkmoreOpen");
		tap("checkmoreCommuntity");
		tap("checkmoreUnderground");
		tap("select5000");
		back();
		searched();
		// The inactive park's label is empty after the "=".
		assertEquals(Arrays.asList("人民广场露天停车场=56", "大世界露天停车场="), parks());
	}

	@Test
	public void markerTapShowsItsViewAndInfoWindow() throws Exception {
		start();
		fix(31.2304, 121.4737);
		// the car carries no snippet: its tap opens nothing
		marker(null).getView().performClick();
		assertNull(marker(null).getInfoWindow());
		Marker m = marker("人民广场露天停车场");
		// Tapping a park marker shows layout_marker_content with that park's label and icon, and
		// opens its info window with name and address.
		m.getView().performClick();
		View animated = fragment.getView().findViewById(R.id.layout_marker_content);
		assertEquals(View.VISIBLE, animated.getVisibility());
		assertEquals("P", text(animated, R.id.tv_content_marker_num));
		assertEquals(R.drawable.img_indoor, res(animated.findViewById(R.id.img_content_marker)));
		View window = m.getInfoWindow();
		assertEquals("人民广场露天停车场", text(window, R.id.tv_item_marker_title));
		assertEquals("黄浦区人民大道120号", text(window, R.id.tv_item_marker_adress));
		// img_context opens the detail screen for this park, and img_go starts navigation with its
		// name.
		window.findViewById(R.id.img_context).performClick();
		Intent detail = next();
		assertEquals(ActivityParkingDetail.class.getName(), detail.getComponent().getClassName());
		ActivityParkingDetail d = Robolectric.buildActivity(ActivityParkingDetail.class, detail).setup().get();
		TestHost.waitFor(() -> text(d, R.id.tv_parkdetail_parkname).equals("人民广场露天停车场"));
		window.findViewById(R.id.img_go).performClick();
		assertEquals(ActivityNavigation.class.getName(), next().getComponent().getClassName());
		assertEquals("人民广场露天停车场", ActivityNavigation.address);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		// Two seconds later the animated content view has hidden again.
		assertEquals(View.INVISIBLE, animated.getVisibility());
	}

	@Test
	public void placeSearchMovesTheMapThere() throws Exception {
		start();
		fix(31.2304, 121.4737);
		click(R.id.img_searchpark);
		Intent intent = next();
		ActivityPoiSearch poi = Robolectric.buildActivity(ActivityPoiSearch.class, intent).setup().get();
		EditText input = (EditText) poi.findViewById(R.id.et_searchinput);
		ListView list = (ListView) poi.findViewById(R.id.list_poisearch);
		input.setText("人民广");
		shadowOf(Looper.getMainLooper()).idle();
		// A partial name gives no adapter; the full name gives two suggestions, the first of which
		// is picked.
		assertNull(list.getAdapter());
		input.setText("人民广场");
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(2, list.getAdapter().getCount());
		assertEquals("人民广场地铁站", list.getAdapter().getItem(0));
		shadowOf(list).performItemClick(0);
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(poi.isFinishing());
		// The search screen finishes with result 11. Passing it back to MainActivity moves the map
		// to the picked place, where a 250 m search finds one park.
		assertEquals(11, shadowOf(poi).getResultCode());
		shadowOf(activity).receiveResult(intent, 11, null);
		assertEquals("正在搜索当前位置250米范围内停车场", searched());
		assertEquals(31.2320, map().getCameraPosition().target.latitude, 1e-9);
		assertEquals(Collections.singletonList("人民广场露天停车场=P"), parks());

		poi = Robolectric.buildActivity(ActivityPoiSearch.class, intent).setup().get();
		input = (EditText) poi.findViewById(R.id.et_searchinput);
		input.setText("西湖文化");
		// An IME search action with no match shows the no-point dialog. A name with no data at all
		// only gives a toast, and the screen stays open.
		input.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("没有找到匹配点!", dialogText());
		input.setText("火星基地");
		input.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("对不起，没有搜索到相关数据！", ShadowToast.getTextOfLatestToast());
		assertFalse(poi.isFinishing());
	}

	@Test
	public void parkingTimerStartsStopsAndResets() throws Exception {
		start();
		TextView time = (TextView) activity.findViewById(R.id.tv_parktime);
		assertEquals("计时", text(activity, R.id.tv_begin));
		// The first tap on layout_begin starts counting and relabels the button. About 3.5 virtual
		// seconds later the display reads 00:00:03.
		click(R.id.layout_begin);
		assertEquals("复位", text(activity, R.id.tv_begin));
		Thread.sleep(100);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3500));
		assertEquals("00:00:03", time.getText().toString());
		click(R.id.layout_stop);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertEquals("00:00:04", time.getText().toString());
		// While running, layout_begin acts as reset: the display returns to zero and the label
		// back to its first text, and no further ticks arrive.
		click(R.id.layout_begin);
		assertEquals("00:00:00", time.getText().toString());
		assertEquals("计时", text(activity, R.id.tv_begin));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertEquals("00:00:00", time.getText().toString());
		// the timer's runnables stop with the screen
		click(R.id.layout_begin);
		controller.pause().stop().destroy();
		controller = null;
		// The text is blanked after destroy. Any timer runnable still posted would write a time
		// back within the three idle seconds.
		time.setText("");
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertEquals("", time.getText().toString());
	}

	@Test
	public void timerStopsWithItsService() throws Exception {
		ServiceController<MyTimeService> service = Robolectric.buildService(MyTimeService.class).create();
		MyTimeService.MyBinder binder = (MyTimeService.MyBinder) service.get().onBind(new Intent());
		// The binder starts the service's clock; after destroy the time it reports must stay where
		// it was.
		binder.startTime();
		Thread.sleep(100);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
		String time = binder.getTime();
		service.destroy();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertEquals(time, binder.getTime());
	}

	@Test
	public void mapViewMadeAgainFollowsMe() throws Exception {
		start();
		fix(31.2304, 121.4737);
		// Detaching and re-attaching rebuilds the fragment's view and MapView. Recentring must
		// still reach the first fix on the new map.
		activity.getSupportFragmentManager().beginTransaction().detach(fragment).commit();
		activity.getSupportFragmentManager().executePendingTransactions();
		activity.getSupportFragmentManager().beginTransaction().attach(fragment).commit();
		activity.getSupportFragmentManager().executePendingTransactions();
		click(R.id.img_gocontent);
		assertEquals(31.2304, map().getCameraPosition().target.latitude, 1e-9);
	}

	@Test
	public void leftMenuLoggedOutAsksToLogIn() throws Exception {
		start();
		tap("toleft");
		assertEquals("我的账户", text(activity, R.id.tv_username_menu));
		assertEquals(View.INVISIBLE, activity.findViewById(R.id.layout_unread).getVisibility());
		assertEquals(View.INVISIBLE, activity.findViewById(R.id.layout_menu_order).getVisibility());
		assertEquals(View.GONE, activity.findViewById(R.id.layout_myuprequest).getVisibility());
		// Logged out, these four items show the login prompt and start nothing; OK on the prompt
		// starts ActivityLogin.
		for (String item : new String[] { "mymessage", "mycollect", "myorderlist", "myupdata" }) {
			tap(item);
			assertEquals("暂未登陆,是否登陆使用！", dialogText());
			assertNull(next());
		}
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
		assertEquals(ActivityLogin.class.getName(), next().getComponent().getClassName());
		// These items open their screens without login. mycarl goes to ActivityLogin while logged
		// out.
		String[] items = { "mycarl", "myprient", "mysearchcar", "myhoubeixiang" };
		Class<?>[] screens = { ActivityLogin.class, ActivityGoods.class, ActivitySearchCar.class, ActivityTrunk.class };
		for (int i = 0; i < items.length; i++) {
			tap(items[i]);
			assertEquals(screens[i].getName(), next().getComponent().getClassName());
		}
	}

	@Test
	public void leftMenuLoggedInAndLoginAgainOnANewDay() throws Exception {
		start();
		tap("mycarl");
		ActivityLogin login = Robolectric.buildActivity(ActivityLogin.class, next()).setup().get();
		((EditText) login.findViewById(R.id.et_login_uesrname)).setText("13800000001");
		((EditText) login.findViewById(R.id.et_login_password)).setText("123456");
		login.findViewById(R.id.btn_login_submit).performClick();
		TestHost.waitFor(() -> ModelUserInfo.getInstance().isIslogin());
		// 1.5 virtual seconds lets the login screen finish itself after success.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
		assertTrue(login.isFinishing());
		// Pausing and resuming makes the menu reload the logged-in user's name, unread count and
		// points.
		controller.pause().resume();
		tap("toleft");
		assertEquals("张伟", text(activity, R.id.tv_username_menu));
		TestHost.waitFor(() -> text(activity, R.id.tv_unread_num).equals("2"));
		TestHost.waitFor(() -> text(activity, R.id.tv_menu_order).equals("500"));
		assertEquals(View.VISIBLE, activity.findViewById(R.id.layout_menu_order).getVisibility());
		assertEquals(R.drawable.img_islogin, res(activity.findViewById(R.id.img_uesr_islogin)));

		controller.pause().stop().destroy();
		android.content.SharedPreferences sp = activity.getSharedPreferences("User", Context.MODE_PRIVATE);
		String today = sp.getString("logintime", "");
		// Rewinding the saved logintime to "00" makes the next start log in again. The wait passes
		// once that login writes today's value back, after which layout_myuprequest shows.
		sp.edit().putString("logintime", "00").commit();
		start();
		TestHost.waitFor(() -> sp.getString("logintime", "").equals(today));
		assertEquals(View.VISIBLE, activity.findViewById(R.id.layout_myuprequest).getVisibility());
		String[] items = { "mycarl", "mymessage", "mycollect", "myorderlist", "myuprequest", "myupdata" };
		Class<?>[] screens = { ActivityMine.class, ActivityMyMessageList.class, ActivityCollectList.class,
				ActivityOrderList.class, ActivityUpRequest.class, ActivityReportList.class };
		for (int i = 0; i < items.length; i++) {
			tap(items[i]);
			assertEquals(screens[i].getName(), next().getComponent().getClassName());
		}
	}

	@Test
	public void newerServerVersionOffersTheDownload() throws Exception {
		ParkServer.setVersion("1.1");
		start();
		// moderversion is set once the version check has answered.
		TestHost.waitFor(() -> activity.moderversion != null);
		assertEquals("发现最新版本1.1是否下载更新！", dialogText());
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
		Intent intent = next();
		assertEquals(ActivityVersionUpdata.class.getName(), intent.getComponent().getClassName());
		ActivityVersionUpdata update = Robolectric.buildActivity(ActivityVersionUpdata.class, intent).setup().get();
		TestHost.waitFor(() -> text(update, R.id.tv_updata_status).equals("下载完成"));
		Intent install = shadowOf(update).getNextStartedActivity();
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertEquals("stand-in package", new String(java.nio.file.Files.readAllBytes(
				new java.io.File(install.getData().getPath()).toPath()), "UTF-8"));
		// http is static, so appending ".missing" makes the next download fail: the status shows
		// the retry message and no install is started.
		ActivityVersionUpdata.http += ".missing";
		ActivityVersionUpdata failed = Robolectric.buildActivity(ActivityVersionUpdata.class, intent).setup().get();
		TestHost.waitFor(() -> text(failed, R.id.tv_updata_status).equals("下载失败，请重试！"));
		assertNull(shadowOf(failed).getNextStartedActivity());
	}

	@Test
	public void equalServerVersionShowsNothing() throws Exception {
		start();
		TestHost.waitFor(() -> activity.moderversion != null);
		// With equal versions the check answers, but no dialog stays showing.
		for (Dialog d : ShadowDialog.getShownDialogs())
			assertFalse(d.isShowing());
	}

	@Test
	public void backTwiceLeaves() throws Exception {
		start();
		back();
		assertEquals("再次点击退出", ShadowToast.getTextOfLatestToast());
		assertFalse(activity.isFinishing());
		// After the first back shows the toast, 2.1 seconds pass, so the next back only warns
		// again. A back right after it then finishes the activity.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
		back();
		assertFalse(activity.isFinishing());
		back();
		assertTrue(activity.isFinishing());
	}
}
