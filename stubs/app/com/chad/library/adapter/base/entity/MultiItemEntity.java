// A small working replacement for BaseRecyclerViewAdapterHelper 2.x (com.chad.library.adapter.base):
// the item-type interface read by BaseMultiItemQuickAdapter.
package com.chad.library.adapter.base.entity;

public interface MultiItemEntity {
    int getItemType();
}
