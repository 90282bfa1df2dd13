/*
 * Shows an about-us page. onCreate sends a request through the network layer with this activity as
 * delegate. The success or failure callback is then passed as a message to a handler, which either
 * loads a web page or shows the error text in a toast.
 */
package com.example.parking;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.Toast;

import com.renvatec.ProtocolGetParkAboutUs;
import com.tools.MyLog;
import com.tools.Network;

public class ActivityAboutUs extends Activity implements ProtocolGetParkAboutUs.ProtocolGetParkAboutUsDelegate{

	String http = "http://www.carpark-info.example:8000/service/tiao.html";
	static final int  GETSUCCESS = 1;
	static final int  GETFAILED = 2;
	/**
	 * Created during construction on the main thread, so its messages are handled there only after
	 * onCreate returns, by which time mWb has been found.
	 */
	Handler _handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case GETSUCCESS:
				mWb.getSettings().setJavaScriptEnabled(true);
				MyLog.b("msg.obj", ""+msg.obj);
				mWb.setWebViewClient(new WebViewClient());
				// The page loaded is the fixed address held in http; the success text is only
				// logged.
				mWb.loadUrl(""+http);
				break;
			case GETFAILED:
				Toast.makeText(ActivityAboutUs.this, ""+msg.obj, Toast.LENGTH_SHORT).show();
				break;
			}
		}
	}; 

	private WebView mWb;
	private ImageView mImgBack;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about_us);
		ProtocolGetParkAboutUs protocol = new ProtocolGetParkAboutUs().setDelegate(ActivityAboutUs.this);
		new Network().send(protocol, 1);
		mImgBack = (ImageView) findViewById(R.id.img_aboutus_back);
		mImgBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		mWb = (WebView) findViewById(R.id.webView1);
	}
	@Override
	public void getAboutUsFailed(String erroMessage) {
		Message msg = new Message();
		msg.what = GETFAILED;
		msg.obj = erroMessage;
		_handler.sendMessage(msg);
	}
	@Override
	public void getAboutUsSuccess(String sucessMessage) {
		Message msg = new Message();
		msg.what = GETSUCCESS;
		msg.obj = sucessMessage;
		_handler.sendMessage(msg);
	}
}
