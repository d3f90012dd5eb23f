/*
 * Pairs the view and presenter contracts for loading one college's detail by integer ID. The
 * presenter's getCollegeDetail is answered asynchronously through the view's onGetCollegeDetail
 * callback.
 */
package com.talmedor.gaokaotong.module.recommend.model;

import android.content.Context;

import com.talmedor.baselib.mvpbase.BasePresenter;
import com.talmedor.baselib.mvpbase.BaseView;
import com.talmedor.gaokaotong.bean.CollegeDetail;

public class CollegeDetailContact {
    public interface CollegeDetailView extends BaseView{
        void onGetCollegeDetail(boolean isSuccess, String msg, CollegeDetail collegeDetail);
    }
    public interface CollegeDetailPresenter extends BasePresenter{
        void getCollegeDetail(Context context, int uniID);
    }
}
