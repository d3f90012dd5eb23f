/*
 * Declares the contract for a specialty list screen: the presenter is asked for the list of one
 * section type, and the view receives a success flag, a message and the list.
 */
package com.talmedor.gaokaotong.module._specialty.model;

import android.content.Context;

import com.talmedor.baselib.mvpbase.BasePresenter;
import com.talmedor.baselib.mvpbase.BaseView;
import com.talmedor.gaokaotong.bean.SpecialtyMO;

import java.util.List;

public class SpecialtyContact{

    public interface SpecialtyPresenter extends BasePresenter {
        public void getSpecialtyList(Context context, int secType);
    }

    public interface  SpecialtyView extends BaseView {
        public void onGetSpecialtyList(boolean getSucess, String msg, List<SpecialtyMO> specialtyList);
    }
}
