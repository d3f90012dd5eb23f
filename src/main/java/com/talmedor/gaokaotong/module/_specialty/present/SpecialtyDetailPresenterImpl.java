/*
 * Issues the four specialty detail queries through the async HTTP helper and passes each outcome
 * to the bound view. Each method builds its request with RequestFactory. On success it reads the
 * parsed SpeDetailResponse off the request and reports success only when the status code is
 * exactly 200. On failure it reports false with a null result. The three single-item queries also
 * hide the loading indicator after calling the view, while the college query leaves that to its
 * view.
 */
package com.talmedor.gaokaotong.module._specialty.present;

import android.content.Context;

import com.talmedor.baselib.asychttp.AsyncHttpUtil;
import com.talmedor.baselib.asychttp.OnLoadDataCallBack;
import com.talmedor.baselib.asychttp.Request;
import com.talmedor.baselib.mvpbase.baseImpl.BasePresenterImpl;
import com.talmedor.gaokaotong.http.RequestFactory;
import com.talmedor.gaokaotong.http.SpeDetailResponse;
import com.talmedor.gaokaotong.module._specialty.model.SpecialtyDetailContact;

public class SpecialtyDetailPresenterImpl extends BasePresenterImpl<SpecialtyDetailContact.SpecialtyDetailView>
        implements SpecialtyDetailContact.SpecialtyDetailPresenter {
    /**
     * The view is handed to the base class, and the callbacks below use the view field they
     * inherit from it.
     */
    public SpecialtyDetailPresenterImpl(SpecialtyDetailContact.SpecialtyDetailView view) {
        super(view);
    }

    @Override
    public void getSpeDetailBase(Context context, int id) {
        Request request = RequestFactory.obtainSpecialtyBaseRequest(context, id);
        AsyncHttpUtil.loadData(request, new OnLoadDataCallBack() {
            @Override
            public void onLoadSuccess(Request req, int code, String data) {
                // The request built by RequestFactory is expected to carry a SpeDetailResponse,
                // and this cast throws ClassCastException if it does not.
                SpeDetailResponse response = (SpeDetailResponse) req.getResponse();
                // A code other than 200 that reaches this callback is reported as a failure, yet
                // the detail from the response is still passed along.
                view.onGetSpeDetailBase(code == 200, data, response.getSpecialtyDetail());
                // The indicator is hidden only after the view has handled the result.
                dismissLoading();
            }

            @Override
            public void onLoadFailed(Request req, int code, String data) {
                view.onGetSpeDetailBase(false, data, null);
                dismissLoading();
            }
        });
    }

    @Override
    public void getSpeDetail(Context context, int id) {
        Request request = RequestFactory.obtainSpecialtyInfoRequest(context, id);
        AsyncHttpUtil.loadData(request, new OnLoadDataCallBack() {
            @Override
            public void onLoadSuccess(Request req, int code, String data) {
                SpeDetailResponse response = (SpeDetailResponse) req.getResponse();
                view.onGetSpeDetail(code == 200, data, response.getSpecialtyDetail());
                dismissLoading();
            }

            @Override
            public void onLoadFailed(Request req, int code, String data) {
                view.onGetSpeDetail(false, data,null);
                dismissLoading();
            }
        });
    }

    @Override
    public void getSpeProspect(Context context, String majorCode) {
        Request request = RequestFactory.obtainSpecialtyProspectRequest(context, majorCode);
        AsyncHttpUtil.loadData(request, new OnLoadDataCallBack() {
            @Override
            public void onLoadSuccess(Request req, int code, String data) {
                SpeDetailResponse response = (SpeDetailResponse) req.getResponse();
                view.onGetSpeProspect(code == 200, data, response.getProspect());
                dismissLoading();
            }

            @Override
            public void onLoadFailed(Request req, int code, String data) {
                view.onGetSpeProspect(false, data, null);
                dismissLoading();
            }
        });
    }

    @Override
    public void getSpeCollege(Context context, String majorCode, int pageNum) {
        Request request = RequestFactory.obtainSpecialtyCollegeRequest(context, majorCode, pageNum);
        AsyncHttpUtil.loadData(request, new OnLoadDataCallBack() {
            @Override
            public void onLoadSuccess(Request req, int code, String data) {
                SpeDetailResponse response = (SpeDetailResponse) req.getResponse();
                // Unlike the other three queries, nothing here dismisses loading, because
                // SpecialtyCollegeFragment hides its own indicator in onGetSpeCollege.
                view.onGetSpeCollege(code == 200, data, response.getColleges());
            }

            @Override
            public void onLoadFailed(Request req, int code, String data) {
                // The failure code is dropped, and only data reaches the view as its message.
                view.onGetSpeCollege(false, data,null);
            }
        });
    }
}
