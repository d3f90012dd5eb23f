/*
 * Binds one CollegeLine to each table row: year, high and low scores, provinceLine2, and batch.
 * The three score values go through StringUtils.getScoreText. Rows alternate between two
 * background colors by position.
 */
package com.talmedor.gaokaotong.module.recommend.view;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talmedor.gaokaotong.R;
import com.talmedor.gaokaotong.bean.CollegeLine;
import com.talmedor.gaokaotong.utils.StringUtils;

import java.util.List;

public class UniLineAdapter extends BaseQuickAdapter<CollegeLine, BaseViewHolder> {


    public UniLineAdapter(@Nullable List<CollegeLine> data) {
        super(R.layout.item_uni_line, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CollegeLine item) {
        helper.setText(R.id.tv_line_table1, item.getYear())
                .setText(R.id.tv_line_table2, StringUtils.getScoreText(item.getHigh()))
                .setText(R.id.tv_line_table3, StringUtils.getScoreText(item.getLow()))
                .setText(R.id.tv_line_table4, StringUtils.getScoreText(item.getProvinceLine2()))
                .setText(R.id.tv_line_table5, item.getBatch());
        // Even layout positions get white and odd ones get a fixed color. Setting the color in
        // both branches stops reused rows from keeping the other stripe.
        if(helper.getLayoutPosition()%2==0){
            helper.itemView.setBackgroundColor(mContext.getResources().getColor(R.color.white));
        }else {
            helper.itemView.setBackgroundColor(0xfffbfbfb);
        }
    }
}
