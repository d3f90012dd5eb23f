/*
 * Loads the home-page data and the banner list over HTTP and hands each result to the view. Each
 * method builds its request through RequestFactory, runs it with AsyncHttpUtil and reports back
 * through the matching view callback on success or failure.
 */
package com.talmedor.gaokaotong.module.home.present;

import android.content.Context;

import com.talmedor.baselib.asychttp.AsyncHttpUtil;
import com.talmedor.baselib.asychttp.OnLoadDataCallBack;
import com.talmedor.baselib.asychttp.Request;
import com.talmedor.baselib.mvpbase.baseImpl.BasePresenterImpl;
import com.talmedor.gaokaotong.http.HomeResponse;
import com.talmedor.gaokaotong.http.RequestFactory;
import com.talmedor.gaokaotong.module.home.model.HomeContact;

public class HomePresenterImpl extends BasePresenterImpl<HomeContact.HoneView> implements HomeContact.HomePresenter {
    public HomePresenterImpl(HomeContact.HoneView view) {
        super(view);
    }

    @Override
    public void getHomeInfo(Context context,int score, int areaCode, int subCode, int academicYear) {
        Request request=RequestFactory.obtainHomeRequest(context,score,areaCode,subCode,academicYear);
        AsyncHttpUtil.loadData(request, new OnLoadDataCallBack() {
            @Override
            public void onLoadSuccess(Request request, int status, String response) {
                // The parsed body is read from the request, not from the raw response string, and
                // is cast to HomeResponse; success means code 200, so a code of 500 yields result
                // false with the server's message.
                HomeResponse homeResponse= (HomeResponse) request.getResponse();
                view.onGetHomeInfo(homeResponse.getCode()==200,homeResponse.getMsg(),homeResponse.getHomeInfo());
            }

            @Override
            public void onLoadFailed(Request request, int status, String errorMsg) {
                // A failed load never carries data: the view gets false, the error text and null,
                // so it must handle a null payload.
                view.onGetHomeInfo(false,errorMsg,null);
            }
        });
    }

    @Override
    public void getBannerInfo(Context context,int platformType) {
        Request request=RequestFactory.obtainBannerRequest(context,platformType);
        AsyncHttpUtil.loadData(request, new OnLoadDataCallBack() {
            @Override
            public void onLoadSuccess(Request request, int status, String response) {
                HomeResponse homeResponse= (HomeResponse) request.getResponse();
                // Banners use the same HomeResponse type and the same code-200 rule as the home
                // info.
                view.onGetBannerInfo(homeResponse.getCode()==200,homeResponse.getMsg(),homeResponse.getBanners());
            }

            @Override
            public void onLoadFailed(Request request, int status, String errorMsg) {
                view.onGetBannerInfo(false,errorMsg,null);
            }
        });
    }
}
