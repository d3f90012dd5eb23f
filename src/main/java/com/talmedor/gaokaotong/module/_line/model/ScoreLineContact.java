/*
 * Defines the view and presenter contract for score lines. The presenter loads region lines, paged
 * college lines and filter conditions, and the view receives each result as a success flag, a
 * message and the data.
 */
package com.talmedor.gaokaotong.module._line.model;

import android.content.Context;

import com.talmedor.baselib.mvpbase.BasePresenter;
import com.talmedor.baselib.mvpbase.BaseView;
import com.talmedor.gaokaotong.bean.LineCondition;
import com.talmedor.gaokaotong.bean.LineOfCity;
import com.talmedor.gaokaotong.bean.LineOfUni;

import java.util.List;

/**
 * 分数线
 */
public class ScoreLineContact {

    public interface ScoreLineView extends BaseView {
        void onGetCityLine(boolean isSuccess, String message, List<LineOfCity> lineOfCities);

        void onGetUniLine(boolean isSuccess, String message, List<LineOfUni> lineOfUnis);

        void onGetCondition(boolean isSuccess, String message, LineCondition lineCondition);

    }

    /**
     * Each call takes a Context for building its request, and getUniLine adds a page number.
     */
    public interface ScoreLinePresenter extends BasePresenter {
        void getCityLine(Context context,int userKl, int userPro, String year, String batch);

        void getUniLine(Context context,int userKl, int userPro, String year, String batch, int page);

        void getCondition(Context context,int type);
    }

}
