/*
 * Logs a user in by building a request, sending it asynchronously and handling the reply in a
 * callback. On success it stores auto-login data and the user's profile in shared preferences,
 * sets the user on the App instance and posts a "login" event on RxBus before telling the view. On
 * failure it only tells the view.
 */
package com.talmedor.gaokaotong.module.login.present;

import android.content.Context;

import com.talmedor.baselib.asychttp.AsyncHttpUtil;
import com.talmedor.baselib.asychttp.OnLoadDataCallBack;
import com.talmedor.baselib.asychttp.Request;
import com.talmedor.baselib.mvpbase.baseImpl.BasePresenterImpl;
import com.talmedor.gaokaotong.app.App;
import com.talmedor.gaokaotong.bean.LoginInfo;
import com.talmedor.gaokaotong.bean.User;
import com.talmedor.gaokaotong.http.LoginResponse;
import com.talmedor.gaokaotong.http.RequestFactory;
import com.talmedor.gaokaotong.module.login.model.LoginContact;
import com.talmedor.gaokaotong.utils.RxBus;
import com.talmedor.gaokaotong.utils.SpUtil;

public class LoginPresenterImpl extends BasePresenterImpl<LoginContact.LoginView> implements LoginContact.LoginPresenter {

    public LoginPresenterImpl(LoginContact.LoginView view) {
        super(view);
    }

    @Override
    public void login(final String name, final String psw, String code, Context context) {
        Request request = RequestFactory.obtainLoginRequest(context, name, psw, code);
        AsyncHttpUtil.loadData(request, new OnLoadDataCallBack() {
            @Override
            public void onLoadSuccess(Request req, int retCode, String msg) {
                // Replies that belong to any other request id are dropped, so the view is not
                // called at all in that case.
                if (req.getId() != RequestFactory.REQUEST_EVENT_LOGIN) {
                    return;
                }
                LoginResponse loginResponse = (LoginResponse) req.getResponse();
                // loginInfo may be null; the block below runs only when retCode is 200 and
                // loginInfo is present.
                LoginInfo loginInfo = loginResponse.getmLoginInfo();
                //登录成功
                if (retCode == 200 && loginInfo != null) {
                    //保存用户名密码
                    SpUtil.writeBoolean("sp_key_login_auto", true);
                    SpUtil.writeString("sp_key_login_name", name);
                    SpUtil.writeString("sp_key_login_pwd", psw);
                    //取出用户信息
                    User user = loginResponse.getmLoginInfo().getUser();
                    //普通用户
                    user.setUserType(User.TYPE_VIP);
                    // The user is set app-wide before the RxBus event and the view callback fire.
                    App.getIns().setUser(user);

                    //当前考生信息
                    SpUtil.writeInt("guest_city_code", user.getProvCode());
                    SpUtil.writeString("guest_city_name", user.getProvName());
                    SpUtil.writeString("guest_phone", user.getCellphone());
                    SpUtil.writeInt("guest_code", user.getSubType());
                    SpUtil.writeString("guest_name", user.getSubName());
                    // Numeric score, rank and year are stored as strings by appending an empty
                    // string, e.g. a score of 612 becomes "612".
                    SpUtil.writeString("guest_score", user.getPredictScore() + "");
                    SpUtil.writeString("guest_rank", user.getPredictRank() + "");
                    SpUtil.writeString("guest_year", user.getEntranceYear() + "");
                    SpUtil.writeBoolean("sp_key_has_guest_info", true);
                    RxBus.get().post("login",true);
                }
                // The success flag comes from the response body's own code, not from retCode, and
                // the user is null whenever loginInfo is.
                view.onLogin(loginResponse.getCode() == 200, loginResponse.getMsg(),
                        loginInfo == null ? null : loginResponse.getmLoginInfo().getUser());
            }

            @Override
            public void onLoadFailed(Request req, int failCode, String failMsg) {
                // A failed load passes only the failure message, with no user and no stored state
                // changed.
                view.onLogin(false, failMsg, null);
            }
        });

    }
}
