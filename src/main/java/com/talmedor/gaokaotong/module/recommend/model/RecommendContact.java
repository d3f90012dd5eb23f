/*
 * Declares the contracts for the recommendation screen. The presenter loads the selectable filter
 * conditions and, separately, requests recommended colleges for a score and filter set one page at
 * a time; the view receives each reply with a success flag and a message.
 */
package com.talmedor.gaokaotong.module.recommend.model;

import android.content.Context;

import com.talmedor.baselib.mvpbase.BasePresenter;
import com.talmedor.baselib.mvpbase.BaseView;
import com.talmedor.gaokaotong.bean.CollegeInfo;
import com.talmedor.gaokaotong.bean.UniListCondition;

import java.util.List;

public class RecommendContact {
    /**
     * onGetColleges carries a count beside the list; the implementation sends 0 and a null list on
     * failure.
     */
    public interface RecommendView extends BaseView {
        //获取条件选择
        void onGetSelectCondition(boolean isSuccess, String msg, UniListCondition uniListCondition);

        //获取推荐高校
        void onGetColleges(boolean isSuccess, String msg, List<CollegeInfo> collegeInfo, int count);
    }

    public interface RecommendPresent extends BasePresenter {
        //获取条件选择项
        void getSelectCondition(Context context);

        //根据条件获取推荐高校
        void getRecommendCollege(Context context, int score, int subMode, int stuArea, String areas, String gradTypes, String iss211, String bach, int page);
    }
}
