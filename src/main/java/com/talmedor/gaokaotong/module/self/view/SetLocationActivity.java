/*
 * Shows a grid of locations from the presenter's registration conditions and lets the user pick
 * exactly one, then acts on the choice according to the "user_type" extra. initView builds an
 * empty list and adapter with no selection; initDate reads the type and requests the conditions;
 * onGetRegCondition fills the list and decides whether the button is enabled. On click, guest and
 * register users save the city in preferences and go on to SetInfoActivity, while VIP users send a
 * city-update request. A "register" event on RxBus closes the screen, and that subscription is
 * removed in onDestroy.
 */
package com.talmedor.gaokaotong.module.self.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;

import butterknife.BindView;
import butterknife.OnClick;

import com.talmedor.baselib.asychttp.AsyncHttpUtil;
import com.talmedor.baselib.asychttp.OnLoadDataCallBack;
import com.talmedor.baselib.asychttp.Request;
import com.talmedor.baselib.mvpbase.annotation.ActivityFragmentInject;
import com.talmedor.gaokaotong.R;
import com.talmedor.gaokaotong.app.App;
import com.talmedor.gaokaotong.base.UIStaticBaseActivity;
import com.talmedor.gaokaotong.bean.CustLocation;
import com.talmedor.gaokaotong.bean.RegCondition;
import com.talmedor.gaokaotong.configs.Const;
import com.talmedor.gaokaotong.http.RequestFactory;
import com.talmedor.gaokaotong.module.CommonTagAdapter;
import com.talmedor.gaokaotong.module.login.model.RegisterContact;
import com.talmedor.gaokaotong.module.login.present.RegisterPresenterImpl;
import com.talmedor.gaokaotong.utils.DialogFactory;
import com.talmedor.gaokaotong.utils.RxBus;
import com.talmedor.gaokaotong.utils.SpUtil;
import com.talmedor.gaokaotong.widget.TitleLayoutView;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Action1;

@ActivityFragmentInject(contentViewId = R.layout.activity_set_location,
        toolbarTitle = R.string.page_title_set_city)
public class SetLocationActivity extends UIStaticBaseActivity<RegisterPresenterImpl> implements RegisterContact.RegisterView {
    @BindView(R.id.gv_location)
    GridView gv_location;
    @BindView(R.id.btn_next)
    Button btn_next;

    /**
     * Backed by locations: onGetRegCondition refills that list in place and then notifies this
     * adapter, so both must stay the same objects.
     */
    private CommonTagAdapter<CustLocation> adapter;
    private List<CustLocation> locations;
    private int userType;
    private RegCondition regCondition;
    private Observable<Boolean> registerObservable;

    @Override
    public RegisterPresenterImpl initPresenter() {
        return new RegisterPresenterImpl(this);
    }

