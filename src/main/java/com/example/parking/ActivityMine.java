/*
 * Shows the signed-in user's profile screen and runs four flows from its clicks: picking a new
 * head image by camera or gallery and cropping it, submitting the name and head image to the
 * server, checking for a newer app version, and logging out. Camera, gallery, crop and name-change
 * results all come back through onActivityResult, keyed by request code. The network delegate
 * callbacks do not touch views; each posts a Message to _handler, which updates the screen and
 * dismisses the progress dialog. Profile values come from the ModelUserInfo singleton, while the
 * submit check and the logout reset use the "User" SharedPreferences.
 */
package com.example.parking;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.landetia.model.ModelVersion;
import com.models.ModelUserInfo;
import com.renvatec.ProtocolGetParkAbountAndroid;
import com.renvatec.ProtocolGetParkUserSave;
import com.tools.DialogTools;
import com.tools.MyLog;
import com.tools.Network;
import com.tools.VersionTools;
import com.umeng.fb.FeedbackAgent;
import com.zdy.ActionSheet;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import net.tsz.afinal.FinalBitmap;

import sun.misc.BASE64Encoder;

public class ActivityMine extends FragmentActivity implements View.OnClickListener,
		ActionSheet.ActionSheetListener, ProtocolGetParkUserSave.ProtocolGetParkUserSaveDelegate,
		ProtocolGetParkAbountAndroid.ProtocolGetParkAbountAndroidDelegate {
	// 定义一些字段
	private ImageView // 顶部栏的返回
	mImgBack,
	// 顶部栏的完成
			mImgFinish,
			// 头像
			mImgHead;
	private TextView // 用户名
	mTvUserName,
	// 账号里面的姓名
			mTvName,
			// 用户积分
			mTvIntegral,
			// 账号
			mTvAccount,
			// 所在城市
			mTvCity,
			// 版本
			mTvVersion;
	private View // 使用指南
	mLyUse,
	// 关于我们
			mLyAboutUS,
			// 名字
			mLyName,
			// 设置
			mLySetting,
			// 用户反馈
			mLyUserFeedBack,
			// 所在城市
			mLyCity,
			// 当前版本
			mLyVersion;
	private Button // 取消按钮
	mBtnCancle;

	/**
	 * Private "User" preferences; SubmitUpdata reads "islogin" from here rather than from
	 * ModelUserInfo.
	 */
	private SharedPreferences mSp;
	/**
	 * One editor is kept for the activity's life; its changes reach storage only at the commit in
	 * the logout branch of onClick.
	 */
	private SharedPreferences.Editor mEdit;

	/**
	 * Holds whichever confirmation dialog was opened last, logout or submit, because both builders
	 * assign it; the btn_cancle case and both OK handlers dismiss through this field.
	 */
	Dialog dialog;
	private TextView mTv_bg_color_show;// 背景颜色
	private TextView mTv_dialog_Content;// 内容
	/**
	 * Used only by saveMyBitmap; the "/Park/" directory must already exist, or createNewFile
	 * throws and the image is not written.
	 */
	String path = Environment.getExternalStorageDirectory().getPath() + "/Park/";
	String imgName = "heard.jpg";
	// 上传图片请求
	private static final String SAVE_AVATORNAME = "head.png";

	/**
	 * Request codes that onActivityResult switches on; TOCHANGENAME and GOCITY share that switch,
	 * so all five values must stay distinct.
	 */
	private static final int IMAGE_REQUEST_CODE = 0;
	private static final int CAMERA_REQUEST_CODE = 1;
	private static final int RESULT_REQUEST_CODE = 2;

	/**
	 * Both are filled by SubmitUpdata just before searchParkUserSave reads mImgBase64String.
	 */
	Bitmap mBitmap;
	private String mImgBase64String;

	private FinalBitmap mFb;
	/**
	 * Serves both as the request code for the name screen and as a _handler message code;
	 * ActivityMineNameChange also returns 5 as its result code.
	 */
	private static final int TOCHANGENAME = 5;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mSp = getSharedPreferences("User", MODE_PRIVATE);
		mEdit = mSp.edit();
		// The fail image is set before SetFirstData calls display, so an empty or unreachable
		// head_image URL still shows the default head.
		mFb = FinalBitmap.create(this);
		mFb.configLoadfailImage(R.drawable.img_login_head);
		// The theme must be set before setContentView, or the inflated layout and the ActionSheet
		// would not use the IOS7 action sheet style.
		setTheme(R.style.ActionSheetStyleIOS7);
		setContentView(R.layout.activity_mine);
		initView();
		initListener();
		SetFirstData();
	}

	/**
	 * Concatenating with "" lets non-String values go to setText; a null value shows as the text
	 * "null".
	 */
	private void SetFirstData() {
		String head_image = ModelUserInfo.getInstance().getHead_image();
		mFb.display(mImgHead, head_image);
		mTvAccount.setText("" + ModelUserInfo.getInstance().getAccount());
		mTvUserName.setText("" + ModelUserInfo.getInstance().getUsername());
		mTvName.setText("" + ModelUserInfo.getInstance().getUsername());
		mTvIntegral.setText("" + ModelUserInfo.getInstance().getIntegral());
		mTvVersion.setText("" + getVersion());
	}

	ProgressDialog progDialog;

	/**
	 * One ProgressDialog is reused: each call only replaces its message, and show() runs only when
	 * it is not already visible, so repeated calls never stack dialogs.
	 */
	protected void showProgressDialog(String content) {
		if (progDialog == null)
			progDialog = new ProgressDialog(this);

		progDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progDialog.setIndeterminate(false);
		progDialog.setCancelable(true);
		progDialog.setMessage(content);
		if (progDialog.isShowing() == false) {
			progDialog.show();
		}

	}

	protected void dissmissProgressDialog() {
		if (progDialog != null) {
			progDialog.dismiss();
		}
	}

	// bitmap转换为string
	public String Bitmap2Base64(Bitmap bitmap) {
		// Returns null for a null bitmap; otherwise the JPEG at quality 100 is Base64-encoded, and
		// the 1024-byte buffer grows as needed.
		if(bitmap == null){
			return null;
		}
		ByteArrayOutputStream os = new ByteArrayOutputStream(1024);
		bitmap.compress(Bitmap.CompressFormat.JPEG, 100, os);
		byte[] byteArray = os.toByteArray();
		return new BASE64Encoder().encode(byteArray);
	}

	// 拍照
	public void camera() {
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// The camera writes to a fixed file in external storage; the CAMERA_REQUEST_CODE branch of
		// onActivityResult rebuilds the same path, so both must use SAVE_AVATORNAME.
		intent.putExtra(MediaStore.EXTRA_OUTPUT,
				Uri.fromFile(new File(Environment.getExternalStorageDirectory(),
						SAVE_AVATORNAME)));
		startActivityForResult(intent, CAMERA_REQUEST_CODE);
	}

	// 从本地相册里面选择
	public void localityFile() {
		// A GET_CONTENT request for any image type; the chosen item's URI comes back in
		// data.getData() under IMAGE_REQUEST_CODE.
		Intent intent = new Intent();
		intent.setType("image/*");
		intent.setAction(Intent.ACTION_GET_CONTENT);
		startActivityForResult(intent, IMAGE_REQUEST_CODE);
	}

	// 将截取后的图片显示为头像
	private void getImageToView(Intent data) {
		Bundle extras = data.getExtras();
		if (extras != null) {

			// The "data" extra is there because startPhotoZoom asks for return-data; with no
			// extras the head image stays unchanged.
			Bitmap photo = (Bitmap) extras.getParcelable("data");
			mImgHead.setImageBitmap(photo);
		}
	}

	// 保存在本地的图片
	public void saveMyBitmap(Bitmap bitmap) {
		// Writes a PNG, which ignores the quality value of 50, then recycles the bitmap, so the
		// caller must not draw it afterwards; an IOException is only printed.
		File f = new File(path + imgName);
		try {
			f.createNewFile();
			FileOutputStream fOut = null;
			fOut = new FileOutputStream(f);
			bitmap.compress(Bitmap.CompressFormat.PNG, 50, fOut);
			fOut.flush();
			fOut.close();
			bitmap.recycle();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	// 将文件目录的图片截取
	public void startPhotoZoom(Uri uri) {
		// Crops to a 1:1 square scaled to 300 by 300 pixels; with return-data true the cropped
		// bitmap comes back inside the result Intent rather than in a file.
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

	public void showActionSheet() {
		// The order of the other buttons sets the index given to onOtherButtonClick: 0 for the
		// camera, 1 for the album.
		ActionSheet.createBuilder(this, getSupportFragmentManager())
				.setCancelButtonTitle("取消")
				.setOtherButtonTitles("拍照", "从手机相册选择")
				.setCancelableOnTouchOutside(true).setListener(this).show();
	}

	private void initListener() {
		mImgBack.setOnClickListener(this);
		mImgFinish.setOnClickListener(this);
		mImgHead.setOnClickListener(this);
		mLyAboutUS.setOnClickListener(this);
		mLyName.setOnClickListener(this);
		mLySetting.setOnClickListener(this);
		mLyUserFeedBack.setOnClickListener(this);
		mBtnCancle.setOnClickListener(this);
		mLyUse.setOnClickListener(this);
		mLyCity.setOnClickListener(this);
		mTvVersion.setOnClickListener(this);
		mLyVersion.setOnClickListener(this);
	}

	private void initView() {
		mImgBack = (ImageView) findViewById(R.id.img_mine_back);
		mImgFinish = (ImageView) findViewById(R.id.img_mine_finish);
		mImgHead = (ImageView) findViewById(R.id.img_mine_head);
		mTvUserName = (TextView) findViewById(R.id.tv_mine_username);
		mTvName = (TextView) findViewById(R.id.tv_mine_name);
		mTvIntegral = (TextView) findViewById(R.id.tv_mine_integral);
		mTvAccount = (TextView) findViewById(R.id.tv_mine_account);
		mLyUse = findViewById(R.id.ly_mine_use);
		mLyAboutUS = findViewById(R.id.ly_mine_aboutus);
		mLyName = findViewById(R.id.ly_mine_name);
		mLySetting = findViewById(R.id.ly_mine_setting);
		mLyUserFeedBack = findViewById(R.id.ly_mine_userfeedback);
		mLyCity = findViewById(R.id.ly_mine_city);
		mTvCity = (TextView) findViewById(R.id.tv_city);
		mLyVersion = findViewById(R.id.ly_mine_version);
		mTvVersion = (TextView) findViewById(R.id.tv_version);
		mBtnCancle = (Button) findViewById(R.id.btn_mine_cancle);
	}

	/**
	 * Logout confirmation: OK and cancel both route to onClick, where btn_ok clears the stored
	 * user and btn_cancle only dismisses.
	 */
	private void ShowMyDialog(Context context) {
		dialog = new Dialog(context, android.R.style.Theme_Translucent_NoTitleBar);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.mydialog);
		mTv_bg_color_show = (TextView) dialog.findViewById(R.id.tv_bg_color_show);
		mTv_bg_color_show.setOnClickListener(this);
		mTv_dialog_Content = (TextView) dialog.findViewById(R.id.tv_dialog_conetext);
		Button btn_OK = (Button) dialog.findViewById(R.id.btn_ok);
		Button btn_Cancle = (Button) dialog.findViewById(R.id.btn_cancle);
		btn_OK.setOnClickListener(this);
		btn_Cancle.setOnClickListener(this);
		dialog.show();
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.img_mine_back:
			finish();
			break;
		case R.id.img_mine_finish:
			// Builds the same dialog layout as ShowMyDialog, but btn_ok gets its own listener, so
			// OK here submits the profile instead of logging out.
			dialog = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setContentView(R.layout.mydialog);
			mTv_bg_color_show = (TextView) dialog.findViewById(R.id.tv_bg_color_show);
			mTv_bg_color_show.setOnClickListener(this);
			mTv_dialog_Content = (TextView) dialog.findViewById(R.id.tv_dialog_conetext);
			mTv_dialog_Content.setText("确认提交修改");
			Button btn_OK = (Button) dialog.findViewById(R.id.btn_ok);
			Button btn_Cancle = (Button) dialog.findViewById(R.id.btn_cancle);
			btn_OK.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					SubmitUpdata();
					dialog.cancel();
				}
			});
			btn_Cancle.setOnClickListener(this);
			dialog.show();
			break;
		case R.id.img_mine_head:
			// Only a logged-in user may change the head image; otherwise the tap does nothing.
			if (ModelUserInfo.getInstance().isIslogin()) {
				showActionSheet();
			}
			break;
		case R.id.ly_mine_name:
			intent = new Intent();
			intent.setClass(this, ActivityMineNameChange.class);
			// Started for a result so that the new name comes back through the TOCHANGENAME branch
			// of onActivityResult.
			startActivityForResult(intent, TOCHANGENAME);
			break;
		case R.id.ly_mine_use:
			intent = new Intent();
			intent.setClass(this, ActivityGuide.class);
			startActivity(intent);
			break;
		case R.id.ly_mine_userfeedback:
			FeedbackAgent agent = new FeedbackAgent(this);
			agent.startFeedbackActivity();
			break;
		case R.id.ly_mine_aboutus:
			intent = new Intent();
			intent.setClass(this, ActivityAboutUs.class);
			startActivity(intent);
			break;
		case R.id.ly_mine_city:
			DialogTools.ShowMyLogDialog(this, "暂未开放,敬请期待！");
			break;
		case R.id.ly_mine_version:
			searchAbountAndroid();
			break;
		case R.id.btn_mine_cancle:
			// 弹出退出登录的确认对话框
			ShowMyDialog(this);
			break;
		// Reached only from the logout dialog, because the submit dialog gives btn_ok its own
		// listener.
		case R.id.btn_ok:
			mTvName.setText("");
			mTvUserName.setText("");
			mImgHead.setImageResource(R.drawable.img_login_head);
			mTvIntegral.setText("");
			mTvAccount.setText("");
			// 将SharedPreference的值全部设置为默认值。
			mEdit.putBoolean("islogin", false);
			mEdit.putString("username", "");
			mEdit.putLong("userid", 0);
			mEdit.putString("account", "");
			mEdit.putInt("money", 0);
			mEdit.putString("token", "");
			mEdit.putString("card", "");
			mEdit.putString("integral", "");
			mEdit.putInt("age", 0);
			mEdit.putString("sex", "");
			mEdit.putString("head_image", "");
			mEdit.putString("customer_type", "");
			mEdit.putString("passwork", "");
			mEdit.commit();
			// Stops another logout tap while the activity is finishing.
			mBtnCancle.setClickable(false);
			ModelUserInfo.getInstance();
			ModelUserInfo.clean();
			dialog.dismiss();
			finish();
			break;
		case R.id.btn_cancle:
			dialog.dismiss();
			break;
		default:
			break;
		}
	}

	/**
	 * The result arrives in getAbountAndroidSuccess or getAbountAndroidFailed, which hand it to
	 * _handler.
	 */
	void searchAbountAndroid() {
		ProtocolGetParkAbountAndroid _protocol = new ProtocolGetParkAbountAndroid()
				.setDelegate(this);
		Network _network = new Network();
		_network.send(_protocol, 1);
	}

	// 更换名字和头像
	public void SubmitUpdata() {
		// A head with no drawable gives a null bd and the "upload a picture" toast; the login
		// check runs first, so a logged-out user only sees the login toast.
		Drawable drawable = mImgHead.getDrawable();
		BitmapDrawable bd = (BitmapDrawable) drawable;
		boolean islogin = mSp.getBoolean("islogin", false);
		if (!islogin) {
			Toast.makeText(ActivityMine.this, "请登陆使用", Toast.LENGTH_SHORT)
					.show();
		} else if (bd == null) {
			Toast.makeText(ActivityMine.this, "请拍摄上传图片", Toast.LENGTH_SHORT)
					.show();

		} else {
			mBitmap = bd.getBitmap();
			mImgBase64String = Bitmap2Base64(mBitmap);
			// The progress dialog stays up until _handler receives SAVESUCCESS or SAVEFAIL.
			showProgressDialog("上传资料中");
			searchParkUserSave();
		}
	}

	private void searchParkUserSave() {
		ProtocolGetParkUserSave protocol = new ProtocolGetParkUserSave()
				.setDelegate(this);
		// Sex, card, age and signature are fixed values; only the head image and the trimmed name
		// shown in mTvName come from the screen.
		protocol.setSex("m");
		protocol.setCard("互联88888");
		protocol.setHead_image(mImgBase64String);// Base64转换
		protocol.setAge(22);
		protocol.setSignature("这是个性签名");
		protocol.setUser_name(mTvName.getText().toString().trim());
		Network network = new Network();
		network.send(protocol, 1);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 结果码不等于取消时候
		if (resultCode != RESULT_CANCELED) {

			switch (requestCode) {
			// 如果是直接从相册获取
			case IMAGE_REQUEST_CODE:
				// A picked gallery image is not used directly; it is cropped first, and the result
				// returns under RESULT_REQUEST_CODE.
				startPhotoZoom(data.getData());
				break;
			// 如果是调用相机拍照时
			case CAMERA_REQUEST_CODE:
				File temp = new File(
						Environment.getExternalStorageDirectory(),
						SAVE_AVATORNAME);
				startPhotoZoom(Uri.fromFile(temp));
				break;
			// 取得裁剪后的图片
			case RESULT_REQUEST_CODE:
				// 放弃裁剪时data可能为空
				if (data != null) {
					getImageToView(data);
				}
				break;
			case TOCHANGENAME:
				if (data != null) {
					String username = data.getStringExtra("username");
					Message msg = new Message();
					msg.what = TOCHANGENAME;
					msg.obj = username;
					// The name goes through _handler, which sets both mTvName and mTvUserName.
					_handler.sendMessage(msg);
				}
				break;
			case GOCITY:
				String city = data.getStringExtra("city_name");
				mTvCity.setText("" + city);
				break;
			default:
				break;
			}

		}
	}

	/**
	 * A Handler made with no Looper binds to the thread that creates the activity, so view updates
	 * here run on that thread, whichever thread the network callbacks arrive on.
	 */
	Handler _handler = new Handler() {

		public void handleMessage(android.os.Message msg) {

			switch (msg.what) {
			case TOCHANGENAME:
				String name = (String) msg.obj;
				mTvName.setText(name);
				mTvUserName.setText(name);
				break;
			case SAVESUCCESS:
				Toast.makeText(ActivityMine.this, "资料保存成功", Toast.LENGTH_SHORT)
						.show();
				dissmissProgressDialog();
				break;
			case SAVEFAIL:
				String FailedMSG = (String) msg.obj;
				Toast.makeText(ActivityMine.this, "" + FailedMSG,
						Toast.LENGTH_SHORT).show();
				dissmissProgressDialog();
				break;
			// Reads the version field rather than msg.obj, which holds only its string form;
			// getAbountAndroidSuccess sets the field before posting.
			case GETVERSIONSUCCRSS:
				String version_id = version.getVersion_id();
				// The installed versionName is compared with the server's version_id; false shows
				// the "already latest" dialog, true offers the download.
				boolean refresh = VersionTools.versionShouluRefresh(""
						+ getVersion(), version_id);
				if (!refresh) {
					DialogTools.ShowMyLogDialog(ActivityMine.this, "已经是最新版本！");
					DialogTools.btn_Log_OK.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							DialogTools.mLogDialog.dismiss();
						}
					});
				}
				if (refresh) {
					DialogTools.ShowVersionDialog(ActivityMine.this,
							"发现最新版本" + version_id + "是否下载更新！");
					DialogTools.btn_version_OK.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							// The download URL is handed over through a static field on
							// ActivityVersionUpdata, so it must be set before that activity
							// starts.
							ActivityVersionUpdata.http = version.getToken_url();

							Intent intent = new Intent(ActivityMine.this,
									ActivityVersionUpdata.class);
							startActivity(intent);
							DialogTools.versionDialog.dismiss();
						}
					});
				}
				break;
			case GETVERSIONFAILED:
				DialogTools.ShowMyLogDialog(ActivityMine.this, (String) msg.obj);
				break;
			default:
				break;
			}
		}

	};
	private static final int SAVESUCCESS = 6;
	private static final int SAVEFAIL = 7;
	private static final int GOCITY = 10;
	private static final int GETVERSIONSUCCRSS = 11;
	private static final int GETVERSIONFAILED = 12;

	/**
	 * Returns the installed package's versionName, which SetFirstData shows and the version check
	 * compares.
	 */
	public String getVersion() {
		PackageManager manager = getPackageManager();
		try {
			PackageInfo info = manager.getPackageInfo(getPackageName(), 0);
			String version = info.versionName;
			return version;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			return imgName;
		}
	}

	@Override
	public void onDismiss(ActionSheet actionSheet, boolean isCancel) {

	}

	@Override
	public void onOtherButtonClick(ActionSheet actionSheet, int index) {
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

	/**
	 * Both save callbacks only post a message, so toasts and dismissing the progress dialog happen
	 * in _handler.
	 */
	@Override
	public void getParkUserSaveSuccess(String successMessage) {
		MyLog.b("successMessage", "successMessage" + successMessage);
		Message msg = new Message();
		msg.what = SAVESUCCESS;
		msg.obj = successMessage;
		_handler.sendMessage(msg);

	}

	@Override
	public void getParkUserSaveFailed(String errorMessage) {
		Message msg = new Message();
		msg.what = SAVEFAIL;
		msg.obj = errorMessage;
		_handler.sendMessage(msg);

	}

	ModelVersion version;

	@Override
	public void getAbountAndroidSuccess(ModelVersion version) {
		// Stored before the message is sent so that _handler's GETVERSIONSUCCRSS case can read it.
		this.version = version;
		Message msg = new Message();
		msg.what = GETVERSIONSUCCRSS;
		msg.obj = "" + version;
		_handler.sendMessage(msg);
	}

	@Override
	public void getAbountAndroidFailed(String errorMessage) {
		Message msg = new Message();
		msg.what = GETVERSIONFAILED;
		msg.obj = "" + errorMessage;
		_handler.sendMessage(msg);
	}
}
