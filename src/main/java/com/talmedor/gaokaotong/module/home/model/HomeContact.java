/*
 * Pairs the home screen's view callbacks with the presenter requests that feed them: getHomeInfo
 * answers through onGetHomeInfo and getBannerInfo through onGetBannerInfo, each with a success
 * flag, a message and the payload.
 */
package com.talmedor.gaokaotong.module.home.model;

import android.content.Context;

import com.talmedor.baselib.mvpbase.BasePresenter;
import com.talmedor.baselib.mvpbase.BaseView;
import com.talmedor.gaokaotong.bean.BannerInfo;
import com.talmedor.gaokaotong.bean.HomeInfo;

import java.util.List;

public class HomeContact {
    public interface HoneView extends BaseView{
        void onGetHomeInfo(boolean result, String msg, HomeInfo info);
        void onGetBannerInfo(boolean result, String msg, List<BannerInfo> bannerInfos);
    }

    public interface HomePresenter extends BasePresenter{
        void getHomeInfo(Context context,int score, int areaCode, int subCode, int academicYear);
        void getBannerInfo(Context context,int platformType);
    }
}
