/*
 * Declares the registration MVP contract, which covers sign-up, sending and checking a
 * verification code, and loading registration options. Each presenter method is paired with one
 * view callback that carries a success flag and a message. The code callbacks echo back the type
 * they were asked for, so one view can serve several flows.
 */
package com.talmedor.gaokaotong.module.login.model;

import android.content.Context;

import com.talmedor.baselib.mvpbase.BasePresenter;
import com.talmedor.baselib.mvpbase.BaseView;
import com.talmedor.gaokaotong.bean.RegCondition;

public class RegisterContact {


    public interface RegisterPresenter extends BasePresenter {

        void eventRegister(Context context, String phone, String pwd, int regType,
                           int provinceCode, String provinceName, int subCode,
                           String subName, int score, int rank, String year,String tagIds);

        void eventSendCode(Context context,String phone,int type);

        void eventCheckCode(Context context,String code,String token,String phone,int type);

        void getRegCondition(Context context);
    }


    public interface RegisterView extends BaseView {

        void onRegister(boolean result, String msg);

        void onSendCode(boolean result, String msg,int type);

        void onCheckCode(boolean result, String msg,int type);

        void onGetRegCondition(boolean result, String msg, RegCondition regCondition);
    }
}
