/*
 * Binds each CollegeInfo to one recommendation row: name, city and pass-rate text, six tag views,
 * a rate-band icon, and the year with its low score. convert runs for every row that is shown.
 * Rows are reused, so each view's visibility is set both ways, through setTagShow or through the
 * if/else chains. That way nothing from the previously bound item stays visible.
 */
package com.talmedor.gaokaotong.module.recommend.view;

import android.annotation.SuppressLint;
import android.support.annotation.Nullable;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talmedor.gaokaotong.R;
import com.talmedor.gaokaotong.bean.CollegeInfo;

import java.util.List;

public class RecommendAdapter extends BaseQuickAdapter<CollegeInfo, BaseViewHolder> {

    public RecommendAdapter(@Nullable List<CollegeInfo> data) {
        // The row layout is item_recommend_college, and the list passed in goes to the base
        // adapter as it is.
        super(R.layout.item_recommend_college, data);
    }

    @SuppressLint("StringFormatMatches")
    @Override
    protected void convert(BaseViewHolder helper, CollegeInfo item) {
        // A pass rate of exactly 100 is shown as 99, and any other value, such as 85, is formatted
        // unchanged.
        helper.setText(R.id.tv_uni_name, item.getUniName())
                .setText(R.id.tv_uni_city, item.getCityName())
                .setText(R.id.tv_uni_passRate, String.format(mContext.getResources().getString(R.string.format_pass_rate), item.getPassRate() == 100 ? 99 : item.getPassRate()));

        setTagShow(helper, item.getIs211() == 1, R.id.tv_tag_211);
        setTagShow(helper, item.getIs985() == 1, R.id.tv_tag_985);
        setTagShow(helper, item.getIsSelfEnroll() == 1, R.id.tv_tag_zi);
        setTagShow(helper, item.getHaveGraduateSchool() == 1, R.id.tv_tag_yan);
        setTagShow(helper, item.getHaveNatDefStu() == 1, R.id.tv_tag_guo);
        setTagShow(helper, item.getHaveExcellPlan() == 1, R.id.tv_tag_zuo);

        // Bands are tested from the top down, so each rate lands in the first band it reaches: 95
        // picks the bao icon, 85 wen, 60 chong, and 40 hides the icon.
        if (item.getPassRate() >= 90) {
            helper.getView(R.id.iv_uni_tag).setVisibility(View.VISIBLE);
            helper.getView(R.id.iv_uni_tag).setBackgroundResource(R.mipmap.ic_recommend_bao);
        } else if (item.getPassRate() >= 70) {
            helper.getView(R.id.iv_uni_tag).setVisibility(View.VISIBLE);
            helper.getView(R.id.iv_uni_tag).setBackgroundResource(R.mipmap.ic_recommend_wen);
        } else if (item.getPassRate() >= 50) {
            helper.getView(R.id.iv_uni_tag).setVisibility(View.VISIBLE);
            helper.getView(R.id.iv_uni_tag).setBackgroundResource(R.mipmap.ic_recommend_chong);
        } else {
            helper.getView(R.id.iv_uni_tag).setVisibility(View.GONE);
        }

        // A low score of -1 hides both the year and the score. Any other value shows both and
        // fills them in.
        if (item.getLow() == -1) {
            helper.getView(R.id.tv_uni_year).setVisibility(View.GONE);
            helper.getView(R.id.tv_uni_low).setVisibility(View.GONE);
        } else {
            helper.getView(R.id.tv_uni_year).setVisibility(View.VISIBLE);
            helper.getView(R.id.tv_uni_low).setVisibility(View.VISIBLE);
            helper.setText(R.id.tv_uni_year, String.format(mContext.getResources().getString(R.string.format_uni_year), item.getYear()))
                    .setText(R.id.tv_uni_low, item.getLow() + "");
        }
    }

    /**
     * Shows the view with the given id when isShow is true, and otherwise takes it out of the
     * layout with GONE.
     */
    private void setTagShow(BaseViewHolder helper, boolean isShow, int id) {
        if (isShow) {
            helper.getView(id).setVisibility(View.VISIBLE);
        } else {
            helper.getView(id).setVisibility(View.GONE);
        }
    }
}
