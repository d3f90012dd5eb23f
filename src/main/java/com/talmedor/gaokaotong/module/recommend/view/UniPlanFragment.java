/*
 * Shows a college's enrolment plan for VIP users in two steps. initData asks the presenter for the
 * plan conditions, which hold the available years and subject types; onGetCollegePlanCondition
 * stores them, selects the condition's max year and the user's own subject type, and loadData then
 * requests the plans. onGetCollegePlan fills the adapter and toggles the no-data layout. The year
 * and type pickers read from the stored condition and request again only when the choice changes,
 * and reload restarts from the condition request after 500 ms.
 */
package com.talmedor.gaokaotong.module.recommend.view;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.OptionsPickerView;
import com.talmedor.baselib.mvpbase.annotation.ActivityFragmentInject;
import com.talmedor.gaokaotong.R;
import com.talmedor.gaokaotong.app.App;
import com.talmedor.gaokaotong.base.UIStaticBaseFragment;
import com.talmedor.gaokaotong.bean.CollegeInfo;
import com.talmedor.gaokaotong.bean.CollegePlan;
import com.talmedor.gaokaotong.bean.CommonType;
import com.talmedor.gaokaotong.bean.UniPlanCondition;
import com.talmedor.gaokaotong.bean.User;
import com.talmedor.gaokaotong.module.login.view.LoginActivity;
import com.talmedor.gaokaotong.module.recommend.model.CollegePlanContact;
import com.talmedor.gaokaotong.module.recommend.present.CollegePlanPresenterImpl;
import com.talmedor.gaokaotong.utils.DialogFactory;
import com.talmedor.gaokaotong.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

@ActivityFragmentInject(contentViewId = R.layout.fragment_college_plan)
public class UniPlanFragment extends UIStaticBaseFragment<CollegePlanPresenterImpl> implements CollegePlanContact.CollegePlanView {
    public static final String EXTRA_INFO = "info";
    @BindView(R.id.tv_uni_plan_city)
    TextView tvUniPlanCity;
    @BindView(R.id.tv_uni_plan_year)
    TextView tvUniPlanYear;
    @BindView(R.id.tv_uni_plan_type)
    TextView tvUniPlanType;
    @BindView(R.id.recycle_uni_plan)
    RecyclerView recycleUniPlan;
    @BindView(R.id.label_todo_login)
    View labelTodoLogin;
    @BindView(R.id.btn_login)
    Button btnLogin;
    @BindView(R.id.layout_badnet)
    View layoutBadNet;
    @BindView(R.id.layout_nodate)
    View layoutNoData;
    @BindView(R.id.btn_reload)
    TextView btnReload;

    private CollegeInfo collegeInfo;
    private UniPlanAdapter mPlanAdapter;
    /**
     * Set on every successful condition response, even when null; the year and type pickers refuse
     * to open while it is null or the list they need is empty.
     */
    private UniPlanCondition condition;
    /**
     * planYear and planType are the query values loadData sends; planType holds the subject type
     * id as a String so it can be compared with picker ids.
     */
    private String planYear;
    private String planType;
    private String planCity;

    static UniPlanFragment newInstance(CollegeInfo info) {
        UniPlanFragment myFragment = new UniPlanFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(EXTRA_INFO, info);
        myFragment.setArguments(bundle);
        return myFragment;
    }

