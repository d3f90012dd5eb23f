/*
 * Drives the registration and verification-code flows. Each method builds a request with
 * RequestFactory, sends it with AsyncHttpUtil, and turns the callback into one view call. A
 * successful registration also builds a local User, makes it the App's current user, stores
 * auto-login data in shared preferences and posts a "login" event on RxBus. Sending and checking
 * codes change no stored state; they only report the result and echo the caller's type back.
 */
package com.talmedor.gaokaotong.module.login.present;

import android.content.Context;

import com.talmedor.baselib.asychttp.AsyncHttpUtil;
import com.talmedor.baselib.asychttp.OnLoadDataCallBack;
import com.talmedor.baselib.asychttp.Request;
import com.talmedor.baselib.mvpbase.baseImpl.BasePresenterImpl;
import com.talmedor.gaokaotong.app.App;
import com.talmedor.gaokaotong.bean.User;
import com.talmedor.gaokaotong.configs.Const;
import com.talmedor.gaokaotong.http.RegisterResponse;
import com.talmedor.gaokaotong.http.RequestFactory;
import com.talmedor.gaokaotong.module.login.model.RegisterContact;
import com.talmedor.gaokaotong.utils.RxBus;
import com.talmedor.gaokaotong.utils.SpUtil;

public class RegisterPresenterImpl extends BasePresenterImpl<RegisterContact.RegisterView> implements RegisterContact.RegisterPresenter {

    public RegisterPresenterImpl(RegisterContact.RegisterView view) {
        super(view);
    }

    @Override
    public void eventRegister(Context context, final String phone, final String pwd, int regType,
                              final int provinceCode, final String provinceName, final int subCode,
                              final String subName, final int score, final int rank, final String year,
                              String tagIds) {
        Request request = RequestFactory.
                eventRegisterRequest(context, phone, pwd, regType, provinceCode, provinceName, subCode, subName, score, rank, year,tagIds);
        AsyncHttpUtil.loadData(request, new OnLoadDataCallBack() {
            @Override
            public void onLoadSuccess(Request req, int retCode, String msg) {
                // Only a 200 retCode counts as success; the response body is not read, so the user
                // is assembled from the arguments passed in.
                if (retCode == 200) {
                    User user = new User();
                    user.setCellphone(phone);
                    // year must be a decimal integer string; anything else makes Integer.valueOf
                    // throw here, before any state is saved or the view is told.
                    user.setEntranceYear(Integer.valueOf(year));
                    // The phone number doubles as the nickname.
                    user.setNickname(phone);
                    user.setPredictRank(rank);
                    user.setProvCode(provinceCode);
                    user.setProvName(provinceName);
                    user.setSubType(subCode);
                    user.setSubName(subName);
                    user.setPredictScore(score);
                    user.setUserType(User.TYPE_VIP);
                    App.getIns().setUser(user);
                    SpUtil.writeBoolean("sp_key_login_auto", true);
                    SpUtil.writeString("sp_key_login_name", phone);
                    SpUtil.writeString("sp_key_login_pwd", pwd);
                    SpUtil.writeBoolean("sp_key_has_guest_info", true);

                    // Posted only after the user and preferences are in place.
                    RxBus.get().post("login",true);
                }
                // msg is passed through for both a 200 reply and a non-200 reply.
                view.onRegister(retCode == 200, msg);
            }

            @Override
            public void onLoadFailed(Request req, int failCode, String failMsg) {
                view.onRegister(false, failMsg);
            }
        });
    }

    @Override
    public void eventSendCode(Context context, String phone, final int type) {
        // Only the registration and password-reset types map to a request.
        Request request = null;
        if (type == Const.CODE_TYPE.TYPE_REG) {
            request = RequestFactory.eventSenCodeRegRequest(context, phone);
        } else if (type == Const.CODE_TYPE.TYPE_PWD) {
            request = RequestFactory.eventSenCodePWDRequest(context, phone);
        }
        // Any other type returns with no network call and no view callback, so a caller that
        // showed a loading state never gets an onSendCode to dismiss it.
        if (request == null) {
            return;
        }
        AsyncHttpUtil.loadData(request, new OnLoadDataCallBack() {

            @Override
            public void onLoadSuccess(Request req, int retCode, String msg) {
                view.onSendCode(retCode == 200, msg, type);
            }

            @Override
            public void onLoadFailed(Request req, int failCode, String failMsg) {
                view.onSendCode(false, failMsg, type);
            }
        });

    }

    @Override
    public void eventCheckCode(Context context, String code, String token, String phone, final int type) {
        // Phone, code, token and type all go to the factory; the type is also echoed to the view
        // so it knows which flow to continue.
        Request request = RequestFactory.eventCheckCodeRequest(context, phone, code, token, type);
        AsyncHttpUtil.loadData(request, new OnLoadDataCallBack() {

            @Override
            public void onLoadSuccess(Request req, int retCode, String msg) {
                view.onCheckCode(retCode == 200, msg, type);
            }

            @Override
            public void onLoadFailed(Request req, int failCode, String failMsg) {
                view.onCheckCode(false, failMsg, type);
            }
        });
    }

    @Override
    public void getRegCondition(Context context) {
        Request request = RequestFactory.obtainRegConditionRequest(context);
        AsyncHttpUtil.loadData(request, new OnLoadDataCallBack() {
            @Override
            public void onLoadSuccess(Request req, int retCode, String msg) {
                // The response is cast to RegisterResponse, and its condition is passed even when
                // retCode is not 200; the failure path passes null instead.
                RegisterResponse response = (RegisterResponse) req.getResponse();
                view.onGetRegCondition(retCode == 200, msg, response.getRegCondition());
            }

            @Override
            public void onLoadFailed(Request req, int failCode, String failMsg) {
                view.onGetRegCondition(false, failMsg, null);
            }
        });
    }
}
