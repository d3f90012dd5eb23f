/*
 * Turns view requests into asynchronous HTTP calls and reports each outcome back to the bound
 * view. Each method builds a request with RequestFactory, hands it to AsyncHttpUtil, and in the
 * callback reads the parsed ProListResponse from the request. The list path leaves the loading
 * indicator to the view. The detail path dismisses the loading indicator itself after either
 * outcome.
 */
package com.talmedor.gaokaotong.module._profession.present;

import android.content.Context;

import com.talmedor.baselib.asychttp.AsyncHttpUtil;
import com.talmedor.baselib.asychttp.OnLoadDataCallBack;
import com.talmedor.baselib.asychttp.Request;
import com.talmedor.baselib.mvpbase.baseImpl.BasePresenterImpl;
import com.talmedor.gaokaotong.http.ProListResponse;
import com.talmedor.gaokaotong.http.RequestFactory;
import com.talmedor.gaokaotong.module._profession.model.ProfessionContact;

public class ProfessionPresenterImpl extends BasePresenterImpl<ProfessionContact.ProfessionView> implements ProfessionContact.ProfessionPresenter {

    public ProfessionPresenterImpl(ProfessionContact.ProfessionView professionView) {
        super(professionView);
    }

    @Override
    public void getProfessionList(Context context) {
        Request request = RequestFactory.obtainProfessionListRequest(context);
        AsyncHttpUtil.loadData(request, new OnLoadDataCallBack() {
            @Override
            public void onLoadSuccess(Request request, int code, String message) {
                ProListResponse response = (ProListResponse) request.getResponse();
                // Success is reported only for code 200. Any other code that still reaches
                // onLoadSuccess passes false but forwards the response's list anyway. The cast
                // assumes the factory's request carries a ProListResponse.
                view.onGetProfessionList(code == 200, message, response.getProfessionMOS());
            }

            @Override
            public void onLoadFailed(Request request, int code, String message) {
                // Failures deliver a null payload, so views must check the flag before using the
                // list.
                view.onGetProfessionList(false, message, null);
            }
        });
    }

    @Override
    public void getProfessionDetail(Context context, int id) {
        Request request = RequestFactory.obtainProfessionDetailRequest(context, id);
        AsyncHttpUtil.loadData(request, new OnLoadDataCallBack() {
            @Override
            public void onLoadSuccess(Request request, int code, String message) {
                ProListResponse response = (ProListResponse) request.getResponse();
                // The HTML string from the same response type is handed over as is; rendering is
                // left to the view.
                view.onGetProfessionDetail(code == 200, message, response.getProfessionDetail());
                // Runs after the view callback in both branches, pairing with the showLoading in
                // the detail screen's reload handler.
                dismissLoading();
            }

            @Override
            public void onLoadFailed(Request request, int code, String message) {
                view.onGetProfessionDetail(false, message, null);
                dismissLoading();
            }
        });
    }

}
