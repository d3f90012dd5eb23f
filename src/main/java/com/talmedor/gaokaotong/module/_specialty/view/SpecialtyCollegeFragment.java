/*
 * Shows the colleges that offer one specialty, page by page, with swipe-to-refresh, load-more
 * paging and a tap-through to a college's detail. initView builds the adapter over an empty list,
 * and initData reads the specialty from the arguments and starts the first load. Every load goes
 * through loadData, which sets the isRefreshing and isLoadingMore flags and the page number before
 * asking the presenter. onGetSpeCollege then uses those flags to replace or append rows and to
 * advance the page. It also chooses between the empty view, the footer error and the bad-network
 * view.
 */
package com.talmedor.gaokaotong.module._specialty.view;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.talmedor.baselib.mvpbase.annotation.ActivityFragmentInject;
import com.talmedor.gaokaotong.R;
import com.talmedor.gaokaotong.base.UIStaticBaseFragment;
import com.talmedor.gaokaotong.bean.CollegeListInfo;
import com.talmedor.gaokaotong.bean.SpecialtyDetail;
import com.talmedor.gaokaotong.bean.SpecialtyMO;
import com.talmedor.gaokaotong.module._college.view.UniListAdapter;
import com.talmedor.gaokaotong.module._specialty.model.SpecialtyDetailContact;
import com.talmedor.gaokaotong.module._specialty.present.SpecialtyDetailPresenterImpl;
import com.talmedor.gaokaotong.module.recommend.view.CollegeDetailActivity;
import com.talmedor.gaokaotong.widget.ListFootView;

import java.util.ArrayList;
import java.util.List;

@ActivityFragmentInject(contentViewId = R.layout.fragment_specialty_college)
public class SpecialtyCollegeFragment extends UIStaticBaseFragment<SpecialtyDetailPresenterImpl> implements SpecialtyDetailContact.SpecialtyDetailView ,BaseQuickAdapter.RequestLoadMoreListener{
    /**
     * This is the argument key under which newInstance stores the specialty.
     */
    public static final String EXTRA_INFO = "info";

    @BindView(R.id.layout_badnet)
    View layoutBadNet;
    @BindView(R.id.btn_reload)
    TextView btnReload;
    @BindView(R.id.recycle_spe_college)
    RecyclerView recycleSpeCollege;

