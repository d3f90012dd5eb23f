/*
 * Shows the detail page for one college, passed in as a CollegeInfo argument. newInstance stores
 * the argument, and initView reads it back and wires up the pie chart and the source grid.
 * initData then asks the presenter for the detail, which comes back through onGetCollegeDetail.
 * That callback fills the text fields, sorts and colors the student-source list, and feeds that
 * one list to both the grid adapter and the pie chart, so both show the same entries and colors.
 * On failure the bad-network layout appears, and the reload button hides it and asks again after a
 * delay.
 */
package com.talmedor.gaokaotong.module.recommend.view;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.talmedor.baselib.mvpbase.annotation.ActivityFragmentInject;
import com.talmedor.gaokaotong.R;
import com.talmedor.gaokaotong.base.UIStaticBaseFragment;
import com.talmedor.gaokaotong.bean.CollegeDetail;
import com.talmedor.gaokaotong.bean.CollegeInfo;
import com.talmedor.gaokaotong.module.recommend.model.CollegeDetailContact;
import com.talmedor.gaokaotong.module.recommend.present.CollegeDetailPresenterImpl;
import com.talmedor.gaokaotong.utils.DipPixUtil;
import com.talmedor.gaokaotong.widget.ExpandTextView;
import com.talmedor.gaokaotong.widget.PieChart;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@ActivityFragmentInject(contentViewId = R.layout.fragment_college_info)
public class UniDetailFragment extends UIStaticBaseFragment<CollegeDetailPresenterImpl> implements CollegeDetailContact.CollegeDetailView {

