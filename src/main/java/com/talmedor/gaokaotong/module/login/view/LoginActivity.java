/*
 * Presents the sign-in screen, where two text watchers keep the clear icon, the show-password icon
 * and the login button's enabled state in step with the name and password fields, and one click
 * handler routes every tappable view. Login passes the trimmed credentials to the presenter, which
 * answers through onLogin; success toasts and opens the main screen after half a second, failure
 * shows the server message or a network hint. The guest button either rebuilds a guest User from
 * saved preferences and goes straight to the main screen, or sends the user to pick a location
 * first. Forgot-password and register both open the phone-check screen, told apart by an extra.
 */
package com.talmedor.gaokaotong.module.login.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.talmedor.baselib.mvpbase.annotation.ActivityFragmentInject;
import com.talmedor.gaokaotong.R;
import com.talmedor.gaokaotong.app.App;
import com.talmedor.gaokaotong.base.UIStaticBaseActivity;
import com.talmedor.gaokaotong.bean.User;
import com.talmedor.gaokaotong.configs.Const;
import com.talmedor.gaokaotong.module.MainActivity;
import com.talmedor.gaokaotong.module.login.model.LoginContact;
import com.talmedor.gaokaotong.module.login.present.LoginPresenterImpl;
import com.talmedor.gaokaotong.module.self.view.SetLocationActivity;
import com.talmedor.gaokaotong.utils.DialogFactory;
import com.talmedor.gaokaotong.utils.SpUtil;
import com.talmedor.gaokaotong.widget.TitleLayoutView;
import com.socks.library.KLog;

/**
 * The annotation supplies the layout id for this screen.
 */
@ActivityFragmentInject(contentViewId = R.layout.activity_login)
public class LoginActivity extends UIStaticBaseActivity<LoginContact.LoginPresenter> implements View.OnClickListener, LoginContact.LoginView {

    /**
     * These fields are filled in by ButterKnife from the layout ids, so they are only usable after
     * binding.
     */
    @BindView(R.id.et_login_name)
    EditText et_name;
    @BindView(R.id.et_login_psw)
    EditText et_psw;
    @BindView(R.id.iv_name_del)
    ImageView iv_nameDel;
    @BindView(R.id.iv_psw_hide)
    ImageView iv_pswHide;
    @BindView(R.id.btn_login)
    Button btn_login;
    @BindView(R.id.btn_guest)
    Button btn_guest;
    //用户协议
    @BindView(R.id.btn_user_agreement)
    TextView btn_userAgree;
    //忘记密码
    @BindView(R.id.btn_forgot_pwd)
    TextView btn_forgotPwd;
    //注册
    @BindView(R.id.btn_register)
    TextView btn_register;

    //点击logo次数
    private int logoClickCount;

    /**
     * The presenter gets this activity as its LoginView, which is how login results come back into
     * onLogin.
     */
    @Override
    public LoginContact.LoginPresenter initPresenter() {
        return new LoginPresenterImpl(this);
    }


