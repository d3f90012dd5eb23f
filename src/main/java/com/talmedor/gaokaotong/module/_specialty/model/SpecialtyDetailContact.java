/*
 * Pairs four presenter requests with four view callbacks, one for each specialty detail query.
 * Detail and base detail are looked up by numeric id, while prospect and offering colleges are
 * looked up by major code. Each request is answered through its matching onGet callback, which
 * receives a success flag, a message and the result.
 */
package com.talmedor.gaokaotong.module._specialty.model;

import android.content.Context;

import com.talmedor.baselib.mvpbase.BasePresenter;
import com.talmedor.baselib.mvpbase.BaseView;
import com.talmedor.gaokaotong.bean.CollegeListInfo;
import com.talmedor.gaokaotong.bean.SpecialtyDetail;

import java.util.List;

public class SpecialtyDetailContact {

    public interface SpecialtyDetailPresenter extends BasePresenter {
        public void getSpeDetail(Context context, int id);

        public void getSpeDetailBase(Context context, int id);

        public void getSpeProspect(Context context, String majorCode);

        /**
         * Colleges come back one page at a time, and pageNum selects the page.
         */
        public void getSpeCollege(Context context, String majorCode, int pageNum);
    }


    public interface SpecialtyDetailView extends BaseView {
        /**
         * 获取专业详情
         *
         * @param getSucess 是否获取成功
         * @param msg       信息
         * @param specialtyDetail
         */
        void onGetSpeDetail(boolean getSucess, String msg, SpecialtyDetail specialtyDetail);


        void onGetSpeDetailBase(boolean getSucess, String msg, SpecialtyDetail specialtyDetail);

        void onGetSpeProspect(boolean getSucess, String msg, String specialtyProspect);


        void onGetSpeCollege(boolean getSucess, String msg, List<CollegeListInfo> colleges);
    }
}