    /**
     * Bundle key under which newInstance stores the CollegeInfo and from which initView reads it.
     */
    public static final String EXTRA_INFO = "info";
    @BindView(R.id.tv_uni_start_time)
    TextView tvUniStartTime;
    @BindView(R.id.tv_uni_type)
    TextView tvUniType;
    @BindView(R.id.tv_uni_gra_count)
    TextView tvUniGraCount;
    @BindView(R.id.tv_uni_stu_num)
    TextView tvUniStuNum;
    @BindView(R.id.tv_uni_nature)
    TextView tvUniNature;
    @BindView(R.id.tv_uni_doc_count)
    TextView tvUniDocCount;
    @BindView(R.id.tv_uni_intro)
    ExpandTextView tvUniIntro;
    @BindView(R.id.pie_stu_resource)
    PieChart pieStuResource;
    @BindView(R.id.tv_pie_count)
    TextView tvPieCount;
    @BindView(R.id.tv_pie_name)
    TextView tvPieName;
    @BindView(R.id.gv_stu_resource)
    GridView gvStuResource;
    @BindView(R.id.tv_male_num)
    TextView tvMaleNum;
    @BindView(R.id.tv_female_num)
    TextView tvFemaleNum;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.tv_uni_phone)
    TextView tvUniPhone;
    @BindView(R.id.tv_uni_web)
    TextView tvUniWeb;
    @BindView(R.id.label_stu_source_info)
    LinearLayout labelStuSourceInfo;
    @BindView(R.id.label_stu_source_none)
    View labelStuSourceNone;
    Unbinder unbinder;
    @BindView(R.id.layout_nodate)
    View layoutNoData;
    @BindView(R.id.layout_badnet)
    View layoutBadNet;
    @BindView(R.id.btn_reload)
    TextView btnReload;

    /**
     * Seven ARGB colors that initSourceColor hands out to the source entries.
     */
    private static int[] colors = new int[]{
            0xFFFF497D,
            0xFFFFB10D,
            0xFF6FE621,
            0xFF4FCCFF,
            0xFF3C96FF,
            0xFF1F4B9C,
            0xFF8A30DC
    };


    private UniDetailSourceAdapter sourceAdapter;

    private CollegeInfo collegeInfo;
    /**
     * A single list created in initView and shared by sourceAdapter and the pie chart. It is
     * refilled in place so that the adapter's reference stays valid.
     */
    private List<CollegeDetail.StuSource> stuSourceList;

    @Override
    public CollegeDetailPresenterImpl initPresenter() {
        return new CollegeDetailPresenterImpl(this);
    }

    @Override
    protected void initView(final View fragmentRootView) {
        // Tapping a pie slice shows that slice's area and its percent rounded to one decimal, with
        // the number drawn in the slice's color.
        pieStuResource.setOnItemPieClickListener(new PieChart.OnItemPieClickListener() {
            @SuppressLint("StringFormatMatches")
            @Override
            public void onClick(int position) {
                CollegeDetail.StuSource source = pieStuResource.getItem(position);
                tvPieName.setText(source.getArea());
                float percent = source.getPercent();
                // Rounds to one decimal: 12.34 becomes 123.4, rounds to 123, and ends as 12.3.
                percent = Math.round(percent * 10) / 10.0f;
                tvPieCount.setText(String.format(getResources().getString(R.string.format_pass_rate), percent));
                tvPieCount.setTextColor(source.getColor());
            }
        });

        stuSourceList = new ArrayList<>();
        sourceAdapter = new UniDetailSourceAdapter(getActivity(), stuSourceList);
        gvStuResource.setAdapter(sourceAdapter);

        // The intro width is the window width minus dip2px of 45, set here once before any text
        // arrives.
        tvUniIntro.setInitWidth(DipPixUtil.getWindowDiaplay(getActivity()).getWidth() - DipPixUtil.dip2px(getActivity(), 45));

        // Relies on arguments set by newInstance; without them getArguments() returns null and
        // this line throws.
        collegeInfo = (CollegeInfo) (getArguments().getSerializable(EXTRA_INFO));
    }

    @Override
    protected void initData() {
        // Without a CollegeInfo no request is made, and the page stays as laid out.
        if (collegeInfo != null) {
            showLoading();
            presenter.getCollegeDetail(this.getActivity(), collegeInfo.getUnid());
        }
    }

    /**
     * Reads the number between the first comma and the first "||", so "a,52.3||b,47.7" gives 52.3.
     * An empty string, or one missing either marker, gives 0. Text that does not parse makes
     * Float.parseFloat throw NumberFormatException.
     */
    public float getMaleSource(String s) {
        if (!TextUtils.isEmpty(s) && s.contains(",") && s.contains("||")) {
            s = s.substring(s.indexOf(",") + 1, s.indexOf("||"));
            return Float.parseFloat(s);
        }
        return 0;
    }

    /**
     * Reads everything after the last comma, so "a,52.3||b,47.7" gives 47.7. It uses the same
     * guard as getMaleSource and returns 0 when a marker is missing.
     */
    public float getFemaleSource(String s) {
        if (!TextUtils.isEmpty(s) && s.contains(",") && s.contains("||")) {
            s = s.substring(s.lastIndexOf(",") + 1);
            return Float.parseFloat(s);
        }
        return 0;
    }

    @Override
    public void onGetCollegeDetail(boolean success, String msg, CollegeDetail collegeDetail) {
        if (success) {

            // setText leaves a view untouched when the value is empty, so the layout's default
            // text stays.
            setText(tvUniStartTime, collegeDetail.getDetail().getCreateYear());
            setText(tvUniType, collegeDetail.getDetail().getUniTypeName());
            setText(tvUniGraCount, collegeDetail.getDetail().getMasterInst() + "");
            setText(tvUniStuNum, collegeDetail.getDetail().getStuNum());
            // Nature comes from the argument CollegeInfo, not from the fetched detail. A value of
            // 1 picks the first label and any other value picks the second.
            setText(tvUniNature, collegeInfo.getUniNature() == 1 ? "公办" : "民办");
            setText(tvUniDocCount, collegeDetail.getDetail().getDoctorInst() + "");
            tvUniIntro.setExpandText(collegeDetail.getDetail().getSchoolIntro());
            // An empty source list shows the none label in place of the grid and pie.
            if (collegeDetail.getSource().size() <= 0) {
                labelStuSourceNone.setVisibility(View.VISIBLE);
                labelStuSourceInfo.setVisibility(View.GONE);
            } else {
                labelStuSourceNone.setVisibility(View.GONE);
                labelStuSourceInfo.setVisibility(View.VISIBLE);
                // The steps must run in this order. The list is refilled in place, sorted, and
                // then colored, so the colors follow the sorted order. Only after that are the
                // adapter notified and the pie given the list.
                stuSourceList.clear();
                stuSourceList.addAll(collegeDetail.getSource());
                Collections.sort(stuSourceList);
                initSourceColor(stuSourceList);
                sourceAdapter.notifyDataSetChanged();
                pieStuResource.setDataList(stuSourceList);
            }

            // A zero share prints "0" rather than "0.0". Any other share uses the float's own
            // text, such as "52.3".
            tvMaleNum.setText(String.format(getResources().getString(R.string.format_pass_rate), (getMaleSource(collegeDetail.getSexRatio()) == 0 ? "0" : getMaleSource(collegeDetail.getSexRatio())) + ""));
            tvFemaleNum.setText(String.format(getResources().getString(R.string.format_pass_rate), (getFemaleSource(collegeDetail.getSexRatio()) == 0 ? "0" : getFemaleSource(collegeDetail.getSexRatio())) + ""));
            // The progress bar gets the male share cut to an int, so 52.9 shows as 52.
            progressBar.setProgress((int) getMaleSource(collegeDetail.getSexRatio()));
            setText(tvUniPhone, collegeDetail.getDetail().getAdmisTel());
            setText(tvUniWeb, collegeDetail.getDetail().getWebsite());
        } else {
            // On failure only the bad-network layout is shown, and the fields keep their earlier
            // values.
            layoutBadNet.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Index i gets colors[6 - i % 7], so the first entry gets 0xFF8A30DC and the colors repeat after
     * seven entries. A null entry is skipped but still uses up its color.
     */
    private void initSourceColor(List<CollegeDetail.StuSource> stuSourceList) {
        for (int i = 0; i < stuSourceList.size(); i++) {
            CollegeDetail.StuSource source = stuSourceList.get(i);
            if (source != null)
                source.setColor(colors[colors.length - 1 - i % colors.length]);
        }
    }

    /**
     * Skips null or empty strings and keeps whatever the view already shows.
     */
    private void setText(TextView tv, String str) {
        if (!TextUtils.isEmpty(str)) {
            tv.setText(str);
        }
    }

    @OnClick(R.id.btn_reload)
    public void onViewClicked() {
        // The null check covers the case where the field has been cleared by unbinding.
        if (layoutBadNet != null)
            layoutBadNet.setVisibility(View.GONE);

        showLoading();
        // The request runs 500 ms later on the thread that built the Handler, here the click's
        // thread. collegeInfo is checked again at that point.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                if (collegeInfo != null) {
                    presenter.getCollegeDetail(UniDetailFragment.this.getActivity(), collegeInfo.getUnid());
                }
            }
        }, 500);

    }

    /**
     * Puts the CollegeInfo into the arguments bundle, which stays with the fragment when it is
     * recreated and is read back in initView.
     */
    static UniDetailFragment newInstance(CollegeInfo info) {
        UniDetailFragment myFragment = new UniDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(EXTRA_INFO, info);
        myFragment.setArguments(bundle);
        return myFragment;
    }
}
