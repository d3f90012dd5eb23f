// A small working replacement for BaseRecyclerViewAdapterHelper 2.x (com.chad.library.adapter.base):
// the load-more footer description. A subclass names the footer layout and the ids of its three
// state views; BaseQuickAdapter inflates the layout and shows one state view at a time.
package com.chad.library.adapter.base.loadmore;

import android.view.View;

public abstract class LoadMoreView {

    public abstract int getLayoutId();

    protected abstract int getLoadingViewId();

    protected abstract int getLoadFailViewId();

    protected abstract int getLoadEndViewId();

    /**
     * Shows the loading view, or the end view when end is true, or the fail view when fail is true,
     * inside an inflated footer. The three state ids must all exist in the footer layout.
     */
    public final void showState(View footerView, boolean end, boolean fail) {
        footerView.findViewById(getLoadingViewId()).setVisibility(end || fail ? View.GONE : View.VISIBLE);
        footerView.findViewById(getLoadFailViewId()).setVisibility(fail ? View.VISIBLE : View.GONE);
        footerView.findViewById(getLoadEndViewId()).setVisibility(end ? View.VISIBLE : View.GONE);
    }
}
