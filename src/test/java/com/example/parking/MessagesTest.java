/*
 * Drives the message screens end to end under Robolectric. A logged-in user opens the main screen,
 * whose unread badge reflects the park server's messages, then opens the message list, reads one
 * message and deletes them all. The badge must fall from 2 to 1 after the read and be hidden once
 * the list is empty. Every check waits on the main looper, because server replies arrive
 * asynchronously.
 */
package com.example.parking;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.models.ModelUserInfo;
import com.tools.DialogTools;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MessagesTest {

	@Before
	public void setUp() throws Exception {
		TestHost.setUp();
		// Clearing the static log dialog keeps a dialog left by an earlier test from being taken
		// for one shown here.
		DialogTools.mLogDialog = null;
	}

	static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	@Test
	public void openOneCountsAsReadThenDelete() throws Exception {
		TestHost.login("13800000001", "123456");
		ModelUserInfo u = ModelUserInfo.getInstance();
		// 主界面从SharedPreferences读取登录状态，今天已登录过
		RuntimeEnvironment.getApplication().getSharedPreferences("User", Context.MODE_PRIVATE).edit()
				.putBoolean("islogin", true).putLong("userid", u.getUid()).putString("token", u.getToken())
				.putString("logintime", new SimpleDateFormat("dd").format(new Date())).commit();
		ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
		// Of the three messages the list later shows, the first already has no unread marker,
		// which fits a badge of 2.
		TestHost.waitFor(() -> "2".equals(text(main.get().getWindow().getDecorView(), R.id.tv_unread_num)));
		Intent intent = ListsTest.tap(main, "我的消息");
		ActivityMyMessageList list = Robolectric.buildActivity(ActivityMyMessageList.class, intent).setup().get();
		ListView lv = list.findViewById(R.id.lv_list);
		TestHost.waitFor(() -> lv.getAdapter().getCount() == 3);
		assertEquals(View.INVISIBLE, lv.getAdapter().getView(0, null, lv).findViewById(R.id.img_message_isread).getVisibility());
		View second = lv.getAdapter().getView(1, null, lv);
		assertEquals("积分到账", text(second, R.id.tv_message_title));
		assertEquals(View.VISIBLE, second.findViewById(R.id.img_message_isread).getVisibility());

		// The click marks the row read in the adapter at once, so a freshly built view of row 1
		// already hides the marker before the detail screen loads.
		lv.performItemClick(second, 1, 1);
		assertEquals(View.INVISIBLE, lv.getAdapter().getView(1, null, lv).findViewById(R.id.img_message_isread).getVisibility());
		ActivityMyMessageDetail detail = Robolectric.buildActivity(ActivityMyMessageDetail.class,
				shadowOf(list).getNextStartedActivity()).setup().get();
		TestHost.waitFor(() -> "积分到账".equals(text(detail.getWindow().getDecorView(), R.id.tv_msgdetail_title)));
		assertEquals("您的纠错已通过审核，获得50积分。", text(detail.getWindow().getDecorView(), R.id.tv_msgdetail_content));
		// Pausing and resuming the main screen makes it ask for the count again; with one message
		// read it drops to 1.
		main.pause().resume();
		TestHost.waitFor(() -> "1".equals(text(main.get().getWindow().getDecorView(), R.id.tv_unread_num)));

		ListsTest.deleteAll(list, R.id.tv_list_select, R.id.btn_list_all, R.id.btn_list_delete);
		assertEquals(0, lv.getAdapter().getCount());
		main.pause().resume();
		// With every message deleted, the badge is hidden rather than showing 0.
		TestHost.waitFor(() -> View.INVISIBLE == main.get().findViewById(R.id.tv_unread_num).getVisibility());
		// This main screen was built here, not through TestHost.startMain, so this test tears it
		// down itself.
		main.pause().stop().destroy();
	}
}