    private SpecialtyMO specialtyMO;
    private List<CollegeListInfo> collegeInfos;
    private UniListAdapter mAdapter;
    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.layout_nodate)
    View layoutNoData;
    private boolean isRefreshing;
    private boolean isLoadingMore;
    /**
     * Holds the page to request next: it is 0 before any load, reset to 1 on refresh, and advanced
     * by one after each successful page.
     */
    private int pageCount;

    @Override
    public SpecialtyDetailPresenterImpl initPresenter() {
        return new SpecialtyDetailPresenterImpl(this);
    }

    /**
     * The specialty travels in the argument bundle and is read back in initData.
     */
    static SpecialtyCollegeFragment newInstance(SpecialtyMO info){
        SpecialtyCollegeFragment myFragment = new SpecialtyCollegeFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(EXTRA_INFO, info);
        myFragment.setArguments(bundle);
        return myFragment;
    }

    @Override
    protected void initView(View fragmentRootView) {
        // This fragment is itself the swipe listener, and its onRefresh reloads page one.
        mRefreshLayout.setOnRefreshListener(this);
        collegeInfos = new ArrayList<>();
        recycleSpeCollege.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAdapter = new UniListAdapter(collegeInfos);
        // Scrolling to the end of the list calls onLoadMoreRequested, and ListFootView serves as
        // the footer row.
        mAdapter.setOnLoadMoreListener(this,recycleSpeCollege);
        mAdapter.setLoadMoreView(new ListFootView());
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The tapped college is passed whole to CollegeDetailActivity under the key
                // college_info.
                CollegeListInfo info = mAdapter.getItem(position);
                Intent intent = new Intent(getActivity(), CollegeDetailActivity.class);
                intent.putExtra("college_info", info);
                startActivity(intent);
            }
        });
        recycleSpeCollege.setAdapter(mAdapter);
    }

    @Override
    protected void initData() {
        specialtyMO = (SpecialtyMO) getArguments().getSerializable(EXTRA_INFO);
        // pageCount is still 0 here, so this first refresh also shows the loading indicator.
        loadData(true);
    }

    /**
     * This fragment issues only the college query, so this callback and the two other detail
     * callbacks do nothing.
     */
    @Override
    public void onGetSpeDetailBase(boolean getSucess, String msg, SpecialtyDetail specialtyDetail) {

    }

    @Override
    public void onGetSpeDetail(boolean getSucess, String msg, SpecialtyDetail specialtyDetail) {

    }

    @Override
    public void onGetSpeProspect(boolean getSucess, String msg, String specialtyProspect) {

    }

    @Override
    public void onGetSpeCollege(boolean getSucess, String msg, List<CollegeListInfo> colleges) {
        // The indicator and the refresh spinner are cleared first, so neither stays on whatever
        // the outcome.
        dismissLoading();
        if (mRefreshLayout.isRefreshing()) {
            mRefreshLayout.setRefreshing(false);
        }
        if (getSucess) {
            // After a success, pageCount names the next page: a refresh asks for page 1 and leaves
            // 2, and a following load-more asks for page 2 and leaves 3.
            pageCount++;
            // loadData always sets exactly one of the two flags, so one of these branches runs on
            // each success.
            if (isRefreshing && !isLoadingMore) {
                mAdapter.replaceData(colleges);
                recycleSpeCollege.scrollToPosition(0);
            } else if (isLoadingMore && !isRefreshing) {
                mAdapter.addData(colleges);
                mAdapter.loadMoreComplete();
            }
            // A page with fewer than 10 rows is treated as the last one; for example, a page of 7
            // stops further load-more requests.
            if (colleges.size() < 10) {
                mAdapter.loadMoreEnd(false);
            }

            // The empty view appears only when the adapter holds no rows after this page is
            // applied.
            if (mAdapter.getItemCount() == 0) {
                layoutNoData.setVisibility(View.VISIBLE);
            } else {
                layoutNoData.setVisibility(View.GONE);
            }
        } else {
            // A later page's failure shows in the footer, whose tap asks again.
            if (isLoadingMore && pageCount > 1) {
                // pageCount is left unchanged on failure, so the retry requests the same page
                // again.
                mAdapter.loadMoreFail();
            } else {
                // A failed refresh or first page brings up the bad-network view, whose reload
                // button calls onViewClicked.
                layoutBadNet.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // The fetch waits one second and is posted on the list itself.
        recycleSpeCollege.postDelayed(new Runnable() {
            @Override
            public void run() {
                loadData(false);
            }
        }, 1000);
    }

    private void loadData(boolean isRefresh) {
        // Any bad-network or empty view from an earlier load is hidden before a new request goes
        // out.
        if (layoutBadNet != null) {
            layoutBadNet.setVisibility(View.GONE);
        }

        if (layoutNoData != null) {
            layoutNoData.setVisibility(View.GONE);
        }

        if (isRefresh) {
            // Only the very first load shows the full loading indicator, and later refreshes rely
            // on the swipe spinner.
            if (pageCount == 0) {
                showLoading();
            }
            isRefreshing = true;
            isLoadingMore = false;
            pageCount = 1;
        } else {
            isLoadingMore = true;
            isRefreshing = false;
            // A load-more that fires before any page has loaded starts from page 1.
            if (pageCount == 0) {
                pageCount = 1;
            }
        }
        // Without a specialty, no request is sent and no callback follows.
        if (specialtyMO != null) {
            presenter.getSpeCollege(getActivity(), specialtyMO.getMajorCode(), pageCount);
        }
    }

    @OnClick(R.id.btn_reload)
    public void onViewClicked() {
        // By this point pageCount is at least 1, so loadData would not show the indicator itself;
        // it is shown here and hidden in onGetSpeCollege.
        showLoading();
        // The refresh starts half a second after the tap.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                loadData(true);
            }
        }, 500);
    }

    @Override
    public void onRefresh() {
        loadData(true);
    }
}
