/*
 * Runs the two college list requests and forwards each parsed result to the matching view
 * callback. Each method builds a Request through RequestFactory, loads it asynchronously with
 * AsyncHttpUtil, and casts the parsed response to the type that request yields. The list request
 * uses UniListResponse and the condition request uses RecommendResponse. The two requests share no
 * state, so they can run at the same time.
 */
package com.talmedor.gaokaotong.module._college.present;

import android.content.Context;

import com.talmedor.baselib.asychttp.AsyncHttpUtil;
import com.talmedor.baselib.asychttp.OnLoadDataCallBack;
import com.talmedor.baselib.asychttp.Request;
import com.talmedor.baselib.mvpbase.baseImpl.BasePresenterImpl;
import com.talmedor.gaokaotong.http.RecommendResponse;
import com.talmedor.gaokaotong.http.RequestFactory;
import com.talmedor.gaokaotong.http.UniListResponse;
import com.talmedor.gaokaotong.module._college.model.ModelCollegeContact;

public class ModelCollegePresenterImpl extends BasePresenterImpl<ModelCollegeContact.ModelCollegeView> implements ModelCollegeContact.ModelCollegePresenter{
    public ModelCollegePresenterImpl(ModelCollegeContact.ModelCollegeView view) {
        super(view);
    }

    @Override
    public void getCollegeList(Context context, int areaCode, String uniType, String uniSpe, String batch, String subType, int mineAddr, int pageNo) {
        // Every filter value goes unchanged into the request; pageNo picks which page the server
        // returns.
        Request request = RequestFactory.obtainCollegeListRequest(context,areaCode,uniType,uniSpe,batch,subType,mineAddr,pageNo);
        AsyncHttpUtil.loadData(request, new OnLoadDataCallBack() {
            @Override
            public void onLoadSuccess(Request request, int statusCode, String json) {
                UniListResponse response = (UniListResponse) request.getResponse();
                // The flag is true only for status 200; the json body doubles as the message.
                view.onGetCollegeList(statusCode == 200,json,response.getCollegeInfos());
            }

            @Override
            public void onLoadFailed(Request request, int statusCode, String json) {
                // A failed load always delivers a null list, never an empty one.
                view.onGetCollegeList(false,json,null);
            }
        });
    }

    @Override
    public void getSelectCondition(Context context) {
        Request request = RequestFactory.obtainCollegeConditionRequest(context);
        AsyncHttpUtil.loadData(request, new OnLoadDataCallBack() {
            @Override
            public void onLoadSuccess(Request request, int statusCode, String json) {
                RecommendResponse recommendResponse = (RecommendResponse) request.getResponse();
                // The filter conditions come out of a RecommendResponse, not a UniListResponse, so
                // the cast must match what obtainCollegeConditionRequest parses into.
                view.onGetSelectCondition(statusCode == 200,json,recommendResponse.getSelectCondition());
            }

            @Override
            public void onLoadFailed(Request request, int statusCode, String json) {
                view.onGetSelectCondition(false,json,null);
            }
        });
    }
}
