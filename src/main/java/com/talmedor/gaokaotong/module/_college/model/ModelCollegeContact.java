/*
 * Declares the contract for the college list screen. The presenter has two separate requests: one
 * for the filter options and one for a page of colleges filtered by areaCode, uniType, uniSpe,
 * batch, subType, mineAddr and pageNo. Each request reports back through its own view callback
 * with a success flag, a message and the data, so the two results can arrive in any order.
 */
package com.talmedor.gaokaotong.module._college.model;

import android.content.Context;

import com.talmedor.baselib.mvpbase.BasePresenter;
import com.talmedor.baselib.mvpbase.BaseView;
import com.talmedor.gaokaotong.bean.CollegeListInfo;
import com.talmedor.gaokaotong.bean.UniListCondition;

import java.util.List;

public class ModelCollegeContact {


    /********
     * view
     ***********/
    public interface ModelCollegeView extends BaseView{
        /**
         * 获取筛选条件
         */
        void onGetSelectCondition(boolean success, String msg, UniListCondition condition);

        /**
         * 获取大学列表
         */
        void onGetCollegeList(boolean success,String msg,List<CollegeListInfo> collegeInfos);

    }

    /*********
     * presenter
     ****************/
    public interface ModelCollegePresenter extends BasePresenter{
        /**
         * 获取大学筛选条件
         * @param context
         */
        void getSelectCondition(Context context);
        /**
         * 获取大学列表
         * @param context
         * @param pageNo 显示第几页
         */
        void getCollegeList(Context context, int areaCode, String uniType, String uniSpe, String batch, String subType, int mineAddr, int pageNo);

    }
}
