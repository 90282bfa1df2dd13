/*
 * Downloads an install package from the static http address on a worker thread. The file is
 * written as update.apk in the external cache directory, or in internal files when that directory
 * is unavailable. Progress, success and failure reach mHandler as messages. On success the system
 * installer opens at once, and a button is shown to open it again.
 */
package com.example.parking;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 下载新版本安装包并打开安装
 */
public class ActivityVersionUpdata extends Activity implements View.OnClickListener {
	// 启动前由调用者设置下载地址
	public static String http;
	private ProgressBar mPbDownload;
	private TextView mTvStatus;
	private Button mBtnInstall, mBtnBack;
	private File mFile;
	static final int PROGRESS = 0;
	static final int SUCCESS = 1;
	static final int FAILED = 2;
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case PROGRESS:
				mPbDownload.setProgress(msg.arg1);
				mTvStatus.setText("正在下载 " + msg.arg1 + "%");
				break;
			case SUCCESS:
				mPbDownload.setProgress(100);
				mTvStatus.setText("下载完成");
				mBtnInstall.setVisibility(View.VISIBLE);
				install();
				break;
			case FAILED:
				mTvStatus.setText("下载失败，请重试！");
				break;
			default:
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_version_updata);
		mPbDownload = (ProgressBar) findViewById(R.id.pb_updata_download);
		mTvStatus = (TextView) findViewById(R.id.tv_updata_status);
		mBtnInstall = (Button) findViewById(R.id.btn_updata_install);
		mBtnBack = (Button) findViewById(R.id.btn_updata_back);
		mBtnInstall.setOnClickListener(this);
		mBtnBack.setOnClickListener(this);
		File dir = getExternalCacheDir();
		// getExternalCacheDir returns null when external storage is unavailable, hence the
		// fallback.
		mFile = new File(dir != null ? dir : getFilesDir(), "update.apk");
		download();
	}

	void download() {
		new Thread() {
			public void run() {
				try {
					HttpURLConnection conn = (HttpURLConnection) new URL(http).openConnection();
					// This is -1 when the server sends no length.
					int total = conn.getContentLength();
					InputStream in = conn.getInputStream();
					FileOutputStream out = new FileOutputStream(mFile);
					byte[] buf = new byte[8192];
					int len, done = 0;
					while ((len = in.read(buf)) != -1) {
						out.write(buf, 0, len);
						done += len;
						if (total > 0) {
							// The percentage comes from the bytes received so far; for example,
							// 1,000,000 of 4,000,000 gives 25. With no known length, no progress
							// is posted and the bar waits for SUCCESS.
							mHandler.obtainMessage(PROGRESS, done * 100 / total, 0).sendToTarget();
						}
					}
					out.close();
					in.close();
					// Posted only after both streams are closed, so install sees the whole file.
					mHandler.sendEmptyMessage(SUCCESS);
				} catch (Exception e) {
					e.printStackTrace();
					// Any error, including a bad address or an I/O failure, ends in this message.
					mHandler.sendEmptyMessage(FAILED);
				}
			}
		}.start();
	}

	void install() {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		// A file Uri of the downloaded package with the package-archive type lets the system
		// choose its installer.
		intent.setDataAndType(Uri.fromFile(mFile), "application/vnd.android.package-archive");
		startActivity(intent);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_updata_install:
			install();
			break;
		case R.id.btn_updata_back:
			finish();
			break;
		default:
			break;
		}
	}
}
