/*
 * Serves a college's plan screen with two independent HTTP loads, each built by RequestFactory and
 * run by AsyncHttpUtil.loadData. Both replies are parsed as UniPlanResponse: getCollegePlan reads
 * its plan list and getCollegePlanCondition reads its filter condition. The view gets a flag that
 * is true only for returnCode 200, the server message, and the payload, or null on failure.
 */
package com.talmedor.gaokaotong.module.recommend.present;

import android.content.Context;

import com.talmedor.baselib.asychttp.AsyncHttpUtil;
import com.talmedor.baselib.asychttp.OnLoadDataCallBack;
import com.talmedor.baselib.asychttp.Request;
import com.talmedor.baselib.mvpbase.baseImpl.BasePresenterImpl;
import com.talmedor.gaokaotong.http.RequestFactory;
import com.talmedor.gaokaotong.http.UniPlanResponse;
import com.talmedor.gaokaotong.module.recommend.model.CollegePlanContact.CollegePlanPresenter;
import com.talmedor.gaokaotong.module.recommend.model.CollegePlanContact.CollegePlanView;

public class CollegePlanPresenterImpl extends BasePresenterImpl<CollegePlanView> implements CollegePlanPresenter {
    public CollegePlanPresenterImpl(CollegePlanView view) {
        super(view);
    }

    @Override
    public void getCollegePlan(Context context, int sid, int stuArea, String year, String subType) {
        Request request = RequestFactory.obtainCollegePlanRequest(context, sid, stuArea, year, subType);
        AsyncHttpUtil.loadData(request, new OnLoadDataCallBack() {
            @Override
            public void onLoadSuccess(Request request, int returnCode, String returnMessage) {
                UniPlanResponse uniPlanResponse = (UniPlanResponse) request.getResponse();
                // The result reaches the view before dismissLoading is called on it; returnCode
                // 200 yields isSuccess true.
                view.onGetCollegePlan(returnCode == 200, returnMessage, uniPlanResponse.getPlans());
                view.dismissLoading();
            }

            @Override
            public void onLoadFailed(Request request, int returnCode, String returnMessage) {
                view.onGetCollegePlan(false, returnMessage, null);
                dismissLoading();
            }
        });
    }

    @Override
    public void getCollegePlanCondition(Context context, int sid) {
        Request request = RequestFactory.obtainCollegePlanConditionRequest(context, sid);
        AsyncHttpUtil.loadData(request, new OnLoadDataCallBack() {
            @Override
            public void onLoadSuccess(Request request, int returnCode, String returnMessage) {
                // This uses the same response type as getCollegePlan, but it reads
                // getPlanCondition instead of the plan list.
                UniPlanResponse uniPlanResponse = (UniPlanResponse) request.getResponse();
                view.onGetCollegePlanCondition(returnCode == 200, returnMessage, uniPlanResponse.getPlanCondition());
            }

            @Override
            public void onLoadFailed(Request request, int returnCode, String returnMessage) {
                // Failure reports false with a null condition, then calls the view's
                // dismissLoading.
                view.onGetCollegePlanCondition(false, returnMessage, null);
                view.dismissLoading();
            }
        });
    }
}
