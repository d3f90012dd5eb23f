/*
 * Shows a paged list of university score lines for the current user's province, filtered by batch,
 * year and subject type chosen from a three-tab drop-down menu. initData asks the presenter for
 * filter conditions, but only for VIP users. onGetCondition then fills the three tag lists, picks
 * default filters and starts the first loadData. loadData sets the paging flags and requests one
 * page, and onGetUniLine reads those flags to decide whether to replace or append rows. Filter
 * taps, pull-to-refresh and load-more all lead back into loadData, while the reload button fetches
 * the conditions again.
 */
package com.talmedor.gaokaotong.module._line.view;

import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.talmedor.baselib.mvpbase.annotation.ActivityFragmentInject;
import com.talmedor.gaokaotong.R;
import com.talmedor.gaokaotong.app.App;
import com.talmedor.gaokaotong.base.UIStaticBaseFragment;
import com.talmedor.gaokaotong.bean.CommonType;
import com.talmedor.gaokaotong.bean.LineCondition;
import com.talmedor.gaokaotong.bean.LineOfCity;
import com.talmedor.gaokaotong.bean.LineOfUni;
import com.talmedor.gaokaotong.bean.User;
import com.talmedor.gaokaotong.module.CommonTagAdapter;
import com.talmedor.gaokaotong.module._line.model.ScoreLineContact;
import com.talmedor.gaokaotong.module._line.present.ScoreLinePresenterImpl;
import com.talmedor.gaokaotong.module.login.view.LoginActivity;
import com.talmedor.gaokaotong.module.recommend.view.RecommendActivity;
import com.talmedor.gaokaotong.widget.DropDownMenu;
import com.talmedor.gaokaotong.widget.ListFootView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 学校线查看fragment
 */
