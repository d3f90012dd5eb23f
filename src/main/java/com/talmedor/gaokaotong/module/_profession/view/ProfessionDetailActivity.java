/*
 * Shows the description of one profession passed in through the launching intent. initDate reads
 * the ProfessionMO extra and asks the presenter for its detail by id. The presenter calls back
 * onGetProfessionDetail, which renders the returned HTML or shows the no-data or bad-network
 * overlay. The reload button hides both overlays and repeats the same request after a short delay.
 * Without the extra, no request is made and the screen stays empty.
 */
package com.talmedor.gaokaotong.module._profession.view;

import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.talmedor.baselib.mvpbase.annotation.ActivityFragmentInject;
import com.talmedor.gaokaotong.R;
import com.talmedor.gaokaotong.base.UIStaticBaseActivity;
import com.talmedor.gaokaotong.bean.ProfessionMO;
import com.talmedor.gaokaotong.module._profession.model.ProfessionContact;
import com.talmedor.gaokaotong.module._profession.present.ProfessionPresenterImpl;
import com.talmedor.gaokaotong.widget.TitleLayoutView;

import java.util.List;

@ActivityFragmentInject(
        contentViewId = R.layout.activity_profession_detail
)

public class ProfessionDetailActivity extends UIStaticBaseActivity<ProfessionPresenterImpl> implements ProfessionContact.ProfessionView {

    /**
     * Key under which the list screen puts the serializable ProfessionMO; initDate reads it back
     * with the same key.
     */
    public final static String EXTRA_PROFESSION = "profession";

    @BindView(R.id.tv_pro_detail)
    TextView tvProDetail;
    @BindView(R.id.layout_nodate)
    View layoutNoData;
    @BindView(R.id.layout_badnet)
    View layoutBadNet;
    @BindView(R.id.btn_reload)
    TextView btnReload;

    private ProfessionMO professionMO;

    @Override
    public void onGetProfessionList(boolean isSuccess, String message, List<ProfessionMO> professionMOList) {

    }

    @Override
    public void onGetProfessionDetail(boolean isSuccess, String message, String info) {
        if (isSuccess) {
            // An HTML string whose parsed text is empty, such as markup with no visible content,
            // shows the no-data overlay instead of a blank text view.
            Spanned content = Html.fromHtml(info, null, null);
            tvProDetail.setText(content);
            if (TextUtils.isEmpty(content)) {
                layoutNoData.setVisibility(View.VISIBLE);
            } else {
                layoutNoData.setVisibility(View.GONE);
            }
        } else {
            // The bad-network overlay is only shown here; hiding it again is left to the reload
            // handler.
            layoutBadNet.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public ProfessionPresenterImpl initPresenter() {
        return new ProfessionPresenterImpl(this);
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initTitle(TitleLayoutView titleLayout) {
        titleLayout.setHomeAsUp(this);
        // The title is set only if professionMO was already read when this runs; otherwise it is
        // left unchanged.
        if (professionMO != null) {
            titleLayout.setTitle(professionMO.getName());
        }
    }

    @Override
    protected void initDate(Bundle savedInstanceState) {
        professionMO = (ProfessionMO) getIntent().getSerializableExtra(EXTRA_PROFESSION);
        if (professionMO != null) {
            mPresenter.getProfessionDetail(this, professionMO.getId());
        }
    }

    @OnClick(R.id.btn_reload)
    public void onViewClicked() {
        if (layoutBadNet != null) {
            layoutBadNet.setVisibility(View.GONE);
        }
        if (layoutNoData != null) {
            layoutNoData.setVisibility(View.GONE);
        }
        showLoading();
        // The retry is posted 500 ms later on a Handler for the calling thread, the main thread
        // for a click. The presenter's dismissLoading in both callbacks ends the loading shown
        // just before.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (professionMO != null) {
                    mPresenter.getProfessionDetail(ProfessionDetailActivity.this, professionMO.getId());
                }
            }
        }, 500);
    }
}
