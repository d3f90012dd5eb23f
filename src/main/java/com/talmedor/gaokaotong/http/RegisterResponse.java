/*
 * Parses the successful reply to the register-condition request into a RegCondition, mapping the
 * whole data object onto its fields. Other request ids are ignored.
 */
package com.talmedor.gaokaotong.http;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.talmedor.baselib.asychttp.JsonParserUtil;
import com.talmedor.baselib.asychttp.Request;
import com.talmedor.gaokaotong.bean.RegCondition;

public class RegisterResponse extends PostResponse {
    private RegCondition regCondition;

    public RegisterResponse(Context context) {
        super(context);
    }

    @Override
    protected void handleResp(Request request, String json) {
        if (request.getId() == RequestFactory.REQUEST_GET_REGISTER_CONDITION) {
            if (JsonParserUtil.isJsonObject(json)) {
                regCondition = JSON.parseObject(json, RegCondition.class);
            }
        }
    }

    /**
     * Stays null until that request has succeeded with a JSON-object payload.
     */
    public RegCondition getRegCondition() {
        return regCondition;
    }
}
