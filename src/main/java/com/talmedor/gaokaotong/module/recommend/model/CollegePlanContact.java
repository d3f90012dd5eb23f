/*
 * Declares the view and presenter contracts for a college's plan data. getCollegePlan fetches rows
 * filtered by province, year and type, getCollegePlanCondition fetches the filter choices, and
 * each reply arrives through its matching view callback.
 */
package com.talmedor.gaokaotong.module.recommend.model;

import android.content.Context;

import com.talmedor.baselib.mvpbase.BasePresenter;
import com.talmedor.baselib.mvpbase.BaseView;
import com.talmedor.gaokaotong.bean.CollegePlan;
import com.talmedor.gaokaotong.bean.UniPlanCondition;

import java.util.List;

public class CollegePlanContact {
    public interface CollegePlanView extends BaseView{
        void onGetCollegePlan(boolean isSuccess, String msg, List<CollegePlan> collegePlans);
        void onGetCollegePlanCondition(boolean isSuccess, String msg, UniPlanCondition uniPlanCondition);
    }
    public interface CollegePlanPresenter extends BasePresenter{
        /**
         * Year and type travel as strings; uniID and province reach the request as the
         * implementation's sid and stuArea.
         */
        void getCollegePlan(Context context, int uniID, int province, String year, String type);
        void getCollegePlanCondition(Context context, int uniID);
    }
}
