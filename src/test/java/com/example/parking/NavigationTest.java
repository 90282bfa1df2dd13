/*
 * Exercises the navigation screen on the AMap map view. GPS fixes go through Robolectric's shadow
 * LocationManager, and the route appears as a polyline after two seconds of looper time. The
 * distance and time labels follow each fix. On arrival the route is removed, a farewell is spoken
 * and find-my-car is offered, showing the park address stored when navigation began. State lives
 * in statics (AppConstants.other_endPoint, ActivityNavigation.address, ModelMyLocation,
 * Tts.spokenTexts), so setUp clears the speech record and position and tearDown destroys the main
 * screen.
 */
package com.example.parking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.dorlavik.tingshuo.android.core.tts.utils.Tts;
import cn.dorlavik.tingshuo.android.core.tts.utils.TtsPlayerService;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.calnevan.Location.Tools;
import com.models.ModelMyLocation;
import com.quarevex.homeFragment;
import com.tools.AppConstants;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class NavigationTest {
	Application app;

	@After
	public void tearDown() {
		// This runs even when a test fails, so a main screen that is still started cannot carry
		// its map into the next test.
		TestHost.stopMain();
	}

	@Before
	public void setUp() throws Exception {
		TestHost.setUp();
		app = RuntimeEnvironment.getApplication();
		// Spoken prompts build up in a static list, and clearing it lets each test assert only its
		// own prompts.
		Tts.spokenTexts.clear();
		// The third test sets no position of its own and expects the route request to fail, so the
		// position is zeroed rather than left from an earlier test.
		ModelMyLocation.getInstance().setLat(0);
		ModelMyLocation.getInstance().setLng(0);
	}

	/** A GPS fix, as the device hands it to homeFragment, which broadcasts it. */
	void fix(double lat, double lng) {
		Location l = new Location(LocationManager.GPS_PROVIDER);
		l.setLatitude(lat);
		l.setLongitude(lng);
		l.setTime(System.currentTimeMillis());
		// simulateLocation hands the fix to the registered listeners. Idling the main looper then
		// lets the broadcast from homeFragment reach the navigation screen before the caller
		// asserts.
		shadowOf((LocationManager) app.getSystemService(Application.LOCATION_SERVICE)).simulateLocation(l);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Runs the speech service for each prompt started, as the device would. */
	void runSpeech() {
		Intent intent;
		// Prompts reach Tts.spokenTexts only once the service runs, so every pending start is
		// built and started here before tests look at the list.
		while ((intent = shadowOf(app).getNextStartedService()) != null) {
			Robolectric.buildService(TtsPlayerService.class, intent).create().startCommand(0, 1);
		}
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	static AMap map(Activity a) {
		return ((MapView) a.findViewById(R.id.navimap)).getMap();
	}

	@Test
	public void routeToParkRemainingArrivalAndFindCar() throws Exception {
		MainActivity main = TestHost.startMain();
		fix(31.2304, 121.4737);
		// the map's info window "go" on the park at 20 km
		AppConstants.other_endPoint.setLat(31.4103);
		AppConstants.other_endPoint.setLon(121.4737);
		ActivityNavigation.address = "宝山公共停车场";
		homeFragment.OpenGps();
		ActivityNavigation a = Robolectric.buildActivity(ActivityNavigation.class).setup().get();
		fix(31.2304, 121.4737);
		// The route is asked for after a delay, and two seconds of looper time let the request go
		// out and the polyline be drawn.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertEquals(1, map(a).getPolylines().size());
		// The park is 31.4103 − 31.2304 = 0.1799° of latitude due north, about 20.0 km, shown with
		// one decimal. 40min for it means two minutes per kilometre.
		assertEquals("20.0 km", text(a, R.id.tv_navi_distance));
		assertEquals("40min", text(a, R.id.tv_navi_time));

		// The park is now 31.4103 − 31.4058 = 0.0045°, about 500 m, shown in whole metres. At two
		// minutes per kilometre that is one minute, padded to 01min.
		fix(31.4058, 121.4737);
		// the car marker has moved to the new fix
		assertTrue(map(a).getMapScreenMarkers().stream().anyMatch(m -> m.getPosition() != null && m.getPosition().latitude == 31.4058));
		assertEquals("500 m", text(a, R.id.tv_navi_distance));
		assertEquals("01min", text(a, R.id.tv_navi_time));

		// At 0.0001°, about 11 m from the park, the screen treats the trip as arrived: the
		// polyline is removed and the find-my-car dialog appears.
		fix(31.4102, 121.4737);
		assertEquals(0, map(a).getPolylines().size());
		assertEquals("是否开启反向寻车！", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_conetext)).getText().toString());
		runSpeech();
		assertTrue(Tts.spokenTexts.contains("欢迎下次继续使用"));
		// Confirming starts ActivitySearchCar and finishes the navigation screen. The address
		// shown there is the one put in ActivityNavigation.address before the trip.
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
		Intent intent = shadowOf(a).getNextStartedActivity();
		assertEquals(ActivitySearchCar.class.getName(), intent.getComponent().getClassName());
		assertTrue(a.isFinishing());
		Activity car = Robolectric.buildActivity(ActivitySearchCar.class, intent).setup().get();
		assertEquals("宝山公共停车场", text(car, R.id.tv_searchcar_address));
		// the left menu's find my car shows the same park
		main.mysearchcar(null);
		car = Robolectric.buildActivity(ActivitySearchCar.class, shadowOf(main).getNextStartedActivity()).setup().get();
		assertEquals("宝山公共停车场", text(car, R.id.tv_searchcar_address));
	}

	@Test
	public void routeBeforeAnyPositionBroadcastAndNoneAfterLeaving() throws Exception {
		TestHost.startMain();
		// the main screen's last fix, not yet broadcast to this screen
		ModelMyLocation.getInstance().setLat(Tools.lat = 31.2304);
		ModelMyLocation.getInstance().setLng(Tools.lon = 121.4737);
		AppConstants.other_endPoint.setLat(31.4103);
		AppConstants.other_endPoint.setLon(121.4737);
		// The screen reads the position that was set directly in ModelMyLocation and Tools, so a
		// route is drawn without any fix being broadcast.
		org.robolectric.android.controller.ActivityController<ActivityNavigation> c = Robolectric.buildActivity(ActivityNavigation.class).setup();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertEquals(1, map(c.get()).getPolylines().size());
		c.pause().stop().destroy();
		// left within two seconds: no route is asked for or drawn
		c = Robolectric.buildActivity(ActivityNavigation.class).setup();
		c.pause().stop().destroy();
		// Idling after destroy gives any pending delayed route request its chance to run; the map
		// must stay empty.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertEquals(0, map(c.get()).getPolylines().size());
	}

	@Test
	public void routeFailsWithoutPositionAndStopSpeaksAndCloses() throws Exception {
		// No position is set, so ModelMyLocation keeps the 0,0 from setUp and the route request
		// ends in a toast.
		AppConstants.other_endPoint.setLat(31.2268);
		AppConstants.other_endPoint.setLon(121.4737);
		ActivityNavigation a = Robolectric.buildActivity(ActivityNavigation.class).setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertEquals("获取路径失败", ShadowToast.getTextOfLatestToast());
		assertEquals(0, map(a).getPolylines().size());

		// a finger on the centre of the word 结束导航, after layout
		View word = ((ViewGroup) a.findViewById(R.id.img_navi_stop).getParent()).getChildAt(1);
		int[] at = new int[2];
		word.getLocationInWindow(at);
		// The centre is taken in window coordinates, the space dispatchTouchEvent uses. This works
		// because setup has already laid the word out.
		float x = at[0] + word.getWidth() / 2f, y = at[1] + word.getHeight() / 2f;
		a.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
		a.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, y, 0));
		shadowOf(Looper.getMainLooper()).idle();
		runSpeech();
		assertTrue(Tts.spokenTexts.contains("导航结束，欢迎下次再次使用"));
		// The screen finishes only after a delay, and 4.5 seconds of looper time covers it.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4500));
		assertTrue(a.isFinishing());
		// find my car before any park was navigated to, as in a new process
		ActivitySearchCar.address = null;
		assertEquals("暂无停车记录", text(Robolectric.buildActivity(ActivitySearchCar.class).setup().get(), R.id.tv_searchcar_address));
	}
}
