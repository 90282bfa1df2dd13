/*
 * Robolectric tests for ActivityCollectList, the list of saved parks. Each test logs in through
 * TestHost and opens the activity. It then waits on the asynchronous load by polling the list
 * adapter's row count. collectMore saves seven more parks through ProtocolGetParkCollectSave so
 * there is enough data to page through. pull drives the PullToRefreshView and advances the main
 * looper. dialogText reads the message of the latest log dialog. The tests cover paging in steps
 * of eight, the swipe-menu buttons, deleting selected rows and the messages for an empty list.
 */
package com.example.parking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.pulltorefreshview.PullToRefreshView;
import com.renvatec.ProtocolGetParkCollectSave;
import com.tools.AppConstants;
import com.tools.Network;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class CollectListTest {

	@After
	public void tearDown() {
		TestHost.stopMain();
	}

	@Before
	public void setUp() throws Exception {
		TestHost.setUp();
	}

	/**
	 * Gives an empty string when the latest dialog has no tv_logdialog_conetext view, so waitFor
	 * predicates can poll it while other dialog layouts are showing.
	 */
	static String dialogText() {
		View v = ShadowDialog.getLatestDialog().findViewById(R.id.tv_logdialog_conetext);
		return v == null ? "" : ((TextView) v).getText().toString();
	}

	static ListView list(Activity a) {
		return (ListView) a.findViewById(R.id.listView);
	}

	/**
	 * A list whose adapter is not set yet, before the first load answers, counts as zero rows.
	 */
	static int rows(Activity a) {
		return list(a).getAdapter() == null ? 0 : list(a).getAdapter().getCount();
	}

	/**
	 * setup runs the whole create/start/resume lifecycle; the wait then blocks until the first
	 * page has arrived with exactly expectedRows rows.
	 */
	static ActivityCollectList open(int expectedRows) throws Exception {
		ActivityCollectList a = Robolectric.buildActivity(ActivityCollectList.class).setup().get();
		TestHost.waitFor(() -> rows(a) == expectedRows);
		return a;
	}

	/** Collects the seven other parks in turn, as the detail screen's collect does: 9 saved parks in all. */
	static void collectMore() throws Exception {
		for (long id : new long[] { 2, 4, 5, 6, 7, 8, 9 }) {
			// A one-element array lets the anonymous delegate set a flag that the waitFor lambda
			// can read. Waiting on each id before sending the next keeps the saves strictly in
			// order.
			final boolean[] done = new boolean[1];
			ProtocolGetParkCollectSave p = new ProtocolGetParkCollectSave().setDelegate(
					new ProtocolGetParkCollectSave.ProtocolGetParkCollectSaveDelegate() {
						public void getParkCollectSaveSuccess(String message) {
							done[0] = true;
						}

						public void getParkCollectSaveFailed(String errorMessage) {
						}
					});
			p.setParkId(id);
			new Network().send(p, 1);
			TestHost.waitFor(() -> done[0]);
		}
	}

	static void pull(Activity a, boolean down) throws Exception {
		PullToRefreshView v = (PullToRefreshView) a.findViewById(R.id.rank);
		if (down) {
			v.pullDown();
		} else {
			v.pullUp();
		}
		// Idling two seconds of virtual time lets the refresh view's delayed callbacks run and
		// send the load request.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
	}

	@Test
	public void pagesOfEightMoreAndRefresh() throws Exception {
		TestHost.login("13800000001", "123456");
		collectMore();
		ActivityCollectList a = open(8);
		pull(a, false);
		TestHost.waitFor(() -> rows(a) == 9);
		pull(a, false);
		TestHost.waitFor(() -> "没有更多的收藏记录了!".equals(dialogText()));
		assertEquals(9, rows(a));
		pull(a, true);
		TestHost.waitFor(() -> rows(a) == 8);
		assertEquals("人民广场露天停车场", a.arrays.get(0).getPark_name());
	}

	@Test
	public void swipeMenuNavigatesAndOpensDetail() throws Exception {
		TestHost.startMain();
		TestHost.login("13800000001", "123456");
		ActivityCollectList a = open(2);
		SwipeMenuListView l = (SwipeMenuListView) list(a);
		// openMenu(1) opens the swipe menu of the second row. Its child 0 is the navigate button
		// and child 1 the detail button, as the started activities show.
		l.openMenu(1).getChildAt(0).performClick();
		assertEquals(ActivityNavigation.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		assertEquals("福州路地下停车场", ActivityNavigation.address);
		// The navigation end point takes that row's park coordinates, compared to within 1e-9.
		assertEquals(31.2304, AppConstants.other_endPoint.getLat(), 1e-9);
		assertEquals(121.482116, AppConstants.other_endPoint.getLon(), 1e-9);

		l.openMenu(1).getChildAt(1).performClick();
		Intent intent = shadowOf(a).getNextStartedActivity();
		assertEquals(ActivityParkingDetail.class.getName(), intent.getComponent().getClassName());
		// Building the detail screen from the captured intent checks that the intent alone is
		// enough to load the same park.
		Activity d = Robolectric.buildActivity(ActivityParkingDetail.class, intent).setup().get();
		TestHost.waitFor(() -> "福州路地下停车场".equals(((TextView) d.findViewById(R.id.tv_parkdetail_parkname)).getText().toString()));
	}

	@Test
	public void selectModeDeletesSelectedOnServer() throws Exception {
		TestHost.login("13800000001", "123456");
		collectMore();
		ActivityCollectList a = open(8);
		// Select mode with nothing chosen: delete followed by OK answers with the choose-first
		// message and sends no request.
		a.findViewById(R.id.img_collectlist_allselect).performClick();
		a.findViewById(R.id.btn_collect_cancle).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
		assertEquals("请确认选中后再删除！", dialogText());

		// Rows 0 and 2 are toggled selected. Deleting them leaves 6 of the 8 on screen, and the
		// server keeps 7 of its 9.
		shadowOf(list(a)).performItemClick(0);
		shadowOf(list(a)).performItemClick(2);
		a.findViewById(R.id.btn_collect_cancle).performClick();
		assertEquals("是否确认删除选中的行！", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_conetext)).getText().toString());
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
		TestHost.waitFor(() -> "删除成功".equals(dialogText()));
		assertEquals(6, rows(a));
		// A fresh activity reloads from the server: it shows all 7 remaining parks, and neither
		// park 1 nor park 2 is among them.
		ActivityCollectList b = open(7);
		assertEquals("福州路地下停车场", b.arrays.get(0).getPark_name());
		assertTrue(b.arrays.stream().noneMatch(p -> p.getPark_id() == 1 || p.getPark_id() == 2));

		// select all of the six rows left and delete them
		a.findViewById(R.id.img_collectlist_allselect).performClick();
		a.findViewById(R.id.btn_collect_ok).performClick();
		a.findViewById(R.id.btn_collect_cancle).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
		TestHost.waitFor(() -> "删除成功".equals(dialogText()));
		// Deleting the six rows on screen leaves the server with the one park that never reached
		// the first page, so a fresh open shows 1 row.
		assertEquals(0, rows(a));
		open(1);
	}

	@Test
	public void emptyListMessages() throws Exception {
		// This second account has no saved parks, so the first load answers with the no-records
		// message.
		TestHost.login("13800000002", "654321");
		ActivityCollectList a = Robolectric.buildActivity(ActivityCollectList.class).setup().get();
		TestHost.waitFor(() -> "您没有收藏记录了!".equals(dialogText()));
		// Delete on an empty list gives the nothing-to-delete message straight away, with no
		// confirm step.
		a.findViewById(R.id.btn_collect_cancle).performClick();
		assertEquals("亲，没有收藏可删了", dialogText());
	}
}
