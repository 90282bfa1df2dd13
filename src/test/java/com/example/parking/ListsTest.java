/*
 * Robolectric tests for the report list, the order list and the trunk screen. The report and order
 * lists share view ids, so deleteAll drives both. Messages are read through UpRequestTest.log.
 * DialogTools.mLogDialog is cleared before each wait so that a message already on screen cannot
 * satisfy it. find and tap walk the main screen's view tree to reach the entries bound through
 * android:onClick.
 */
package com.example.parking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.tools.DialogTools;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ListsTest {

	@Before
	public void setUp() throws Exception {
		TestHost.setUp();
		// Resetting the shared dialog reference means the log() != null waits below only pass on a
		// message produced in this test.
		DialogTools.mLogDialog = null;
	}

	/**
	 * Depth-first search that returns the first TextView whose text equals text, or null when none
	 * matches.
	 */
	static View find(View v, String text) {
		if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
			return v;
		}
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			View found = find(((ViewGroup) v).getChildAt(i), text);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	/** Taps the main screen's entry that shows text (a view bound by android:onClick); gives what it starts. */
	static Intent tap(ActivityController<MainActivity> main, String text) {
		View v = find(main.get().getWindow().getDecorView(), text);
		// The matching TextView usually carries no listener itself, so the loop climbs to the
		// clickable container that holds it.
		while (!v.hasOnClickListeners()) {
			v = (View) v.getParent();
		}
		v.performClick();
		return shadowOf(main.get()).getNextStartedActivity();
	}

	static String log() {
		return UpRequestTest.log();
	}

	/** Select mode, select all, delete, confirm: what the server answers. */
	static void deleteAll(Activity a, int select, int all, int delete) throws Exception {
		a.findViewById(select).performClick();
		// The first delete, with nothing selected, must give the choose-first message before
		// select-all is tried.
		a.findViewById(delete).performClick();
		assertEquals("请确认选中后再删除！", log());
		a.findViewById(all).performClick();
		a.findViewById(delete).performClick();
		DialogTools.btn_OK.performClick();
		// Cleared after OK, so the wait below sees the server's answer rather than the dialog just
		// dismissed.
		DialogTools.mLogDialog = null;
		TestHost.waitFor(() -> log() != null);
		assertEquals("删除成功", log());
	}

	@Test
	public void reportsPageDeleteAndNone() throws Exception {
		TestHost.login("13800000001", "123456");
		ActivityReportList reports = Robolectric.buildActivity(ActivityReportList.class).setup().get();
		ListView lv = reports.findViewById(R.id.lv_list);
		// The account has one report, so load-more finds nothing and shows the no-more message.
		TestHost.waitFor(() -> lv.getAdapter().getCount() == 1);
		View row = lv.getAdapter().getView(0, null, lv);
		assertEquals("福州路地下停车场", ((TextView) row.findViewById(R.id.tv_row_name)).getText().toString());
		reports.findViewById(R.id.btn_list_more).performClick();
		TestHost.waitFor(() -> log() != null);
		assertEquals("没有更多的纠错记录了！", log());
		deleteAll(reports, R.id.tv_list_select, R.id.btn_list_all, R.id.btn_list_delete);
		assertEquals(0, lv.getAdapter().getCount());
		DialogTools.mLogDialog = null;
		// A fresh list after everything is deleted loads nothing and answers with the no-records
		// message.
		Robolectric.buildActivity(ActivityReportList.class).setup();
		TestHost.waitFor(() -> log() != null);
		assertEquals("您没有纠错记录了！", log());
	}

	@Test
	public void ordersPageAndDelete() throws Exception {
		TestHost.login("13800000001", "123456");
		ActivityOrderList orders = Robolectric.buildActivity(ActivityOrderList.class).setup().get();
		ListView lv = orders.findViewById(R.id.lv_list);
		TestHost.waitFor(() -> lv.getAdapter().getCount() == 1);
		View row = lv.getAdapter().getView(0, null, lv);
		assertEquals("洗车券", ((TextView) row.findViewById(R.id.tv_row_name)).getText().toString());
		// The row's info text shows the order's date field as the server sends it.
		assertEquals("20150306", ((TextView) row.findViewById(R.id.tv_row_info)).getText().toString());
		orders.findViewById(R.id.btn_list_more).performClick();
		TestHost.waitFor(() -> log() != null);
		assertEquals("没有更多的订单了！", log());
		deleteAll(orders, R.id.tv_list_select, R.id.btn_list_all, R.id.btn_list_delete);
		assertEquals(0, lv.getAdapter().getCount());
	}

	@Test
	public void trunkOpensFromBothEntriesAndCloses() throws Exception {
		ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
		// Both main-screen entries must start ActivityTrunk, and its back button must finish it
		// each time.
		for (String entry : new String[] { "超级管家", "后备箱" }) {
			Intent intent = tap(main, entry);
			assertEquals(ActivityTrunk.class.getName(), intent.getComponent().getClassName());
			ActivityTrunk trunk = Robolectric.buildActivity(ActivityTrunk.class, intent).setup().get();
			trunk.findViewById(R.id.btn_trunk_back).performClick();
			assertTrue(trunk.isFinishing());
		}
		// homeFragment的地图是静态的，关掉主界面时才清空
		main.pause().stop().destroy();
	}
}
