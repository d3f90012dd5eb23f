/*
 * Base response for the app's POST requests. It unwraps the common envelope, a JSON object holding
 * a data string and a status object with code and msg, into the inherited dataJson, code and msg
 * fields. Only when code is 200 does it pass dataJson to handleResp, which subclasses override to
 * pick out their own results by request id. The two helpers read single values with fixed
 * fallbacks.
 */
package com.talmedor.gaokaotong.http;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.talmedor.baselib.asychttp.JsonParserUtil;
import com.talmedor.baselib.asychttp.Request;
import com.talmedor.baselib.asychttp.Response;

public class PostResponse extends Response {
    public static final String KEY_RESPONSE_DATA = "data";
    public static final String KET_RESPONSE_STATUS = "status";
    public static final String KEY_RESPONSE_CODE = "code";
    public static final String KEY_RESPONSE_MSG = "msg";

    private JSONObject resp;

    public PostResponse(Context context) {
        super(context);
    }

    @Override
    public void parse(Request request, String data) {
        if (JsonParserUtil.isJsonObject(data)) {
            resp = JSONObject.parseObject(data);
        }
        if (resp != null) {
            this.dataJson = resp.getString(KEY_RESPONSE_DATA);
            String statusJson = resp.getString(KET_RESPONSE_STATUS);
            if (JsonParserUtil.isJsonObject(statusJson)) {
                JSONObject status = JSONObject.parseObject(statusJson);
                this.code = status.getInteger(KEY_RESPONSE_CODE);
                this.msg = status.getString(KEY_RESPONSE_MSG);
            } else {
                // A code of -2 marks an envelope whose status part is not a JSON object, so
                // handleResp is skipped.
                this.code = -2;
            }
        } else {
            // The same -2 applies when the body itself never parsed into an object.
            this.code = -2;
        }
        if (code == 200) {
            handleResp(request, dataJson);
        }
    }

    protected void handleResp(Request request, String json) {
    }

    /**
     * Returns an empty string when the key is absent and also when its value is null.
     */
    public String getStringValue(JSONObject jsonObject, String key) {
        if (jsonObject != null && jsonObject.containsKey(key)) {
            if (jsonObject.getString(key) == null)
                return "";
            return jsonObject.getString(key);
        }
        return "";
    }

    /**
     * Falls back to -1 for a missing key or a null value, so this fallback cannot be told apart
     * from a real -1 in the reply.
     */
    public int getIntValue(JSONObject jsonObject, String key) {
        if (jsonObject != null && jsonObject.containsKey(key)) {
            if (jsonObject.get(key) == null)
                return -1;
            return jsonObject.getInteger(key);
        }
        return -1;
    }

}
