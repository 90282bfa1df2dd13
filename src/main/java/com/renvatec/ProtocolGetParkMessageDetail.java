/*
 * Fetches one message by id. setMsg_id stores the id, which is sent as msg_id. parseProtocol reads
 * the reply's dataList as a single object, not an array, and maps it to a ModelMessage for
 * getParkMessageDetailSuccess. Every path returns false, and outcomes travel only through the
 * private delegate, which setDelegate must provide before parsing.
 */
package com.renvatec;

import com.models.ModelMessage;
import com.tools.MyLog;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class ProtocolGetParkMessageDetail extends ProtocolBase {
	
	final static String CMD = "park/msgdetail.do";
	
	public interface ProtocolGetParkMessageDetailDelegate{
		void getParkMessageDetailSuccess(ModelMessage message);
		void getParkMessageDetailFailed(String msg);
	}
	
	private ProtocolGetParkMessageDetailDelegate delegate;
	
	public ProtocolGetParkMessageDetail setDelegate
	(ProtocolGetParkMessageDetailDelegate delegate){
		this.delegate = delegate;
		return this;
	}
	
	/**
	 * Stays 0 if setMsg_id is not called, and that 0 is then sent as the id.
	 */
	long msg_id;	
		
	public void setMsg_id(long msg_id) {
		this.msg_id = msg_id;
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
			_joRequest.put("msg_id", this.msg_id);
		} catch (JSONException e) {
			e.printStackTrace();
			
		}
		return _joRequest.toString();
	}

	@Override
	public boolean parseProtocol(String strResponse) {
		MyLog.b("ProtocolGetParkMessageDetail委托里面的返回数据", "strResponse:"+ strResponse) ;	
		if (strResponse != null) {
			JSONTokener _jtParses = new JSONTokener(strResponse);
			JSONObject _joRoot;

			try {
				_joRoot = new JSONObject(_jtParses);
				int status = _joRoot.getInt("status");
				if (status == 0) {
					// _jaParses holds an object here; a reply whose dataList is an array throws
					// JSONException and ends in the fixed network-error failure.
					JSONObject _jaParses = _joRoot
							.getJSONObject("dataList");
					ModelMessage _msg = new ModelMessage();
					_msg.setMsgId(_jaParses.getLong("msg_id"));
					_msg.setTitle(_jaParses.getString("title"));
					_msg.setIsread(_jaParses.getString("isread"));
					_msg.setContent(_jaParses.getString("content"));
					_msg.setCreate_time(_jaParses.getString("create_time"));
					
					delegate.getParkMessageDetailSuccess(_msg);

				} else {
					// A non-zero status forwards the server's msg unchanged.
					String error = _joRoot.getString("msg");
					delegate.getParkMessageDetailFailed(error);
				}
			} catch (JSONException e) {

				e.printStackTrace();
				delegate.getParkMessageDetailFailed("网络异常，请重试！");
			}

		} else {
			delegate.getParkMessageDetailFailed("网络异常，请重试！");
		}
		return false;
	}


}
