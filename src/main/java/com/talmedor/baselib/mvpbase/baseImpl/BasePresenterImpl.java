package com.talmedor.baselib.mvpbase.baseImpl;

import com.talmedor.baselib.mvpbase.BasePresenter;
import com.talmedor.baselib.mvpbase.BaseView;

/**
 * Keeps the view the presenter reports to.
 */
public class BasePresenterImpl<V extends BaseView> implements BasePresenter {

    protected V view;

    public BasePresenterImpl(V view) {
        this.view = view;
    }

    @Override
    public void start() {

    }

    /**
     * Drops the view, so nothing is reported after the screen is gone.
     */
    @Override
    public void detach() {
        view = null;
    }

    public void dismissLoading() {
        if (view != null) {
            view.dismissLoading();
        }
    }
}
