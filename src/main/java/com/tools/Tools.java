/*
 * A lazily created singleton carries a pincode, next to static state (vehicle lock flag, key
 * strings, device id) and message code constants. Helpers format the current time, take a
 * truncated MD5 hex string, encrypt with Triple DES in ECB mode keyed by a string, and hex-encode
 * values. GetKey2 chains encrypt and toHexString to turn key1 into a hex string under a given key.
 * calcDistFromAToB repeats the planar distance estimate.
 */
package com.tools;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Calendar;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

public class Tools {
	static Tools gTools = null;
	public static final String ALERT_URL = "http://nav.example/index.php?m=admin&c=index&a=statement&version=1";
	public static final String ABOUT_URL = "http://nav.example/index.php?m=admin&c=index&a=about&version=1";
	public static final String ROAD_PIC_URL = "http://nav.example/index.php?m=admin&c=port&a=traffic";
	public static final String ADCODE_SJZ = "130100"; //石家庄
	
	public static String lastPalyText = "";
	
	public static final int message_reponse_ANTMCUserLogin = 1;
	public static final int message_reponse_ANBoardPic  = 2;
	public static final int message_reponse_ANRoadState = 3;
	public static final int message_reponse_ANTMCConfigFile = 4;
	public static final int message_reponse_ANTMCTrafficStatus = 5;
	
	public static final int message_reponse_GetSmsCode = 6;
	public static final int message_reponse_VerifyPhone = 7;
	public static final int message_reponse_GetDestination = 8;
	public static final int message_reponse_Login = 9;
	
	public static final int message_reponse_GetAd = 10;
	public static final int message_reponse_SendVerifyMsg = 11;
	public static final int message_reponse_GetOrder = 12;
	public static final int message_reponse_MobileBind = 13;
	
	private static Cipher encryptCipher = null;
	// 角度转弧度系数
	static final double PII = 0.017453292519943295;
	/**
	 * Static, so the flag is shared by all callers. The first getInstance call sets it to true.
	 */
	private static boolean isVehicleLocked = false;
	public static String key1 = null;
	public static String key2 = null;
	public static String device_id = "";
	
	/**
	 * The first call creates the instance, locks the vehicle and clears pincode. Later calls
	 * return the same object with no side effects.
	 */
	public static Tools getInstance(){
		if ( gTools == null ){
			gTools = new Tools();
			
			Tools.lockVehicle();
			gTools.pincode = null;
		}
		
		return gTools;
	}
	
	public static String getCurrentTimeByString() {
		Calendar now = Calendar.getInstance();
		
		// HOUR runs from 0 to 11, so adding 12 when AM_PM is PM (1) gives 24-hour time. For
		// example, 3 PM gives 15 and noon gives 0 + 12 = 12.
		int hour = now.get(Calendar.HOUR);
		if( now.get(Calendar.AM_PM)==1 )
			hour += 12;
		
		// Calendar.MONTH is zero-based, which is why one is added.
		String str = String.format("%04d-%02d-%02d %02d:%02d:%02d",
				now.get(Calendar.YEAR),
				now.get(Calendar.MONTH)+1,
				now.get(Calendar.DAY_OF_MONTH),
				hour, now.get(Calendar.MINUTE), now.get(Calendar.SECOND) );
		
		return str;
	}
	
	static public void lockVehicle() {
		Tools.isVehicleLocked = true;
	}
	
	static public void unlockVehicle(){
		Tools.isVehicleLocked = false;
	}
	
	static public boolean isVehicleLocked() {
		return Tools.isVehicleLocked;
	}
	
	public String pincode = null;
	
	//MD5摘要转十六进制，取第8位开始到第24位结束，总共16位
	public static String md5HexDigest(String content) {
		String md5str = "";
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			// getBytes() without a charset uses the platform default encoding.
			md.update(content.getBytes());
			byte b[] = md.digest();

			int i;
			StringBuffer buf = new StringBuffer("");
			for (int offset = 0; offset < b.length; offset++) {
				// Turns the signed byte into 0 to 255 and pads it to two hex digits. For example,
				// -1 becomes 255, giving "ff", and 5 gives "05".
				i = b[offset];
				if (i < 0)
					i += 256;
				if (i < 16)
					buf.append("0");
				buf.append(Integer.toHexString(i));
			}

			md5str = buf.toString();
			md5str = md5str.substring(8, 24);
		} 
		catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		
		return md5str;
	}
	
	private static final Cipher initEncryptCipher(int mode, String des) {
		Cipher c = null;
		try {
			String password = des;
			String algorithm = "DESede/ECB/PKCS5Padding";
			// The key bytes are the UTF-8 encoding of des. If the provider rejects the key or
			// transformation, init throws and the method returns null.
			SecretKey deskey = new SecretKeySpec(password.getBytes("UTF-8"), algorithm);

			c = Cipher.getInstance(algorithm);
			c.init(mode, deskey);
			
		} catch (Exception e) {
			e.printStackTrace();
			c = null;
		}
		
		return c;
	}
	
	
	public static byte[] encrypt(byte[] src, String des) {
		try {
			// The cipher is rebuilt on every call and stored in the static field. If it is null,
			// doFinal throws, which is caught, and null is returned.
			encryptCipher = initEncryptCipher(Cipher.ENCRYPT_MODE, des);		//编码是使用Cipher.ENCRYPT_MODE
			return encryptCipher.doFinal(src);							//解码是使用Cipher.DECRYPT_MODE
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return null;
	}
	
	public static String toHexString(int value, int num){
		// Builds a pattern such as "%1$02x", so toHexString(10, 2) gives "0a". Wider values are
		// not cut: 0x1ff with num 2 gives "1ff".
		String s = "%1$0" + num + "x";
		return String.format(s, (Integer)value);
	}
	
	public static String GetKey2( String des) throws Exception {
		key1 = "KEY1_PLACEHOLDER";
		// Reassigns key1 on every call. If encrypt returns null, the length check below throws,
		// and the exception propagates to the caller.
		byte[] key2_bytes_1 = encrypt(key1.getBytes("UTF-8"), des);
		
		StringBuilder sb = new StringBuilder();
		for(int i=0; i < key2_bytes_1.length; i++) {
			// Masking with 0xff makes each byte unsigned, so every byte becomes exactly two hex
			// digits.
			sb.append(toHexString(key2_bytes_1[i] & 0xff, 2));
		}

		return sb.toString();
	}
	
	//两位置地之间的距离（单位：米）
	public static float calcDistFromAToB(float lonA, float latA, float lonB, float latB) {
		// Uses the same formula and factor as the location helper: degree distance times 3600000 /
		// 32.287, about 111,500 per degree.
		float mi = (float) ((Math.sqrt((((latB - latA) * (latB - latA)) + ((lonB - lonA) * (lonB - lonA) * Math.cos(PII * latB) * Math.cos(PII * latB)))) / 32.287) * 3600000);
		return mi;
	}
}
