/*
 * Callbacks a presenter calls on its view to show a message and a loading state.
 */
package com.talmedor.baselib.mvpbase;

public interface BaseView {
    public void toast(String text);

    /**
     * 结束加载
     */
    public void dismissLoading();

    /**
     * 显示正在加载
     */
    public void showLoading();
}
