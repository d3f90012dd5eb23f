/*
 * Declares the contract between the profession screens and their presenter: the presenter
 * interface starts list and detail fetches, and the view interface receives each outcome as a
 * success flag, a message and the result.
 */
package com.talmedor.gaokaotong.module._profession.model;

import android.content.Context;

import com.talmedor.baselib.mvpbase.BasePresenter;
import com.talmedor.baselib.mvpbase.BaseView;
import com.talmedor.gaokaotong.bean.ProfessionMO;

import java.util.List;

public class ProfessionContact {

    public interface ProfessionView extends BaseView {

        void onGetProfessionList(boolean isSuccess, String message, List<ProfessionMO> professionMOList);

        void onGetProfessionDetail(boolean isSuccess, String message, String info);

    }

    public interface ProfessionPresenter extends BasePresenter {

        void getProfessionList(Context context);

        void getProfessionDetail(Context context, int id);

    }

}
