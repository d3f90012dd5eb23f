/*
 * Renders each ProfessionMO row with one of three layouts chosen by the item's type, one per tree
 * level. BaseMultiItemQuickAdapter picks the layout registered for the type, and convert fills in
 * the row. All three levels show the name; the first two also show an arrow whose selected state
 * follows the expand flag.
 */
package com.talmedor.gaokaotong.module._profession.view;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talmedor.gaokaotong.R;
import com.talmedor.gaokaotong.bean.ProfessionMO;

import java.util.List;

public class ProfessionListAdapter extends BaseMultiItemQuickAdapter<ProfessionMO, BaseViewHolder> {

    public ProfessionListAdapter(List<ProfessionMO> data) {
        super(data);
        addItemType(ProfessionMO.TYPE_TREE1, R.layout.item_specialty_list_1);
        addItemType(ProfessionMO.TYPE_TREE2, R.layout.item_specialty_list_2);
        addItemType(ProfessionMO.TYPE_TREE3, R.layout.item_specialty_list_3);
    }

    @Override
    protected void convert(BaseViewHolder helper, ProfessionMO item) {
        // Switching on the holder's view type keeps binding in line with the layout chosen. Leaf
        // rows set no arrow, so their layout need not contain one.
        switch (helper.getItemViewType()) {
            case ProfessionMO.TYPE_TREE1:
                helper.setText(R.id.tv_specialty_name, item.getName());
                // The selected state lets the arrow's drawable show expanded versus collapsed, and
                // it is refreshed when the parent row is notified as changed.
                helper.getView(R.id.iv_specialty_arrow).setSelected(item.isExpand());
                break;
            case ProfessionMO.TYPE_TREE2:
                helper.setText(R.id.tv_specialty_name, item.getName());
                helper.getView(R.id.iv_specialty_arrow).setSelected(item.isExpand());
                break;
            case ProfessionMO.TYPE_TREE3:
                helper.setText(R.id.tv_specialty_name, item.getName());
                break;
        }
    }

}
