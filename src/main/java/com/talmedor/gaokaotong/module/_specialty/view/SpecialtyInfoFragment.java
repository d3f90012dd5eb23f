/*
 * Shows the details of one specialty, which arrives as a serialized SpecialtyMO fragment argument.
 * initData reads that argument and sends two presenter requests keyed by its serial. Each reply
 * comes back through its own callback, which fills a separate set of views, or shows the
 * bad-network layout when the call fails. The reload button hides that layout, shows loading and
 * repeats both requests after a short delay.
 */
package com.talmedor.gaokaotong.module._specialty.view;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.talmedor.baselib.mvpbase.annotation.ActivityFragmentInject;
import com.talmedor.gaokaotong.R;
import com.talmedor.gaokaotong.base.UIStaticBaseFragment;
import com.talmedor.gaokaotong.bean.CollegeListInfo;
import com.talmedor.gaokaotong.bean.SpecialtyDetail;
import com.talmedor.gaokaotong.bean.SpecialtyMO;
import com.talmedor.gaokaotong.module._specialty.model.SpecialtyDetailContact;
import com.talmedor.gaokaotong.module._specialty.present.SpecialtyDetailPresenterImpl;
import com.talmedor.gaokaotong.utils.DipPixUtil;
import com.talmedor.gaokaotong.widget.ExpandTextView;

import java.util.List;

@ActivityFragmentInject(contentViewId = R.layout.fragment_specialty_info)
public class SpecialtyInfoFragment extends UIStaticBaseFragment<SpecialtyDetailPresenterImpl>
        implements SpecialtyDetailContact.SpecialtyDetailView {

    /**
     * Bundle key under which newInstance stores the SpecialtyMO and initData reads it back.
     */
    public static final String EXTRA_INFO = "info";

    /**
     * The specialty is kept as a Serializable argument instead of a field, so initData can read it
     * from getArguments when the view is set up.
     */
    static SpecialtyInfoFragment newInstance(SpecialtyMO info) {

        SpecialtyInfoFragment myFragment = new SpecialtyInfoFragment();

        Bundle bundle = new Bundle();
        bundle.putSerializable(EXTRA_INFO, info);
        myFragment.setArguments(bundle);

        return myFragment;
    }

    @BindView(R.id.tv_spe_code)
    TextView tvSpeCode;
    @BindView(R.id.tv_spe_degree)
    TextView tvSpeDegree;
    @BindView(R.id.tv_spe_level)
    TextView tvSpeLevel;
    @BindView(R.id.tv_spe_year)
    TextView tvSpeYear;
    @BindView(R.id.tv_spe_unscramble)
    ExpandTextView tvSpeUnscramble;
    @BindView(R.id.tv_spe_course)
    ExpandTextView tvSpeCourse;
    @BindView(R.id.tv_spe_near)
    TextView tvSpeNear;
    @BindView(R.id.layout_nodate)
    View layoutNoData;
    @BindView(R.id.layout_badnet)
    View layoutBadNet;
    @BindView(R.id.btn_reload)
    TextView btnReload;
    /**
     * Assigned in initData from the arguments and reused by the reload runnable; while it is null,
     * neither path sends any request.
     */
    private SpecialtyMO specialtyMO;

    @Override
    public SpecialtyDetailPresenterImpl initPresenter() {
        return new SpecialtyDetailPresenterImpl(this);
    }

    @Override
    protected void initView(View fragmentRootView) {

        // The text width is the window width minus 45 dp in pixels; for example, a 1080 px wide
        // window where 45 dp comes to 135 px gives 945 px.
        tvSpeUnscramble.setInitWidth(DipPixUtil.getWindowDiaplay(getActivity()).getWidth() - DipPixUtil.dip2px(getActivity(), 45));
        tvSpeCourse.setInitWidth(DipPixUtil.getWindowDiaplay(getActivity()).getWidth() - DipPixUtil.dip2px(getActivity(), 45));
    }

    @Override
    protected void initData() {

        specialtyMO = (SpecialtyMO) getArguments().getSerializable(EXTRA_INFO);

        if (specialtyMO != null) {
            // Both requests use the same serial but are answered separately: base fields arrive in
            // onGetSpeDetailBase, and description and related majors arrive in onGetSpeDetail.
            presenter.getSpeDetailBase(getActivity(), specialtyMO.getSerial());
            presenter.getSpeDetail(getActivity(), specialtyMO.getSerial());
        }
    }

    @Override
    public void onGetSpeDetailBase(boolean result, String msg, SpecialtyDetail specialtyDetail) {

        if (result && specialtyDetail != null) {

            tvSpeCode.setText(specialtyDetail.getMajorCode());
            tvSpeDegree.setText(specialtyDetail.getDegree());
            // A type of 0 shows the undergraduate label; every other value shows the
            // junior-college label.
            tvSpeLevel.setText(specialtyDetail.getType() == 0 ? "本科" : "专科");
            tvSpeYear.setText(specialtyDetail.getStudyTime());
            // The main courses come from the base response, even though they use the same
            // expandable widget as the description filled by the other callback.
            tvSpeCourse.setExpandText(specialtyDetail.getMainCourses());
        } else {
            // A failure in either callback shows the bad-network layout; a later success in the
            // other callback does not hide it again.
            layoutBadNet.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onGetSpeDetail(boolean result, String msg, SpecialtyDetail specialtyDetail) {

        if (result && specialtyDetail != null) {

            tvSpeUnscramble.setExpandText(specialtyDetail.getDescription());
            tvSpeNear.setText(specialtyDetail.getRelatedMajor());
        } else {
            layoutBadNet.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onGetSpeProspect(boolean result, String msg, String specialtyProspect) {

    }

    @Override
    public void onGetSpeCollege(boolean result, String msg, List<CollegeListInfo> colleges) {

    }


    @OnClick({ R.id.btn_reload})
    public void onViewClicked() {

        // The null check matters because unbinding the views sets layoutBadNet to null.
        if (layoutBadNet != null) {
            layoutBadNet.setVisibility(View.GONE);
        }
        showLoading();

        // The runnable runs 500 ms later on the looper of the clicking thread and reads
        // specialtyMO only at that moment.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (specialtyMO != null) {
                    presenter.getSpeDetailBase(getActivity(), specialtyMO.getSerial());
                    presenter.getSpeDetail(getActivity(), specialtyMO.getSerial());
                }
            }
        },500);
    }
}
