/*
 * Loads a college's line records over HTTP for a student province and subject type and passes them
 * to the view. getCollegeLine builds the request through RequestFactory, and
 * AsyncHttpUtil.loadData answers through one of two callbacks. Each callback delivers the result
 * to the view before dismissing loading.
 */
package com.talmedor.gaokaotong.module.recommend.present;

import android.content.Context;

import com.talmedor.baselib.asychttp.AsyncHttpUtil;
import com.talmedor.baselib.asychttp.OnLoadDataCallBack;
import com.talmedor.baselib.asychttp.Request;
import com.talmedor.baselib.mvpbase.baseImpl.BasePresenterImpl;
import com.talmedor.gaokaotong.http.RequestFactory;
import com.talmedor.gaokaotong.http.UniLineResponse;
import com.talmedor.gaokaotong.module.recommend.model.CollegeLineContact.CollegeLinePresenter;
import com.talmedor.gaokaotong.module.recommend.model.CollegeLineContact.CollegeLineView;

public class CollegeLinePresenterImpl extends BasePresenterImpl<CollegeLineView> implements CollegeLinePresenter {
    public CollegeLinePresenterImpl(CollegeLineView view) {
        super(view);
    }

    @Override
    public void getCollegeLine(Context context, int sid, int stuArea, int subType) {
        Request request = RequestFactory.obtainCollegeLineRequest(context, sid, stuArea, subType);
        AsyncHttpUtil.loadData(request, new OnLoadDataCallBack() {
            @Override
            public void onLoadSuccess(Request request, int returnCode, String returnMessage) {
                UniLineResponse uniLineResponse = (UniLineResponse) request.getResponse();
                // isSuccess is true only for returnCode 200. Any other code on this path gives
                // false, with the parsed list still attached.
                view.onGetCollegeLine(returnCode == 200, returnMessage, uniLineResponse.getUniLines());
                view.dismissLoading();
            }

            @Override
            public void onLoadFailed(Request request, int returnCode, String returnMessage) {
                view.onGetCollegeLine(false, returnMessage, null);
                dismissLoading();
            }
        });
    }
}
