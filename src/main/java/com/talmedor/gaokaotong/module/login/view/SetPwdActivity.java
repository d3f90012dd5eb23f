/*
 * Collects a new password for either registration or a password reset, the flow being chosen by
 * the "register_code_type" extra read in initDate. The next button is enabled only while
 * StringUtils.isPassword accepts the text. For registration with saved guest details it registers
 * directly over HTTP, stores the credentials, posts "login" and later "register" on RxBus and
 * opens the main screen; without guest details it moves on to location setup. For a reset it calls
 * the presenter's findPwd, and onFindPwd reports the outcome and posts "findPwd". The screen also
 * listens for the "register" event to close itself and unregisters that listener in onDestroy.
 */
package com.talmedor.gaokaotong.module.login.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.talmedor.baselib.asychttp.AsyncHttpUtil;
import com.talmedor.baselib.asychttp.OnLoadDataCallBack;
import com.talmedor.baselib.asychttp.Request;
import com.talmedor.baselib.mvpbase.annotation.ActivityFragmentInject;
import com.talmedor.gaokaotong.R;
import com.talmedor.gaokaotong.app.App;
import com.talmedor.gaokaotong.base.UIStaticBaseActivity;
import com.talmedor.gaokaotong.bean.User;
import com.talmedor.gaokaotong.configs.Const;
import com.talmedor.gaokaotong.http.RequestFactory;
import com.talmedor.gaokaotong.module.MainActivity;
import com.talmedor.gaokaotong.module.self.model.SelfContact;
import com.talmedor.gaokaotong.module.self.present.SelfPresenterImp;
import com.talmedor.gaokaotong.module.self.view.SetLocationActivity;
import com.talmedor.gaokaotong.utils.DialogFactory;
import com.talmedor.gaokaotong.utils.RxBus;
import com.talmedor.gaokaotong.utils.SpUtil;
import com.talmedor.gaokaotong.utils.StringUtils;
import com.talmedor.gaokaotong.widget.TitleLayoutView;

import rx.Observable;
import rx.functions.Action1;

@ActivityFragmentInject(contentViewId = R.layout.activity_set_psw, toolbarTitle = R.string.page_title_set_pwd)
public class SetPwdActivity extends UIStaticBaseActivity<SelfPresenterImp> implements SelfContact.SelfView {

    /**
     * ButterKnife binds these fields; the password box reuses the et_login_name id in this layout.
     */
    @BindView(R.id.et_login_name)
    EditText etPwd;
    @BindView(R.id.iv_psw_hide)
    ImageView ivPswHide;
    @BindView(R.id.btn_next)
    Button btnNext;

    /**
     * Holds the flow type from the intent, 0 when the extra is missing; a value matching neither
     * TYPE_REG nor TYPE_PWD makes the next button do nothing.
     */
    private int type;
    /**
     * Kept so onDestroy can unregister the same observable it subscribed.
     */
    private Observable<Boolean> registerObservable;

    @Override
    public SelfPresenterImp initPresenter() {
        return new SelfPresenterImp(this);
    }

    @Override
    protected void initView() {
        etPwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The button follows the raw, untrimmed text, so whatever isPassword accepts is
                // exactly what gets sent.
                if (StringUtils.isPassword(s.toString())) {
                    btnNext.setEnabled(true);
                } else {
                    btnNext.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // Closes only on a true event while in the registration flow, so a reset screen ignores
        // it; this screen posts that event itself just before finishing after a successful
        // registration.
        registerObservable = RxBus.get().register("register", Boolean.class);
        registerObservable.subscribe(new Action1<Boolean>() {
            @Override
            public void call(Boolean aBoolean) {
                if (aBoolean && type == Const.CODE_TYPE.TYPE_REG) {
                    finish();
                }
            }
        });
    }

    /**
     * Left empty so the title bar keeps the title given in the annotation.
     */
    @Override
    protected void initTitle(TitleLayoutView titleLayoutView) {

    }

    @Override
    protected void initDate(Bundle savedInstanceState) {
        // Read here and consulted later both by the click handler and by the "register"
        // subscriber.
        type = getIntent().getIntExtra("register_code_type", 0);
    }


    /**
     * Required by SelfView but unused on this screen, as is onUpdatePwd.
     */
    @Override
    public void onUpdateInfo(boolean result, String msg) {

    }

    @Override
    public void onFindPwd(boolean result, String msg) {
        // On success it posts "findPwd" for other listeners, then finishes after 500 ms so the
        // toast is seen; on failure the presenter's message is shown and the screen stays open.
        if (result) {
            DialogFactory.getInstance().toastSuccess(this, "密码设置成功");
            RxBus.get().post("findPwd", true);
            btnNext.postDelayed(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            }, 500);

        } else {

            DialogFactory.getInstance().toastFail(this, msg);
        }
    }

