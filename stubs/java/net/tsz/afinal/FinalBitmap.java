// Stand-in for the afinal library's FinalBitmap: loads the image at a URL into an ImageView off the main thread.
package net.tsz.afinal;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class FinalBitmap {
	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private int mLoadingImage;
	private int mLoadfailImage;

	public static FinalBitmap create(Context context) {
		return new FinalBitmap();
	}

	public FinalBitmap configLoadingImage(int resId) {
		mLoadingImage = resId;
		return this;
	}

	public FinalBitmap configLoadfailImage(int resId) {
		mLoadfailImage = resId;
		return this;
	}

	public void display(final ImageView imageView, final String uri) {
		if (mLoadingImage != 0) {
			imageView.setImageResource(mLoadingImage);
		}
		// Every call downloads the image again on a new thread, with no memory or disk cache such
		// as afinal keeps.
		new Thread(new Runnable() {
			@Override
			public void run() {
				Bitmap bitmap = load(uri);
				show(imageView, bitmap);
			}
		}).start();
	}

	// 下载失败时返回null
	private Bitmap load(String uri) {
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(uri).openConnection();
			InputStream in = conn.getInputStream();
			try {
				return BitmapFactory.decodeStream(in);
			} finally {
				in.close();
				conn.disconnect();
			}
		} catch (Exception e) {
			return null;
		}
	}

	private void show(final ImageView imageView, final Bitmap bitmap) {
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				if (bitmap != null) {
					imageView.setImageBitmap(bitmap);
				} else if (mLoadfailImage != 0) {
					imageView.setImageResource(mLoadfailImage);
				}
			}
		});
	}
}
