/*
 * Shows the employment-prospect text of one specialty. newInstance stores the SpecialtyMO in the
 * arguments, initData reads it back and asks the presenter for the prospect by major code, and the
 * presenter answers through onGetSpeProspect, which fills the text or shows the no-data or
 * bad-network layout. The reload button hides both overlays, shows loading and repeats the same
 * request after a delay. The other contract callbacks stay empty because this screen only issues
 * the prospect request.
 */
package com.talmedor.gaokaotong.module._specialty.view;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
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

import java.util.List;

/**
 * 专业详情——就业
 */
@ActivityFragmentInject(
        contentViewId = R.layout.fragment_specialty_prospect
)
public class SpecialtyProspectFragment extends UIStaticBaseFragment<SpecialtyDetailPresenterImpl> implements SpecialtyDetailContact.SpecialtyDetailView {

    @BindView(R.id.tv_spe_prospect)
    TextView tvSpeProspect;

    @BindView(R.id.layout_nodate)
    View layoutNoData;

    @BindView(R.id.layout_badnet)
    View layoutBadNet;

    @BindView(R.id.btn_reload)
    TextView btnReload;


    public static final String EXTRA_INFO = "info";

    /**
     * Kept after initData so the delayed reload can resend the same major code; it stays null when
     * no info was passed, which turns both requests into no-ops.
     */
    private SpecialtyMO specialtyMO;

    static SpecialtyProspectFragment newInstance(SpecialtyMO info) {
        SpecialtyProspectFragment myFragment = new SpecialtyProspectFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(EXTRA_INFO, info);
        myFragment.setArguments(bundle);
        return myFragment;
    }

    @Override
    public SpecialtyDetailPresenterImpl initPresenter() {
        return new SpecialtyDetailPresenterImpl(this);
    }

    @Override
    protected void initView(View fragmentRootView) {

    }

    @Override
    protected void initData() {
        // Relies on the fragment having been built through newInstance, since getArguments() is
        // read without a null check.
        specialtyMO = (SpecialtyMO) getArguments().getSerializable(EXTRA_INFO);
        if (specialtyMO != null)
            presenter.getSpeProspect(getActivity(), specialtyMO.getMajorCode());
    }

    @Override
    public void onGetSpeDetailBase(boolean result, String msg, SpecialtyDetail specialtyDetail) {

    }

    @Override
    public void onGetSpeDetail(boolean result, String msg, SpecialtyDetail specialtyDetail) {

    }

    @Override
    public void onGetSpeProspect(boolean result, String msg, String specialtyProspect) {
        if (result) {
            tvSpeProspect.setText(specialtyProspect);
            // TextUtils.isEmpty treats both null and "" as empty, so a successful reply without
            // text still shows the no-data layout over the blank view.
            if (TextUtils.isEmpty(specialtyProspect)) {
                layoutNoData.setVisibility(View.VISIBLE);
            } else {
                layoutNoData.setVisibility(View.GONE);
            }
        } else {
            layoutBadNet.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onGetSpeCollege(boolean result, String msg, List<CollegeListInfo> colleges) {

    }

    @OnClick(R.id.btn_reload)
    public void onViewClicked() {
        // The binding sets these fields to null on unbind, so these checks keep a late click from
        // failing.
        if (layoutBadNet != null)
            layoutBadNet.setVisibility(View.GONE);
        if (layoutNoData != null)
            layoutNoData.setVisibility(View.GONE);
        showLoading();
        // A no-argument Handler posts to the looper of the thread running the click, so the resend
        // 500 ms later runs back on that thread, where the views may be touched.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (specialtyMO != null) {
                    presenter.getSpeProspect(getActivity(), specialtyMO.getMajorCode());
                }
            }
        }, 500);
    }
}
