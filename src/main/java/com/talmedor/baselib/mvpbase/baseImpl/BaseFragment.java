package com.talmedor.baselib.mvpbase.baseImpl;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;

import com.talmedor.baselib.mvpbase.BasePresenter;

/**
 * Holds the fragment's presenter, created once in onCreate before any view is built.
 */
public abstract class BaseFragment<T extends BasePresenter> extends Fragment implements
        SwipeRefreshLayout.OnRefreshListener {

    protected T presenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = initPresenter();
    }

    public abstract T initPresenter();

    /**
     * 下拉刷新, fragments with a SwipeRefreshLayout override it.
     */
    @Override
    public void onRefresh() {

    }
}
