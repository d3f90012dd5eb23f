/*
 * Declares the contract for the college comparison screen: the presenter takes a context and a
 * string of college ids and starts the lookup, and the view later receives a success flag, a
 * message and the list of comparison rows.
 */
package com.talmedor.gaokaotong.module._college.model;

import android.content.Context;

import com.talmedor.baselib.mvpbase.BasePresenter;
import com.talmedor.baselib.mvpbase.BaseView;
import com.talmedor.gaokaotong.bean.CollegeCompare;

import java.util.List;

public class CollegeCompareContact {


    /********
     * view
     ***********/
    public interface CollegeCompareView extends BaseView{
        /**
         * 获取学校对比结果
         */
        void onGetCompareResult(boolean success,String msg,List<CollegeCompare> compareList);

    }

    /*********
     * presenter
     ****************/
    public interface CollegeComparePresenter extends BasePresenter{
        /**
         * 获取大学对比结果
         * @param uniIds
         */
        void getCompareResult(Context context,String uniIds);
    }
}
