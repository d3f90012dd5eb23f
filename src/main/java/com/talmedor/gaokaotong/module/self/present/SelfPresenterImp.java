/*
 * Turns profile actions into HTTP requests built by RequestFactory and sent through AsyncHttpUtil,
 * then reports each outcome to the view given to the constructor. Each of the three methods treats
 * only a response code of 200 as success and passes the response body on as the message.
 * updateInfo also saves the submitted values to shared preferences before it notifies the view.
 */
package com.talmedor.gaokaotong.module.self.present;

import android.content.Context;

import com.talmedor.baselib.asychttp.AsyncHttpUtil;
import com.talmedor.baselib.asychttp.OnLoadDataCallBack;
import com.talmedor.baselib.asychttp.Request;
import com.talmedor.baselib.mvpbase.baseImpl.BasePresenterImpl;
import com.talmedor.gaokaotong.http.RequestFactory;
import com.talmedor.gaokaotong.module.self.model.SelfContact;
import com.talmedor.gaokaotong.utils.SpUtil;

/**
 * Holds the view through BasePresenterImpl; every callback goes to the field named view, and none
 * of them runs before its request finishes.
 */
public class SelfPresenterImp extends BasePresenterImpl<SelfContact.SelfView> implements SelfContact.SelfPresenter {

    public SelfPresenterImp(SelfContact.SelfView view) {
        super(view);

    }

    @Override
    public void updateInfo(Context context, final int subType, final String subName, final int score, final int rank,String token) {
        Request request = RequestFactory.eventUpdateInfoRequest(context,subType,subName,score,rank,token);
        AsyncHttpUtil.loadData(request, new OnLoadDataCallBack() {
            @Override
            public void onLoadSuccess(Request request, int code, String data) {
                // Other codes that reach onLoadSuccess, such as 401, are still reported as
                // failures, and nothing is saved for them.
                if (code == 200){
                    SpUtil.writeInt("guest_code",subType);
                    SpUtil.writeString("guest_name",subName);
                    // Score and rank are stored as strings through concatenation, so a score of
                    // 612 is saved as "612".
                    SpUtil.writeString("guest_score",score+"");
                    SpUtil.writeString("guest_rank",rank+"");
                }
                // The preferences are written before this call, so the view sees the new values if
                // it reads them in its callback.
                view.onUpdateInfo(code == 200,data);
            }

            @Override
            public void onLoadFailed(Request request, int code, String data) {
                // A failed load always reports false and passes on whatever data the library
                // supplies.
                view.onUpdateInfo(false,data);
            }
        });
    }

    @Override
    public void findPwd(Context context, String tel, String psw) {
        Request request = RequestFactory.eventFindPWDRequest(context, tel, psw);
        AsyncHttpUtil.loadData(request, new OnLoadDataCallBack() {
            @Override
            public void onLoadSuccess(Request request, int code, String data) {
                // The server body becomes the message whether or not the code is 200.
                view.onFindPwd(code == 200,data);

            }

            @Override
            public void onLoadFailed(Request request, int code, String data) {
                view.onFindPwd(false,data);

            }
        });
    }

    @Override
    public void updatePwd(Context context, String oldPwd, String newPwd, String token) {
        Request request = RequestFactory.eventUpdatePWDRequest(context,oldPwd,newPwd,token);
        AsyncHttpUtil.loadData(request, new OnLoadDataCallBack() {
            @Override
            public void onLoadSuccess(Request request, int code, String data) {
                // As in the other requests, success means exactly code 200.
                view.onUpdatePwd(code == 200,data);
            }

            @Override
            public void onLoadFailed(Request request, int code, String data) {
                view.onUpdatePwd(false,data);
            }
        });
    }
}
