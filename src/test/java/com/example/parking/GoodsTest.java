/*
 * Robolectric tests for ActivityGoods, the grid of goods bought with points. open builds the
 * activity and waits until the grid adapter holds the four goods. integral reads the user's points
 * label. exchange taps a cell, checks the confirm text and presses OK. The tests cover cell
 * contents and image loading, pull refresh and load-more, the login prompt for a logged-out user,
 * and spending points.
 */
package com.example.parking;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.tools.DialogTools;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GoodsTest {
	ActivityGoods goods;
	GridView grid;

	@Before
	public void setUp() throws Exception {
		TestHost.setUp();
	}

	void open() throws Exception {
		goods = Robolectric.buildActivity(ActivityGoods.class).setup().get();
		// PullToRefreshGridView wraps the real GridView; getRefreshableView gives the inner grid
		// that holds the adapter.
		grid = ((PullToRefreshGridView) goods.findViewById(R.id.pullToRefreshGridView1)).getRefreshableView();
		// The adapter appears only after the asynchronous load, so the wait checks for null before
		// counting.
		TestHost.waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 4);
	}

	String integral() {
		return ((TextView) goods.findViewById(R.id.tv_user_integral)).getText().toString();
	}

	void exchange(int position) {
		// No child view is passed; the position also serves as the row id.
		grid.performItemClick(null, position, position);
		Dialog confirm = ShadowDialog.getLatestDialog();
		assertEquals("确认兑换", ((TextView) confirm.findViewById(R.id.tv_dialog_conetext)).getText().toString());
		confirm.findViewById(R.id.btn_ok).performClick();
	}

	@Test
	public void gridWithImagesRefreshAndMore() throws Exception {
		open();
		View cell = grid.getAdapter().getView(0, null, grid);
		assertEquals("洗车券", ((TextView) cell.findViewById(R.id.tv_goods_name)).getText().toString());
		assertEquals("积分：100", ((TextView) cell.findViewById(R.id.tv_goods_integral)).getText().toString());
		ImageView pic = cell.findViewById(R.id.img_goods_pic);
		// The picture loads asynchronously. Waiting for a BitmapDrawable with that exact top-left
		// pixel colour shows the downloaded bitmap is in place rather than any placeholder.
		TestHost.waitFor(() -> pic.getDrawable() instanceof BitmapDrawable
				&& ((BitmapDrawable) pic.getDrawable()).getBitmap().getPixel(0, 0) == 0xFF43A047);
		PullToRefreshGridView pull = goods.findViewById(R.id.pullToRefreshGridView1);
		pull.pullUp();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		// Pulling up past the four goods only gives a toast; the cell count stays at 4.
		TestHost.waitFor(() -> "没有更多商品了".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
		assertEquals(4, grid.getAdapter().getCount());
		pull.pullDown();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertEquals("下拉刷新", ShadowToast.getTextOfLatestToast());
		TestHost.waitFor(() -> grid.getAdapter().getCount() == 4);
	}

	@Test
	public void exchangeAsksLoginThenSpendsPoints() throws Exception {
		open();
		// When logged out, the points row stays hidden.
		assertEquals(View.GONE, goods.findViewById(R.id.layout_integralrow).getVisibility());
		// Logged out, tapping a cell opens the DialogTools.Mydialog login prompt, and its OK
		// starts ActivityLogin instead of exchanging.
		grid.performItemClick(null, 0, 0);
		assertEquals("暂未登陆,是否登陆使用！",
				((TextView) DialogTools.Mydialog.findViewById(R.id.tv_dialog_conetext)).getText().toString());
		DialogTools.btn_OK.performClick();
		assertEquals(ActivityLogin.class.getName(), shadowOf(goods).getNextStartedActivity().getComponent().getClassName());

		TestHost.login("13800000001", "123456");
		// Reopening after login makes the activity read the logged-in user's balance of 500.
		open();
		assertEquals("500", integral());
		exchange(0);
		// Exchanging item 0 spends its listed 100 points: 500 becomes 400.
		TestHost.waitFor(() -> "400".equals(integral()));
		assertEquals("兑换成功", ShadowToast.getTextOfLatestToast());
		// Item 2 is refused with the not-enough-points toast, and the balance stays at 400.
		exchange(2);
		TestHost.waitFor(() -> "积分不足".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
		assertEquals("400", integral());
	}
}