    @Override
    protected void initView() {
        // The clear icon shows only while the trimmed name is non-empty, so typing only spaces
        // keeps it hidden; the login button instead follows isPrepare, which does not trim, so
        // spaces in both fields still enable it and the click handler rejects them later.
        et_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (TextUtils.isEmpty(s.toString().trim())) {
                    iv_nameDel.setVisibility(View.GONE);
                } else {
                    iv_nameDel.setVisibility(View.VISIBLE);
                }
                if (isPrepare()) {
                    btn_login.setEnabled(true);
                } else {
                    btn_login.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // Mirrors the name watcher for the password field, toggling the show-password icon rather
        // than the clear icon.
        et_psw.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (TextUtils.isEmpty(s.toString().trim())) {
                    iv_pswHide.setVisibility(View.GONE);
                } else {
                    iv_pswHide.setVisibility(View.VISIBLE);
                }
                if (isPrepare()) {
                    btn_login.setEnabled(true);
                } else {
                    btn_login.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // Unselected means the password is masked; the toggle in onClick reads this flag to decide
        // which way to switch.
        iv_pswHide.setSelected(false);
    }

    @Override
    protected void initTitle(TitleLayoutView titleLayoutView) {
        // The sign-in screen has no title bar.
        titleLayoutView.hide();
    }

    @Override
    protected void initDate(Bundle savedInstanceState) {
        // Prefills the last saved login name, which SetPwdActivity writes after a successful
        // registration.
        String userName = SpUtil.readString("sp_key_login_name");
        SpUtil.readString("sp_key_login_pwd");
        et_name.setText(userName);
        // Puts the cursor after the last character so the user can keep typing.
        et_name.setSelection(userName.length());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // When an existing instance is brought back with a new intent, the view setup and prefill
        // are run again with that intent's extras.
        super.onNewIntent(intent);
        initView();
        initDate(intent.getExtras());
    }

    /**
     * ButterKnife routes each listed id here; the method also satisfies View.OnClickListener.
     */
    @Override
    @OnClick({R.id.btn_forgot_pwd, R.id.btn_register, R.id.btn_guest, R.id.btn_user_agreement, R.id.btn_login, R.id.iv_name_del, R.id.iv_psw_hide})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_name_del:  //清空账户名
                et_name.setText("");
                break;
            // Selected means plain text is shown; changing the transformation method moves the
            // cursor, so it is put back at the end in both branches.
            case R.id.iv_psw_hide:   //切换密码显示
                if (iv_pswHide.isSelected()) {
                    iv_pswHide.setSelected(false);
                    et_psw.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    et_psw.setSelection(et_psw.getText().length());
                } else {
                    iv_pswHide.setSelected(true);
                    et_psw.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    et_psw.setSelection(et_psw.getText().length());
                }
                break;
            // Both values are trimmed and checked again here, returning before the loading
            // indicator appears, because the button can be enabled by whitespace-only input.
            case R.id.btn_login: //登录
                String userName = et_name.getText().toString().trim();
                String password = et_psw.getText().toString().trim();
                if (TextUtils.isEmpty(userName) || TextUtils.isEmpty(password)) {
                    return;
                }
                // The loading indicator shown here is dismissed in both branches of onLogin.
                showLoading();
                mPresenter.login(userName, password, "", this);
                break;
            case R.id.btn_user_agreement: //用户协议
                Intent agreementIntent = new Intent(this, AgreementActivity.class);
                showActivity(agreementIntent);
                break;
            // A stored flag decides whether guest details were already entered.
            case R.id.btn_guest:        //游客
                boolean hasGuestInfo = SpUtil.readBoolean("sp_key_has_guest_info");
                if (hasGuestInfo) {
                    String year = SpUtil.readString("guest_year");
                    String rank = SpUtil.readString("guest_rank");
                    String score = SpUtil.readString("guest_score");
                    int cityCode = SpUtil.readInt("guest_city_code", 0);
                    String cityName = SpUtil.readString("guest_city_name");
                    int subCode = SpUtil.readInt("guest_code", 0);
                    String subName = SpUtil.readString("guest_name");

                    User user = new User();
                    // Year and score are parsed directly, so their stored strings must be decimal
                    // integers, while an empty rank becomes 0; for example rank "" gives 0 and
                    // "1200" gives 1200, and the city and subject codes default to 0 when absent.
                    user.setEntranceYear(Integer.valueOf(year));
                    user.setPredictRank(TextUtils.isEmpty(rank) ? 0 : Integer.valueOf(rank));
                    user.setProvCode(cityCode);
                    user.setProvName(cityName);
                    user.setSubType(subCode);
                    user.setSubName(subName);
                    user.setPredictScore(Integer.valueOf(score));
                    user.setUserType(User.TYPE_GUEST);
                    // The rebuilt guest becomes the app-wide current user before the main screen
                    // opens.
                    App.getIns().setUser(user);

                    Intent intent = new Intent(this, MainActivity.class);
                    showActivity(intent);
                } else {
                    // Without saved guest details the user first chooses a location, with the
                    // guest user type passed along.
                    Intent initIntent = new Intent(this, SetLocationActivity.class);
                    initIntent.putExtra("user_type", Const.USER_TYPE.TYPE_GUEST);
                    showActivity(initIntent);
                }
                break;
            // Reset and registration share one screen; the "register_code_type" extra tells it
            // which flow to run.
            case R.id.btn_forgot_pwd: //忘记密码
                Intent forgotIntent = new Intent(this, CheckPhoneActivity.class);
                forgotIntent.putExtra("register_code_type", Const.CODE_TYPE.TYPE_PWD);
                showActivity(forgotIntent);
                break;
            case R.id.btn_register:     //快速注册
                Intent intent = new Intent(this, CheckPhoneActivity.class);
                intent.putExtra("register_code_type", Const.CODE_TYPE.TYPE_REG);
                showActivity(intent);
                break;
        }
    }

    /**
     * Success needs both a true result and a non-null user; the main screen opens 500 ms later,
     * posted on the button, so the toast is seen before this screen finishes.
     */
    @Override
    public void onLogin(boolean result, String msg, User user) {
        if (result && user != null) {
            dismissLoading();
            DialogFactory.getInstance().toastSuccess(this, "登录成功");
            btn_login.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Intent intent = new Intent(LoginActivity.this, MainActivity.class);
                    showActivity(intent);
                    finish();
                }
            }, 500);
        } else {
            dismissLoading();
            // An empty message is treated as a network problem; otherwise the server text is
            // appended to the failure prefix.
            if (TextUtils.isEmpty(msg)) {
                DialogFactory.getInstance().toastFail(this, "登录失败, 请检查网络后重试!");
            } else {
                DialogFactory.getInstance().toastFail(this, "登录失败, " + msg);
            }
        }

        KLog.i(TAG, "login: " + result);
    }

    @Override
    public void toast(String text) {

    }

    /**
     * Static entry point that starts this screen from any context.
     */
    public static void show(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        context.startActivity(intent);
    }

    /**
     * Both fields must be non-empty, untrimmed.
     */
    private boolean isPrepare() {
        return !TextUtils.isEmpty(et_name.getText().toString()) && !TextUtils.isEmpty(et_psw.getText().toString());
    }

    /**
     * Any message with what equal to 0 resets the logo click counter.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                logoClickCount = 0;
            }
        }
    };
}
