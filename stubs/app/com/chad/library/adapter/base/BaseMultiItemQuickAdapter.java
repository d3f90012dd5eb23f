// A small working replacement for BaseRecyclerViewAdapterHelper 2.x (com.chad.library.adapter.base):
// a BaseQuickAdapter whose row layout is chosen by each item's getItemType().
package com.chad.library.adapter.base;

import android.util.SparseIntArray;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public abstract class BaseMultiItemQuickAdapter<T extends MultiItemEntity, K extends BaseViewHolder>
        extends BaseQuickAdapter<T, K> {

    private final SparseIntArray layouts = new SparseIntArray();

    public BaseMultiItemQuickAdapter(List<T> data) {
        super(0, data);
    }

    protected void addItemType(int type, int layoutResId) {
        layouts.put(type, layoutResId);
    }

    @Override
    int getDataViewType(int position) {
        return getItem(position).getItemType();
    }

    @Override
    int getDataLayoutId(int viewType) {
        return layouts.get(viewType);
    }
}
