/*
 * Requests app version information and turns the reply into a ModelVersion delivered to the
 * delegate. The request body is empty, so nothing set on this object reaches the server, and the
 * endpoint is the base URL plus CMD. parseProtocol calls exactly one delegate method per reply and
 * always returns false, so callers learn the outcome only through the delegate.
 */
package com.renvatec;

import com.landetia.model.ModelVersion;
import com.tools.MyLog;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class ProtocolGetParkAbountAndroid extends ProtocolBase {

	static final String CMD="park/Aboutandriod.do";
	/**
	 * Must be set before a reply is parsed, because every branch of parseProtocol calls it without
	 * a null check.
	 */
	ProtocolGetParkAbountAndroidDelegate delegate;
	public ProtocolGetParkAbountAndroid setDelegate(ProtocolGetParkAbountAndroidDelegate delegate){
		this.delegate=delegate;
		return this;
	}
	


	@Override
	public String getUrl() {
		return URL+CMD;
	}

	String account;
	public void setAccount(String account){
		this.account=account;
	}
	String password;
	public void setPassword(String password){
		this.password=password;
	}
	@Override
	public String packageProtocol() {
		return "";
	}

	/**
	 * 解析服务器返回的数据。
	 * 
	 * @param strResponse 服务器返回的数据
	 * @return 解析结果
	 * */

	@Override
	public boolean parseProtocol(String strResponse) {	
		MyLog.b("委托里面的返回数据","strResponse:"+strResponse);
		if(strResponse!=null){
			JSONTokener _jtParser=new JSONTokener(strResponse);
			JSONObject _joVerson;
			try {
				_joVerson = new JSONObject(_jtParser);
				int status=_joVerson.getInt("status");
				if(status==0){
					// dataList is read as text and parsed as a second JSON object. A missing id,
					// token_url, equipment or version_id field throws and is reported as the
					// generic retry message.
					String VersionString=_joVerson.getString("dataList");
					JSONObject _joVersion2=new JSONObject(VersionString);
					ModelVersion _version=new ModelVersion();
					_version.setId(_joVersion2.getLong("id"));
					_version.setToken_url(_joVersion2.getString("token_url"));
					_version.setEquipment(_joVersion2.getString("equipment"));
					_version.setVersion_id(_joVersion2.getString("version_id"));				
					delegate.getAbountAndroidSuccess(_version);
				}else{
					String error=_joVerson.getString("msg");
					delegate.getAbountAndroidFailed(error);
				}
			} catch (JSONException e) {
				e.printStackTrace();
				delegate.getAbountAndroidFailed("网络异常，请重试！");
			}			
		}else{
			// A null reply gets the same generic retry message as malformed JSON.
			delegate.getAbountAndroidFailed("网络异常，请重试！");
		}
		return false;
	}
	//车场应用管理
	public static interface ProtocolGetParkAbountAndroidDelegate{
		/**发送成功*/
		public void getAbountAndroidSuccess(ModelVersion version);
		public void getAbountAndroidFailed(String errorMessage);
	}
}
