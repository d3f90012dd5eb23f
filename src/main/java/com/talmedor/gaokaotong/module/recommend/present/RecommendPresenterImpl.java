/*
 * Drives the recommendation screen over HTTP. getSelectCondition loads the filter options, and
 * getRecommendCollege loads one page of recommended colleges for a score and filter set. Both
 * build a request through RequestFactory, run it with AsyncHttpUtil.loadData and parse the reply
 * as RecommendResponse. The view receives a flag that is true only for returnCode 200, the server
 * message, and the payload.
 */
package com.talmedor.gaokaotong.module.recommend.present;

import android.content.Context;

import com.talmedor.baselib.asychttp.AsyncHttpUtil;
import com.talmedor.baselib.asychttp.OnLoadDataCallBack;
import com.talmedor.baselib.asychttp.Request;
import com.talmedor.baselib.mvpbase.baseImpl.BasePresenterImpl;
import com.talmedor.gaokaotong.http.RecommendResponse;
import com.talmedor.gaokaotong.http.RequestFactory;
import com.talmedor.gaokaotong.module.recommend.model.RecommendContact.RecommendPresent;
import com.talmedor.gaokaotong.module.recommend.model.RecommendContact.RecommendView;

public class RecommendPresenterImpl extends BasePresenterImpl<RecommendView> implements RecommendPresent {
    public RecommendPresenterImpl(RecommendView view) {
        super(view);
    }

    @Override
    public void getSelectCondition(Context context) {
        Request request = RequestFactory.obtainRecommendConditionRequest(context);
        AsyncHttpUtil.loadData(request, new OnLoadDataCallBack() {
            @Override
            public void onLoadSuccess(Request request, int returnCode, String returnMessage) {
                RecommendResponse response = (RecommendResponse) request.getResponse();
                // A success-path call with a non-200 code still passes the parsed condition,
                // alongside a false flag.
                view.onGetSelectCondition(returnCode == 200, returnMessage, response.getSelectCondition());
            }

            @Override
            public void onLoadFailed(Request request, int returnCode, String returnMessage) {
                // Failure passes a null condition, so the view receives no options.
                view.onGetSelectCondition(false, returnMessage, null);
            }
        });
    }

    @Override
    public void getRecommendCollege(Context context, int score, int subMode, int stuArea, String areas, String gradTypes, String iss211, String bach, int page) {
        // The score, filters and page are forwarded unchanged, in declaration order, to the
        // factory.
        Request request = RequestFactory.obtainRecommendCollegeRequest(context, score, subMode, stuArea, areas, gradTypes, iss211, bach, page);
        AsyncHttpUtil.loadData(request, new OnLoadDataCallBack() {
            @Override
            public void onLoadSuccess(Request request, int returnCode, String returnMessage) {
                RecommendResponse response = (RecommendResponse) request.getResponse();
                // The list and the count are both read from the same RecommendResponse, and the
                // count is delivered separately from the list's size.
                view.onGetColleges(returnCode == 200, returnMessage, response.getCollegeInfos(), response.getCount());
            }

            @Override
            public void onLoadFailed(Request request, int returnCode, String returnMessage) {
                // Failure passes a null list and a count of 0.
                view.onGetColleges(false, returnMessage, null, 0);
            }
        });
    }
}