    @Override
    public void onUpdatePwd(boolean result, String msg) {

    }


    @OnClick({R.id.iv_psw_hide, R.id.btn_next})
    public void onViewClicked(View view) {
        switch (view.getId()) {

            case R.id.iv_psw_hide:
                // Selected means plain text; the cursor is reset to the end because changing the
                // transformation method moves it.
                if (ivPswHide.isSelected()) {
                    ivPswHide.setSelected(false);
                    etPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    etPwd.setSelection(etPwd.getText().length());
                } else {
                    ivPswHide.setSelected(true);
                    etPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    etPwd.setSelection(etPwd.getText().length());
                }
                break;
            case R.id.btn_next:
                final String pwd = etPwd.getText().toString();
                if (type == Const.CODE_TYPE.TYPE_REG) {
                    // The password is saved under "guest_pwd" before the branch, so it is kept
                    // even when the user is sent to location setup.
                    SpUtil.writeString("guest_pwd", pwd);
                    boolean hasGuestInfo = SpUtil.readBoolean("sp_key_has_guest_info");
                    if (hasGuestInfo) {
                        final String phone = SpUtil.readString("guest_phone");
                        final String year = SpUtil.readString("guest_year");
                        final String rank = SpUtil.readString("guest_rank");
                        final String score = SpUtil.readString("guest_score");
                        final int cityCode = SpUtil.readInt("guest_city_code", 0);
                        final String cityName = SpUtil.readString("guest_city_name");
                        final int subCode = SpUtil.readInt("guest_code", 0);
                        final String subName = SpUtil.readString("guest_name");
                        final String interest = SpUtil.readString("guest_interest");

                        showLoading();
                        // Score must be a decimal integer string and an empty rank becomes 0, as
                        // in LoginActivity's guest path.
                        Request request = RequestFactory.eventRegisterRequest(this, phone, pwd, 1, cityCode, cityName,
                                subCode, subName, Integer.valueOf(score), TextUtils.isEmpty(rank) ? 0 : Integer.valueOf(rank), year, interest);
                        AsyncHttpUtil.loadData(request, new OnLoadDataCallBack() {
                            @Override
                            public void onLoadSuccess(Request request, int code, String data) {
                                dismissLoading();
                                // Only code 200 counts as success; any other code shows the
                                // response body as the failure text.
                                if (code == 200) {
                                    User user = new User();
                                    user.setCellphone(phone);
                                    user.setEntranceYear(Integer.valueOf(year));
                                    user.setNickname(phone);
                                    user.setPredictRank(TextUtils.isEmpty(rank) ? 0 : Integer.valueOf(rank));
                                    user.setProvCode(cityCode);
                                    user.setProvName(cityName);
                                    user.setSubType(subCode);
                                    user.setSubName(subName);
                                    user.setPredictScore(Integer.valueOf(score));
                                    user.setUserType(User.TYPE_VIP);
                                    App.getIns().setUser(user);

                                    // These stored keys let LoginActivity prefill the phone number
                                    // next time.
                                    SpUtil.writeBoolean("sp_key_login_auto", true);
                                    SpUtil.writeString("sp_key_login_name", phone);
                                    SpUtil.writeString("sp_key_login_pwd", pwd);
                                    SpUtil.writeBoolean("sp_key_has_guest_info", true);
                                    // "login" is posted at once, while "register" is posted inside
                                    // the delayed runnable, after the welcome toast has been
                                    // shown.
                                    RxBus.get().post("login", true);
                                    DialogFactory.getInstance().toastSuccess(SetPwdActivity.this, "欢迎使用");
                                    btnNext.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            RxBus.get().post("register", true);
                                            Intent intent = new Intent(SetPwdActivity.this, MainActivity.class);
                                            showActivity(intent);
                                            finish();
                                        }
                                    }, 500);
                                } else {
                                    DialogFactory.getInstance().toastFail(SetPwdActivity.this, data);
                                }
                            }

                            @Override
                            public void onLoadFailed(Request request, int code, String data) {
                                // Transport failures dismiss the loading indicator and show the
                                // returned data as the message.
                                dismissLoading();
                                DialogFactory.getInstance().toastFail(SetPwdActivity.this, data);
                            }
                        });

                    } else {
                        // Without guest details the registration continues at location setup with
                        // the register user type.
                        Intent intent = new Intent(this, SetLocationActivity.class);
                        intent.putExtra("user_type", Const.USER_TYPE.TYPE_REGISTER);
                        showActivity(intent);
                    }
                } else if (type == Const.CODE_TYPE.TYPE_PWD) {
                    // The reset uses the phone number saved under "guest_phone".
                    mPresenter.findPwd(this, SpUtil.readString("guest_phone"), pwd);
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // The null check covers destruction before initView created the observable.
        if (registerObservable != null) {
            RxBus.get().unregister("register", registerObservable);
        }
        super.onDestroy();
    }
}
