/*
 * Profile details page that shows the current user's nickname and province, opens the location
 * picker, and handles logout. It reads from App's current user when it starts and again on each
 * true updateInfo event posted over RxBus. The subscription is held in a field and unregistered in
 * onDestroy. It implements SelfView but creates no presenter, so its callbacks never fire.
 */
package com.talmedor.gaokaotong.module.self.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.talmedor.baselib.mvpbase.annotation.ActivityFragmentInject;
import com.talmedor.gaokaotong.R;
import com.talmedor.gaokaotong.app.App;
import com.talmedor.gaokaotong.base.UIStaticBaseActivity;
import com.talmedor.gaokaotong.configs.Const;
import com.talmedor.gaokaotong.module.self.model.SelfContact;
import com.talmedor.gaokaotong.module.self.present.SelfPresenterImp;
import com.talmedor.gaokaotong.utils.DialogFactory;
import com.talmedor.gaokaotong.utils.RxBus;
import com.talmedor.gaokaotong.utils.SpUtil;
import com.talmedor.gaokaotong.widget.CircleImageView;
import com.talmedor.gaokaotong.widget.TitleLayoutView;

import rx.Observable;
import rx.functions.Action1;

@ActivityFragmentInject(contentViewId = R.layout.activity_self_info, toolbarTitle = R.string.page_title_self_info)
public class SelfInfoActivity extends UIStaticBaseActivity<SelfPresenterImp> implements SelfContact.SelfView {
    @BindView(R.id.iv_self_header)
    CircleImageView ivSelfHeader;
    @BindView(R.id.tv_self_nick)
    TextView tvSelfNick;
    @BindView(R.id.self_label_city)
    RelativeLayout selfLabelCity;
    @BindView(R.id.tv_self_city)
    TextView tvSelfCity;
    @BindView(R.id.self_label_info)
    RelativeLayout selfLabelInfo;
    @BindView(R.id.btn_logout)
    Button btnLogout;
    /**
     * updateInfo subscription, kept for unregistering in onDestroy.
     */
    private Observable<Boolean> observable;

    @Override
    public void onUpdateInfo(boolean success, String msg) {

    }

    @Override
    public void onFindPwd(boolean success, String msg) {

    }

    @Override
    public void onUpdatePwd(boolean success, String msg) {

    }

    @Override
    public SelfPresenterImp initPresenter() {
        return null;
    }

    @Override
    protected void initView() {

        // Both lines read the current user directly, so this page expects a logged-in user; the
        // profile tab only opens it for VIP users.
        tvSelfNick.setText(App.getIns().getCurrentUser().getNickname());

        tvSelfCity.setText(App.getIns().getCurrentUser().getProvName());

        // Uses the same updateInfo event the profile tab listens to, so one post refreshes both
        // screens.
        observable = RxBus.get().register("updateInfo", Boolean.class);
        observable.subscribe(new Action1<Boolean>() {
            @Override
            public void call(Boolean b) {
                // Only true events refresh the fields; a false post leaves them as they are.
                if (b){
                    tvSelfNick.setText(App.getIns().getCurrentUser().getNickname());
                    tvSelfCity.setText(App.getIns().getCurrentUser().getProvName());
                }
            }
        });
    }

    @Override
    protected void initTitle(TitleLayoutView titleLayoutView) {

    }

    @Override
    protected void initDate(Bundle savedInstanceState) {

    }

    @OnClick({R.id.self_label_city, R.id.self_label_info, R.id.btn_logout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.self_label_city:
                Intent intent = new Intent(this, SetLocationActivity.class);
                // Tells SetLocationActivity that it is editing a VIP user's location.
                intent.putExtra("user_type", Const.USER_TYPE.TYPE_VIP);
                showActivity(intent);
                break;
            case R.id.self_label_info:

                break;
            case R.id.btn_logout:

                // The false argument is passed through to createWarning, and logout only runs from
                // the OK callback.
                DialogFactory.getInstance().createWarning(this, "确定退出登录吗?",false, new DialogFactory.OnDialogListener() {
                    @Override
                    public void onDialogOK() {
                        // Logs off first, then turns off the stored auto-login flag so that it no
                        // longer reads as enabled.
                        App.getIns().logOff();
                        SpUtil.writeBoolean("sp_key_login_auto", false);
                    }

                    @Override
                    public void onDialogCancel() {
                    }
                });

                break;
        }
    }

    @Override
    protected void onDestroy() {
        // The null check covers the case where onDestroy runs without initView having subscribed.
        if (observable != null){
            RxBus.get().unregister("updateInfo",observable);
        }
        super.onDestroy();
    }
}
