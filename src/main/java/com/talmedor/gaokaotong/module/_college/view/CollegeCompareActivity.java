/*
 * Shows a side-by-side comparison of the colleges whose ids arrive in the "college_ids" intent
 * extra. On start it shows a loading state and asks the presenter for the comparison. The result
 * fills a list that the panel adapter reads directly, and a failed or empty result reveals the
 * retry layout. The reload button hides that layout and asks again after a short delay.
 */
package com.talmedor.gaokaotong.module._college.view;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.talmedor.baselib.mvpbase.annotation.ActivityFragmentInject;
import com.talmedor.gaokaotong.R;
import com.talmedor.gaokaotong.base.UIStaticBaseActivity;
import com.talmedor.gaokaotong.bean.CollegeCompare;
import com.talmedor.gaokaotong.module._college.model.CollegeCompareContact;
import com.talmedor.gaokaotong.module._college.present.CollegeComparePresenterImpl;
import com.talmedor.gaokaotong.widget.TitleLayoutView;
import com.scrollablepanel.library.ScrollablePanel;

import java.util.ArrayList;
import java.util.List;

@ActivityFragmentInject(
        contentViewId = R.layout.activity_college_compare,
        toolbarTitle = R.string.page_title_compare_college,
        enableSlid = true
)
public class CollegeCompareActivity extends UIStaticBaseActivity<CollegeComparePresenterImpl> implements CollegeCompareContact.CollegeCompareView{

    @BindView(R.id.panel_college_compare)
    ScrollablePanel panelCollegeCompare;
    @BindView(R.id.layout_nodate)
    View layoutNoData;
    @BindView(R.id.layout_badnet)
    View layoutBadNet;
    @BindView(R.id.btn_reload)
    TextView btnReload;

    /**
     * The adapter and this activity share one list object, created in initView.
     */
    private CollegeCompareAdapter compareAdapter;
    private List<CollegeCompare> compares;
    /**
     * Kept so the reload button can repeat the same request; it stays null or empty if the extra
     * is missing, and then no request is ever made.
     */
    private String uniIds;
    @Override
    public void onGetCompareResult(boolean success, String msg, List<CollegeCompare> compares) {
        dismissLoading();
        if(success){
            // The list is refilled in place rather than replaced, because the adapter holds this
            // same reference; assigning a new list would leave the panel showing stale rows.
            this.compares.clear();
            this.compares.addAll(compares);
            panelCollegeCompare.notifyDataSetChanged();

            // A successful but empty answer, such as zero matching colleges, shows the same retry
            // layout as a failure.
            if(compares.size()<=0){
                layoutBadNet.setVisibility(View.VISIBLE);
            }else{
                layoutBadNet.setVisibility(View.GONE);
            }
        }else{
            layoutBadNet.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public CollegeComparePresenterImpl initPresenter() {
        return new CollegeComparePresenterImpl(this);
    }

    @Override
    protected void initView() {
        compares = new ArrayList<>();
        compareAdapter = new CollegeCompareAdapter(this,compares);
        panelCollegeCompare.setPanelAdapter(compareAdapter);
    }

    @Override
    protected void initTitle(TitleLayoutView titleLayoutView) {
        titleLayoutView.setHomeAsUp(this);
    }

    @Override
    protected void initDate(Bundle savedInstanceState) {
        uniIds = getIntent().getStringExtra("college_ids");

        // With no ids there is nothing to compare, so no loading state is shown and the panel
        // stays empty.
        if(!TextUtils.isEmpty(uniIds)){
            showLoading();
            mPresenter.getCompareResult(this,uniIds);
        }
    }


    @OnClick(R.id.btn_reload)
    public void onViewClicked() {
        showLoading();

        // The retry layout is hidden before the request so the loading state is visible;
        // onGetCompareResult shows it again if the retry fails.
        if(layoutBadNet!=null){
            layoutBadNet.setVisibility(View.GONE);
        }

        if(!TextUtils.isEmpty(uniIds)){
            showLoading();
            // The request runs 500 ms later on a Handler created on the UI thread, so the callback
            // reaches the activity on that thread.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    mPresenter.getCompareResult(CollegeCompareActivity.this,uniIds);
                }
            },500);
        }
    }
}
