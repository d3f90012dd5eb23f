/*
 * Lists colleges recommended for the current user's predicted score, subject type and province,
 * narrowed by four drop-down filters (location, category, feature, batch), with pull-to-refresh
 * and paged loading. The filter choices and the list both come from the presenter:
 * getSelectCondition answers through onGetSelectCondition, and getRecommendCollege answers through
 * onGetColleges. loadData and onGetColleges share the isRefreshing and isLoadingMore flags and
 * pageCount, so a response is applied as a replacement or an append according to which kind of
 * load was last started. Tapping a college opens CollegeDetailActivity with that CollegeInfo.
 */
package com.talmedor.gaokaotong.module.recommend.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.talmedor.baselib.mvpbase.annotation.ActivityFragmentInject;
import com.talmedor.gaokaotong.R;
import com.talmedor.gaokaotong.app.App;
import com.talmedor.gaokaotong.base.UIStaticBaseActivity;
import com.talmedor.gaokaotong.bean.CollegeInfo;
import com.talmedor.gaokaotong.bean.CommonType;
import com.talmedor.gaokaotong.bean.CustLocation;
import com.talmedor.gaokaotong.bean.UniListCondition;
import com.talmedor.gaokaotong.bean.User;
import com.talmedor.gaokaotong.module.CommonTagAdapter;
import com.talmedor.gaokaotong.module.recommend.model.RecommendContact;
import com.talmedor.gaokaotong.module.recommend.present.RecommendPresenterImpl;
import com.talmedor.gaokaotong.widget.DropDownMenu;
import com.talmedor.gaokaotong.widget.ListFootView;
import com.talmedor.gaokaotong.widget.TitleLayoutView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@ActivityFragmentInject(
        contentViewId = R.layout.activity_recommend,
        toolbarTitle = R.string.page_title_recommend,
        enableSlid = true
)
public class RecommendActivity extends UIStaticBaseActivity<RecommendPresenterImpl> implements RecommendContact.RecommendView, BaseQuickAdapter.RequestLoadMoreListener{

    @BindView(R.id.recycle_recommend)
    RecyclerView recyclerView;

    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout mRefreshLayout;

    @BindView(R.id.select_menu)
    DropDownMenu selectMenu;

    @BindView(R.id.layout_badnet)
    View layoutBadNet;

    @BindView(R.id.layout_nodate)
    View layoutNoData;

    @BindView(R.id.btn_reload)
    TextView btnReload;

    private RecommendAdapter mAdapter;

    /**
     * Header order must match selectViews and the num index (0 to 3) given to getSelectionView,
     * because choosing the first entry of menu num restores headers[num] as its tab text.
     */
    private String[] headers = {"全国", "分类", "特色", "批次"};
    private List<View> selectViews;
    private List<CommonType> categorys;
    private List<CommonType> specials;
    private List<CommonType> batch;
    private CommonTagAdapter<CommonType> categoryAdapter;
    private CommonTagAdapter<CommonType> specialAdapter;
    private CommonTagAdapter<CommonType> batchAdapter;

    private List<CustLocation> citys;
    private CommonTagAdapter<CustLocation> cityAdapter;

    /**
     * Filter values sent with each request; initDate sets them to 0 or "0", the ids of the
     * unrestricted entries added by getBaseSelection.
     */
    private int selectedCity;
    private String selectedCategory;
    private String selectedSpecial;
    private String selectedBatch;
    private List<CollegeInfo> collegeInfos;
    /**
     * Page size: a response shorter than this is taken as the last page.
     */
    private static int PAGE_COUNT = 10; //当前每页查询条列数量
    private boolean isLoadingMore;
    private boolean isRefreshing;
    /**
     * Page number the next request asks for. It is 0 only before the first load, set to 1 when a
     * refresh starts, then raised by one on each successful response.
     */
    private int pageCount; //当前页码

    @Override
    public RecommendPresenterImpl initPresenter() {
        return new RecommendPresenterImpl(this);
    }

