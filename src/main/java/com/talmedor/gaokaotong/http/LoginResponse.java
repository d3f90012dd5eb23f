/*
 * Parses a successful login reply into LoginInfo and stores its token on the App singleton.
 */
package com.talmedor.gaokaotong.http;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.talmedor.baselib.asychttp.Request;
import com.talmedor.gaokaotong.app.App;
import com.talmedor.gaokaotong.bean.LoginInfo;

public class LoginResponse extends PostResponse {
    private LoginInfo mLoginInfo;

    public LoginResponse(Context context) {
        super(context);
    }

    @Override
    protected void handleResp(Request request, String json) {
        if (request.getId() == RequestFactory.REQUEST_EVENT_LOGIN) {
            mLoginInfo = JSON.parseObject(json, LoginInfo.class);
            App.getIns().setToken(mLoginInfo.getToken());
        }
    }

    /**
     * Returns null until a login request has been handled.
     */
    public LoginInfo getmLoginInfo() {
        return mLoginInfo;
    }
}