@ActivityFragmentInject(contentViewId = R.layout.fragment_score_line)
public class ScoreLineUniFragment extends UIStaticBaseFragment<ScoreLinePresenterImpl>
        implements ScoreLineContact.ScoreLineView, BaseQuickAdapter.RequestLoadMoreListener {
    @BindView(R.id.tv_line_city)
    TextView tvLineCity;
    @BindView(R.id.label_line_uni)
    LinearLayout labelLineUni;
    @BindView(R.id.label_line_city)
    LinearLayout labelLineCity;
    @BindView(R.id.recycle_line)
    RecyclerView recycleLine;
    @BindView(R.id.btn_login)
    Button btnLogin;
    @BindView(R.id.select_menu)
    DropDownMenu selectMenu;
    @BindView(R.id.label_todo_login)
    View labelTodoLogin;
    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.layout_nodate)
    View layoutNoData;
    @BindView(R.id.layout_badnet)
    View layoutBadNet;
    @BindView(R.id.btn_reload)
    TextView btnReload;

    // title
    private String[] headers = {"批次", "年份", "科类"};

    /**
     * Backed by lineOfUnis, whose contents are changed by replaceData and addData in onGetUniLine.
     */
    private ScoreLineUniAdapter mLineAdapter;
    private List<View> selectViews;

    /**
     * These three lists are handed to the tag adapters once and later cleared and refilled in
     * place, so the adapters keep seeing the same list objects.
     */
    private List<CommonType> batchs;       // 选择批次
    private List<String> years;          // 选择年份
    private List<CommonType> subTypes;     // 文理科分类表

    private CommonTagAdapter<CommonType> batchAdapter;
    private CommonTagAdapter<String> yearAdapter;
    private CommonTagAdapter<CommonType> subTypeAdapter;

    /**
     * The current filter values, passed as query parameters to getUniLine; they stay unset until
     * onGetCondition succeeds.
     */
    private String selectedBatch;
    private String selectedYear;
    private String selectedSubType;

    private List<LineOfUni> lineOfUnis;

    /**
     * The next page to request: a refresh sets it to 1, and each successful response adds one, so
     * after page 1 succeeds a load-more asks for page 2.
     */
    private int pageCount;
    /**
     * loadData sets exactly one of these flags to true, and onGetUniLine reads them to choose
     * between replacing and appending rows.
     */
    private boolean isRefreshing;
    private boolean isLoadingMore;

    @Override
    public ScoreLinePresenterImpl initPresenter() {
        return new ScoreLinePresenterImpl(this);
    }

    @Override
    protected void initView(View fragmentRootView) {
        // The layout is shared with a city view, so the city label is hidden and the university
        // label is shown.
        labelLineCity.setVisibility(View.GONE);
        labelLineUni.setVisibility(View.VISIBLE);

        mRefreshLayout.setOnRefreshListener(this);

        lineOfUnis = new ArrayList<>();
        recycleLine.setLayoutManager(new LinearLayoutManager(getActivity()));
        mLineAdapter = new ScoreLineUniAdapter(lineOfUnis);
        // The adapter calls onLoadMoreRequested when the list scrolls to its footer.
        mLineAdapter.setOnLoadMoreListener(this, recycleLine);
        mLineAdapter.setLoadMoreView(new ListFootView());
        recycleLine.setAdapter(mLineAdapter);

        if (App.getIns().getCurrentUser() != null) {
            tvLineCity.setText(App.getIns().getCurrentUser().getProvName());
        }
        initSelectView();
    }

    @Override
    protected void initData() {
        User user = App.getIns().getCurrentUser();
        // Non-VIP or logged-out users get no request at all: the list is hidden and the login
        // prompt is shown instead.
        if (user != null && user.getUserType() == User.TYPE_VIP) {
            presenter.getCondition(getActivity(), LineCondition.TYPE_UNI);
            recycleLine.setVisibility(View.VISIBLE);
            labelTodoLogin.setVisibility(View.GONE);
        } else {
            recycleLine.setVisibility(View.GONE);
            labelTodoLogin.setVisibility(View.VISIBLE);
        }
        if (user != null) {
            tvLineCity.setText(App.getIns().getCurrentUser().getProvName());
        }
    }

    @OnClick(R.id.btn_login)
    public void onLoginClicked() {
        LoginActivity.show(getActivity());
    }

    /**
     * Builds the three drop-down panels over empty lists, which are filled later by
     * onGetCondition; each panel reloads only when its selection actually changes.
     */
    private void initSelectView() {
        batchs = new ArrayList<>();
        years = new ArrayList<>();
        subTypes = new ArrayList<>();

        batchAdapter = new CommonTagAdapter<>(getActivity(), batchs);
        View batchView = getSelectionView(batchAdapter, new RecommendActivity.OnSelectListener() {
            @Override
            public void onItemSelect(int position) {
                if (selectedBatch != batchAdapter.getItem(position).getId()) {
                    selectedBatch = batchAdapter.getItem(position).getId();
                    showLoading();
                    // Posting defers loadData until after getSelectionView's click handler has set
                    // the tab text and closed the menu, since onItemSelect runs before those
                    // steps.
                    recycleLine.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            loadData(true);
                        }
                    }, 1);
                }
            }
        });

        yearAdapter = new CommonTagAdapter<>(getActivity(), years);
        View yearView = getSelectionView(yearAdapter, new RecommendActivity.OnSelectListener() {
            @Override
            public void onItemSelect(int position) {
                if (!selectedYear.equals(yearAdapter.getItem(position))) {
                    selectedYear = yearAdapter.getItem(position);
                    showLoading();
                    recycleLine.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            loadData(true);
                        }
                    }, 1);
                }
            }
        });

        subTypeAdapter = new CommonTagAdapter<>(getActivity(), subTypes);
        View subTypeView = getSelectionView(subTypeAdapter, new RecommendActivity.OnSelectListener() {
            @Override
            public void onItemSelect(int position) {
                if (!selectedSubType.equals(subTypeAdapter.getItem(position).getId())) {
                    selectedSubType = subTypeAdapter.getItem(position).getId();
                    showLoading();
                    recycleLine.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            loadData(true);
                        }
                    }, 1);
                }
            }
        });

        // The order here must match headers: batch, year, subject type.
        selectViews = new ArrayList<>();
        selectViews.add(batchView);
        selectViews.add(yearView);
        selectViews.add(subTypeView);

        // init dropdown view
        selectMenu.setDropDownMenu(Arrays.asList(headers), selectViews);
    }

    /**
     * Inflates a grid for one tab. Tapping an item marks it selected, notifies the listener,
     * labels the open tab with the item's toString and closes the menu.
     */
    private View getSelectionView(CommonTagAdapter adapter, RecommendActivity.OnSelectListener listener) {
        View view = getLayoutInflater().inflate(R.layout.layout_common_select_view, null);
        GridView gridView = ButterKnife.findById(view, R.id.gv_selection);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                adapter.setCurSelectedItem(position);
                listener.onItemSelect(position);

                // set select view text
                selectMenu.setTabText(adapter.getItem(position).toString());
                selectMenu.closeMenu(true);
            }
        });
        return view;
    }

    /**
     * On success this sets the default filters and loads page 1; on failure it clears both
     * progress indicators and shows the bad-network layout, whose reload button fetches the
     * conditions again.
     */
    @Override
    public void onGetCondition(boolean result, String msg, LineCondition conditions) {
        if (result) {
            batchs.clear();
            years.clear();
            subTypes.clear();

            batchs.addAll(conditions.getStuBatch());
            years.addAll(conditions.getYear());
            subTypes.addAll(conditions.getSubType());

            batchAdapter.notifyDataSetChanged();
            yearAdapter.notifyDataSetChanged();
            subTypeAdapter.notifyDataSetChanged();

            // Expects each list to hold at least one entry. The defaults are the first batch, the
            // first year and subject type "2".
            selectedBatch = batchs.get(0).getId();
            selectedYear = years.get(0);
            selectedSubType = "2";  // 默认理科

            // Highlights the second subject-type tag so the grid matches the "理科" tab label set
            // next.
            subTypeAdapter.setCurSelectedItem(1);
            selectMenu.setTabTexts(batchs.get(0).getName(), years.get(0), "理科");

            loadData(true);
        } else {
            dismissLoading();
            if (mRefreshLayout.isRefreshing()) {
                mRefreshLayout.setRefreshing(false);
            }
            layoutBadNet.setVisibility(View.VISIBLE);
        }
    }

    private void loadData(boolean isRefresh) {
        // These fields become null once the binding is cleared, and loadData can run from a
        // delayed post that fires after that.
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
            // Clears an earlier loadMoreEnd, so a new filter or a refresh can page again.
            mLineAdapter.loadMoreComplete();    // 清除load more 的 end 状态
        } else {
            isLoadingMore = true;
            isRefreshing = false;
        }

        // 加载数据
        User user = App.getIns().getCurrentUser();
        if (user != null) {
            // An empty subject type falls back to "0" because Integer.valueOf needs digits.
            if (TextUtils.isEmpty(selectedSubType)) {
                selectedSubType = "0";
            }
            presenter.getUniLine(getActivity(),
                    Integer.valueOf(selectedSubType),
                    user.getProvCode(),
                    selectedYear,
                    selectedBatch,
                    pageCount);
        }
    }

    /**
     * City lines belong to the city view; this screen ignores them.
     */
    @Override
    public void onGetCityLine(boolean result, String msg, List<LineOfCity> lineOfCities) {

    }

    @Override
    public void onGetUniLine(boolean result, String msg, List<LineOfUni> lineOfUnis) {
        dismissLoading();
        if (mRefreshLayout.isRefreshing()) {
            mRefreshLayout.setRefreshing(false);
        }
        if (result) {
            // The counter moves forward only on success, so a failed page number is requested
            // again.
            pageCount++;
            if (isRefreshing && !isLoadingMore) {
                mLineAdapter.replaceData(lineOfUnis);
                recycleLine.scrollToPosition(0);
            } else if (isLoadingMore && !isRefreshing) {
                mLineAdapter.addData(lineOfUnis);
                mLineAdapter.loadMoreComplete();
            }

            // Fewer than 10 rows is taken as the last page; for example, 7 rows ends paging.
            if (lineOfUnis.size() < 10) {
                mLineAdapter.loadMoreEnd(false);
            }

            if (mLineAdapter.getItemCount() == 0) {
                layoutNoData.setVisibility(View.VISIBLE);
            } else {
                layoutNoData.setVisibility(View.GONE);
            }

        } else {
            // 显示bad net, or for a later page the footer's failure, whose tap asks again
            if (isLoadingMore && pageCount > 1) {
                mLineAdapter.loadMoreFail();
            } else {
                layoutBadNet.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // Waits 500 ms before requesting the next page.
        recycleLine.postDelayed(new Runnable() {
            @Override
            public void run() {
                loadData(false);
            }
        }, 500);
    }

    @Override
    public void onRefresh() {
        // Reloads page 1 with the current filters without fetching the conditions again.
        loadData(true);
    }

    @OnClick(R.id.btn_reload)
    public void onViewClicked() {
        showLoading();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                presenter.getCondition(getActivity(), LineCondition.TYPE_UNI);
            }
        }, 500);
    }
}
