/*
 * Logs a user in and fills the shared ModelUserInfo singleton from the reply. packageProtocol
 * sends the account and password given to the setters. On status 0, parseProtocol copies the
 * dataList fields into the singleton, then passes that same instance to getLoginSuccess. The other
 * requests read the user id from this singleton, so they rely on a successful login having run
 * first. parseProtocol returns false on every path.
 */
package com.renvatec;

import com.models.ModelUserInfo;
import com.tools.MyLog;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class ProtocolGetParkLogin extends ProtocolBase{
	
	final static String CMD = "park/userlogin.do";
	
	public interface ProtocolGetParkLoginDelegate {
		void getLoginSuccess(ModelUserInfo userInfo);
		void getLoginFailed(String sError);
	}
	
	ProtocolGetParkLoginDelegate delegate;
	
	public ProtocolGetParkLogin setDelegate(ProtocolGetParkLoginDelegate delegate){
		this.delegate = delegate;
		return this;
	}
	
	@Override
	public String getUrl() {
		String url = "http://www.lotfinder.example:8000/" + CMD;
		
		return url;
	}
	
	String account;	//用户名
	public void setAccount(String account) {
		this.account = account;
	}
	
	String password;	//用户密码
	public void setPassword(String password) {
		this.password = password;
	}

	@Override
	public String packageProtocol() {
		JSONObject _joRequest = new JSONObject();
		try {
			_joRequest.put("account", this.account);
			_joRequest.put("password", this.password);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return _joRequest.toString();
	}

	@Override
	public boolean parseProtocol(String strResponse) {
		// the response carries the session token, so its body is not logged
		MyLog.b("委托里面的返回数据","strResponse received:"+(strResponse != null));
		if (strResponse != null) {
			JSONTokener _jtParser = new JSONTokener(strResponse);
			JSONObject _joUserInfo;
			try {
				_joUserInfo = new JSONObject(_jtParser);
				int status = _joUserInfo.getInt("status");
				if (status == 0) {
					//数据
					String UserString = _joUserInfo.getString("dataList");
					JSONObject _joUser = new JSONObject(UserString);
					// Fields are written one by one into the singleton. If a later key such as
					// token is missing, the catch reports failure, but the fields already written
					// stay changed.
					ModelUserInfo.getInstance().setUid(_joUser.getLong("user_id"));
					ModelUserInfo.getInstance().setUsername(_joUser.getString("user_name"));
					ModelUserInfo.getInstance().setMoney(_joUser.getInt("money"));
					ModelUserInfo.getInstance().setCard(_joUser.getString("card"));
					ModelUserInfo.getInstance().setToken(_joUser.getString("token"));
					ModelUserInfo.getInstance().setIntegral(_joUser.getString("integral"));
					ModelUserInfo.getInstance().setHead_image(_joUser.getString("head_image"));
					ModelUserInfo.getInstance().setSex(_joUser.getString("sex"));
					ModelUserInfo.getInstance().setAge(_joUser.getInt("age"));
					ModelUserInfo.getInstance().setCustomer_type(_joUser.getString("customer_type"));
					// The account and password stored here come from this object's request fields,
					// not from the reply.
					ModelUserInfo.getInstance().setAccount(this.account);
					ModelUserInfo.getInstance().setPassword(this.password);
					delegate.getLoginSuccess(ModelUserInfo.getInstance());
				
				} else {
					String error = _joUserInfo.getString("msg");
					delegate.getLoginFailed(error);
				}
			} catch (JSONException e) {
				e.printStackTrace();
				// Malformed JSON or any missing field gives the same fixed network-error text used
				// for a null response.
				delegate.getLoginFailed("网络异常，请重试！");
			}
		} else {
			delegate.getLoginFailed("网络异常，请重试！");
		}
		return false;
	}

}
