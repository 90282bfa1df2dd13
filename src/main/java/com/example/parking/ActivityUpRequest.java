/*
 * Collects a parking-lot report (name, type, space count, address with coordinates, price and a
 * photo) and submits it through ProtocolGetParkReportSave. Each form row opens a child screen with
 * startActivityForResult, and onActivityResult writes the returned value into a TextView. Those
 * TextViews hold the form state, which searchRequsetSave reads back and parses when the report is
 * sent. The photo comes from the camera or the gallery through an ActionSheet, passes through the
 * system crop screen, is shown in mImgHeard and is Base64-encoded on submit. Protocol callbacks
 * are forwarded as Messages to mHandler, which dismisses the spinner and shows the outcome.
 */
package com.example.parking;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.models.ModelUserInfo;
import com.renvatec.ProtocolGetParkReportSave;
import com.tools.DialogTools;
import com.tools.Network;
import com.zdy.ActionSheet;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import sun.misc.BASE64Encoder;

public class ActivityUpRequest extends FragmentActivity implements
		ProtocolGetParkReportSave.ProtocolGetParkReportSaveDelegate, View.OnClickListener,
		ActionSheet.ActionSheetListener {
	private ImageView mImgHeard;
	private ImageView mImgBack;
	private View mLyName;
	private View mLyMoney;
	private View mLyParkSum;
	private View mLvSurplus;
	private View mLvType;
	private Button mBtnSubmit;
	private TextView mTvName;
	private TextView mTvType;
	private TextView mTvParkSum;
	private TextView mTvAdress;
	private TextView mTvMoney;
	/**
	 * Request codes 4 to 8 are for the child edit screens. They must differ from the image codes 0
	 * to 2 because one switch in onActivityResult handles all of them.
	 */
	private static final int RUQUEST_NAME = 4;// 修改名字的请求码
	private static final int RUQUEST_TYPE = 5;
	private static final int RUQUEST_PARKSUM = 6;
	private static final int RUQUEST_ADRESS = 7;
	private static final int RUQUEST_MONEY = 8;

	private static final int IMAGE_REQUEST_CODE = 0;
	private static final int CAMERA_REQUEST_CODE = 1;
	private static final int RESULT_REQUEST_CODE = 2;
	/**
	 * camera() tells the camera app to write to this file in the external storage root, and the
	 * CAMERA_REQUEST_CODE branch reads the same file back.
	 */
	private static final String SAVE_AVATORNAME = "head.png";// 头像保存文件名
	private Bitmap mBitmap;

	/**
	 * Message.what values that the protocol callbacks post to mHandler.
	 */
	private static final int UPREQUEST_SUCCESS = 10;
	private static final int UPREQUEST_FAILT = 11;

	/**
	 * Set only when the submit button is pressed, from whatever bitmap mImgHeard shows at that
	 * moment.
	 */
	private String mImgBase64String;

	/**
	 * Static, so a caller sets it before starting this activity to have onCreate prefill the form
	 * from intent extras. onDestroy clears it again.
	 */
	public static boolean isDetailCome = false;
	/**
	 * Stays null until detail extras or an address result supply it. searchRequsetSave indexes it
	 * directly, so one of those must come first.
	 */
	private double[] mPositions;

	ProgressDialog progDialog;
	/**
	 * Folder and file name shared by ImageHandler and saveMyBitmap.
	 */
	String path = Environment.getExternalStorageDirectory().getPath()
			+ "/Park/";
	String imgName = "heard.jpg";
	int ii = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The theme is set before super.onCreate and setContentView so the ActionSheet style is in
		// place before any view is inflated.
		setTheme(R.style.ActionSheetStyleIOS7);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_up_request);
		initUI();
		if (isDetailCome) {
			initFirstData();
		}
	}

	private void initFirstData() {
		Intent intent = getIntent();
		String parkname = intent.getStringExtra("parkname");
		String parksum = intent.getStringExtra("parksum");
		String type = intent.getStringExtra("type");
		String parkaddress = intent.getStringExtra("parkaddress");
		String parkpricetype = intent.getStringExtra("parkpricetype");
		String parkprice = intent.getStringExtra("parkprice");
		mPositions = intent.getDoubleArrayExtra("position");
		mTvName.setText(parkname);
		mTvAdress.setText(parkaddress);
		// Type codes "1", "2" and "3" map to the same three labels that getTypeName uses. Any
		// other code leaves the type text as the layout set it.
		if ("1".equals(type)) {
			mTvType.setText("露天停车场");
		} else if ("2".equals(type)) {
			mTvType.setText("社区停车场");
		} else if ("3".equals(type)) {
			mTvType.setText("地下停车场");
		}
		mTvParkSum.setText(parksum);
		// String.valueOf turns a missing extra into "null", so only an exact "0.0" shows the free
		// label. searchRequsetSave later sends that label as money 0.
		if ("0.0".equals(String.valueOf(parkprice))) {
			mTvMoney.setText("免费");
		} else {
			// Reached only for a non-free price, so the "parkpricetype" extra must then be
			// present. A type other than "1" or "2" leaves the money text unchanged.
			if (parkpricetype.equals("1")) {
				mTvMoney.setText(parkprice + "/小时");
			} else if (parkpricetype.equals("2")) {
				mTvMoney.setText(parkprice + "/次");
			}
		}
	}

	/**
	 * One dialog is reused across calls. Later calls only change its message, because show() runs
	 * only while the dialog is hidden.
	 */
	protected void showProgressDialog(String content) {
		if (progDialog == null) {
			progDialog = new ProgressDialog(this);
		}
		progDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progDialog.setIndeterminate(false);
		progDialog.setCancelable(true);
		progDialog.setMessage(content);
		if (!progDialog.isShowing()) {
			progDialog.show();
		}
	}

	protected void dissmissProgressDialog() {
		if (progDialog != null) {
			progDialog.dismiss();
		}
	}

	/**
	 * dialog选择器
	 */
	public void showActionSheet() {
		// The button order matters: index 0 (take photo) and index 1 (choose from gallery) are
		// dispatched in onOtherButtonClick.
		ActionSheet
				.createBuilder(this, getSupportFragmentManager())
				.setCancelButtonTitle("取消")
				.setOtherButtonTitles("拍照", "从手机相册选择")
				.setCancelableOnTouchOutside(true).setListener(this).show();
	}

	/**
	 * 初始化
	 */
	private void initUI() {
		mImgHeard = (ImageView) findViewById(R.id.img_uprequest_heard);
		mImgBack = (ImageView) findViewById(R.id.img_parkuprequest_back);
		mLyName = findViewById(R.id.layout_up_name);
		mLyMoney = findViewById(R.id.layout_up_money);
		mLyParkSum = findViewById(R.id.layout_up_parksum);
		mLvSurplus = findViewById(R.id.layout_up_adress);
		mLvType = findViewById(R.id.layout_up_type);
		mTvName = (TextView) findViewById(R.id.tv_parkduprequest_name);
		mTvType = (TextView) findViewById(R.id.tv_parkduprequest_type);
		mTvParkSum = (TextView) findViewById(R.id.tv_parkduprequest_parksum);
		mTvAdress = (TextView) findViewById(R.id.tv_parkduprequest_adress);
		mTvMoney = (TextView) findViewById(R.id.tv_parkduprequest_money);
		mBtnSubmit = (Button) findViewById(R.id.btn_submit);

		mImgHeard.setOnClickListener(this);
		mImgBack.setOnClickListener(this);
		mLyName.setOnClickListener(this);
		mLvSurplus.setOnClickListener(this);
		mLyMoney.setOnClickListener(this);
		mLyParkSum.setOnClickListener(this);
		mLvSurplus.setOnClickListener(this);
		mLvType.setOnClickListener(this);
		mBtnSubmit.setOnClickListener(this);
	}

	/**
	 * Unlike the submit button in onClick, this path does not re-encode the photo, so
	 * mImgBase64String keeps whatever the last submit stored.
	 */
	public void upData(View v) {
		searchRequsetSave();
	}

	/**
	 * 调接口
	 */
	public void searchRequsetSave() {
		String _adress = mTvAdress.getText().toString().trim();
		String _moneyandtype = mTvMoney.getText().toString().trim();
		String _name = mTvName.getText().toString().trim();
		String _type = mTvType.getText().toString().trim();
		// A field showing either empty text or the unset placeholder blocks submission. The space
		// count is neither checked nor sent.
		if (!"".equals(_adress) && !"".equals(_moneyandtype)
				&& !"请设置".equals(_moneyandtype) && !"".equals(_name)
				&& !"请设置".equals(_name) && !"".equals(_type)
				&& !("请设置").equals(_type)) {
			// The price text must be "amount/unit", as the price screen returns it. For example,
			// "5/小时" gives money "5" and price type "1", "5/次" gives "2", and any other unit gives
			// "0"; "免费" from the detail page is sent as money "0", price type "0".
			String[] split = _moneyandtype.replace("免费", "0/免费").split("/");
			String _money = split[0];
			String _pricetype;
			if ("小时".equals(split[1])) {
				_pricetype = "1";
			} else if ("次".equals(split[1])) {
				_pricetype = "2";
			} else {
				_pricetype = "0";
			}

			// Reverses the label mapping of initFirstData back to the type codes. An unrecognised
			// label is sent unchanged.
			if ("露天停车场".equals(_type)) {
				_type = "1";
			} else if ("社区停车场".equals(_type)) {
				_type = "2";
			} else if ("地下停车场".equals(_type)) {
				_type = "3";
			}
			// A user who is not logged in (uid -1, or 0 as stored after a logout) gets a login
			// prompt instead, and nothing is sent.
			if (ModelUserInfo.getInstance().isIslogin()) {
				showProgressDialog("上报中。。。");
				ProtocolGetParkReportSave _protocol = new ProtocolGetParkReportSave()
						.setDelegate(this);
				_protocol.setAddress(_adress);
				// mPositions comes from the detail page or the address screen's result, with index
				// 0 as latitude and index 1 as longitude.
				_protocol.setLat(mPositions[0]);
				_protocol.setLng(mPositions[1]);
				_protocol.setPark_name(_name);
				// Double.valueOf throws NumberFormatException if the part before "/" is not a
				// number.
				_protocol.setPrice(Double.valueOf(_money));
				_protocol.setType(_type);
				_protocol.setPricetype(Integer.valueOf(_pricetype));
				_protocol.setPhoto(mImgBase64String + "");
				Network _network = new Network();
				_network.send(_protocol, 1);
				ii++;
			} else {
				DialogTools.ShowMyLogDialog(this, "请登陆后上报！");
			}
		} else {
			DialogTools.ShowMyLogDialog(this, "请完善信息后提交上报");
		}
	}

	/**
	 * base64编码并压缩
	 * 
	 * @param bitmap
	 * @return
	 */
	public String Bitmap2Base64(Bitmap bitmap) {
		if (bitmap == null)
			return null;
		// The image is encoded as JPEG at full quality with no scaling. After a crop, the
		// displayed bitmap is the 300x300 image the crop screen returned.
		ByteArrayOutputStream os = new ByteArrayOutputStream(1024);
		bitmap.compress(Bitmap.CompressFormat.JPEG, 100, os);
		byte[] byteArray = os.toByteArray();
		String s = new BASE64Encoder().encode(byteArray);
		return s;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.img_parkuprequest_back:// 返回
			finish();
			break;
		case R.id.img_uprequest_heard:// 修改头像
			showActionSheet();
			break;
		case R.id.layout_up_name:// 修改名字
			intent.setClass(this, ActivityUpRequestChangeName.class);
			startActivityForResult(intent, RUQUEST_NAME);
			break;
		case R.id.layout_up_adress:// 修改地址
			intent.setClass(this, ActivityUpRequestChangeAdress.class);
			startActivityForResult(intent, RUQUEST_ADRESS);
			break;
		case R.id.layout_up_type:// 修改类型
			intent.setClass(this, ActivityUpRequestChangeType.class);
			startActivityForResult(intent, RUQUEST_TYPE);
			break;
		case R.id.layout_up_parksum:// 修改车位
			intent.setClass(this, ActivityUpRequestChangeSum.class);
			startActivityForResult(intent, RUQUEST_PARKSUM);
			break;
		case R.id.layout_up_money:// 修改收费
			intent.setClass(this, ActivityUpRequestChangeMoney.class);
			startActivityForResult(intent, RUQUEST_MONEY);
			break;
		case R.id.btn_submit:// 点击提交前先将图片编码
			// getDrawable returns null when no image has been set, which is how a missing photo is
			// detected. The cast assumes any image present is bitmap-backed.
			Drawable drawable = mImgHeard.getDrawable();
			BitmapDrawable bd = (BitmapDrawable) drawable;

			if (bd == null) {
				DialogTools.ShowMyLogDialog(this, "请拍摄上传图片");
			} else {
				mBitmap = bd.getBitmap();
				mImgBase64String = Bitmap2Base64(mBitmap);
				searchRequsetSave();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Waits one second, then, if the file at path + imgName exists, crops it to a 700x500
	 * thumbnail and overwrites the file as a JPEG at quality 30. Any exception is swallowed,
	 * leaving the file as it was or partly written.
	 */
	private class ImageHandler implements Runnable {
		@Override
		public void run() {
			try {
				Thread.sleep(1000);
				File file = new File(path + imgName);
				if (file.exists()) {
					BitmapFactory.Options options = new BitmapFactory.Options();
					options.inJustDecodeBounds = false;
					Bitmap bitmap;
					bitmap = BitmapFactory.decodeFile(path + imgName, options);

					// 图片缩放为指定大小
					bitmap = ThumbnailUtils.extractThumbnail(bitmap, 700, 500);

					File myCaptureFile = new File(path + imgName);
					FileOutputStream out = new FileOutputStream(myCaptureFile);
					// 以30%的质量压缩图片
					if (bitmap.compress(Bitmap.CompressFormat.JPEG, 30, out)) {
						out.flush();
						out.close();
					}
					if (bitmap != null && !bitmap.isRecycled()) {
						bitmap.recycle();
					}
				}
			} catch (Exception e) {

			}
		}
	}

	/**
	 * 活动返回
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results with RESULT_CANCELED are ignored for every request code, so a cancelled child
		// screen leaves the form unchanged.
		if (resultCode != Activity.RESULT_CANCELED) {
			switch (requestCode) {
			case IMAGE_REQUEST_CODE:
				// The gallery result's content Uri goes straight to the crop screen, whose result
				// comes back under RESULT_REQUEST_CODE.
				startPhotoZoom(data.getData());
				break;
			case CAMERA_REQUEST_CODE:
				// The file is read back from disk rather than from the result Intent, because
				// camera() passed EXTRA_OUTPUT for the image.
				File tempFile = new File(Environment
						.getExternalStorageDirectory(), SAVE_AVATORNAME);

				startPhotoZoom(Uri.fromFile(tempFile));
				break;
			case RESULT_REQUEST_CODE:
				if (data != null) {
					// getImageToView expects the bitmap in the "data" extra, because
					// startPhotoZoom asks for return-data.
					getImageToView(data);
				}
				break;
			// 接受地址
			case RUQUEST_ADRESS:
				if (data != null) {
					Bundle bundle = data.getExtras();
					String adress = bundle.getString("adress");
					// The coordinates are replaced together with the address, so the text and the
					// position sent stay in step.
					mPositions = bundle.getDoubleArray("position");
					mTvAdress.setText(adress + "");
				}
				break;
			// 修改名字
			case RUQUEST_NAME:
				if ("".equals(data.getDataString()) && data == null) {

				} else {
					String string = data.getExtras().getString("name");
					mTvName.setText(string);
				}
				break;
			// 修改类型
			case RUQUEST_TYPE:
				if ("".equals(data.getDataString()) && data == null) {

				} else {
					// getTypeName returns an empty string for values other than 1 to 3. That empty
					// text then blocks submission in searchRequsetSave.
					int type = data.getExtras().getInt("type");
					String typeName = getTypeName(type);
					mTvType.setText(typeName);
				}
				break;
			// 修改车位
			case RUQUEST_PARKSUM:
				if (data != null) {
					Bundle bundle = data.getExtras();
					String sum = bundle.getString("sum");
					mTvParkSum.setText(sum);
				}
				break;
			// 修改价格
			case RUQUEST_MONEY:
				if (data != null) {
					Bundle bundle = data.getExtras();
					// The price screen returns text in "amount/unit" form, which searchRequsetSave
					// splits on "/".
					String string = bundle.getString("moneyandtype");
					mTvMoney.setText(string);
				}
				break;
			default:
				break;
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * 根据type获取类型判断
	 * 
	 * @param type
	 * @return
	 */
	private String getTypeName(int type) {
		String str = "";
		if (type == 1) {
			str = "露天停车场";
		} else if (type == 2) {
			str = "社区停车场";
		} else if (type == 3) {
			str = "地下停车场";
		}
		return str;
	}

	/*
	 * 判断sdcard是否被挂载
	 */
	private boolean hasSdcard() {
		String state = Environment.getExternalStorageState();
		if (state.equals(Environment.MEDIA_MOUNTED)) {
			return true;
		} else {
			return false;
		}
	}

	/*
	 * 剪切图片
	 */
	public void startPhotoZoom(Uri uri) {
		// Asks the system crop screen for a square (1:1) crop scaled to 300x300. With return-data
		// set, the crop screen returns the bitmap in the result extras instead of writing it to a
		// file.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		// 设置裁剪
		intent.putExtra("crop", "true");
		// aspectX aspectY 是宽高的比例
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		// outputX outputY 是裁剪图片宽高
		intent.putExtra("outputX", 300);
		intent.putExtra("outputY", 300);
		intent.putExtra("return-data", true);
		startActivityForResult(intent, RESULT_REQUEST_CODE);
	}

	/**
	 * 显示裁剪之后的图片
	 */
	private void getImageToView(Intent data) {
		Bundle extras = data.getExtras();
		if (extras != null) {
			// A missing "data" extra gives null here, which clears the image so that submit
			// reports that no photo is present.
			Bitmap photo = extras.getParcelable("data");
			mImgHeard.setImageBitmap(photo);
		}
	}

	/**
	 * Writes the bitmap as PNG, where the quality value of 50 has no effect because PNG is
	 * lossless. The bitmap is recycled afterwards, so the caller must not use it again. IO errors
	 * are only printed.
	 */
	public void saveMyBitmap(Bitmap bitmap) {
		File f = new File(path + imgName);
		try {
			f.createNewFile();
			FileOutputStream fOut = new FileOutputStream(f);
			bitmap.compress(Bitmap.CompressFormat.PNG, 50, fOut);
			fOut.flush();
			fOut.close();
			bitmap.recycle();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onDismiss(ActionSheet actionSheet, boolean isCancel) {

	}

	@Override
	public void onOtherButtonClick(ActionSheet actionSheet, int index) {
		// Indices follow the order of setOtherButtonTitles in showActionSheet. The cancel button
		// does not come through this method.
		switch (index) {
		case 0:
			camera();
			break;
		case 1:
			localityFile();
			break;
		default:
			break;
		}
	}

	public void camera() {
		Intent intentFromCapture = new Intent(
				MediaStore.ACTION_IMAGE_CAPTURE);
		intentFromCapture.putExtra(MediaStore.EXTRA_OUTPUT, Uri
				.fromFile(new File(Environment
						.getExternalStorageDirectory(),
						SAVE_AVATORNAME)));

		startActivityForResult(intentFromCapture, CAMERA_REQUEST_CODE);
	}

	public void localityFile() {
		Intent intentFromGallery = new Intent();
		// 设置文件类型
		intentFromGallery.setType("image/*");
		intentFromGallery.setAction(Intent.ACTION_GET_CONTENT);
		startActivityForResult(intentFromGallery, IMAGE_REQUEST_CODE);
	}

	@Override
	public void getProtocolParkReprotSaveSuccess(String successMessage) {
		// The delegate callbacks only package the result and post it, so all UI work happens in
		// mHandler.handleMessage.
		Message _msg = new Message();
		_msg.what = UPREQUEST_SUCCESS;
		_msg.obj = successMessage;
		mHandler.sendMessage(_msg);
	}

	@Override
	public void getProtocolParkReprotSaveFailed(String errorMessage) {
		Message _msg = new Message();
		_msg.what = UPREQUEST_FAILT;
		_msg.obj = errorMessage;
		mHandler.sendMessage(_msg);
	}

	/**
	 * handler用于处理上报车位的结果
	 */
	Handler mHandler = new Handler() {
		// The Handler is created during field initialisation, so it is bound to the main thread's
		// looper, where the dialogs can be shown.
		@Override
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case UPREQUEST_SUCCESS:
				dissmissProgressDialog();
				String Success = (String) msg.obj;
				// The exact server text "success" shows the fixed success message. Any other text
				// from a successful call is shown as it is.
				if (Success.equals("success")) {
					DialogTools.ShowMyLogDialog(ActivityUpRequest.this, "上报成功");
				} else {
					DialogTools.ShowMyLogDialog(ActivityUpRequest.this, Success);
				}
				break;
			case UPREQUEST_FAILT:
				// On failure the server text is not shown, only a fixed retry prompt.
				dissmissProgressDialog();
				DialogTools.ShowMyLogDialog(ActivityUpRequest.this, "上报失败，请重试！");
				break;

			default:
				break;
			}
		};
	};

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clears the static flag so the next launch not coming from the detail page starts with an
		// empty form.
		isDetailCome = false;
	}
}
