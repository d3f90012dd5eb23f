/*
 * Abstract base fragment that builds its view from the layout id in the subclass's
 * ActivityFragmentInject annotation, binds ButterKnife views and implements BaseView through the
 * DialogFactory singleton. onCreateView inflates and calls initView only the first time, while
 * onViewCreated calls initData each time a view is created. onDestroyView detaches the cached root
 * from its parent and unbinds. Subclasses supply initView and initData and may override onChange
 * and onClick, which do nothing here.
 */
package com.talmedor.gaokaotong.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.talmedor.baselib.mvpbase.BasePresenter;
import com.talmedor.baselib.mvpbase.BaseView;
import com.talmedor.baselib.mvpbase.annotation.ActivityFragmentInject;
import com.talmedor.baselib.mvpbase.baseImpl.BaseFragment;
import com.talmedor.gaokaotong.utils.DialogFactory;

import java.lang.reflect.Field;

public abstract class UIStaticBaseFragment<T extends BasePresenter> extends BaseFragment<T> implements
        BaseView, View.OnClickListener {
    protected View mFragmentRootView;
    protected int mContentViewId;
    private Unbinder unbinder;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root view is cached, so later calls return the same view and skip inflate and
        // initView; its views are bound again, as onDestroyView unbinds them.
        if(mFragmentRootView == null){
            // A subclass without the annotation fails on its first onCreateView with a
            // RuntimeException.
            if(getClass().isAnnotationPresent(ActivityFragmentInject.class)){
                ActivityFragmentInject fragmentInject = getClass().getAnnotation(ActivityFragmentInject.class);
                mContentViewId = fragmentInject.contentViewId();
                // attachToRoot is false because the fragment's container receives the returned
                // view separately; the annotation's default contentViewId of -1 is passed to
                // inflate unchanged.
                mFragmentRootView = inflater.inflate(mContentViewId, container, false);
                unbinder = ButterKnife.bind(this,mFragmentRootView);
                initView(mFragmentRootView);
            }else {
                throw new RuntimeException("Class must add annotations of ActivityFragmentInitParams.class");
            }
        } else {
            unbinder = ButterKnife.bind(this, mFragmentRootView);
        }

        return mFragmentRootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Runs on every view creation, including when the cached root is reused, so initData must
        // cope with being called again.
        initData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The cached root must leave its old parent, otherwise adding it to a container the next
        // time throws IllegalStateException.
        ViewGroup parent  = (ViewGroup) mFragmentRootView.getParent();
        if (parent!=null) {
            parent.removeView(mFragmentRootView);
        }
        // Pairs with the bind made in every onCreateView call.
        unbinder.unbind();
    }

    protected  abstract void initData();
    protected abstract void initView(View mFragmentRootView);
    /**
     * Empty hook that subclasses may override.
     */
    public void onChange(){

    };

    @Override
    public void toast(String text) {
        DialogFactory.getInstance().showToast(getActivity(),text);
    }

    @Override
    public void dismissLoading() {
        DialogFactory.getInstance().dismissLoadingDialog();
    }

    @Override
    public void showLoading() {
        DialogFactory.getInstance().createLoadingDialog(getActivity(),true).show();
    }

    @Override
    public void onClick(View v) {

    }

    public int getStatusBarHeight() {
        try {
            // Reads the status_bar_height field of the platform's internal dimen class by
            // reflection, parses its value as a resource id and converts that dimension to pixels;
            // any exception is printed and the method returns 0.
            Class<?> c = Class.forName("com.android.internal.R$dimen");
            Object obj = c.newInstance();
            Field field = c.getField("status_bar_height");
            int resourceId = Integer.parseInt(field.get(obj).toString());
            return getResources().getDimensionPixelSize(resourceId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

}
