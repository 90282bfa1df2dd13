/*
 * Posts a phone number to the userrequestCode endpoint and reports through a delegate whether the
 * server accepted it. setPhone supplies the only body field. On status 0 parseProtocol sends a
 * locally fixed success text, not any server field. Every nonzero status passes the reply's msg to
 * the failure callback. Null or malformed replies produce the fixed error text.
 */
package com.renvatec;

import com.tools.MyLog;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class ProtocolGetParkUserRequestCode  extends  ProtocolBase{

    /**
     * This CMD is an instance field that getUrl actually uses, so editing it changes the endpoint
     * this request posts to.
     */
    private String CMD = "park/userrequestCode.do";



    public interface ProtocolGetParkUserRequestCodeDelegate{

        public void getParkUserRequestCodeSuccess(String msg);

        public void getParkUserRequestCodeFailed(String msg);

    }

    private ProtocolGetParkUserRequestCodeDelegate delegate;

    public ProtocolGetParkUserRequestCode setDelegate(ProtocolGetParkUserRequestCodeDelegate delegate){
        this.delegate = delegate;
        return this;
    }


    String phone;

    public void setPhone(String phone) {
        this.phone = phone;
    }

    @Override
    public String getUrl() {
        return "http://server.example:8000/" + CMD;
    }

    @Override
    public String packageProtocol() {
        JSONObject _joRequest = new JSONObject();
        try {
            // A null phone makes org.json drop the key, so the server receives an empty object.
            _joRequest.put("phone", phone);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return _joRequest.toString();
    }

    @Override
    public boolean parseProtocol(String strResponse) {
        if (strResponse != null) {
            JSONTokener _jtParser = new JSONTokener(strResponse);
            MyLog.e("返回结果：", "" + strResponse);
            try {
                JSONObject _joCollect = new JSONObject(_jtParser);
                int status = _joCollect.getInt("status");
                if (status == 0) {
                    // For status 0 the reply's msg is never read; the delegate always gets this
                    // constant text.
                    String message ="发送成功";
                    delegate.getParkUserRequestCodeSuccess(message);
                }else if (status==1){
                    String message = _joCollect.getString("msg");
                    delegate.getParkUserRequestCodeFailed(message);
                }else {
                    String message = _joCollect.getString("msg");
                    delegate.getParkUserRequestCodeFailed(message);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                delegate.getParkUserRequestCodeFailed("网络异常，请重试！");
            }
        }else{
            delegate.getParkUserRequestCodeFailed("网络异常，请重试！");
        }

        // Always false; callers rely on the delegate callbacks.
        return false;
    }
}
