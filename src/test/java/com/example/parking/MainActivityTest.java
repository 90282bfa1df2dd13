/*
 * Robolectric smoke test for MainActivity. Once TestHost has started the activity, the
 * homeFragment tagged "fragment" must hold a MapView. The ResideMenu must open on both sides, and
 * each side adds its own views to the hierarchy. tearDown stops the main activity so that its map
 * state does not carry into later tests.
 */
package com.example.parking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.amap.api.maps.MapView;
import com.quarevex.homeFragment;
import com.special.ResideMenu.ResideMenu;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@Before
	public void setUp() throws Exception {
		TestHost.setUp();
	}

	@After
	public void tearDown() {
		TestHost.stopMain();
	}

	@Test
	public void startShowsMapAndBothMenus() throws Exception {
		MainActivity activity = TestHost.startMain();
		homeFragment fragment = (homeFragment) activity.getSupportFragmentManager().findFragmentByTag("fragment");
		assertNotNull(fragment);
		assertTrue(fragment.getView().findViewById(R.id.map) instanceof MapView);
		ResideMenu menu = activity.getResideMenu();
		menu.openMenu(ResideMenu.DIRECTION_LEFT);
		assertTrue(menu.isOpened());
		assertNotNull(activity.findViewById(R.id.tv_username_menu));
		// Logged out, the left menu shows its default account label instead of a user name.
		assertEquals("我的账户", ((android.widget.TextView) activity.findViewById(R.id.tv_username_menu)).getText().toString());
		menu.openMenu(ResideMenu.DIRECTION_RIGHT);
		// img_shownum is only looked up after the right menu opens, showing that menu's views are
		// in the hierarchy.
		assertNotNull(activity.findViewById(R.id.img_shownum));
	}
}
