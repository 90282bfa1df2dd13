/*
 * Posts the logged-in user's id, the caller-set userId and channelId, and a constant equipment
 * value to the userBinding endpoint. Call setUserId and setChannelId before packageProtocol. Call
 * setDelegate before parseProtocol. parseProtocol hands the reply's msg to getSuccess for status
 * 0, 1 or 2. getFailed is reached only when the reply is null or when parsing or a field lookup
 * throws JSONException.
 */
package com.renvatec;

import com.models.ModelUserInfo;
import com.tools.MyLog;

import org.json.JSONException;
import org.json.JSONObject;

public class ProtocolGetParkUserBinding extends ProtocolBase {
    static final String CMD = "park/userBinding.do";

    public long getUser_id() {
        return user_id;
    }

    public void setUser_id(long user_id) {
        this.user_id = user_id;
    }

    long user_id;
    /**
     * userId is a string sent under the "userId" key and is separate from the numeric user_id
     * field above.
     */
    String userId;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    String channelId;

    String equipment;

    @Override
    public String getUrl() {
        return "http://server.example:8000/park/userBinding.do";
    }

    public interface ProtocolGetParkUserBindingDelegate {
        public void getSuccess(String msg);

        public void getFailed(String msg);
    }

    private ProtocolGetParkUserBindingDelegate delegate;

    public ProtocolGetParkUserBinding setDelegate(ProtocolGetParkUserBindingDelegate delegate) {
        this.delegate = delegate;
        return this;
    }

    @Override
    public String packageProtocol() {
        JSONObject _joRequest = new JSONObject();
        try {
            // The id comes from the ModelUserInfo singleton, so calling setUser_id on this object
            // does not change what is sent.
            _joRequest.put("user_id", ModelUserInfo.getInstance().getUid());
            // With org.json, putting a null value removes the key, so an unset userId or channelId
            // is left out of the body.
            _joRequest.put("userId", userId);
            _joRequest.put("channelId", channelId);
            // The equipment key always carries the literal "1"; the equipment field plays no part
            // in the request.
            _joRequest.put("equipment", "1");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return _joRequest.toString();
    }

    @Override
    public boolean parseProtocol(String strResponse) {

        MyLog.b("委托里面的返回数据", "strResponse:" + strResponse);
        if (strResponse != null) {
            JSONObject _jobject = null;
            try {
                _jobject = new JSONObject(strResponse);
                int status = _jobject.getInt("status");
                // Statuses 0, 1 and 2 all go to getSuccess, with the server's msg as the text. The
                // callee tells them apart only by that text.
                if (status == 0) {
                    String msg = _jobject.getString("msg");
                    delegate.getSuccess(msg);
                } else if (status == 1) {
                    String msg = _jobject.getString("msg");
                    delegate.getSuccess(msg);
                } else if (status == 2) {
                    String msg = _jobject.getString("msg");
                    delegate.getSuccess(msg);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                // A reply that is not JSON, or that lacks status or msg, ends here with the fixed
                // error text.
                delegate.getFailed("网络异常，请重试！");
            }
        } else {
            delegate.getFailed("网络异常，请重试！");
        }
        return false;
    }
}
