/*
 * Handles successful account-event replies by storing the returned token on the App singleton. The
 * two send-code requests store a temporary token, and registration stores the session token. Every
 * other request id is ignored.
 */
package com.talmedor.gaokaotong.http;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.talmedor.baselib.asychttp.JsonParserUtil;
import com.talmedor.baselib.asychttp.Request;
import com.talmedor.gaokaotong.app.App;

public class EventResponse extends PostResponse {
    public EventResponse(Context context) {
        super(context);
    }

    @Override
    protected void handleResp(Request request, String json) {
        // the two send-code requests hand out a temporary token, register the regular one
        if (request.getId() == RequestFactory.REQUEST_EVENT_SEND_CODE_REG || request.getId() == RequestFactory.REQUEST_EVENT_SEND_CODE_PWD) {
            // A data value that is not a JSON object leaves the stored token unchanged, while an
            // object without a token key stores null.
            if (JsonParserUtil.isJsonObject(json)) {
                String token = JSON.parseObject(json).getString("token");
                App.getIns().setTempToken(token);
            }
        } else if (request.getId() == RequestFactory.REQUEST_EVENT_REGISTER) {
            if (JsonParserUtil.isJsonObject(json)) {
                String token = JSON.parseObject(json).getString("token");
                App.getIns().setToken(token);
            }
        }
    }
}
