/*
 * Loads the three score-line data sets and hands each result to the view. Every method builds a
 * request with RequestFactory and runs it through AsyncHttpUtil. In the success callback it reads
 * the parsed LineResponse and calls the matching view method with a success flag of code == 200.
 * Failures pass the error message and null data.
 */
package com.talmedor.gaokaotong.module._line.present;

import android.content.Context;

import com.talmedor.baselib.asychttp.AsyncHttpUtil;
import com.talmedor.baselib.asychttp.OnLoadDataCallBack;
import com.talmedor.baselib.asychttp.Request;
import com.talmedor.baselib.mvpbase.baseImpl.BasePresenterImpl;
import com.talmedor.gaokaotong.http.LineResponse;
import com.talmedor.gaokaotong.http.RequestFactory;
import com.talmedor.gaokaotong.module._line.model.ScoreLineContact;

public class ScoreLinePresenterImpl extends BasePresenterImpl<ScoreLineContact.ScoreLineView> implements ScoreLineContact.ScoreLinePresenter {



    public ScoreLinePresenterImpl(ScoreLineContact.ScoreLineView view) {
        super(view);
    }

    @Override
    public void getCityLine(Context context,int userKl, int userPro, String year, String batch) {
        Request request = RequestFactory.obtainLineOfCityRequest(context,userKl, userPro,year,batch);
        AsyncHttpUtil.loadData(request, new OnLoadDataCallBack() {
            @Override
            public void onLoadSuccess(Request request, int code, String msg) {
                LineResponse lineResponse = (LineResponse) request.getResponse();

                // A success callback can still carry a non-200 code. isSuccess is then false, but
                // the parsed list is still passed on.
                view.onGetCityLine(code == 200, msg, lineResponse.getLineOfCities());
                // The loading indicator is dismissed only after the view has the result, on both
                // the success and the failure path.
                dismissLoading();
            }

            @Override
            public void onLoadFailed(Request request, int errorId, String errorMsg) {
                // errorId is not forwarded; the view only gets errorMsg and a null list.
                view.onGetCityLine(false, errorMsg, null);
                dismissLoading();
            }
        });
    }

    @Override
    public void getUniLine(Context context,int userKl, int userPro, String year, String batch, int page) {
        Request request = RequestFactory.obtainLineOfUniRequest(context,userKl, userPro,year,batch,page);
        AsyncHttpUtil.loadData(request, new OnLoadDataCallBack() {
            @Override
            public void onLoadSuccess(Request request, int code, String msg) {
                LineResponse lineResponse = (LineResponse) request.getResponse();
                // Same flow as getCityLine, with the list of college lines for the requested page.
                view.onGetUniLine(code == 200, msg, lineResponse.getLineOfUnis());
                dismissLoading();
            }

            @Override
            public void onLoadFailed(Request request, int errorId, String errorMsg) {
                view.onGetUniLine(false, errorMsg, null);
                dismissLoading();
            }
        });

    }

    @Override
    public void getCondition(Context context,int type) {
        // Unlike the two line loads, neither callback here calls dismissLoading.
        Request request = RequestFactory.obtainLineConditionRequest(context,type);
        AsyncHttpUtil.loadData(request, new OnLoadDataCallBack() {
            @Override
            public void onLoadSuccess(Request request, int code, String msg) {
                LineResponse lineResponse = (LineResponse) request.getResponse();
                view.onGetCondition(code == 200, msg, lineResponse.getCondition());
            }

            @Override
            public void onLoadFailed(Request request, int errorId, String errorMsg) {
                // On failure the view gets a null condition, so it has to check isSuccess before
                // using it.
                view.onGetCondition(false, errorMsg, null);
            }
        });

    }


}
