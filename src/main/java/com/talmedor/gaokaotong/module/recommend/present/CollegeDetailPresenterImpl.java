/*
 * Fetches one college's detail over HTTP and hands it to the view. getCollegeDetail builds a
 * request with RequestFactory, AsyncHttpUtil.loadData runs it, and whichever callback fires calls
 * dismissLoading before reporting to the view.
 */
package com.talmedor.gaokaotong.module.recommend.present;

import android.content.Context;

import com.talmedor.baselib.asychttp.AsyncHttpUtil;
import com.talmedor.baselib.asychttp.OnLoadDataCallBack;
import com.talmedor.baselib.asychttp.Request;
import com.talmedor.baselib.mvpbase.baseImpl.BasePresenterImpl;
import com.talmedor.gaokaotong.http.RequestFactory;
import com.talmedor.gaokaotong.http.UniDetailResponse;
import com.talmedor.gaokaotong.module.recommend.model.CollegeDetailContact.CollegeDetailPresenter;
import com.talmedor.gaokaotong.module.recommend.model.CollegeDetailContact.CollegeDetailView;

public class CollegeDetailPresenterImpl extends BasePresenterImpl<CollegeDetailView> implements CollegeDetailPresenter {
    public CollegeDetailPresenterImpl(CollegeDetailView view) {
        super(view);
    }

    @Override
    public void getCollegeDetail(Context context, int uniID) {
        Request request = RequestFactory.obtainCollegeDetailRequest(context, uniID);
        AsyncHttpUtil.loadData(request, new OnLoadDataCallBack() {
            @Override
            public void onLoadSuccess(Request request, int returnCode, String returnMessage) {
                // The parsed body is cast to UniDetailResponse. isSuccess is returnCode == 200, so
                // if this callback receives 500, the view gets false while still receiving
                // whatever getCollegeDetail returns.
                UniDetailResponse response = (UniDetailResponse) request.getResponse();
                dismissLoading();
                view.onGetCollegeDetail(returnCode == 200, returnMessage, response.getCollegeDetail());
            }

            @Override
            public void onLoadFailed(Request request, int returnCode, String returnMessage) {
                dismissLoading();
                // Failure always reports false and a null detail, so the view has to handle null.
                view.onGetCollegeDetail(false, returnMessage, null);
            }
        });
    }
}
