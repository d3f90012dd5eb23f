/*
 * Shows a college's score lines for the current user's province and subject type. Instances come
 * from newInstance, which stores the college as a serializable argument; initView attaches an
 * empty list to the adapter, and initData reads the college, builds the two-entry subject picker
 * and requests lines only for a VIP user, while other users see the login prompt. The presenter
 * answers through onGetCollegeLine, which swaps the adapter data and shows the no-data or
 * bad-network layout. Picking a subject type or tapping reload repeats the request with the new
 * parameters.
 */
package com.talmedor.gaokaotong.module.recommend.view;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.OptionsPickerView;
import com.talmedor.baselib.mvpbase.annotation.ActivityFragmentInject;
import com.talmedor.gaokaotong.R;
import com.talmedor.gaokaotong.app.App;
import com.talmedor.gaokaotong.base.UIStaticBaseFragment;
import com.talmedor.gaokaotong.bean.CollegeInfo;
import com.talmedor.gaokaotong.bean.CollegeLine;
import com.talmedor.gaokaotong.bean.CommonType;
import com.talmedor.gaokaotong.bean.User;
import com.talmedor.gaokaotong.module.login.view.LoginActivity;
import com.talmedor.gaokaotong.module.recommend.model.CollegeLineContact;
import com.talmedor.gaokaotong.module.recommend.present.CollegeLinePresenterImpl;
import com.talmedor.gaokaotong.utils.DialogFactory;

import java.util.ArrayList;
import java.util.List;

@ActivityFragmentInject(contentViewId = R.layout.fragment_college_line)
public class UniLinesFragment extends UIStaticBaseFragment<CollegeLinePresenterImpl> implements CollegeLineContact.CollegeLineView {
    /**
     * Bundle key under which newInstance stores the college and initData reads it back.
     */
    public static final String EXTRA_INFO = "info";
    @BindView(R.id.tv_uni_line_city)
    TextView tvUniLineCity;
    @BindView(R.id.tv_uni_line_type)
    TextView tvUniLineType;
    @BindView(R.id.label_uni_line_type)
    LinearLayout labelUniLineType;
    @BindView(R.id.recycle_uni_line)
    RecyclerView recycleUniLine;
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

    private UniLineAdapter mLineAdapter;
    private List<CollegeLine> collegeLines;
    private CollegeInfo collegeInfo;
    /**
     * Picker options; a row's position in this list is the picker index, and its id ("1" or "2")
     * is parsed with Integer.valueOf into the subject type sent to the presenter.
     */
    private List<CommonType> selector;

    static UniLinesFragment newInstance(CollegeInfo info) {
        UniLinesFragment myFragment = new UniLinesFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(EXTRA_INFO, info);
        myFragment.setArguments(bundle);
        return myFragment;
    }

    @Override
    public CollegeLinePresenterImpl initPresenter() {
        return new CollegeLinePresenterImpl(this);
    }

    @Override
    protected void initView(View fragmentRootView) {
        collegeLines = new ArrayList<>();
        recycleUniLine.setLayoutManager(new LinearLayoutManager(getActivity()));
        mLineAdapter = new UniLineAdapter(collegeLines);
        recycleUniLine.setAdapter(mLineAdapter);
    }

    @Override
    protected void initData() {
        if (layoutBadNet != null) {
            layoutBadNet.setVisibility(View.GONE);
        }
        if (layoutNoData != null)
            layoutNoData.setVisibility(View.GONE);
        // The fragment must be created through newInstance; otherwise getArguments() is null here
        // and this line throws.
        collegeInfo = (CollegeInfo) getArguments().getSerializable(EXTRA_INFO);
        // Rebuilt on every call, so a reload replaces the two options rather than appending
        // duplicates.
        selector = new ArrayList<>();
        selector.add(new CommonType("1", "文科"));
        selector.add(new CommonType("2", "理科"));
        User user = App.getIns().getCurrentUser();
        // Without a college or a signed-in user nothing is requested and both labels keep their
        // layout text.
        if (collegeInfo != null && user != null) {
            if (user.getUserType() == User.TYPE_VIP) {
                // The first request uses the user's own province and subject type; the answer
                // arrives in onGetCollegeLine.
                presenter.getCollegeLine(getActivity(), collegeInfo.getUnid(), user.getProvCode(), user.getSubType());
                recycleUniLine.setVisibility(View.VISIBLE);
                labelTodoLogin.setVisibility(View.GONE);
            } else {
                recycleUniLine.setVisibility(View.GONE);
                labelTodoLogin.setVisibility(View.VISIBLE);
            }
            tvUniLineCity.setText(user.getProvName());
            tvUniLineType.setText(user.getSubName());
        }
    }

    @Override
    @OnClick({R.id.label_uni_line_type, R.id.btn_login})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.label_uni_line_type:
                DialogFactory.getInstance().createOptionPickerView(getActivity(), new OptionsPickerView.OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3, View v) {
                        // options1 indexes selector, so picking the second row gives id "2" and
                        // sends subject type 2; for a non-VIP user only the label changes and
                        // nothing is requested.
                        CommonType type = selector.get(options1);
                        tvUniLineType.setText(type.getName());
                        User user = App.getIns().getCurrentUser();
                        if (collegeInfo != null && user != null && user.getUserType() == User.TYPE_VIP) {
                            showLoading();
                            presenter.getCollegeLine(getActivity(), collegeInfo.getUnid(), App.getIns().getCurrentUser().getProvCode(), Integer.valueOf(type.getId()));
                        }
                    }
                }, selector, "").show();
                break;
            case R.id.btn_login:
                LoginActivity.show(getActivity());
                break;
        }
    }

    @Override
    public void onGetCollegeLine(boolean result, String msg, List<CollegeLine> uniLines) {
        dismissLoading();
        if (result) {
            // An empty result leaves the item count at 0, which shows the no-data layout.
            mLineAdapter.replaceData(uniLines);
            if (mLineAdapter.getItemCount() == 0)
                layoutNoData.setVisibility(View.VISIBLE);
            else
                layoutNoData.setVisibility(View.GONE);
        } else
            layoutBadNet.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.btn_reload)
    public void onViewClicked() {
        showLoading();
        // Waits 500 ms on a Handler for the current thread's looper, then reruns initData, which
        // hides both error layouts and requests again with the user's default subject type,
        // resetting the type label to it.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                initData();
            }
        }, 500);
    }
}
