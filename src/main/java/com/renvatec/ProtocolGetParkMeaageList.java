/*
 * Loads one page of the current user's messages. packageProtocol sends the user id from
 * ModelUserInfo with pageStart and pageSize, and parseProtocol turns each dataList element into a
 * ModelMessage. A page with messages goes to getParkMessageListSuccess. An empty page, a non-zero
 * status, bad JSON and a null response all go to getParkMessageListFailed. The delegate is private
 * and set only through setDelegate, which returns this for chaining.
 */
package com.renvatec;

import com.models.ModelMessage;
import com.models.ModelUserInfo;
import com.tools.MyLog;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class ProtocolGetParkMeaageList extends ProtocolBase{

	final static String CMD = "park/msglist.do";
		
	public interface ProtocolGetParkMessageListDelegate{
		void getParkMessageListSuccess(ArrayList<ModelMessage> messages);
		void getParkMessageListFailed(String sError);
	}
	
	private ProtocolGetParkMessageListDelegate delegate;

	public ProtocolGetParkMeaageList setDelegate(ProtocolGetParkMessageListDelegate delegate){
		this.delegate = delegate;
		return this;
	}
	
	int pageStart; 	//开始页
	public void setPageStart(int pageStart) {
		this.pageStart = pageStart;
	}
	
	int pageSize;	//每页数量
	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}
	
	@Override
	public String getUrl() {
		String url = "http://www.lotfinder.example:8000/" + CMD;
		return url;
	}

	@Override
	public String packageProtocol() {
		JSONObject _joRequest = new JSONObject();
		try {
			_joRequest.put("user_id", ModelUserInfo.getInstance().getUid());
			_joRequest.put("pageStart", this.pageStart);
			_joRequest.put("pageSize", this.pageSize);
		} catch (JSONException e) {
			e.printStackTrace();
			
		}
		return _joRequest.toString();
	}

	@Override
	public boolean parseProtocol(String strResponse) {
		MyLog.b("strResponse", "strResponse:"+ strResponse) ;
		if(strResponse != null){
			JSONTokener _jtParses = new JSONTokener(strResponse);
			JSONObject _joRoot;
			try {
				_joRoot = new JSONObject(_jtParses);
				int status = _joRoot.getInt("status");
				if (status == 0) {
					ArrayList<ModelMessage> _arraylist= new ArrayList<ModelMessage>();
					JSONArray _jaParses = _joRoot.getJSONArray("dataList");
					// The list is built in array order before the empty check, so an element that
					// fails to parse aborts the whole page through the catch.
					for (int i = 0; i < _jaParses.length(); i++) {
						JSONObject _joParse = _jaParses.getJSONObject(i);
						ModelMessage _msg = new ModelMessage();
						_msg.setMsgId(_joParse.getLong("msg_id"));
						_msg.setTitle(_joParse.getString("title"));
						_msg.setIsread(_joParse.getString("isread"));
						_msg.setContent(_joParse.getString("content"));
						_msg.setCreate_time(_joParse.getString("create_time"));
						_arraylist.add(_msg);
						
					}
					// An empty array is reported as a failure with its own fixed text rather than
					// the network-error text, so a caller paging forward can stop there. This is
					// the only early return, and it still returns false.
					if(_jaParses.length() == 0){
						delegate.getParkMessageListFailed("没有消息了");
						return false;
					}
					delegate.getParkMessageListSuccess(_arraylist);
				} 
				else {
					String error = _joRoot.getString("msg");
					delegate.getParkMessageListFailed(error);
				}
					
			} catch (JSONException e) {
				e.printStackTrace();
				delegate.getParkMessageListFailed("网络异常，请重试！");
			}
			
		}
		else{
			delegate.getParkMessageListFailed("网络异常，请重试！");
		}
		return false;
	}
	
	
	
}
