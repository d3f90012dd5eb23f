/*
 * Contract between the profile screens and their presenter: the presenter sends the info-update,
 * password-reset and password-change requests, and the view receives one callback for each with a
 * success flag and the server message.
 */
package com.talmedor.gaokaotong.module.self.model;

import android.content.Context;

import com.talmedor.baselib.mvpbase.BasePresenter;
import com.talmedor.baselib.mvpbase.BaseView;

public class SelfContact {


    public interface SelfView extends BaseView {

        void onUpdateInfo(boolean success,String msg);

        void onFindPwd(boolean success,String msg);

        void onUpdatePwd(boolean success,String msg);
    }

    public interface SelfPresenter extends BasePresenter {
        /**
         * subType and subName travel together; the presenter stores both when the update succeeds.
         */
        void updateInfo(Context context,int subType,String subName,int score,int rank,String token);

        void findPwd(Context context,String tel,String psw);

        void updatePwd(Context context,String oldPwd,String newPwd,String token);

    }
}
