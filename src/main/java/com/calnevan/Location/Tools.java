/*
 * Holds app-wide mutable state in public static fields (current position, speed, heading, address,
 * search target, path mode and option lists), so any class that reads or writes them shares one
 * copy. It also has three stateless helpers. One takes the last segment of a URL, one reports
 * whether the active network is connected, and one gives an approximate distance between two
 * longitude/latitude points.
 */
package com.calnevan.Location;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.models.Model_calpath_type;
import com.landetia.model.Model_location;

import java.util.ArrayList;

public class Tools {

	public static Model_location model=null;
	public static double searchLat=0;
	public static double searchlng=0;
	public static String searchName="";
	public static String ACTION_NAME="WW";
	public static double lon = 0;
	public static double lat = 0;
	public static float speed = 0;
	public static int degree = 0;
	public static String address="";
	public static String cur_city_name="";
	public static ArrayList<Model_calpath_type> array_calpath_type=new ArrayList<Model_calpath_type>();
	/**
	 * The distances are kept as strings. array_search_distance starts empty and nothing here fills
	 * it.
	 */
	public static final String search_distance_1="3000",search_distance_2="5000",search_distance_3="10000";
	public static ArrayList<String> array_search_distance=new ArrayList<String>();
	public static ArrayList<String> array_gender=new ArrayList<String>();
	public static final int cal_path_model_tmc=1,cal_path_model_high_speed=2,cal_path_model_short_distance=3;
	/**
	 * Defaults to cal_path_model_high_speed (2). The three constants above are the values this
	 * field is compared against.
	 */
	public static int calPathModel=cal_path_model_high_speed;
	public static String gender="";
	public static String pincode="";
	public static boolean bCal_path=false;
	
	// 角度转弧度系数
	static final double PII = 0.017453292519943295;
	
	/**
	 * Returns the text after the last '/'; for example, "a/b/c.png" gives "c.png". String.split
	 * drops trailing empty strings, so "a/b/" gives "b", and a string with no '/' is returned
	 * whole.
	 */
	public static String getFileNameFromUrl(String url)
	{
		String _strTemp[] = url.split("/");
		int _count = _strTemp.length;
		
		return _strTemp[_count-1];
	}
	
	/**
	 * Returns true only when an active network exists and is available. For Wi-Fi or mobile, the
	 * per-type state must also be CONNECTED; any other type counts as connected once it is
	 * available.
	 */
	public static boolean getConnectNetState(ConnectivityManager connManager) {
        boolean netState = false;
        try {
                NetworkInfo info = connManager.getActiveNetworkInfo();
                if (info != null && info.isAvailable()) {
                        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                                netState = NetworkInfo.State.CONNECTED == connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState();
                        } else if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
                                netState = NetworkInfo.State.CONNECTED == connManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState();
                        } else {
                                netState = true;
                        }
                }
        } catch (Exception e) {
                // The exception is swallowed here, so any failure while querying leaves netState
                // false.
                e.getStackTrace();
        }
        return netState;
    }
	
	//两位置地之间的距离（单位：米）
	public static float calcDistFromAToB(float lonA, float latA, float lonB, float latB) {
		
		// The longitude difference is scaled by cos(latB) squared inside the root, and the degree
		// distance is then multiplied by 3600000 / 32.287 (about 111,500). For example, a pure
		// 0.01 degree latitude change gives about 1115.
		float mi = (float) ((Math.sqrt((((latB-latA)*(latB-latA))+
				((lonB-lonA)*(lonB-lonA)*Math.cos(PII*latB)*Math.cos(PII*latB)))) / 32.287) * 3600000);
		return mi;
		
	
	} 
}
