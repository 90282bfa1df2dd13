/*
 * Posts a phone number to the usercode endpoint and returns a code through a delegate. setPhone
 * must be called before packageProtocol, and setDelegate before parseProtocol. On status 0 the
 * success callback gets the reply's code field. On status 1 the failure callback gets msg. Null
 * replies and JSON errors go to the failure callback with the fixed error text.
 */
package com.renvatec;

import com.tools.MyLog;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class ProtocolGetParkUserCode extends ProtocolBase {
    private static final String CMD = "park/usercode.do";

    public interface ProtocolGetParkUserCodeDelegate {
        public void getParkUserCodeSuccess(String msg);

        public void getParkUserCodeFailed(String msg);
    }

    private ProtocolGetParkUserCodeDelegate delegate;

    public ProtocolGetParkUserCode setDelegate(ProtocolGetParkUserCodeDelegate delegate) {
        this.delegate = delegate;
        return this;
    }

    String phone;

    public void setPhone(String phone) {
        this.phone = phone;
    }

    @Override
    public String getUrl() {
        return "http://server.example:8000/park/usercode.do";
    }

    @Override
    public String packageProtocol() {
        JSONObject _joRequest = new JSONObject();
        try {
            // If setPhone was never called, phone is null and org.json leaves the "phone" key out
            // of the body.
            _joRequest.put("phone", phone);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return _joRequest.toString();
    }

    @Override
    public boolean parseProtocol(String strResponse) {
        if (strResponse != null) {
            MyLog.b("11111111111", "" + strResponse);
            JSONTokener _jtParser = new JSONTokener(strResponse);
            MyLog.e("返回结果：", "" + strResponse);
            JSONObject _joCode = null;
            try {
                _joCode = new JSONObject(_jtParser);
                int status = _joCode.getInt("status");
                if (status == 0) {
                    // On success the value passed on is "code", not "msg"; if a status-0 reply
                    // lacks code, getString throws and the user sees the fixed error text instead.
                    String message = _joCode.getString("code");
                    delegate.getParkUserCodeSuccess(message);
                } else if (status == 1) {
                    String message = _joCode.getString("msg");
                    delegate.getParkUserCodeFailed(message);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                delegate.getParkUserCodeFailed("网络异常，请重试！");
            }
        } else {
            delegate.getParkUserCodeFailed("网络异常，请重试！");
        }
        // Always false; the outcome travels only through the delegate.
        return false;
    }
}
