/*
 * Checks the park detail screen against the park server's seeded parks. open sets the static park
 * id, builds the screen and waits until the name arrives. The tests cover field formatting per
 * park and an unknown park. They also cover collecting and uncollecting, which needs a login and
 * shows in the collect button's background resource. Sharing is checked through the last request
 * recorded by WXAPIFactory, and the go and correction buttons through the park data they pass to
 * navigation and to the report screen.
 */
package com.example.parking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tools.AppConstants;
import com.tools.DialogTools;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ParkDetailTest {

	@After
	public void tearDown() {
		// Only goStartsNavigationAndCorrectionIsFilled starts the main screen; when none was
		// started, stopMain does nothing.
		TestHost.stopMain();
	}

	@Before
	public void setUp() throws Exception {
		TestHost.setUp();
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	static String dialogText() {
		View v = ShadowDialog.getLatestDialog().findViewById(R.id.tv_logdialog_conetext);
		// The latest dialog may not contain this text view, for example the confirm dialog. A
		// missing view reads as empty so waitFor keeps polling.
		return v == null ? "" : ((TextView) v).getText().toString();
	}

	static int background(Activity a) {
		// The collect state is read from the resource id the background drawable was created from,
		// not from pixels.
		return shadowOf(a.findViewById(R.id.img_parkdetail_collect).getBackground()).getCreatedFromResId();
	}

	/** Opens the detail of a park as the map's info window and the saved list do. */
	static ActivityParkingDetail open(long parkId) throws Exception {
		// The park id is passed through a static, so it must be set before the activity is built.
		ActivityParkingDetail.setParkID(parkId);
		ActivityParkingDetail a = Robolectric.buildActivity(ActivityParkingDetail.class).setup().get();
		// The name label starts empty and is filled when the server answers, so a non-empty name
		// means the load has finished.
		TestHost.waitFor(() -> text(a, R.id.tv_parkdetail_parkname).length() > 0);
		return a;
	}

	@Test
	public void showsFieldsAsSetUiDateSays() throws Exception {
		ActivityParkingDetail a = open(1);
		assertEquals("黄浦区人民大道120号", text(a, R.id.tv_parkdetail_adress));
		assertEquals("露天停车场", text(a, R.id.tv_parkdetail_type));
		assertEquals("10.0/小时", text(a, R.id.tv_parkdetail_money));
		assertEquals("24小时开放", text(a, R.id.tv_parkdetail_remark));
		// Park 1 is priced per hour, park 2 per visit and park 3 shows 免费; totals and free spaces
		// are shown as plain numbers.
		assertEquals("300", text(a, R.id.tv_parkdetail_parksum));
		assertEquals("56", text(a, R.id.tv_parkdetail_parksurplus));
		assertEquals(View.VISIBLE, a.findViewById(R.id.ly_park_isstatic).getVisibility());
		a = open(2);
		assertEquals("社区停车场", text(a, R.id.tv_parkdetail_type));
		assertEquals("15.0/次", text(a, R.id.tv_parkdetail_money));
		assertEquals("无", text(a, R.id.tv_parkdetail_remark));
		assertEquals("地下停车场", text(open(3), R.id.tv_parkdetail_type));
		assertEquals("免费", text(open(3), R.id.tv_parkdetail_money));
		a = open(4);
		assertEquals("未知", text(a, R.id.tv_parkdetail_parksum));
		// Park 4 has no total, shown as 未知, and its ly_park_isstatic row is gone, unlike park 1's.
		assertEquals(View.GONE, a.findViewById(R.id.ly_park_isstatic).getVisibility());

		// 99 is not a seeded park: the screen toasts 车场不存在 and holds no detail.
		ActivityParkingDetail.setParkID(99);
		a = Robolectric.buildActivity(ActivityParkingDetail.class).setup().get();
		TestHost.waitFor(() -> "车场不存在".equals(ShadowToast.getTextOfLatestToast()));
		// with no detail, collect, share, go and correct do nothing
		for (int id : new int[] { R.id.img_parkdetail_collect, R.id.tv_share, R.id.btn_parkdetail_go, R.id.btn_parkdetail_update })
			a.findViewById(id).performClick();
		// No activity was started by go or correct, so with no loaded park those clicks change
		// nothing visible.
		assertNull(shadowOf(a).getNextStartedActivity());
	}

	@Test
	public void collectRefusedLoggedOutThenRefreshCollectAndUncollect() throws Exception {
		ActivityParkingDetail a = open(1);
		assertEquals(R.drawable.img_parkdetail_collect, background(a));
		a.findViewById(R.id.img_parkdetail_collect).performClick();
		assertEquals("请登陆后收藏！", ShadowToast.getTextOfLatestToast());

		TestHost.login("13800000001", "123456");
		// Logging in does not by itself update an open screen. Refresh reloads the detail with
		// this user's collect state, and park 1 comes back collected.
		a.findViewById(R.id.img_parkdetail_refresh).performClick();
		TestHost.waitFor(() -> background(a) == R.drawable.img_parkdetail_collected);

		a.findViewById(R.id.img_parkdetail_collect).performClick();
		assertEquals("是否取消收藏！", ((TextView) DialogTools.Mydialog.findViewById(R.id.tv_dialog_conetext)).getText().toString());
		// Cancel leaves the server untouched, as shown by a freshly opened detail that is still
		// collected.
		DialogTools.Mydialog.findViewById(R.id.btn_cancle).performClick();
		assertEquals(R.drawable.img_parkdetail_collected, background(open(1)));
		a.findViewById(R.id.img_parkdetail_collect).performClick();
		// DialogTools.btn_OK is the OK button of that confirm dialog, so this click uncollects on
		// the server.
		DialogTools.btn_OK.performClick();
		TestHost.waitFor(() -> "取消收藏成功！".equals(dialogText()));
		assertEquals(R.drawable.img_parkdetail_collect, background(open(1)));

		// Collecting, unlike uncollecting, asks for no confirmation.
		a.findViewById(R.id.img_parkdetail_collect).performClick();
		TestHost.waitFor(() -> "收藏成功".equals(dialogText()));
		assertEquals(R.drawable.img_parkdetail_collected, background(open(1)));
	}

	@Test
	public void shareToChatAndTimeline() throws Exception {
		ActivityParkingDetail a = open(2);
		// Sheet item 0 sends to a chat session and item 1 to the timeline. Both carry the park
		// name as title and its address as description.
		for (int i = 0; i < 2; i++) {
			a.findViewById(R.id.tv_share).performClick();
			Dialog sheet = ShadowDialog.getLatestDialog();
			ViewGroup items = (ViewGroup) ((ViewGroup) sheet.findViewById(android.R.id.content)).getChildAt(0);
			assertEquals(i == 0 ? "分享微信好友" : "分享微信好友圈", ((TextView) items.getChildAt(i)).getText().toString());
			items.getChildAt(i).performClick();
			SendMessageToWX.Req req = WXAPIFactory.lastReq;
			assertEquals(i == 0 ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline, req.scene);
			assertEquals("南京西路社区停车场", req.message.title);
			assertEquals("黄浦区南京西路88号", req.message.description);
		}
	}

	@Test
	public void goStartsNavigationAndCorrectionIsFilled() throws Exception {
		TestHost.startMain();
		ActivityParkingDetail a = open(2);
		// Go writes the park's name and coordinates to the statics that ActivityNavigation reads,
		// then starts that screen.
		a.findViewById(R.id.btn_parkdetail_go).performClick();
		assertEquals(ActivityNavigation.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		assertEquals("南京西路社区停车场", ActivityNavigation.address);
		assertEquals(31.2268, AppConstants.other_endPoint.getLat(), 1e-9);
		assertEquals(121.4737, AppConstants.other_endPoint.getLon(), 1e-9);

		// Correction starts ActivityUpRequest with the park's fields, which appear prefilled in
		// the same format as on the detail screen.
		a.findViewById(R.id.btn_parkdetail_update).performClick();
		Intent intent = shadowOf(a).getNextStartedActivity();
		assertNotNull(intent);
		Activity up = Robolectric.buildActivity(ActivityUpRequest.class, intent).setup().get();
		assertEquals("南京西路社区停车场", text(up, R.id.tv_parkduprequest_name));
		assertEquals("黄浦区南京西路88号", text(up, R.id.tv_parkduprequest_adress));
		assertEquals("社区停车场", text(up, R.id.tv_parkduprequest_type));
		assertEquals("80", text(up, R.id.tv_parkduprequest_parksum));
		assertEquals("15.0/次", text(up, R.id.tv_parkduprequest_money));
	}
}
