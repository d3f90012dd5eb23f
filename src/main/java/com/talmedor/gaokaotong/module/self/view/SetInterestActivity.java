/*
 * Collects the user's interests from up to three checkboxes and finishes onboarding for guest or
 * register users, as chosen by the "user_type" extra. Next encodes the choices and saves them in
 * preferences. For a guest it then builds a User from preference values written by SetInfoActivity
 * and opens MainActivity right away; for a register user it calls the register presenter and waits
 * for onRegister. Both success paths post "register" on RxBus, which finishes a subscribed
 * SetInfoActivity.
 */
package com.talmedor.gaokaotong.module.self.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import butterknife.BindView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.talmedor.baselib.mvpbase.annotation.ActivityFragmentInject;
import com.talmedor.gaokaotong.R;
import com.talmedor.gaokaotong.app.App;
import com.talmedor.gaokaotong.base.UIStaticBaseActivity;
import com.talmedor.gaokaotong.bean.RegCondition;
import com.talmedor.gaokaotong.bean.User;
import com.talmedor.gaokaotong.configs.Const;
import com.talmedor.gaokaotong.module.MainActivity;
import com.talmedor.gaokaotong.module.login.model.RegisterContact;
import com.talmedor.gaokaotong.module.login.present.RegisterPresenterImpl;
import com.talmedor.gaokaotong.utils.DialogFactory;
import com.talmedor.gaokaotong.utils.RxBus;
import com.talmedor.gaokaotong.utils.SpUtil;
import com.talmedor.gaokaotong.widget.TitleLayoutView;

@ActivityFragmentInject(contentViewId = R.layout.activity_interest, toolbarTitle = R.string.page_title_set_interest)
public class SetInterestActivity extends UIStaticBaseActivity<RegisterPresenterImpl> implements RegisterContact.RegisterView {


    @BindView(R.id.cb_zi)
    CheckBox cbZi;
    @BindView(R.id.cb_gao)
    CheckBox cbGao;
    @BindView(R.id.cb_gang)
    CheckBox cbGang;
    @BindView(R.id.btn_next)
    Button btnNext;

    /**
     * For any value other than guest or register, Next only saves the interests.
     */
    private int userType;

    @Override
    public RegisterPresenterImpl initPresenter() {
        return new RegisterPresenterImpl(this);
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initTitle(TitleLayoutView titleLayoutView) {

    }

    @Override
    protected void initDate(Bundle savedInstanceState) {
        userType = getIntent().getIntExtra("user_type", 0);
    }

    /**
     * Empty callbacks required by RegisterView; this screen only calls eventRegister.
     */
    @Override
    public void onSendCode(boolean result, String msg, int action) {

    }

    @Override
    public void onCheckCode(boolean result, String msg, int action) {

    }

    @Override
    public void onRegister(boolean result, String msg) {
        // On success it waits 500 ms through btnNext's handler so the welcome toast shows, then
        // posts "register", opens MainActivity and closes. On failure it shows the message and
        // stays open for another try.
        if (result) {
            dismissLoading();
            DialogFactory.getInstance().toastSuccess(this, "欢迎使用");
            btnNext.postDelayed(new Runnable() {
                @Override
                public void run() {
                    RxBus.get().post("register", true);
                    Intent intent = new Intent(SetInterestActivity.this, MainActivity.class);
                    showActivity(intent);
                    finish();
                }
            }, 500);
        } else {
            dismissLoading();
            DialogFactory.getInstance().toastFail(this, msg);
        }

    }

    @Override
    public void onGetRegCondition(boolean result, String msg, RegCondition condition) {

    }

    @OnClick(R.id.btn_next)
    public void onViewClicked() {
        // Interests become a code list with a comma after each code: with the first and third
        // boxes checked the result is "1,3,", and with none checked it is "".
        String usInterest = "";
        if (cbZi.isChecked()) {
            usInterest += "1,";
        }
        if (cbGao.isChecked()) {
            usInterest += "2,";
        }
        if (cbGang.isChecked()) {
            usInterest += "3,";
        }
        SpUtil.writeString("guest_interest", usInterest);

        switch (userType) {
            case Const.USER_TYPE.TYPE_GUEST:
                String guest_year = SpUtil.readString("guest_year");  // 年份
                String guest_rank = SpUtil.readString("guest_rank");  // 排名
                String guest_score = SpUtil.readString("guest_score");  // 分数
                int guest_city_code = SpUtil.readInt("guest_city_code", 0); // 省份
                String guest_city_name = SpUtil.readString("guest_city_name");
                int guest_sub_code = SpUtil.readInt("guest_code", 0);  // 选科
                String guest_sub_name = SpUtil.readString("guest_name");
                User user = new User();
                // guest_year must hold a number; SetInfoActivity writes it before opening this
                // screen.
                user.setEntranceYear(Integer.valueOf(guest_year));
                // A blank rank maps to 0, matching how SetInfoActivity stores an empty rank.
                user.setPredictRank(TextUtils.isEmpty(guest_rank) ? 0 : Integer.valueOf(guest_rank));
                user.setProvCode(guest_city_code);
                user.setProvName(guest_city_name);
                user.setSubType(guest_sub_code);
                user.setSubName(guest_sub_name);
                user.setPredictScore(Integer.valueOf(guest_score));
                user.setUserType(User.TYPE_GUEST);

                // Installing this user in App and setting sp_key_has_guest_info sends later
                // SetInfoActivity visits down its update-only guest branch.
                App.getIns().setUser(user);
                SpUtil.writeBoolean("sp_key_has_guest_info", true);
                RxBus.get().post("register", true);
                Intent intent = new Intent(this, MainActivity.class);
                showActivity(intent);
                finish();
                break;
            case Const.USER_TYPE.TYPE_REGISTER:
                // Phone and password come from preferences rather than from the intent.
                String phone = SpUtil.readString("guest_phone");   // 手机号
                String pwd = SpUtil.readString("guest_pwd");   // 密码
                String guest_year_1 = SpUtil.readString("guest_year");  // 年份
                String guest_rank_1 = SpUtil.readString("guest_rank");  // 排名
                String guest_score_1 = SpUtil.readString("guest_score");  // 分数
                int guest_city_code_1 = SpUtil.readInt("guest_city_code", 0); // 省份
                String guest_city_name_1 = SpUtil.readString("guest_city_name");
                int guest_sub_code_1 = SpUtil.readInt("guest_code", 0);  // 选科
                String guest_sub_name_1 = SpUtil.readString("guest_name");
                showLoading();
                // Unlike the guest path, the year is passed on as a string here, and the interest
                // list goes straight to the presenter; the result comes back through onRegister.
                mPresenter.eventRegister(this, phone, pwd, 1, guest_city_code_1, guest_city_name_1, guest_sub_code_1, guest_sub_name_1, Integer.valueOf(guest_score_1), TextUtils.isEmpty(guest_rank_1) ? 0 : Integer.valueOf(guest_rank_1), guest_year_1, usInterest);
                break;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * All three boxes share this handler, so the button state is recomputed from every box, not
     * just from the one that changed.
     */
    @OnCheckedChanged({R.id.cb_zi, R.id.cb_gao, R.id.cb_gang})
    public void onCheckedChange(CompoundButton buttonView, boolean isChecked) {
        // 3个都没有选中就不能点下一步
        if (!cbZi.isChecked() && !cbGao.isChecked() && !cbGang.isChecked()) {
            btnNext.setEnabled(false);
        } else {
            btnNext.setEnabled(true);
        }
    }
}
