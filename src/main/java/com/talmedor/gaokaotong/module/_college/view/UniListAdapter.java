/*
 * Binds college rows for a list that can switch into a multi-select mode capped at four entries.
 * convert fills in the name, city, type, six flag tags, the optional year and lowest score, and
 * the logo. In select mode it also shows a toggle button whose clicks add to or remove from the
 * shared selected list and report the row to the listener. setSelectMode flips the mode, creates
 * or clears that list and rebinds every row, so the list exists only after setSelectMode is first
 * called and getSelected returns null before then.
 */
package com.talmedor.gaokaotong.module._college.view;

import android.annotation.SuppressLint;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talmedor.gaokaotong.R;
import com.talmedor.gaokaotong.bean.CollegeListInfo;
import com.talmedor.gaokaotong.utils.DeviceUtils;
import com.talmedor.gaokaotong.utils.DialogFactory;
import com.talmedor.gaokaotong.utils.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class UniListAdapter extends BaseQuickAdapter<CollegeListInfo, BaseViewHolder> {

    private boolean isSelectMode;
    private OnItemSelectListener onItemSelectListener;
    /**
     * Chosen items, shared across all rows; each bound button reads and edits this same list.
     */
    private List<CollegeListInfo> selected;

    public List<CollegeListInfo> getSelected() {
        return selected;
    }

    public UniListAdapter(@Nullable List<CollegeListInfo> data) {
        super(R.layout.item_select_college, data);
    }


    @Override
    @SuppressLint("StringFormatMatches")
    protected void convert(final BaseViewHolder helper, final CollegeListInfo item) {
        helper
                .setText(R.id.tv_uni_name, item.getUniName())
                .setText(R.id.tv_uni_city, item.getCityName())
                .setText(R.id.tv_uni_type, item.getUniTypeName());
        // Each flag counts only when its getter returns exactly 1; any other value, such as 0 or
        // 2, hides the tag.
        setTagShow(helper, item.getIs211()==1, R.id.tv_tag_211);
        setTagShow(helper, item.getIs985()==1, R.id.tv_tag_985);
        setTagShow(helper, item.getIsSelfEnroll()==1, R.id.tv_tag_zi);
        setTagShow(helper, item.getHaveGraduateSchool()==1, R.id.tv_tag_yan);
        setTagShow(helper, item.getHaveNatDefStu()==1, R.id.tv_tag_guo);
        setTagShow(helper, item.getHaveExcellPlan()==1, R.id.tv_tag_zuo);
        // A low of -1 hides both the year and score views. Otherwise they are set visible again,
        // because a recycled row may have hidden them, and a low of 520 is shown as the text
        // "520".
        if (item.getLow() == -1) {
            helper.getView(R.id.tv_uni_year).setVisibility(View.GONE);
            helper.getView(R.id.tv_uni_low).setVisibility(View.GONE);
        } else {
            helper.getView(R.id.tv_uni_year).setVisibility(View.VISIBLE);
            helper.getView(R.id.tv_uni_low).setVisibility(View.VISIBLE);
            helper.setText(R.id.tv_uni_year, String.format(mContext.getResources().getString(R.string.format_uni_year), item.getYear()));
            helper.setText(R.id.tv_uni_low,item.getLow()+"");
        }
        ImageLoader.loadFitCenter(mContext, "http://m.school-app.example/public/static/upload/images/" + item.getSlogo(), helper.getView(R.id.iv_uni_logo),0);

        if (isSelectMode) {
            helper.getView(R.id.btn_uni_select).setVisibility(View.VISIBLE);
            // The button state is recomputed from the list on every bind, so a recycled row never
            // keeps a previous item's selection.
            helper.getView(R.id.btn_uni_select).setSelected(selected.contains(item));
            helper.getView(R.id.btn_uni_select).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Membership, removal and the cap all depend on CollegeListInfo's equals.
                    if (selected.contains(item)) {
                        helper.getView(R.id.btn_uni_select).setSelected(false);
                        selected.remove(item);
                    } else {
                        // With four already chosen, tapping a fifth shows a warning toast and
                        // returns before the listener is called, so the list never grows past
                        // four.
                        if (selected.size() >= 4) {
                            DialogFactory.getInstance().toastWarning(mContext, "最多选择4所院校");
                            return;
                        }
                        helper.getView(R.id.btn_uni_select).setSelected(true);
                        selected.add(item);
                    }
                    // Fires after both adding and removing, with the holder's current layout
                    // position.
                    if (onItemSelectListener != null)
                        onItemSelectListener.onItemSelect(helper.getLayoutPosition());
                }
            });
        } else {
            helper.getView(R.id.btn_uni_select).setVisibility(View.GONE);
        }
        //信息栏宽度与屏幕同宽
        ViewGroup.LayoutParams layoutParams = helper.getView(R.id.label_uni_list_info).getLayoutParams();
        layoutParams.width=DeviceUtils.getWith(mContext);
        helper.getView(R.id.label_uni_list_info).setLayoutParams(layoutParams);
    }

    private void setTagShow(BaseViewHolder helper, boolean isShow, int id) {
        if (isShow) {
            helper.getView(id).setVisibility(View.VISIBLE);
        } else {
            helper.getView(id).setVisibility(View.GONE);
        }
    }

    /**
     * Entering select mode calls onItemSelect(-1), a position not tied to any row, so a listener
     * must be set first; leaving select mode clears every choice. notifyDataSetChanged then
     * rebinds all rows so the buttons appear or disappear.
     */
    public void setSelectMode(boolean selectMode) {
        isSelectMode = selectMode;
        if (selected == null) selected = new ArrayList<>();
        if (!selectMode) {//清空选择的项目
            selected.clear();
        } else {
            onItemSelectListener.onItemSelect(-1);
        }
        notifyDataSetChanged();
    }


    public void setOnItemSelectListener(OnItemSelectListener onItemSelectListener) {
        this.onItemSelectListener = onItemSelectListener;
    }

    interface OnItemSelectListener {

        void onItemSelect(int position);
    }
}