    @Override
    protected void initView() {
        mRefreshLayout.setOnRefreshListener(this);

        collegeInfos = new ArrayList<>();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new RecommendAdapter(collegeInfos);
        // Load-more requests come back to onLoadMoreRequested on this activity.
        mAdapter.setOnLoadMoreListener(this, recyclerView);
        mAdapter.setLoadMoreView(new ListFootView());
        mAdapter.disableLoadMoreIfNotFullPage();
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The clicked CollegeInfo is passed whole under "college_info", the key
                // CollegeDetailActivity reads.
                CollegeInfo info = mAdapter.getItem(position);
                Intent intent = new Intent(RecommendActivity.this, CollegeDetailActivity.class);
                intent.putExtra("college_info", info);
                showActivity(intent);
            }
        });
        recyclerView.setAdapter(mAdapter);
        initSelectView();
    }

    private void initSelectView(){
        citys = new ArrayList<>();
        categorys = new ArrayList<>();
        specials = new ArrayList<>();
        batch = new ArrayList<>();
        // Adds the unrestricted entries before the adapters are built, so each menu has a usable
        // first option even before the server conditions arrive.
        getBaseSelection();
        cityAdapter = new CommonTagAdapter<>(this,citys);
        View cityView = getSelectionView(cityAdapter, 0, new OnSelectListener() {

            @Override
            public void onItemSelect(int position) {
                // Reloads only when the choice actually changed; picking the current value again
                // just closes the menu.
                if(selectedCity != cityAdapter.getItem(position).getLocationID()) {
                    selectedCity = cityAdapter.getItem(position).getLocationID();
                    showLoading();
                    // Posting defers the reload until after the click handler has finished,
                    // including closing the menu.
                    recyclerView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            loadData(true);
                        }
                    },1);
                }
            }
        });

        categoryAdapter = new CommonTagAdapter<>(this, categorys);

        View categoryView = getSelectionView(categoryAdapter, 1, new OnSelectListener() {

            @Override
            public void onItemSelect(int position) {
                // Category ids are strings compared with equals, unlike the integer location id
                // above.
                if(!selectedCategory.equals(categoryAdapter.getItem(position).getId())) {
                    selectedCategory = categoryAdapter.getItem(position).getId();
                    showLoading();
                    recyclerView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            loadData(true);
                        }
                    },1);
                }
            }
        });

        specialAdapter = new CommonTagAdapter<>(this,specials);
        View specialView = getSelectionView(specialAdapter, 2, new OnSelectListener() {

            @Override
            public void onItemSelect(int position) {
                if(!selectedSpecial.equals(specialAdapter.getItem(position).getId())) {
                    selectedSpecial = specialAdapter.getItem(position).getId();
                    showLoading();
                    recyclerView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            loadData(true);
                        }
                    },1);
                }
            }
        });

        batchAdapter = new CommonTagAdapter<>(this,batch);
        View batchView = getSelectionView(batchAdapter, 3, new OnSelectListener() {

            @Override
            public void onItemSelect(int position) {
                if(!selectedBatch.equals(batchAdapter.getItem(position).getId())) {
                    selectedBatch = batchAdapter.getItem(position).getId();
                    showLoading();
                    recyclerView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            loadData(true);
                        }
                    },1);
                }
            }
        });
        selectViews = new ArrayList<>();
        selectViews.add(cityView);
        selectViews.add(categoryView);
        selectViews.add(specialView);
        selectViews.add(batchView);

        selectMenu.setDropDownMenu(Arrays.asList(headers), selectViews);
    }

    @Override
    protected void initTitle(TitleLayoutView titleLayoutView) {
        titleLayoutView.setHomeAsUp(this);
    }

    @Override
    protected void initDate(Bundle savedInstanceState) {
        // These defaults match the ids of the first entry in each list, so the initial request is
        // unfiltered.
        selectedCity = 0;
        selectedCategory = "0";
        selectedSpecial = "0";
        selectedBatch = "0";
        mPresenter.getSelectCondition(this);
        // The first load takes the load-more path: pageCount is still 0, so loadData sets page 1
        // and shows the full-screen loading indicator instead of the refresh spinner.
        loadData(false);
    }

    private void loadData(boolean isRefresh){
        if(layoutBadNet != null){
            layoutBadNet.setVisibility(View.GONE);
        }
        if(layoutNoData != null){
            layoutNoData.setVisibility(View.GONE);
        }
        // A refresh starts over from page 1 and turns load-more off so a footer request cannot
        // overlap it; a load-more turns swipe refresh off for the same reason. onGetColleges turns
        // both back on.
        if(isRefresh){
            isRefreshing = true;
            isLoadingMore = false;
            pageCount = 1;
            mAdapter.setEnableLoadMore(false);
        } else {
            isLoadingMore = true;
            isRefreshing = false;
            mRefreshLayout.setEnabled(false);
            if(pageCount == 0){
                pageCount = 1;
                showLoading();
            }
        }

        User user = App.getIns().getCurrentUser();
        if(user != null){
            // The request is sent only when a current user exists; the location id goes out as
            // text.
            mPresenter.getRecommendCollege(this,user.getPredictScore(), user.getSubType(), user.getProvCode(), selectedCity + "", selectedCategory, selectedSpecial, selectedBatch, pageCount);
        }
    }

    @Override
    public void onGetSelectCondition(boolean result, String msg, UniListCondition condition) {
        if(result && condition != null){
            citys.clear();
            categorys.clear();
            specials.clear();
            batch.clear();
            // Clearing and re-adding the base entries keeps the unrestricted option at index 0,
            // ahead of the server's entries, which getSelectionView relies on.
            getBaseSelection();
            citys.addAll(condition.getCityCode());
            categorys.addAll(condition.getUniType());
            specials.addAll(condition.getUniSpe());
            batch.addAll(condition.getStuBatch());
            // These lists were handed to the adapters in initSelectView, so each adapter is told
            // its data changed after the edits.
            cityAdapter.notifyDataSetChanged();
            categoryAdapter.notifyDataSetChanged();
            specialAdapter.notifyDataSetChanged();
            batchAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onGetColleges(boolean result, String msg, List<CollegeInfo> collegeInfos, int count) {
        dismissLoading();
        if(mRefreshLayout.isRefreshing()) {
            mRefreshLayout.setRefreshing(false);
        }
        // The server's total goes into the title; for example, a count of 35 gives the page title
        // followed by "(35所)".
        titleBarLayout.setTitle(getString(R.string.page_title_recommend) +"(" + count +"所)");
        if(result){
            // A refresh replaces the list and scrolls to the top, while a load-more appends and
            // closes the footer. Either one advances pageCount, so after page 1 the next load-more
            // asks for page 2.
            if(isRefreshing && !isLoadingMore){
                pageCount++;
                mAdapter.replaceData(collegeInfos);
                recyclerView.scrollToPosition(0);
            } else if(isLoadingMore && !isRefreshing){
                pageCount++;
                mAdapter.addData(collegeInfos);
                mAdapter.loadMoreComplete();
            }
            mRefreshLayout.setEnabled(true);
            mAdapter.setEnableLoadMore(true);
            // Example: a page of 7 against PAGE_COUNT 10 ends paging and the footer stops asking;
            // a full page of 10 leaves load-more on.
            if(collegeInfos.size() < PAGE_COUNT){
                mAdapter.loadMoreEnd(false);
            }

            // Checked against the adapter's total, so an empty later page does not hide items
            // already shown.
            if(mAdapter.getItemCount() == 0) {
                layoutNoData.setVisibility(View.VISIBLE);
            } else {
                layoutNoData.setVisibility(View.GONE);
            }
        } else {
            // On failure both triggers are re-enabled so the user can retry by either gesture. A
            // later page's failure shows in the footer, whose tap asks again.
            if(isLoadingMore && pageCount > 1){
                mAdapter.loadMoreFail();
            } else {
                // A failed first load or refresh shows the bad-network layout; loadData hides it
                // again on the next attempt.
                layoutBadNet.setVisibility(View.VISIBLE);
            }
            mRefreshLayout.setEnabled(true);
            mAdapter.setEnableLoadMore(true);
        }
    }

    /**
     * Builds the grid for one menu; num is that menu's index into headers.
     */
    private View getSelectionView(CommonTagAdapter  adapter, final int num, final OnSelectListener listener){
        View view = getLayoutInflater().inflate(R.layout.layout_common_select_view, null);
        GridView gridView = ButterKnife.findById(view, R.id.gv_selection);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Marks the item selected before notifying the listener, then updates the tab text
                // and closes the menu. The first position shows the menu's header; any other shows
                // the item's own text.
                adapter.setCurSelectedItem(position);
                listener.onItemSelect(position);
                selectMenu.setTabText(position == 0 ? headers[num] :  adapter.getItem(position).toString());
                selectMenu.closeMenu(true);
            }
        });
        return view;
    }

    private void getBaseSelection(){
        citys.add(new CustLocation(0,"全国"));
        categorys.add(new CommonType("0", "不限"));
        specials.add(new CommonType("0", "不限"));
        batch.add(new CommonType("0", "不限"));
    }

    @Override
    public void onRefresh() {
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                loadData(true);
            }
        });
    }

    @Override
    public void onLoadMoreRequested() {
        // Waits one second before asking for the next page; the footer stays in its loading state
        // meanwhile.
        recyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                loadData(false);
            }
        },1000);
    }


    public interface OnSelectListener{

        void onItemSelect(int position);
    }

    @OnClick(R.id.btn_reload)
    public void onViewClicked() {
        // Retry repeats the whole start-up: the conditions are fetched again and the list reloads
        // from page 1.
        showLoading();
        mPresenter.getSelectCondition(this);
        loadData(true);
    }
}
