/*
 * Declares the login MVP contract: the presenter takes credentials, a code and a Context, and
 * reports back through onLogin with a success flag, message and user.
 */
package com.talmedor.gaokaotong.module.login.model;

import android.content.Context;

import com.talmedor.baselib.mvpbase.BasePresenter;
import com.talmedor.baselib.mvpbase.BaseView;
import com.talmedor.gaokaotong.bean.User;

public class LoginContact {


    public interface LoginPresenter extends BasePresenter {

        void login(String name, String psw, String code, Context context);
    }


    public interface LoginView extends BaseView {

        void onLogin(boolean result, String msg, User user);
    }

}
