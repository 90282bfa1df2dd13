/*
 * Shared constants for the app, covering TTS command codes, resource paths and intent action
 * strings, server base URLs and a request template, item and offence type codes, and a few public
 * mutable statics such as the verification text and three geo points.
 */
package com.tools;

import rsk.TSGeoPoint;

public class AppConstants {
	public static final int COMMAND_MOVE_TTS_RES = 1001;
	
	/**
	 * Derived from the base code: 1010 for play start and 1011 for play stop.
	 */
	public static final int COMMAND_TTS_PLAY_START = COMMAND_MOVE_TTS_RES + 9;
	public static final int COMMAND_TTS_PLAY_STOP = COMMAND_MOVE_TTS_RES + 10;
	
	public static final String TTS_RES_FILE_PATH = "/data/data/com.example.parking/tts/Resource.irf";
	public static final String TTS_RES_ZIPNAME = "Resource.irf.zip";
	public static final String TTS_RES_DIR = "/data/data/com.example.parking/tts";
	
	public static final String TTS_PLAYER_ACTION = "com.landetia.service.TTSPlayer";
	/**
	 * The finish broadcast uses the same string as the player action, so the action alone cannot
	 * distinguish them.
	 */
	public static final String TTS_PLAYER_FINISH_BROADCAST = "com.landetia.service.TTSPlayer";
	
	public static final String _COMMAND = "command";
	
	public static String net_connect_tip = "当前网络连接失败，请检查网络";
	public static String about_tel = "(+86)10086";
	
	
	public static final String BUSINESS_URL = "http://203.0.113.10:9005";
	public static final String SERVER_TEST_URL = "http://203.0.113.20:5001/v1/";
	public static final String register_verify_code = "201407";
	
	/**
	 * Takes two strings followed by two integers. For example, format(PROTOCOL_BOARDPIC_REQEUST,
	 * "p", "7", 320, 240) ends with "size=320x240".
	 */
	public static final String PROTOCOL_BOARDPIC_REQEUST = "cmdtype=boardpic&pincode=%s&picid=%s&size=%dx%d";
	
	public static String mobileVerify = "";
	
	/**
	 * Public and non-final, so any caller can replace or modify these shared points.
	 */
	public static TSGeoPoint other_startPoint = new TSGeoPoint();
	public static TSGeoPoint other_endPoint = new TSGeoPoint();
	public static TSGeoPoint my_endPoint = new TSGeoPoint();
	
	//-------------------------------------------------------------------参数类别
	public static final String TYPE_MAGZINE="0";  //杂志 
	public static final String TYPE_PRODUCT="1";  //商品
	public static final String TYPE_PRODUCT_CATEGORY="2"; //商品类目
	/**
	 * Two-character codes, unlike the single-character ones above. As strings, "01" never equals
	 * "1".
	 */
	public static final String TYPE_COURSE = "01"; // 课程
	public static final String TYPE_ACTION = "03"; //活动
	
	//电子眼违章类型
	public static final String OFFENCE_RECORDED = "type1"; //已拍摄的违规类型
	public static final String OFFENCE_MAYBE = "type2"; //可能拍摄的违规类型
	public static final String OFFENCE_ATTENTION = "type3"; //提醒的违规类型
}