    @Override
    public void onGetCollegePlan(boolean result, String msg, List<CollegePlan> plans) {
        dismissLoading();
        if (result) {
            mPlanAdapter.replaceData(plans);
            if (mPlanAdapter.getItemCount() == 0)
                layoutNoData.setVisibility(View.VISIBLE);
            else
                layoutNoData.setVisibility(View.GONE);
        } else {
            layoutBadNet.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onGetCollegePlanCondition(boolean result, String msg, UniPlanCondition condition) {
        if (result) {
            // Because planType is assigned in the same branch whenever condition is non-null, the
            // type picker can rely on planType being set.
            this.condition = condition;
            // A null condition requests nothing and leaves the current selection as it is; only
            // the loading is dismissed.
            if (condition != null) {
                planCity = App.getIns().getCurrentUser().getProvName();
                planYear = condition.getMaxYear();
                // The int subject type becomes a String by concatenation, e.g. 2 becomes "2", to
                // match the String ids in condition.getSubType().
                planType = App.getIns().getCurrentUser().getSubType() + "";
                // An empty max year leaves the label text unchanged, but planYear is still set to
                // that empty value and sent.
                if (!TextUtils.isEmpty(condition.getMaxYear())) {
                    tvUniPlanYear.setText(condition.getMaxYear());
                }
                tvUniPlanType.setText(StringUtils.getScoreText(App.getIns().getCurrentUser().getSubName()));
                loadData();
            } else {
                dismissLoading();
            }
        } else {
            // Loading is dismissed here because no plan request follows a failed condition
            // request.
            dismissLoading();
            layoutBadNet.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public CollegePlanPresenterImpl initPresenter() {
        return new CollegePlanPresenterImpl(this);
    }

    @Override
    protected void initView(View fragmentRootView) {
        recycleUniPlan.setLayoutManager(new LinearLayoutManager(getActivity()));
        mPlanAdapter = new UniPlanAdapter(new ArrayList<CollegePlan>());
        recycleUniPlan.setAdapter(mPlanAdapter);
    }

    @Override
    protected void initData() {
        collegeInfo = (CollegeInfo) getArguments().getSerializable(EXTRA_INFO);
        User user = App.getIns().getCurrentUser();
        if (user != null && user.getUserType() == User.TYPE_VIP) {
            recycleUniPlan.setVisibility(View.VISIBLE);
            labelTodoLogin.setVisibility(View.GONE);
            if (collegeInfo != null) {
                // Without a college no request is made and the list stays empty.
                presenter.getCollegePlanCondition(getActivity(), collegeInfo.getUnid());
            }
        } else {
            recycleUniPlan.setVisibility(View.GONE);
            labelTodoLogin.setVisibility(View.VISIBLE);
        }

        // The city label is filled for any signed-in user, VIP or not.
        if (user != null) {
            tvUniPlanCity.setText(App.getIns().getCurrentUser().getProvName());
        }
    }

    private void loadData() {
        if (layoutBadNet != null) {
            layoutBadNet.setVisibility(View.GONE);
        }
        if (layoutNoData != null)
            layoutNoData.setVisibility(View.GONE);
        User user = App.getIns().getCurrentUser();
        // Checked again on each call because the pickers also reach loadData.
        if (collegeInfo != null && user != null && user.getUserType() == User.TYPE_VIP) {
            presenter.getCollegePlan(getActivity(), collegeInfo.getUnid(), user.getProvCode(), planYear, planType);
        }
    }

    @Override
    @OnClick({R.id.label_uni_plan_year, R.id.label_uni_plan_type, R.id.btn_login})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.label_uni_plan_year:
                // Returning early keeps the picker from opening with no years to show.
                if (condition == null || condition.getGetplanyear() == null || condition.getGetplanyear().size() <= 0) {
                    return;
                }
                DialogFactory.getInstance().createOptionPickerView(getActivity(), new OptionsPickerView.OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3, View v) {
                        // An index of -1 is skipped, and choosing the year already loaded does
                        // nothing, so no duplicate request is sent.
                        if (options1 != -1 && !condition.getGetplanyear().get(options1).equals(planYear)) {
                            tvUniPlanYear.setText(condition.getGetplanyear().get(options1));
                            planYear = condition.getGetplanyear().get(options1);
                            showLoading();
                            loadData();
                        }
                    }
                }, condition.getGetplanyear(), "年").show();
                break;
            case R.id.label_uni_plan_type:
                if (condition == null || condition.getSubType() == null || condition.getSubType().size() <= 0) {
                    return;
                }
                DialogFactory.getInstance().createOptionPickerView(getActivity(), new OptionsPickerView.OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3, View v) {
                        // Compared by id: with planType "2", picking the entry whose id is "2"
                        // again triggers no reload.
                        if (options1 != -1 && !planType.equals(condition.getSubType().get(options1).getId())) {
                            tvUniPlanType.setText(condition.getSubType().get(options1).getName());
                            planType = condition.getSubType().get(options1).getId();
                            showLoading();
                            loadData();
                        }
                    }
                }, condition.getSubType(), "").show();
                break;
            case R.id.btn_login:
                LoginActivity.show(getActivity());
                break;
        }
    }

    @OnClick(R.id.btn_reload)
    public void onViewClicked() {
        showLoading();
        // After 500 ms the conditions are fetched again, so year and type reset to the max year
        // and the user's own type; collegeInfo must be non-null here or this throws.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                presenter.getCollegePlanCondition(getActivity(), collegeInfo.getUnid());
            }
        }, 500);

    }
}
