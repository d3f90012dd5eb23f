/*
 * Fetches the specialty list for one section and hands the result to the bound view through
 * onGetSpecialtyList. The request comes from RequestFactory. On success the parsed SpeListResponse
 * is read off the request, and success is reported only for status 200. Any failure yields false
 * and a null list. No loading indicator is touched here.
 */
package com.talmedor.gaokaotong.module._specialty.present;

import android.content.Context;

import com.talmedor.baselib.asychttp.AsyncHttpUtil;
import com.talmedor.baselib.asychttp.OnLoadDataCallBack;
import com.talmedor.baselib.asychttp.Request;
import com.talmedor.baselib.mvpbase.baseImpl.BasePresenterImpl;
import com.talmedor.gaokaotong.http.RequestFactory;
import com.talmedor.gaokaotong.http.SpeListResponse;
import com.talmedor.gaokaotong.module._specialty.model.SpecialtyContact;

public class SpecialtyPresenterImpl extends BasePresenterImpl<SpecialtyContact.SpecialtyView>
        implements SpecialtyContact.SpecialtyPresenter {
    public SpecialtyPresenterImpl(SpecialtyContact.SpecialtyView view) {
        super(view);
    }

    @Override
    public void getSpecialtyList(Context context, int section) {

        Request request = RequestFactory.obtainSpecialtyListRequest(context, section);
        AsyncHttpUtil.loadData(request, new OnLoadDataCallBack() {
            @Override
            public void onLoadSuccess(Request req, int code, String data) {
                SpeListResponse response = (SpeListResponse) req.getResponse();
                // For a code other than 200 the flag is false, but the parsed list is still
                // passed.
                view.onGetSpecialtyList(code == 200, data, response.getSpecialtyMOS());
            }

            @Override
            public void onLoadFailed(Request req, int code, String data) {
                view.onGetSpecialtyList(false, data, null);
            }
        });
    }
}
