/*
 * Lifecycle contract for a presenter: start its work, then release it.
 */
package com.talmedor.baselib.mvpbase;

public interface BasePresenter {
    /**
     * 开始，加载数据
     */
    public void start();

    /**
     *释放资源
     */
    public void detach();
}
