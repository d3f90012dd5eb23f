/*
 * Renders university score-line rows for a RecyclerView. Each LineOfUni fills four columns with
 * its name and its high, low and getProvinceLine2 values, the three scores formatted by
 * StringUtils.getScoreText. Rows alternate their background by layout position.
 */
package com.talmedor.gaokaotong.module._line.view;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talmedor.gaokaotong.R;
import com.talmedor.gaokaotong.bean.LineOfUni;
import com.talmedor.gaokaotong.utils.StringUtils;

import java.util.List;

public class ScoreLineUniAdapter extends BaseQuickAdapter<LineOfUni, BaseViewHolder> {
    public ScoreLineUniAdapter(@Nullable List<LineOfUni> data) {
        super(R.layout.item_score_line_uni, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, LineOfUni item) {
        helper.setText(R.id.tv_line_table1, item.getUniName())
                .setText(R.id.tv_line_table2, StringUtils.getScoreText(item.getHigh()))
                .setText(R.id.tv_line_table3, StringUtils.getScoreText(item.getLow()))
                .setText(R.id.tv_line_table4, StringUtils.getScoreText(item.getProvinceLine2()));
        // Even positions are white and odd ones a fixed ARGB color, e.g. rows 0 and 2 are white
        // and row 1 is tinted. Both branches set a color, so a recycled view never keeps the other
        // row's shade.
        if (helper.getLayoutPosition() % 2 == 0) {
            helper.itemView.setBackgroundColor(mContext.getResources().getColor(R.color.white));
        } else {
            helper.itemView.setBackgroundColor(0xFFFBFBFB);
        }
    }
}
