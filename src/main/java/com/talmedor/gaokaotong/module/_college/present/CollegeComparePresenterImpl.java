/*
 * Turns a college-id string into a comparison request and hands the parsed result back to the
 * attached view. The request is built by RequestFactory and run asynchronously by AsyncHttpUtil.
 * Both the success and the failure path end in exactly one onGetCompareResult call, so the view
 * can always dismiss its loading state there.
 */
package com.talmedor.gaokaotong.module._college.present;

import android.content.Context;

import com.talmedor.baselib.asychttp.AsyncHttpUtil;
import com.talmedor.baselib.asychttp.OnLoadDataCallBack;
import com.talmedor.baselib.asychttp.Request;
import com.talmedor.baselib.mvpbase.baseImpl.BasePresenterImpl;
import com.talmedor.gaokaotong.http.RequestFactory;
import com.talmedor.gaokaotong.http.UniListResponse;
import com.talmedor.gaokaotong.module._college.model.CollegeCompareContact;

public class CollegeComparePresenterImpl extends BasePresenterImpl<CollegeCompareContact.CollegeCompareView> implements CollegeCompareContact.CollegeComparePresenter{
    public CollegeComparePresenterImpl(CollegeCompareContact.CollegeCompareView view) {
        super(view);
    }

    @Override
    public void getCompareResult(Context context, String uniIds) {
        Request request = RequestFactory.obtainCollegeCompareRequest(context,uniIds);
        AsyncHttpUtil.loadData(request, new OnLoadDataCallBack() {
            @Override
            public void onLoadSuccess(Request request, int statusCode, String json) {
                UniListResponse response = (UniListResponse) request.getResponse();
                // Success depends on the status code being 200, not just on reaching this
                // callback; the raw json string is passed through as the message.
                view.onGetCompareResult(statusCode == 200,json,response.getCompares());
            }

            @Override
            public void onLoadFailed(Request request, int statusCode, String json) {
                // On failure the list is null, so the view must check the flag before touching the
                // list.
                view.onGetCompareResult(false,json,null);
            }
        });
    }
}
