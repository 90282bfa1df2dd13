/*
 * Uploads the user's profile fields and, on success, refreshes the ModelUserInfo singleton from
 * the server's copy. Callers fill the fields through the setters, then packageProtocol sends them
 * with the singleton's uid. On status 0, parseProtocol parses the dataList value as its own JSON
 * object and copies ten fields into the singleton before calling the success callback. Any other
 * status forwards the server's msg to the failure callback.
 */
package com.renvatec;

import com.models.ModelUserInfo;
import com.tools.MyLog;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class ProtocolGetParkUserSave extends ProtocolBase {
	static final String CMD = "park/usersave.do";

	public void setAge(int age) {
		this.age = age;
	}

	/**
	 * If setAge is never called, age stays 0 and 0 is what gets sent.
	 */
	int age;

	public void setUser_name(String user_name) {
		this.user_name = user_name;
	}

	public void setHead_image(String head_image) {
		this.head_image = head_image;
	}

	public void setCard(String card) {
		this.card = card;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public void setSignature(String signature) {
		this.signature = signature;
	}

	String user_name;
	String head_image;
	String card;
	String sex;
	String signature;


	@Override
	public String getUrl() {
		return "http://server.example:8000/park/usersave.do";
	}


	public interface ProtocolGetParkUserSaveDelegate {
		public  void getParkUserSaveSuccess(String msg);

		public  void getParkUserSaveFailed(String msg);

	}

	private ProtocolGetParkUserSaveDelegate delegate;



	public ProtocolGetParkUserSave setDelegate(ProtocolGetParkUserSaveDelegate delegate){
		this.delegate = delegate;
		return this;
	}



	@Override
	public String packageProtocol() {
		JSONObject _joRequest = new JSONObject();
			try {
				// String fields whose setters were not called are null, so org.json omits those
				// keys from the body.
				_joRequest.put("user_id",  ModelUserInfo.getInstance().getUid());
				_joRequest.put("user_name",user_name);
				_joRequest.put("head_image",head_image);
				_joRequest.put("card",card);
				_joRequest.put("sex",sex);
				_joRequest.put("signature",signature);
				_joRequest.put("age",age);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return _joRequest.toString();
		}

	@Override
	public boolean parseProtocol(String strResponse) {
			MyLog.b("委托里面的返回数据", "strResponse:=========" + strResponse);
			if (strResponse != null) {
				JSONTokener _jtParser = new JSONTokener(strResponse);
				JSONObject _joUserInfo = null;
				try {
					_joUserInfo = new JSONObject(_jtParser);
					int status = _joUserInfo.getInt("status");
				if (status == 0) {
					if ("".equals(strResponse)) {
						delegate.getParkUserSaveFailed("上传失败");
					}
					// dataList is fetched with getString and then parsed into a separate
					// JSONObject, so its content must be JSON object text.
					String UserString = _joUserInfo.getString("dataList");
					JSONObject _joUser = new JSONObject(UserString);
					// The singleton is updated one setter at a time. If a later key such as
					// account is missing, the earlier setters have already run when the
					// JSONException sends the fixed error text to the failure callback.
					ModelUserInfo.getInstance().setUid(_joUser.getLong("user_id"));
					ModelUserInfo.getInstance().setUsername(_joUser.getString("user_name"));
					ModelUserInfo.getInstance().setCard(_joUser.getString("card"));
					ModelUserInfo.getInstance().setSex(_joUser.getString("sex"));
					ModelUserInfo.getInstance().setAge(_joUser.getInt("age"));
					ModelUserInfo.getInstance().setToken(_joUser.getString("token"));
					ModelUserInfo.getInstance().setIntegral(_joUser.getString("integral"));
					ModelUserInfo.getInstance().setHead_image(_joUser.getString("head_image"));
					ModelUserInfo.getInstance().setSignature(_joUser.getString("signature"));
					ModelUserInfo.getInstance().setAccount(_joUser.getString("account"));
					// The success callback gets a fixed local text; the server's msg is not passed
					// on here.
					delegate.getParkUserSaveSuccess("修改成功");
				}else {
					String error = _joUserInfo.getString("msg");
					delegate.getParkUserSaveFailed(error);
				}
				} catch (JSONException e) {
					e.printStackTrace();
					delegate.getParkUserSaveFailed("网络异常，请重试！");
				}
		} else {

				delegate.getParkUserSaveFailed("网络异常，请重试！");
			}

		// Every path returns false; the delegate alone reports the outcome.
		return false;
	}
}