    @Override
    protected void initView() {

        locations = new ArrayList<>();
        adapter = new CommonTagAdapter<>(this, locations);
        // -1 means no item is selected; the next button stays disabled until a click or a
        // preselection changes this.
        adapter.setCurSelectedItem(-1);

        gv_location.setChoiceMode(GridView.CHOICE_MODE_SINGLE);
        gv_location.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A click position is never negative, so the button is always enabled after a
                // click.
                adapter.setCurSelectedItem(position);
                btn_next.setEnabled(adapter.getCurSelectedItem() != -1);
            }
        });
        gv_location.setAdapter(adapter);

        // Lets a later step of the registration flow close this screen; any value posted under
        // "register" finishes the activity, whatever the Boolean is.
        registerObservable = RxBus.get().register("register", Boolean.class);
        registerObservable.subscribe(new Action1<Boolean>() {
            @Override
            public void call(Boolean aBoolean) {
                finish();
            }
        });
    }

    @Override
    protected void initTitle(TitleLayoutView titleLayoutView) {

    }

    @Override
    protected void initDate(Bundle savedInstanceState) {
        showLoading();
        Intent intent = getIntent();
        // Defaults to 0 when the extra is absent; the value picks the button label here and the
        // branch in onViewClicked.
        userType = intent.getIntExtra("user_type", 0);
        if (userType == Const.USER_TYPE.TYPE_VIP) {
            btn_next.setText("确定");
        } else {
            btn_next.setText("下一步");
        }
        // The result arrives in onGetRegCondition, which dismisses the loading shown above.
        mPresenter.getRegCondition(this);
    }

    @Override
    public void onRegister(boolean result, String msg) {

    }

    @Override
    public void onSendCode(boolean result, String msg, int type) {

    }

    @Override
    public void onCheckCode(boolean result, String msg, int type) {

    }

    @Override
    public void onGetRegCondition(boolean result, String msg, RegCondition regCondition) {
        dismissLoading();
        // Kept even when the load failed, so a later click passes whatever arrived, possibly null,
        // to SetInfoActivity.
        this.regCondition = regCondition;
        if (result && regCondition != null) {
            List<CustLocation> custLocations = regCondition.getStuArea();
            if (custLocations != null && custLocations.size() > 0) {
                // For VIP users the user's current province is preselected: if its code matches
                // the third entry, index 2 is selected. The index refers to custLocations, which
                // is copied into locations unchanged just below, so it stays valid.
                if (userType == Const.USER_TYPE.TYPE_VIP) {
                    for (int i = 0; i < custLocations.size(); i++) {
                        if (custLocations.get(i).getLocationID() == App.getIns().getCurrentUser().getProvCode()) {
                            adapter.setCurSelectedItem(i);
                            break;
                        }
                    }
                }
                locations.clear();
                locations.addAll(custLocations);
                adapter.notifyDataSetChanged();
            }
        } else {
            DialogFactory.getInstance().toastFail(this, msg);
        }

        // Also runs after a failure: on a first load the list is still empty, so the button is
        // disabled.
        if ((locations.size() > 0) && (adapter.getCurSelectedItem() != -1)) {
            btn_next.setEnabled(true);
        } else {
            btn_next.setEnabled(false);
        }
    }

    @Override
    protected void onDestroy() {
        if (registerObservable != null) {
            RxBus.get().unregister("register", registerObservable);
        }
        super.onDestroy();
    }

    @OnClick(R.id.btn_next)
    public void onViewClicked() {
        // Relies on the button being enabled only while an item is selected, so the index is not
        // -1 here.
        final CustLocation select = adapter.getItem(adapter.getCurSelectedItem());
        switch (userType) {
            case Const.USER_TYPE.TYPE_GUEST:
                SpUtil.writeInt("guest_city_code", select.getLocationID());
                SpUtil.writeString("guest_city_name", select.getLocationName());
                Intent intent = new Intent(this, SetInfoActivity.class);
                intent.putExtra("_info", regCondition);
                intent.putExtra("user_type", userType);
                showActivity(intent);
                break;
            case Const.USER_TYPE.TYPE_VIP://更改城市
                showLoading();
                // Sends the chosen ID and name with the app's token; loading is dismissed in both
                // callbacks.
                Request request = RequestFactory.eventUpdateCityRequest(this, select.getLocationID(), select.getLocationName(), App.getIns().getToken());
                AsyncHttpUtil.loadData(request, new OnLoadDataCallBack() {
                    @Override
                    public void onLoadSuccess(Request req, int code, String msg) {
                        dismissLoading();
                        // Only code 200 counts as success; any other code in onLoadSuccess shows
                        // the message as a failure and keeps the screen open.
                        if (code == 200) {
                            App.getIns().getCurrentUser().setProvCode(select.getLocationID());
                            App.getIns().getCurrentUser().setProvName(select.getLocationName());
                            // Only after the in-memory user holds the new province is "updateInfo"
                            // posted, so subscribers read the updated values.
                            RxBus.get().post("updateInfo", true);
                            finish();

                        } else {
                            DialogFactory.getInstance().toastFail(SetLocationActivity.this, msg);
                        }
                    }

                    @Override
                    public void onLoadFailed(Request req, int code, String msg) {
                        dismissLoading();
                        DialogFactory.getInstance().toastFail(SetLocationActivity.this, msg);
                    }
                });
                break;
            // Same steps as the guest case, including the guest preference keys. A user type that
            // matches no case makes the click do nothing.
            case Const.USER_TYPE.TYPE_REGISTER:
                SpUtil.writeInt("guest_city_code", select.getLocationID());
                SpUtil.writeString("guest_city_name", select.getLocationName());
                Intent intent1 = new Intent(this, SetInfoActivity.class);
                intent1.putExtra("_info", regCondition);
                intent1.putExtra("user_type", userType);
                showActivity(intent1);
                break;
        }
    }
}
