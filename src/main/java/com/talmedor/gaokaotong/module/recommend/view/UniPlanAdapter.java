/*
 * Binds each CollegePlan to an item_uni_plan row as four text columns and stripes the rows by
 * their layout position.
 */
package com.talmedor.gaokaotong.module.recommend.view;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talmedor.gaokaotong.R;
import com.talmedor.gaokaotong.bean.CollegePlan;
import com.talmedor.gaokaotong.utils.StringUtils;

import java.util.List;

public class UniPlanAdapter extends BaseQuickAdapter<CollegePlan, BaseViewHolder> {
    public UniPlanAdapter(@Nullable List<CollegePlan> data) {
        super(R.layout.item_uni_plan, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CollegePlan item) {
        // The plan number is concatenated with "" so that getScoreText receives a String.
        helper.setText(R.id.tv_line_table1,item.getProfess())
                .setText(R.id.tv_line_table2,item.getType())
                .setText(R.id.tv_line_table3,item.getLevel())
                .setText(R.id.tv_line_table4, StringUtils.getScoreText(""+item.getPlan()));

        // Rows at positions 0, 2, 4 get the white colour resource; odd positions get the opaque
        // ARGB colour 0xFFFBFBFB, giving alternating stripes.
        if(helper.getLayoutPosition() % 2 == 0) {
            helper.itemView.setBackgroundColor(mContext.getResources().getColor(R.color.white));
        }else {
            helper.itemView.setBackgroundColor(0xFFFBFBFB);
        }
    }
}
