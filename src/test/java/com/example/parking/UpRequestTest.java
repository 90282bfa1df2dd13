/*
 * Tests the park report screen ActivityUpRequest. Each field is set through its own edit screen,
 * which edit drives by building the started activity and returning its result. photo feeds a
 * camera or album pick and then a cropped bitmap. Submitting stores the report on the park server,
 * and submitAndReadStored reads it back from the report list to check the codes that were sent.
 * The checks on submit run in a fixed order: photo, then complete fields, then amount, then login.
 */
package com.example.parking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.models.ModelReportList;
import com.tools.DialogTools;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class UpRequestTest {

	@Before
	public void setUp() throws Exception {
		TestHost.setUp();
		// Both statics outlive a test. isDetailCome is reset so that only a screen opened from a
		// park detail takes that path.
		DialogTools.mLogDialog = null;
		ActivityUpRequest.isDetailCome = false;
	}

	static String log() {
		// Null means no log dialog has been shown since mLogDialog was last cleared.
		return DialogTools.mLogDialog == null ? null
				: ((TextView) DialogTools.mLogDialog.findViewById(R.id.tv_logdialog_conetext)).getText().toString();
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** Opens the edit screen behind row, types value into field (when not 0), taps done and hands its result back. */
	@SuppressWarnings("unchecked")
	static void edit(ActivityUpRequest up, int row, int field, String value, int done) throws Exception {
		up.findViewById(row).performClick();
		Intent started = shadowOf(up).getNextStartedActivityForResult().intent;
		// The edit screen's class comes from the started intent, so one helper drives every row.
		Class<Activity> type = (Class<Activity>) Class.forName(started.getComponent().getClassName());
		Activity screen = Robolectric.buildActivity(type, started).setup().get();
		// A field of 0 means the screen is finished by a choice button alone, as the type screen
		// is.
		if (field != 0) {
			((EditText) screen.findViewById(field)).setText(value);
		}
		screen.findViewById(done).performClick();
		shadowOf(up).receiveResult(started, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
	}

	/** Takes a photo (item 0 camera, 1 album) through the action sheet and feeds the crop screen's result. */
	static void photo(ActivityUpRequest up, int item) {
		up.findViewById(R.id.img_uprequest_heard).performClick();
		ViewGroup sheet = (ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content);
		((ViewGroup) sheet.getChildAt(0)).getChildAt(item).performClick();
		Intent pick = shadowOf(up).getNextStartedActivityForResult().intent;
		assertEquals(item == 0 ? MediaStore.ACTION_IMAGE_CAPTURE : Intent.ACTION_GET_CONTENT, pick.getAction());
		// A camera result carries no data because the photo is in head.png. An album result
		// carries the picked URI, which the crop intent must then use.
		shadowOf(up).receiveResult(pick, Activity.RESULT_OK, item == 0 ? null : new Intent().setData(Uri.parse("content://media/1")));
		Intent crop = shadowOf(up).getNextStartedActivityForResult().intent;
		assertEquals("com.android.camera.action.CROP", crop.getAction());
		assertTrue(crop.getData().toString().endsWith(item == 0 ? "/head.png" : "media/1"));
		Bitmap cropped = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
		cropped.eraseColor(0xFF2E86DE);
		// The cropped bitmap goes back in the data extra.
		shadowOf(up).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", cropped));
	}

	@Test
	public void reportThroughEditScreensIsStored() throws Exception {
		TestHost.login("13800000001", "123456");
		ActivityUpRequest up = Robolectric.buildActivity(ActivityUpRequest.class).setup().get();
		edit(up, R.id.layout_up_name, R.id.et_upchangename_name, "外滩停车场", R.id.tv_upchangename_finish);
		edit(up, R.id.layout_up_adress, R.id.et_upchangeadress_adress, "中山东一路1号", R.id.tv_upchangeadress_finish);
		// Tapping outdoor gives the type shown as 社区停车场, later stored as type 2.
		edit(up, R.id.layout_up_type, 0, null, R.id.tv_upchangetype_outdoor);
		edit(up, R.id.layout_up_parksum, R.id.et_upchangesum_sum, "60", R.id.tv_upchangesum_finish);
		// An amount of 5 with the default unit shows as 5/小时 and is stored as price 5 with price
		// type 1.
		edit(up, R.id.layout_up_money, R.id.et_upchangemoney_money, "5", R.id.tv_upchangemoney_finish);
		assertEquals("外滩停车场", text(up, R.id.tv_parkduprequest_name));
		assertEquals("中山东一路1号", text(up, R.id.tv_parkduprequest_adress));
		assertEquals("社区停车场", text(up, R.id.tv_parkduprequest_type));
		assertEquals("60", text(up, R.id.tv_parkduprequest_parksum));
		assertEquals("5/小时", text(up, R.id.tv_parkduprequest_money));
		ModelReportList r = submitAndReadStored(up);
		assertEquals("外滩停车场", r.getPark_name());
		assertEquals("2", r.getType());
		assertEquals("1", r.getPrice_type());
		assertEquals(5, r.getPrice());
		assertTrue(r.getPhoto().endsWith(".jpg"));
	}

	/** Submits the report with a photo and reads it back from the user's report list. */
	static ModelReportList submitAndReadStored(ActivityUpRequest up) throws Exception {
		// The album path is used here; the camera path, which needs the Media provider, is
		// exercised in missingPhotoFieldsAndLoginGiveDialogs.
		photo(up, 1);
		up.findViewById(R.id.btn_submit).performClick();
		TestHost.waitFor(() -> log() != null);
		assertEquals("上报成功", log());
		ActivityReportList list = Robolectric.buildActivity(ActivityReportList.class).setup().get();
		ListView lv = list.findViewById(R.id.lv_list);
		// After a submit the list holds two reports, and the new one is read at index 1.
		TestHost.waitFor(() -> lv.getAdapter().getCount() == 2);
		ModelReportList r = (ModelReportList) lv.getAdapter().getItem(1);
		return r;
	}

	@Test
	public void correctionFromDetailSendsTypeCodeFreePriceAndPosition() throws Exception {
		TestHost.login("13800000001", "123456");
		// Park 3 is the underground, free park. Opening the report from its detail carries these
		// through as type 3 and price type 0.
		ActivityParkingDetail.setParkID(3L);
		ActivityParkingDetail detail = Robolectric.buildActivity(ActivityParkingDetail.class).setup().get();
		TestHost.waitFor(() -> text(detail, R.id.tv_parkdetail_type).length() > 0);
		detail.findViewById(R.id.btn_parkdetail_update).performClick();
		ActivityUpRequest up = Robolectric.buildActivity(ActivityUpRequest.class,
				shadowOf(detail).getNextStartedActivity()).setup().get();
		assertEquals("地下停车场", text(up, R.id.tv_parkduprequest_type));
		assertEquals("免费", text(up, R.id.tv_parkduprequest_money));
		ModelReportList r = submitAndReadStored(up);
		assertEquals("3", r.getType());
		assertEquals("0", r.getPrice_type());
		// A tolerance of 0.1 around 31.2 accepts any reported latitude from 31.1 to 31.3.
		assertEquals(31.2, r.getLat(), 0.1);
	}

	@Test
	public void missingPhotoFieldsAndLoginGiveDialogs() throws Exception {
		// The camera path below needs the media provider, and this class's setUp does not register
		// it.
		Robolectric.buildContentProvider(ProfileTest.Media.class).create("media");
		ActivityUpRequest up = Robolectric.buildActivity(ActivityUpRequest.class).setup().get();
		up.findViewById(R.id.btn_submit).performClick();
		// The photo is checked before any field.
		assertEquals("请拍摄上传图片", log());
		photo(up, 0);
		up.findViewById(R.id.btn_submit).performClick();
		// With a photo but blank fields, the completeness message comes next.
		assertEquals("请完善信息后提交上报", log());
		edit(up, R.id.layout_up_name, R.id.et_upchangename_name, "外滩停车场", R.id.tv_upchangename_finish);
		edit(up, R.id.layout_up_adress, R.id.et_upchangeadress_adress, "中山东一路1号", R.id.tv_upchangeadress_finish);
		edit(up, R.id.layout_up_type, 0, null, R.id.tv_upchangetype_indoor);
		// Cleared so the next assert sees the dialog raised by the title bar tap, not the earlier
		// one.
		DialogTools.mLogDialog = null;
		// 标题栏的"上报"由android:onClick绑定upData
		ViewGroup bar = (ViewGroup) up.findViewById(R.id.img_parkuprequest_back).getParent().getParent();
		// Child 2 of the title bar's row is the 上报 label that triggers the same submit.
		bar.getChildAt(2).performClick();
		assertEquals("请完善信息后提交上报", log());
		// Finishing the money screen with an empty amount and returning its result brings up
		// 请输入收费金额.
		edit(up, R.id.layout_up_money, R.id.et_upchangemoney_money, "", R.id.tv_upchangemoney_finish);
		assertEquals("请输入收费金额", log());
		up.findViewById(R.id.layout_up_money).performClick();
		Intent money = shadowOf(up).getNextStartedActivityForResult().intent;
		ActivityUpRequestChangeMoney screen = Robolectric.buildActivity(ActivityUpRequestChangeMoney.class, money).setup().get();
		((EditText) screen.findViewById(R.id.et_upchangemoney_money)).setText("2");
		((ViewGroup) screen.findViewById(R.id.rb_upchangemoney_hour).getParent()).getChildAt(1).performClick();
		screen.findViewById(R.id.tv_upchangemoney_finish).performClick();
		shadowOf(up).receiveResult(money, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
		assertEquals("2/次", text(up, R.id.tv_parkduprequest_money));
		up.findViewById(R.id.btn_submit).performClick();
		// With photo and all fields filled in, only the missing login remains to refuse the
		// report.
		assertEquals("请登陆后上报！", log());
	}
}
