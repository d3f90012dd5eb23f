/*
 * Gives the adapter library's LoadMoreView the footer layout and the ids of its loading, failed
 * and end views, which it switches between by load state.
 */
package com.talmedor.gaokaotong.widget;

import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.talmedor.gaokaotong.R;

public class ListFootView extends LoadMoreView {

    @Override
    public int getLayoutId() {
        return R.layout.layout_foot_view;
    }

    @Override protected int getLoadingViewId() {
        return R.id.foot_label_loading;
    }

    @Override protected int getLoadFailViewId() {
        return R.id.foot_label_fail;
    }

    @Override protected int getLoadEndViewId() {
        return R.id.foot_label_end;
    }
}
