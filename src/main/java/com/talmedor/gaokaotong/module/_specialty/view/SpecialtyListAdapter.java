/*
 * Draws a three-level specialty tree flattened into one RecyclerView list. Each SpecialtyMO's item
 * type picks one of three row layouts, and convert fills only the widgets that layout has.
 * Expansion is read from each item's flag rather than kept here; the owning fragment inserts and
 * removes child rows and asks for redraws.
 */
package com.talmedor.gaokaotong.module._specialty.view;

import android.view.View;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talmedor.gaokaotong.R;
import com.talmedor.gaokaotong.bean.SpecialtyMO;

import java.util.List;

public class SpecialtyListAdapter extends BaseMultiItemQuickAdapter<SpecialtyMO, BaseViewHolder> {

    public SpecialtyListAdapter(List<SpecialtyMO> data) {
        super(data);

        // Every item type used in the data must be registered to a layout here, or its row cannot
        // be inflated.
        addItemType(SpecialtyMO.TYPE_TREE1, R.layout.item_specialty_list_1);
        addItemType(SpecialtyMO.TYPE_TREE2, R.layout.item_specialty_list_2);
        addItemType(SpecialtyMO.TYPE_TREE3, R.layout.item_specialty_list_3);
    }

    @Override
    protected void convert(BaseViewHolder helper, SpecialtyMO item) {

        switch (helper.getItemViewType()) {

            case SpecialtyMO.TYPE_TREE1:
                helper.setText(R.id.tv_specialty_name, item.getMajorName());

                // Only top-level rows show a count. getNum is formatted through the
                // format_spe_count string resource, and the view is forced visible in case it was
                // hidden.
                helper.setText(R.id.tv_specialty_count, String.format(mContext.getResources().getString(
                        R.string.format_spe_count), item.getNum()));
                // The arrow's selected state mirrors isExpand, so calling notifyItemChanged after
                // a toggle redraws it open or closed.
                helper.getView(R.id.iv_specialty_arrow).setSelected(item.isExpand());
                helper.getView(R.id.tv_specialty_count).setVisibility(View.VISIBLE);
                break;
            case SpecialtyMO.TYPE_TREE2:
                helper.setText(R.id.tv_specialty_name, item.getMajorName());
                helper.getView(R.id.iv_specialty_arrow).setSelected(item.isExpand());

                break;
            // Leaf rows show only a name and have no arrow; tapping them opens the detail screen
            // instead of expanding.
            case SpecialtyMO.TYPE_TREE3:
                helper.setText(R.id.tv_specialty_name, item.getMajorName());

                break;
        }
    }
}
