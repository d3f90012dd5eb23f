package com.talmedor.gaokaotong.module.recommend.model;

import android.content.Context;

import com.talmedor.baselib.mvpbase.BasePresenter;
import com.talmedor.baselib.mvpbase.BaseView;
import com.talmedor.gaokaotong.bean.CollegeLine;

import java.util.List;

public class CollegeLineContact {
    public interface CollegeLineView extends BaseView {
        /**
         * collegeLines is null when the request failed, and isSuccess is false then.
         */
        void onGetCollegeLine(boolean isSuccess, String msg, List<CollegeLine> collegeLines);
    }

    public interface CollegeLinePresenter extends BasePresenter {
        /**
         * The arguments reach the request in this order; the implementation names them sid,
         * stuArea and subType.
         */
        void getCollegeLine(Context context, int uniID, int province, int type);
    }
}
