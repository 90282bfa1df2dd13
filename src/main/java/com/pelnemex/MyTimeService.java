/*
 * Counts elapsed seconds as a bound service. A self-reposting Runnable runs on a Handler every
 * 1000 ms and increments seconds unless isStop is set. Clients bind and receive MyBinder, which
 * forwards to the service's private methods. isStart is only stored and returned and never affects
 * counting.
 */
package com.pelnemex;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;

public class MyTimeService  extends Service{
	int seconds=0;
	boolean isStop=false;
	boolean isStart=false;
	/**
	 * The no-argument Handler attaches to the looper of the thread that constructs the service, so
	 * tick runs there.
	 */
	Handler _handler=new Handler(){};
	Runnable tick=new Runnable() {
		public void run() {
			if(!isStop){
				seconds++;
			}
			// Reposts even while stopped, so a stopped timer keeps being scheduled without
			// counting until resetTime or onDestroy removes it.
			_handler.postDelayed(tick, 1000);
		}
	};
		
	public void onCreate() {
		super.onCreate();
		Log.e("onCreate", "onCreate");
	};
	
	public void onDestroy() {
		Log.e("onDestroy", "onDestroy");
		_handler.removeCallbacks(tick);
		super.onDestroy();
	};
	
	/**
	 * 设置停止状态
	 */
	private void setStopStatus(boolean _isStop){
		isStop=_isStop;
	}
	/**
	 * 设置开始计时状态
	 */
	private void setStartStatus(boolean _isStart){
		isStart=_isStart;
	}
	/**
	 * 获取停止状态
	 */
	private boolean getStopStatus(){
		return isStop;
	}
	/**
	 * 获取开始计时状态
	 */
	private boolean getStartStatus(){
		return isStart;
	}
	/**
	 * 开始计时
	 */
	public void startTime(){
		// Clears the count but not isStop. After stopTime, the count stays at 0 until isStop is
		// cleared through setStopStatus(false) or resetTime.
		if(seconds!=0){
			seconds=0;
			}
		// The thread only posts tick. The counting itself still runs on the Handler's looper
		// thread.
		Thread thread=new Thread(){
			public void run() {
				_handler.post(tick);
			};
		};
		thread.start();
	}
	/**
	 * 获取当前计时文本
	 * @return
	 */
	private String getTime(){
		String time=MyTime.GetTime(seconds);
		return time;	
	}
	private int stopTime(){
		// Freezes the count and returns it, leaving tick scheduled.
		isStop=true;
		return seconds;
	}
	
	/**
	 * 重置计时
	 */
	private void resetTime(){
		// Cancels the pending tick, so startTime must be called again before counting resumes.
		_handler.removeCallbacks(tick);
		isStop=false;
		seconds=0;
	}
	
	/**
	 * 将自定义的IBinder返回给客户端
	 */
	public IBinder onBind(Intent intent) {
		MyBinder binder = new MyBinder();
		Log.e("onBind", "onBind");
		return binder;
	}
	
	/**
	 * 自定义的IBinder类
	 */
	public class MyBinder extends Binder{
		public String getTime() {
			return MyTimeService.this.getTime();
		}
		public int stopTime() {
			return MyTimeService.this.stopTime();
		}
		public void resetTime() {
			 MyTimeService.this.resetTime();
		}
		public void startTime() {
			MyTimeService.this.startTime();
		}
		public void setStopStatus(boolean _isStop) {
			MyTimeService.this.setStopStatus(_isStop);
		}
		/**
		 * Despite the parameter name, this sets the start status.
		 */
		public void setStartStatus(boolean _isReset) {
			MyTimeService.this.setStartStatus(_isReset);
		}
		
		public boolean getStopStatus() {
			return MyTimeService.this.getStopStatus();
		}
		public boolean getStartStatus() {
			return MyTimeService.this.getStartStatus();
		}
		
	}
	
	public boolean onUnbind(Intent intent) {
		Log.e("onUnbind", "onUnbind");
		return super.onUnbind(intent);
	}

	
}
