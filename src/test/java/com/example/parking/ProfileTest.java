/*
 * Covers the profile screen ActivityMine against the park server. The user name is edited through
 * its own screen, and an avatar is picked by camera or album and cropped; both are saved and then
 * checked by logging in again. The version check, about, guide, feedback, city and logout entries
 * are covered too, as is MainActivity logging in again on a new day. Screens started for a result
 * are driven by hand: the test takes the started intent, builds the target or makes up its result,
 * and returns it with receiveResult. Media registers a provider under the authority media for the
 * photo flows.
 */
package com.example.parking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.models.ModelUserInfo;
import com.tools.DialogTools;

import java.io.InputStream;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.ParkServer;

@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

	/** The device's media provider, which the camera intent asks to scan its output file. */
	public static class Media extends ContentProvider {
		/**
		 * The provider stores nothing: call returns an empty Bundle, query and getType return
		 * null, and writes change no rows.
		 */
		public Bundle call(String method, String arg, Bundle extras) {
			return new Bundle();
		}

		public boolean onCreate() {
			return true;
		}

		public Cursor query(Uri u, String[] p, String s, String[] a, String o) {
			return null;
		}

		public String getType(Uri u) {
			return null;
		}

		public Uri insert(Uri u, ContentValues v) {
			return null;
		}

		public int delete(Uri u, String s, String[] a) {
			return 0;
		}

		public int update(Uri u, ContentValues v, String s, String[] a) {
			return 0;
		}
	}

	@Before
	public void setUp() throws Exception {
		TestHost.setUp();
		Robolectric.buildContentProvider(Media.class).create("media");
	}

	static String text(ActivityMine a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** Taps item i of the action sheet that is showing and gives the activity it started for a result. */
	static IntentForResult sheetItem(ActivityMine a, int i) {
		// The action sheet opens only from a tap on the head image, so it is tapped anew before
		// each choice.
		a.findViewById(R.id.img_mine_head).performClick();
		ViewGroup content = (ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content);
		((ViewGroup) content.getChildAt(0)).getChildAt(i).performClick();
		return shadowOf(a).getNextStartedActivityForResult();
	}

	@Test
	public void nameAndCroppedAvatarAreSavedOnTheServer() throws Exception {
		AccountTest.login("13800000001", "123456");
		ActivityMine a = Robolectric.buildActivity(ActivityMine.class).setup().get();
		assertEquals("张伟", text(a, R.id.tv_mine_username));
		assertEquals("13800000001", text(a, R.id.tv_mine_account));
		assertEquals("500", text(a, R.id.tv_mine_integral));
		assertEquals("1.0", text(a, R.id.tv_version));

		a.findViewById(R.id.ly_mine_name).performClick();
		IntentForResult name = shadowOf(a).getNextStartedActivityForResult();
		ActivityMineNameChange change = Robolectric.buildActivity(ActivityMineNameChange.class, name.intent).setup().get();
		((TextView) change.findViewById(R.id.et_mine_name)).setText("张三");
		change.findViewById(R.id.img_minechangename_finish).performClick();
		// The name screen's result is returned by hand, and the profile then updates both the name
		// and user name labels.
		shadowOf(a).receiveResult(name.intent, shadowOf(change).getResultCode(), shadowOf(change).getResultIntent());
		TestHost.waitFor(() -> "张三".equals(text(a, R.id.tv_mine_name)));
		assertEquals("张三", text(a, R.id.tv_mine_username));

		IntentForResult camera = sheetItem(a, 0);
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
		// -1 is Activity.RESULT_OK. With no data, the crop is started on the head.png file that
		// was handed to the camera.
		shadowOf(a).receiveResult(camera.intent, -1, null);
		IntentForResult crop = shadowOf(a).getNextStartedActivityForResult();
		assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
		assertTrue(crop.intent.getData().toString().endsWith("/head.png"));

		IntentForResult album = sheetItem(a, 1);
		assertEquals(Intent.ACTION_GET_CONTENT, album.intent.getAction());
		Uri picked = Uri.parse("content://media/external/images/1");
		// From the album, the picked URI itself becomes the crop input.
		shadowOf(a).receiveResult(album.intent, -1, new Intent().setData(picked));
		crop = shadowOf(a).getNextStartedActivityForResult();
		assertEquals(picked, crop.intent.getData());
		Bitmap photo = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
		photo.eraseColor(Color.RED);
		// The crop result carries the bitmap in the data extra. A 300×300 square lets the wait
		// recognise it by its width.
		shadowOf(a).receiveResult(crop.intent, -1, new Intent().putExtra("data", photo));
		ImageView head = (ImageView) a.findViewById(R.id.img_mine_head);
		TestHost.waitFor(() -> ((BitmapDrawable) head.getDrawable()).getBitmap().getWidth() == 300);

		// Saving asks for confirmation before the name and avatar are sent.
		a.findViewById(R.id.img_mine_finish).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
		TestHost.waitFor(() -> "资料保存成功".equals(ShadowToast.getTextOfLatestToast()));
		// Clearing the cached user and logging in again makes the name and image URL come from the
		// server, not from memory.
		ModelUserInfo.clean();
		TestHost.login("13800000001", "123456");
		assertEquals("张三", ModelUserInfo.getInstance().getUsername());
		String url = ModelUserInfo.getInstance().getHead_image();
		assertTrue(url, url.contains("/img/up/head1-"));
		try (InputStream in = new URL(url).openStream()) {
			// A stored file that begins with 0xFF 0xD8 is a JPEG, so the avatar was uploaded as
			// JPEG data even though the crop path ended in png.
			assertEquals(0xFF, in.read());
			assertEquals(0xD8, in.read());
		}
	}

	@Test
	public void submitAsksToLogInFirst() throws Exception {
		ActivityMine a = Robolectric.buildActivity(ActivityMine.class).setup().get();
		a.findViewById(R.id.img_mine_head).performClick();
		// While logged out, the head tap starts neither camera nor album.
		assertEquals(null, shadowOf(a).getNextStartedActivityForResult());
		a.findViewById(R.id.img_mine_finish).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
		assertEquals("请登陆使用", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void versionCheck() throws Exception {
		ActivityMine a = Robolectric.buildActivity(ActivityMine.class).setup().get();
		// The server's advertised version decides the outcome: 1.0, equal to the label shown,
		// gives the up-to-date notice, while 1.2 offers a download.
		ParkServer.setVersion("1.0");
		// Nulling each static dialog first lets waitFor tell the new dialog from one left over.
		DialogTools.mLogDialog = null;
		a.findViewById(R.id.ly_mine_version).performClick();
		TestHost.waitFor(() -> DialogTools.mLogDialog != null);
		assertEquals("已经是最新版本！", ((TextView) DialogTools.mLogDialog.findViewById(R.id.tv_logdialog_conetext)).getText());
		ParkServer.setVersion("1.2");
		DialogTools.versionDialog = null;
		a.findViewById(R.id.ly_mine_version).performClick();
		TestHost.waitFor(() -> DialogTools.versionDialog != null);
		assertEquals("发现最新版本1.2是否下载更新！", ((TextView) DialogTools.versionDialog.findViewById(R.id.tv_dialog_conetext)).getText());
		DialogTools.btn_version_OK.performClick();
		assertEquals(ActivityVersionUpdata.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		// Confirming passes the download URL through the static ActivityVersionUpdata.http.
		assertTrue(ActivityVersionUpdata.http.endsWith("/download/parking.apk"));
	}

	@Test
	public void aboutGuideFeedbackCityAndLogout() throws Exception {
		AccountTest.login("13800000001", "123456");
		ActivityMine a = Robolectric.buildActivity(ActivityMine.class).setup().get();
		a.findViewById(R.id.ly_mine_aboutus).performClick();
		Intent about = shadowOf(a).getNextStartedActivity();
		ActivityAboutUs us = Robolectric.buildActivity(ActivityAboutUs.class, about).setup().get();
		WebView web = (WebView) us.findViewById(R.id.webView1);
		// The page loads asynchronously. Once a URL is recorded, fetching it must return HTML.
		TestHost.waitFor(() -> shadowOf(web).getLastLoadedUrl() != null);
		try (InputStream in = new URL(shadowOf(web).getLastLoadedUrl()).openStream()) {
			assertTrue(new String(in.readAllBytes(), "UTF-8").contains("<html"));
		}

		a.findViewById(R.id.ly_mine_use).performClick();
		Intent guide = shadowOf(a).getNextStartedActivity();
		ActivityGuide g = Robolectric.buildActivity(ActivityGuide.class, guide).setup().get();
		g.findViewById(R.id.btn_guide_back).performClick();
		assertTrue(g.isFinishing());

		a.findViewById(R.id.ly_mine_userfeedback).performClick();
		// Feedback opens a platform AlertDialog, while city uses DialogTools' log dialog.
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
		a.findViewById(R.id.ly_mine_city).performClick();
		assertEquals("暂未开放,敬请期待！", ((TextView) DialogTools.mLogDialog.findViewById(R.id.tv_logdialog_conetext)).getText());

		a.findViewById(R.id.btn_mine_cancle).performClick();
		assertEquals("确定退出登录吗？", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_conetext)).getText().toString());
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
		// Logout finishes the screen, resets the cached uid to -1, and clears islogin and the
		// token in the preferences that AccountTest.user returns.
		assertTrue(a.isFinishing());
		assertEquals(-1L, (long) ModelUserInfo.getInstance().getUid());
		assertFalse(AccountTest.user().getBoolean("islogin", true));
		assertEquals("", AccountTest.user().getString("token", "x"));
	}

	@Test
	public void mainLogsInAgainOnANewDay() throws Exception {
		// The saved login day is 01 and the token is old. MainActivity logs in again with the
		// saved account and password and rewrites logintime as today in yyyyMMdd form, along with
		// a new token, name and points.
		String today = new SimpleDateFormat("yyyyMMdd").format(new Date());
		AccountTest.user().edit().putBoolean("islogin", true).putString("account", "13800000001")
				.putString("passwork", "123456").putLong("userid", 1).putString("token", "old")
				.putString("logintime", "01").commit();
		Robolectric.buildActivity(MainActivity.class).setup();
		TestHost.waitFor(() -> today.equals(AccountTest.user().getString("logintime", "")));
		assertNotEquals("old", AccountTest.user().getString("token", ""));
		assertEquals("张伟", AccountTest.user().getString("username", ""));
		assertEquals("500", AccountTest.user().getString("integral", ""));
	}
}
