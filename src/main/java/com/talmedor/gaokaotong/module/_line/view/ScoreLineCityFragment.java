/*
 * Shows provincial score lines for a chosen province, year and subject category, with a three-tab
 * drop-down filter and pull-to-refresh. initData asks the presenter for the filter options.
 * onGetCondition fills the three tag lists, picks defaults and calls loadData, whose reply comes
 * back through onGetCityLine into the list adapter. A changed filter pick or a pull to refresh
 * leads back to loadData, and the reload button starts again from the conditions request. The
 * selected province, year and category live in fields that each request reads, so they must be set
 * before loadData runs.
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

import com.talmedor.baselib.mvpbase.annotation.ActivityFragmentInject;
import com.talmedor.gaokaotong.R;
import com.talmedor.gaokaotong.app.App;
import com.talmedor.gaokaotong.base.UIStaticBaseFragment;
import com.talmedor.gaokaotong.bean.CommonType;
import com.talmedor.gaokaotong.bean.CustLocation;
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

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@ActivityFragmentInject(contentViewId = R.layout.fragment_score_line)
public class ScoreLineCityFragment extends UIStaticBaseFragment<ScoreLinePresenterImpl> implements ScoreLineContact.ScoreLineView {

    @BindView(R.id.tv_line_city)
    TextView tvLineCity;
    @BindView(R.id.label_line_uni)
    LinearLayout labelLineUni;
    @BindView(R.id.label_line_city)
    LinearLayout labelLineCity;
    @BindView(R.id.recycle_line)
    RecyclerView recycleLine;
    @BindView(R.id.select_menu)
    DropDownMenu selectMenu;
    @BindView(R.id.label_todo_login)
    View labelTodoLogin;
    @BindView(R.id.layout_nodate)
    View layoutNoData;
    @BindView(R.id.layout_badnet)
    View layoutBadNet;
    @BindView(R.id.btn_reload)
    TextView btnReload;
    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout mRefreshLayout;
    /**
     * Wraps lineOfCities; onGetCityLine swaps its rows with replaceData.
     */
    private ScoreLineCityAdapter mLineAdapter;
    private List<LineOfCity> lineOfCities;
    /**
     * Tab titles in the same order as the three picker views added to selectViews: province, year,
     * subject category.
     */
    private String[] headersCity = {"省份", "年份", "科类"};
    private List<CustLocation> cities;
    private List<String> years;
    private List<CommonType> subTypes;
    private List<View> selectViews;
    private CommonTagAdapter<CustLocation> cityAdapter;
    private CommonTagAdapter<String> yearAdapter;
    private CommonTagAdapter<CommonType> subTypeAdapter;
    /**
     * Category id that loadData sends as an integer; it starts at "0", and loadData resets it to
     * "0" if it is empty.
     */
    private String selectedSubType = "0";
    /**
     * Location id of the chosen province, compared with CustLocation.getLocationID by the province
     * picker and overwritten with the user's province code when a user is signed in.
     */
    private int selectedCity;
    /**
     * Null until onGetCondition sets it to the first year; the year picker calls equals on it, but
     * it can only be tapped once the year list has items.
     */
    private String selectedYear;


    @Override
    public void onGetCityLine(boolean result, String msg, List<LineOfCity> lineOfCities) {
        // The loading dialog and the swipe spinner are both cleared first, whatever the result,
        // since either one may have started this request.
        dismissLoading();
        if (mRefreshLayout.isRefreshing()) {
            mRefreshLayout.setRefreshing(false);
        }
        if (result) {
            // An empty result shows the no-data view: zero rows make getItemCount return 0 and
            // reveal layoutNoData.
            mLineAdapter.replaceData(lineOfCities);
            if (mLineAdapter.getItemCount() == 0) {
                layoutNoData.setVisibility(View.VISIBLE);
            } else {
                layoutNoData.setVisibility(View.GONE);
            }
        } else {
            // Failure only reveals the bad-network view and leaves the old rows in place; loadData
            // hides the view again on the next request.
            layoutBadNet.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onGetUniLine(boolean result, String msg, List<LineOfUni> lineOfUnis) {

    }

    @Override
    public void onGetCondition(boolean result, String msg, LineCondition conditions) {
        if (result) {
            // The same list objects are cleared and refilled because the three tag adapters were
            // built on these instances, and notifyDataSetChanged only redraws what those lists
            // hold.
            cities.clear();
            years.clear();
            subTypes.clear();
            cities.addAll(conditions.getCityCode());
            years.addAll(conditions.getYear());
            subTypes.addAll(conditions.getSubType());
            cityAdapter.notifyDataSetChanged();
            yearAdapter.notifyDataSetChanged();
            subTypeAdapter.notifyDataSetChanged();
            // Defaults are the first province, the first year and category id "2" with grid
            // position 1 highlighted; the id and the highlighted position are set separately
            // rather than read from subTypes.
            selectedCity = cities.get(0).getLocationID();
            selectedYear = years.get(0);
            selectedSubType = "2";
            subTypeAdapter.setCurSelectedItem(1);

            String cityName = cities.get(0).getLocationName();
            User user = App.getIns().getCurrentUser();
            // A signed-in user's province replaces the default, and the loop highlights the grid
            // item with the same location id, e.g. province code 7 at index 3 marks item 3. If no
            // item matches, the highlight is left unchanged.
            if (user != null) {
                selectedCity = user.getProvCode();
                cityName = user.getProvName();
                for (int i = 0; i < cityAdapter.getCount(); i++) {
                    if (cityAdapter.getItem(i).getLocationID() == selectedCity) {
                        cityAdapter.setCurSelectedItem(i);
                        break;
                    }
                }
            }

            // Tab labels are set by hand to match the defaults; the third label is fixed text
            // rather than taken from subTypes.
            selectMenu.setTabTexts(cityName, years.get(0), "理科");
            // Starts the city-line request with the values chosen above; the reply arrives in
            // onGetCityLine.
            loadData();
        } else {
            // On failure no list request is made, so the loading state is cleared here instead of
            // in onGetCityLine.
            dismissLoading();
            if (mRefreshLayout.isRefreshing()) {
                mRefreshLayout.setRefreshing(false);
            }
            layoutBadNet.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public ScoreLinePresenterImpl initPresenter() {
        return new ScoreLinePresenterImpl(this);
    }

    @Override
    protected void initView(View fragmentRootView) {
        // Only the city header is shown. The list is wired to its empty adapter and the filter
        // menu is built before any data arrives, so later callbacks can fill them.
        labelLineCity.setVisibility(View.VISIBLE);
        labelLineUni.setVisibility(View.GONE);


        // The fragment is its own refresh listener; onRefresh reuses loadData.
        mRefreshLayout.setOnRefreshListener(this);
        lineOfCities = new ArrayList<>();
        recycleLine.setLayoutManager(new LinearLayoutManager(getActivity()));
        mLineAdapter = new ScoreLineCityAdapter(lineOfCities);
        recycleLine.setAdapter(mLineAdapter);
        initSelectView();
    }

    @Override
    protected void initData() {
        // Only user type 1 gets the score lines; everyone else sees the login prompt
        User user = App.getIns().getCurrentUser();
        // Only this branch fetches conditions; otherwise the list and pull-to-refresh are disabled
        // and no request is sent.
        if (user != null && user.getUserType() == User.TYPE_VIP) {
            showLoading();
            // The conditions reply drives the first list load through onGetCondition.
            presenter.getCondition(getActivity(), LineCondition.TYPE_CITY);
            recycleLine.setVisibility(View.VISIBLE);
            labelTodoLogin.setVisibility(View.GONE);
            mRefreshLayout.setEnabled(true);
        }  else {
            recycleLine.setVisibility(View.GONE);
            labelTodoLogin.setVisibility(View.VISIBLE);
            mRefreshLayout.setEnabled(false);
        }
    }

    /**
     * Builds the three picker grids over empty lists that onGetCondition fills later. Each
     * listener reloads only when the picked value differs from the current one, so tapping the
     * already selected item just updates the tab and closes the menu.
     */
    private void initSelectView() {
        cities = new ArrayList<>();
        years = new ArrayList<>();
        subTypes = new ArrayList<>();

        //省份
        cityAdapter = new CommonTagAdapter<>(getActivity(), cities);
        final View cityView = getSelectionView(cityAdapter, new RecommendActivity.OnSelectListener() {
            @Override
            public void onItemSelect(int position) {
                // Provinces are compared by location id, not by the adapter position.
                if (selectedCity != cityAdapter.getItem(position).getLocationID()) {
                    selectedCity = cityAdapter.getItem(position).getLocationID();
                    showLoading();
                    // loadData is posted with a 1 ms delay, so it runs only after this click
                    // handler returns and getSelectionView has set the tab text and closed the
                    // menu.
                    recycleLine.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            loadData();
                        }
                    }, 1);
                }
            }

        });
        //年份
        yearAdapter = new CommonTagAdapter<>(getActivity(), years);
        final View yearView = getSelectionView(yearAdapter, new RecommendActivity.OnSelectListener() {
            @Override
            public void onItemSelect(int position) {
                // Years are compared as strings.
                if (!selectedYear.equals(yearAdapter.getItem(position))) {
                    selectedYear = yearAdapter.getItem(position);
                    showLoading();
                    recycleLine.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            loadData();
                        }
                    }, 1);
                }
            }
        });
        //科类
        subTypeAdapter = new CommonTagAdapter<>(getActivity(), subTypes);
        final View subTypeView = getSelectionView(subTypeAdapter, new RecommendActivity.OnSelectListener() {
            @Override
            public void onItemSelect(int position) {
                // This category id string is what loadData later parses with Integer.valueOf.
                if (!selectedSubType.equals(subTypeAdapter.getItem(position).getId())) {
                    selectedSubType = subTypeAdapter.getItem(position).getId();
                    showLoading();
                    recycleLine.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            loadData();
                        }
                    }, 1);
                }
            }
        });

        selectViews = new ArrayList<>();
        selectViews.add(cityView);
        selectViews.add(yearView);
        selectViews.add(subTypeView);

        // Headers and views are matched by index, so their order must stay the same.
        selectMenu.setDropDownMenu(Arrays.asList(headersCity), selectViews);
    }

    /**
     * Inflates one grid over the given adapter. A tap highlights the item, lets the listener
     * update the selection, then writes the item's toString as the current tab's text and closes
     * the menu.
     */
    private View getSelectionView(final CommonTagAdapter adapter, final RecommendActivity.OnSelectListener listener) {
        View view = getLayoutInflater().inflate(R.layout.layout_common_select_view, null);
        GridView gridView = ButterKnife.findById(view, R.id.gv_selection);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                adapter.setCurSelectedItem(position);
                listener.onItemSelect(position);
                selectMenu.setTabText(adapter.getItem(position).toString());
                selectMenu.closeMenu(true);
            }
        });
        return view;
    }


    @Override
    public void onRefresh() {
        loadData();
    }

    private void loadData() {
        // Both error views are hidden before each request. The null checks matter because delayed
        // callbacks can run after unbind has cleared these fields.
        if (layoutBadNet != null)
            layoutBadNet.setVisibility(View.GONE);
        if (layoutNoData != null)
            layoutNoData.setVisibility(View.GONE);
        User user = App.getIns().getCurrentUser();
        // No request is sent without a signed-in user.
        if (user != null) {
            if (TextUtils.isEmpty(selectedSubType)) {
                selectedSubType = "0";
            }
            // The last argument is always passed as an empty string here.
            presenter.getCityLine(getActivity(), Integer.valueOf(selectedSubType), selectedCity, selectedYear, "");
        }
    }

    @BindView(R.id.btn_login)
    Button btnLogin;

    @OnClick(R.id.btn_login)
    public void onLoginClicked() {
        LoginActivity.show(getActivity());
    }

    @OnClick(R.id.btn_reload)
    public void onViewClicked() {
        showLoading();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // onGetCondition then resets every filter to its defaults before it loads the
                // list.
                presenter.getCondition(getActivity(), LineCondition.TYPE_CITY);
            }
        }, 500);
    }
}
