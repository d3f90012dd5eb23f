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
        // requests 163 and 164 hand out a temporary token, 162 the regular one
        if (request.getId() == 163 || request.getId() == 164) {
            if (JsonParserUtil.isJsonObject(json)) {
                String token = JSON.parseObject(json).getString("token");
                App.getIns().setTempToken(token);
            }
        } else if (request.getId() == 162) {
            if (JsonParserUtil.isJsonObject(json)) {
                String token = JSON.parseObject(json).getString("token");
                App.getIns().setToken(token);
            }
        }
    }
}
