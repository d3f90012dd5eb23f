/*
 * Shows a paged, filterable list of colleges. Four drop-down tag grids pick a location, category,
 * special feature and batch, and each change, pull-to-refresh or scroll to the list end goes
 * through loadData. loadData sets the refresh or load-more flag and the page number, then asks the
 * presenter for that page using the current user's subject type and province code. The presenter
 * answers through onGetCollegeList, which replaces or appends rows by those flags and advances
 * pageCount, and through onGetSelectCondition, which refills the filter lists behind their default
 * entries. A compare mode lets the user tick colleges and open a comparison screen with their ids
 * joined by commas.
 */
package com.talmedor.gaokaotong.module._college.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.talmedor.baselib.mvpbase.annotation.ActivityFragmentInject;
import com.talmedor.gaokaotong.R;
import com.talmedor.gaokaotong.app.App;
import com.talmedor.gaokaotong.base.UIStaticBaseActivity;
import com.talmedor.gaokaotong.bean.CollegeListInfo;
import com.talmedor.gaokaotong.bean.CommonType;
import com.talmedor.gaokaotong.bean.CustLocation;
import com.talmedor.gaokaotong.bean.UniListCondition;
import com.talmedor.gaokaotong.bean.User;
import com.talmedor.gaokaotong.module.CommonTagAdapter;
import com.talmedor.gaokaotong.module._college.model.ModelCollegeContact;
import com.talmedor.gaokaotong.module._college.present.ModelCollegePresenterImpl;
import com.talmedor.gaokaotong.module.recommend.view.CollegeDetailActivity;
import com.talmedor.gaokaotong.module.recommend.view.RecommendActivity;
import com.talmedor.gaokaotong.widget.DropDownMenu;
import com.talmedor.gaokaotong.widget.ListFootView;
import com.talmedor.gaokaotong.widget.TitleLayoutView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@ActivityFragmentInject(
        contentViewId = R.layout.activity_model_college,
        toolbarTitle = R.string.page_title_model_college
)
public class CollegeListActivity extends UIStaticBaseActivity<ModelCollegePresenterImpl>
        implements ModelCollegeContact.ModelCollegeView, BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.recycle_college)
    RecyclerView recycleCollege;
    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.select_menu)
    DropDownMenu selectMenu;
    @BindView(R.id.btn_college_compare)
    ImageView btnCompare;
    @BindView(R.id.tv_select_count)
    TextView tvSelectCount;
    @BindView(R.id.btn_select_cancel)
    TextView btnSelectCancel;
    @BindView(R.id.btn_select_done)
    TextView btnSelectDone;
    @BindView(R.id.label_compare_bar)
    View labelSelectBar;
    @BindView(R.id.layout_nodate)
    View layoutNoData;
    @BindView(R.id.layout_badnet)
    View layoutBadNet;
    @BindView(R.id.btn_reload)
    TextView btnReload;

    private UniListAdapter mAdapter;


    /**
     * Tab titles in DropDownMenu order. Each index matches the num passed to getSelectionView, and
     * a tab shows its title again when its entry 0 is picked.
     */
    private String[] headers = new String[]{"全国", "分类", "特色", "批次"};
    private List<View> selectViews;

    /**
     * Option lists backing the four tag grids. The adapters hold these same list objects, so
     * refilling them in place and notifying is enough to update the grids.
     */
    private List<CustLocation> citys;
    private List<CommonType> categorys;
    private List<CommonType> specials;
    private List<CommonType> batch;

    private CommonTagAdapter<CustLocation> cityAdapter;
    private CommonTagAdapter<CommonType> categoryAdapter;
    private CommonTagAdapter<CommonType> specialAdapter;
    private CommonTagAdapter<CommonType> batchAdapter;

    /**
     * Filter values sent with every list request. initDate sets them to 0 or "0", which are the
     * ids of the default entries, and a tag listener reloads only when the picked id differs from
     * the stored one.
     */
    private int selectedCity;
    private String selectedCategory;
    private String selectedSpecial;
    private String selectedBatch;

    private List<CollegeListInfo> collegeInfos;
    /**
     * A returned page with fewer rows than this is treated as the last one.
     */
    private static int PAGE_COUNT = 10;
    /**
     * Number of the page the next request asks for. It is reset to 1 on refresh and raised after
     * each successful response, so after pages 1 and 2 have loaded it is 3.
     */
    private int pageCount = 1;

    /**
     * loadData always sets exactly one of these two flags, and onGetCollegeList reads them to
     * choose between replacing and appending rows.
     */
    private boolean isRefreshing;
    private boolean isLoadingMore;

    /**
     * Applies a page result from the presenter. On success, a refresh replaces all rows and
     * scrolls to the top, while a load-more appends rows and ends the footer's loading state. For
     * example, a page of 7 rows is below PAGE_COUNT 10, so loadMoreEnd stops further load-more
     * requests.
     */
    @Override
    public void onGetCollegeList(boolean result, String msg, List<CollegeListInfo> uniList) {
        // The loading dialog and the swipe spinner are cleared here whichever request started
        // them.
        dismissLoading();
        if (refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(false);
        }
        if (result) {
            // Raised before the rows are applied, so the next loadData(false) asks for the
            // following page.
            pageCount++;
            if (isRefreshing && !isLoadingMore) {
                mAdapter.replaceData(uniList);
                recycleCollege.scrollToPosition(0);
            } else if (isLoadingMore && !isRefreshing) {
                mAdapter.addData(uniList);
                mAdapter.loadMoreComplete();
            }
            // Both are re-enabled because loadData turns off pull-to-refresh during a load-more
            // and load-more during a refresh.
            refreshLayout.setEnabled(true);
            mAdapter.setEnableLoadMore(true);
            if (uniList.size() < PAGE_COUNT) {
                mAdapter.loadMoreEnd(false);
            }
            // The count is taken after the update, so an empty first result shows the no-data
            // layout.
            if (mAdapter.getItemCount() == 0) {
                layoutNoData.setVisibility(View.VISIBLE);
            } else {
                layoutNoData.setVisibility(View.GONE);
            }
        } else {
            // On failure the list is left as it was. A later page's failure shows in the footer,
            // whose tap asks again; any other failure shows the bad-network layout.
            if (isLoadingMore && pageCount > 1) {
                mAdapter.loadMoreFail();
            } else {
                layoutBadNet.setVisibility(View.VISIBLE);
            }
            // Re-enabled as on success, so the user can retry by pulling or scrolling.
            refreshLayout.setEnabled(true);
            mAdapter.setEnableLoadMore(true);
        }
    }

    /**
     * On success the lists are cleared and their defaults re-added before the server entries. This
     * keeps position 0 as the no-filter choice, and repeated calls, as from reload, do not
     * duplicate entries. A failed result leaves the lists unchanged.
     */
    @Override
    public void onGetSelectCondition(boolean result, String msg, UniListCondition collegeCondition) {
        if (result) {
            citys.clear();
            categorys.clear();
            specials.clear();
            batch.clear();
            getBaseSelection();
            citys.addAll(collegeCondition.getCityCode());
            categorys.addAll(collegeCondition.getUniType());
            specials.addAll(collegeCondition.getUniSpe());
            batch.addAll(collegeCondition.getStuBatch());

            cityAdapter.notifyDataSetChanged();
            categoryAdapter.notifyDataSetChanged();
            specialAdapter.notifyDataSetChanged();
            batchAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public ModelCollegePresenterImpl initPresenter() {
        return new ModelCollegePresenterImpl(this);
    }

    /**
     * Builds the college list and its adapter, wires item taps and selection changes, then creates
     * the filter menu.
     */
    @Override
    protected void initView() {
        refreshLayout.setOnRefreshListener(this);

        collegeInfos = new ArrayList<>();
        recycleCollege.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new UniListAdapter(collegeInfos);
        mAdapter.setOnLoadMoreListener(this, recycleCollege);
        mAdapter.setLoadMoreView(new ListFootView());
        mAdapter.disableLoadMoreIfNotFullPage();
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Tapping a row opens the detail screen with the row's CollegeListInfo in the
                // "college_info" extra.
                CollegeListInfo uninfo = mAdapter.getItem(position);
                Intent intent = new Intent(CollegeListActivity.this, CollegeDetailActivity.class);
                intent.putExtra("college_info", uninfo);
                showActivity(intent);
            }
        });
        mAdapter.setOnItemSelectListener(new UniListAdapter.OnItemSelectListener() {
            @Override
            public void onItemSelect(int position) {
                // Done is enabled only when at least two colleges are selected. The count text is
                // then refreshed with the current selection size.
                if (mAdapter.getSelected().size() > 1) {
                    btnSelectDone.setEnabled(true);
                } else {
                    btnSelectDone.setEnabled(false);
                }
                tvSelectCount.setText(String.format(getString(R.string.format_uni_select_count),
                        mAdapter.getSelected().size()));
            }
        });
        recycleCollege.setAdapter(mAdapter);
        // Puts the footer into its loading state before the first page arrives.
        mAdapter.notifyLoadMoreToLoading();

        initSelectView();
    }

    /**
     * Creates the four option lists with their defaults, plus a tag grid for each. Each listener
     * stores the picked id only when it differs from the current one, shows loading and posts a
     * refresh with a 1 ms delay. Because the refresh is posted, loadData runs after
     * getSelectionView's click handler has set the tab title and closed the menu.
     */
    private void initSelectView() {
        citys = new ArrayList<>();
        categorys = new ArrayList<>();
        specials = new ArrayList<>();
        batch = new ArrayList<>();
        getBaseSelection();

        cityAdapter = new CommonTagAdapter<>(this, citys);
        View cityView = getSelectionView(cityAdapter, 0, new RecommendActivity.OnSelectListener() {
            @Override
            public void onItemSelect(int position) {
                // Location ids are ints and are compared with !=, while the other three filters
                // compare string ids with equals.
                if (selectedCity != cityAdapter.getItem(position).getLocationID()) {
                    selectedCity = cityAdapter.getItem(position).getLocationID();
                    showLoading();
                    recycleCollege.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            loadData(true);
                        }
                    }, 1);
                }
            }
        });

        categoryAdapter = new CommonTagAdapter<>(this, categorys);
        View categoryView = getSelectionView(categoryAdapter, 1, new RecommendActivity.OnSelectListener() {
            @Override
            public void onItemSelect(int position) {
                // selectedCategory is non-null here because initDate sets it to "0" before the
                // menu can be used; the same holds for selectedSpecial and selectedBatch below.
                if (!selectedCategory.equals(categoryAdapter.getItem(position).getId())) {
                    selectedCategory = categoryAdapter.getItem(position).getId();
                    showLoading();
                    recycleCollege.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            loadData(true);
                        }
                    }, 1);
                }
            }
        });

        specialAdapter = new CommonTagAdapter<>(this, specials);
        View specialView = getSelectionView(specialAdapter, 2, new RecommendActivity.OnSelectListener() {
            @Override
            public void onItemSelect(int position) {
                if (!selectedSpecial.equals(specialAdapter.getItem(position).getId())) {
                    selectedSpecial = specialAdapter.getItem(position).getId();
                    showLoading();
                    recycleCollege.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            loadData(true);
                        }
                    }, 1);
                }
            }
        });

        batchAdapter = new CommonTagAdapter<>(this, batch);
        View batchView = getSelectionView(batchAdapter, 3, new RecommendActivity.OnSelectListener() {
            @Override
            public void onItemSelect(int position) {
                if (!selectedBatch.equals(batchAdapter.getItem(position).getId())) {
                    selectedBatch = batchAdapter.getItem(position).getId();
                    showLoading();
                    recycleCollege.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            loadData(true);
                        }
                    }, 1);
                }
            }
        });

        selectViews = new ArrayList<>();
        selectViews.add(cityView);
        selectViews.add(categoryView);
        selectViews.add(specialView);
        selectViews.add(batchView);
        // Views are passed in the same order as headers, so tab i opens selectViews entry i.
        selectMenu.setDropDownMenu(Arrays.asList(headers), selectViews);
    }

    /**
     * Inflates the tag grid for one drop-down tab. A tap marks the tag as selected and runs the
     * listener. It then sets the tab title, using headers[num] for position 0 and the item's
     * toString for any other position, and closes the menu.
     */
    private View getSelectionView(final CommonTagAdapter adapter, final int num, final RecommendActivity.OnSelectListener listener) {
        View view = getLayoutInflater().inflate(R.layout.layout_common_select_view, null);
        GridView gridView = ButterKnife.findById(view, R.id.gv_selection);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                adapter.setCurSelectedItem(position);
                listener.onItemSelect(position);
                selectMenu.setTabText(position == 0 ? headers[num] : adapter.getItem(position).toString());
                selectMenu.closeMenu(true);
            }
        });
        return view;
    }

    /**
     * Requests page pageCount with the current filters. A refresh resets to page 1 and turns off
     * load-more; a load-more turns off pull-to-refresh. The loading dialog is shown only when the
     * load-more is for page 1, which is how the first load from initDate gets one.
     * onGetCollegeList turns both controls back on.
     */
    private void loadData(boolean isRefresh) {
        if (layoutBadNet != null) {
            layoutBadNet.setVisibility(View.GONE);
        }
        if (layoutNoData != null) {
            layoutNoData.setVisibility(View.GONE);
        }
        if (isRefresh) {
            isRefreshing = true;
            isLoadingMore = false;
            pageCount = 1;
            mAdapter.setEnableLoadMore(false);
        } else {
            isLoadingMore = true;
            isRefreshing = false;
            refreshLayout.setEnabled(false);
            if (pageCount == 1) {
                showLoading();
            }
        }

        User user = App.getIns().getCurrentUser();
        // The subject type is sent as a string, so 1 becomes "1". No request is made when there is
        // no current user.
        if (user != null) {
            mPresenter.getCollegeList(this, selectedCity, selectedCategory,
                    selectedSpecial, selectedBatch, user.getSubType() + "", user.getProvCode(), pageCount);
        }
    }

    /**
     * Puts the no-filter entries at index 0 of each list. Their ids, 0 and "0", equal the initial
     * values set in initDate, so tapping a default tag while it is already active triggers no
     * reload.
     */
    private void getBaseSelection() {
        citys.add(new CustLocation(0,"全国"));
        categorys.add(new CommonType("0", "不限"));
        specials.add(new CommonType("0", "不限"));
        batch.add(new CommonType("0", "不限"));
    }

    @Override
    protected void initTitle(TitleLayoutView titleLayoutView) {
        titleLayoutView.setHomeAsUp(this);
    }

    /**
     * Resets the filters to their defaults, requests the filter conditions, and loads page 1 as a
     * load-more, so the rows are appended into the empty adapter.
     */
    @Override
    protected void initDate(Bundle savedInstanceState) {
        selectedCity = 0;
        selectedCategory = "0";
        selectedSpecial = "0";
        selectedBatch = "0";
        mPresenter.getSelectCondition(this);
        loadData(false);
    }

    @Override
    public void onRefresh() {
        // Posted to the list's message queue, so loadData runs after this callback returns;
        // onLoadMoreRequested does the same.
        recycleCollege.post(new Runnable() {
            @Override
            public void run() {
                loadData(true);
            }
        });
    }

    @Override
    public void onLoadMoreRequested() {
        recycleCollege.post(new Runnable() {
            @Override
            public void run() {
                loadData(false);
            }
        });
    }


    @OnClick(R.id.btn_college_compare)
    public void onBtnCollegeCompareClicked() {
        // Select mode starts only when the list has rows. It swaps the compare button for the
        // selection bar.
        if (mAdapter != null && mAdapter.getItemCount() > 0) {
            mAdapter.setSelectMode(true);
            btnCompare.setVisibility(View.GONE);
            labelSelectBar.setVisibility(View.VISIBLE);
        }
    }

    @OnClick(R.id.btn_select_cancel)
    public void onBtnSelectCancelClicked() {
        if (mAdapter != null) {
            // Leaves select mode and swaps the selection bar back for the compare button.
            mAdapter.setSelectMode(false);
            labelSelectBar.setVisibility(View.GONE);
            btnCompare.setVisibility(View.VISIBLE);
        }
    }

    @OnClick(R.id.btn_select_done)
    public void onBtnSelectDoneClicked() {
        if (mAdapter != null) {
            // The selected colleges are sent to the compare screen as a single comma-separated
            // string in the "college_ids" extra.
            String ids = getSelectIds(mAdapter.getSelected());
            Intent intent = new Intent(this, CollegeCompareActivity.class);
            intent.putExtra("college_ids", ids);
            showActivity(intent);
        }
    }

    /**
     * Joins the unids with commas and skips null entries. For example, unids 101 and 205 give
     * "101,205", and an empty list gives an empty string.
     */
    private String getSelectIds(List<CollegeListInfo> uniSelected) {
        StringBuilder ids = new StringBuilder();
        for (CollegeListInfo college : uniSelected) {
            if (college != null) {
                if (ids.length() > 0) {
                    ids.append(",");
                }
                ids.append(college.getUnid() + "");
            }
        }
        return ids.toString();
    }

    /**
     * Reload, shown after a failure, fetches the filter conditions again and refreshes the list
     * from page 1.
     */
    @OnClick(R.id.btn_reload)
    public void onViewClicked() {
        showLoading();
        mPresenter.getSelectCondition(this);
        loadData(true);
    }

}
