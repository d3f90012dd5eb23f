/*
 * Binds each region batch line row with the batch name and its score text, and alternates row
 * colors by position.
 */
package com.talmedor.gaokaotong.module._line.view;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talmedor.gaokaotong.R;
import com.talmedor.gaokaotong.bean.LineOfCity;
import com.talmedor.gaokaotong.utils.StringUtils;

import java.util.List;

public class ScoreLineCityAdapter extends BaseQuickAdapter<LineOfCity, BaseViewHolder> {

    public ScoreLineCityAdapter(@Nullable List<LineOfCity> data) {
        super(R.layout.item_score_line_city, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, LineOfCity item) {
        helper.setText(R.id.tv_line_table1, item.getBatch())
                .setText(R.id.tv_line_table2, StringUtils.getScoreText(item.getFractionLine() + ""));

        // Rows 0, 2 and 4 get white, and rows 1, 3 and 5 get the fixed ARGB color literal.
        if (helper.getLayoutPosition() % 2 == 0) {
            helper.itemView.setBackgroundColor(mContext.getResources().getColor(R.color.white));
        } else {
            helper.itemView.setBackgroundColor(0xFFFBFBFB);
        }
    }
}
