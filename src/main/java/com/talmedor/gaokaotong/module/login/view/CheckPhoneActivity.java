/*
 * Collects a phone number for either registration or password reset, as chosen by the
 * "register_code_type" intent extra, and asks RegisterPresenterImpl to send a verification code to
 * it. The send button is enabled only while StringUtils accepts the input as a phone number. When
 * sending succeeds, the number is saved under "guest_phone" and CheckCodeActivity opens with the
 * same type; that screen reads the number back. RxBus subscriptions close this screen on a true
 * "findPwd" or "register" event for its own flow, and onDestroy unregisters them.
 */
package com.talmedor.gaokaotong.module.login.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.talmedor.baselib.mvpbase.annotation.ActivityFragmentInject;
import com.talmedor.gaokaotong.R;
import com.talmedor.gaokaotong.base.UIStaticBaseActivity;
import com.talmedor.gaokaotong.bean.RegCondition;
import com.talmedor.gaokaotong.configs.Const;
import com.talmedor.gaokaotong.module.login.model.RegisterContact;
import com.talmedor.gaokaotong.module.login.present.RegisterPresenterImpl;
import com.talmedor.gaokaotong.utils.DialogFactory;
import com.talmedor.gaokaotong.utils.RxBus;
import com.talmedor.gaokaotong.utils.SpUtil;
import com.talmedor.gaokaotong.utils.StringUtils;
import com.talmedor.gaokaotong.widget.TitleLayoutView;

import rx.Observable;
import rx.functions.Action1;

/**
 * 1.忘记密码输入手机号界面 <br/>
 * 2.注册输入手机号界面
 */

@ActivityFragmentInject(contentViewId = R.layout.activity_register)
public class CheckPhoneActivity extends UIStaticBaseActivity<RegisterPresenterImpl>
        implements RegisterContact.RegisterView {


    @BindView(R.id.et_login_name)
    EditText etLoginName;
    @BindView(R.id.iv_check_form)
    ImageView ivCheckForm;
    @BindView(R.id.btn_send_code)
    Button btnSendCode;
    @BindView(R.id.btn_login)
    TextView btnLogin;
    @BindView(R.id.label_to_login)
    LinearLayout labelToLogin;
    /**
     * Flow type from the intent; it picks the title, the login link's visibility and which RxBus
     * event closes this screen.
     */
    private int type;
    /**
     * Captured at click time rather than read from the field in onSendCode, so the saved number is
     * the one the code was sent to.
     */
    private String phone;

    @Override
    protected void initView() {
        etLoginName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The tick icon and the send button are toggled together on every edit.
                if (StringUtils.isPhoneNum(s.toString())) {
                    ivCheckForm.setVisibility(View.VISIBLE);
                    btnSendCode.setEnabled(true);
                } else {
                    ivCheckForm.setVisibility(View.GONE);
                    btnSendCode.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        //找回密码
        mObservable = RxBus.get().register("findPwd", Boolean.class);
        mObservable.subscribe(new Action1<Boolean>() {
            @Override
            public void call(Boolean aBoolean) {
                // Only a password-reset screen closes on "findPwd"; a registration screen ignores
                // that event.
                if (aBoolean && type == Const.CODE_TYPE.TYPE_PWD) {
                    finish();
                }
            }
        });

        //注册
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

    @Override
    protected void initTitle(TitleLayoutView titleLayoutView) {
        titleLayoutView.setHomeAsUp(this);
        // If type matches neither constant, the title is left unchanged.
        if (type == Const.CODE_TYPE.TYPE_REG) {
            titleLayoutView.setTitle(getResources().getString(R.string.page_title_register));
        } else if (type == Const.CODE_TYPE.TYPE_PWD) {
            titleLayoutView.setTitle(getResources().getString(R.string.page_title_forget_pwd));
        }
    }

    @Override
    protected void initDate(Bundle savedInstanceState) {
        // A missing extra yields 0.
        type = getIntent().getIntExtra("register_code_type", 0);
        // The link back to login shows only for registration; for password reset it is INVISIBLE,
        // so it keeps its space in the layout.
        if (type == Const.CODE_TYPE.TYPE_REG) {//注册
            labelToLogin.setVisibility(View.VISIBLE);
        } else if (type == Const.CODE_TYPE.TYPE_PWD) {//忘记密码
            labelToLogin.setVisibility(View.INVISIBLE);
        }
    }

    private Observable<Boolean> mObservable;

    private Observable<Boolean> registerObservable;

    @Override
    public RegisterPresenterImpl initPresenter() {
        return new RegisterPresenterImpl(this);
    }


    @OnClick({R.id.btn_send_code, R.id.btn_login})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_send_code:
                phone = etLoginName.getText().toString();
                showLoading();
                mPresenter.eventSendCode(this, phone, type);
                break;
            case R.id.btn_login:
                // The login link only closes this screen.
                finish();
                break;
        }
    }


    @Override
    public void onRegister(boolean result, String msg) {

    }

    @Override
    public void onSendCode(boolean result, String msg, int type) {
        dismissLoading();
        if (result) {
            // Saved only on success; CheckCodeActivity reads this key for its resend and check
            // requests.
            SpUtil.writeString("guest_phone", phone);
            Intent intent = new Intent(this, CheckCodeActivity.class);
            // type here is the value echoed by the presenter, equal to the one this screen sent.
            intent.putExtra("register_code_type", type);
            showActivity(intent);
        } else {
            DialogFactory.getInstance().toastFail(this, msg);
        }
    }

    @Override
    public void onCheckCode(boolean result, String msg, int type) {

    }

    @Override
    public void onGetRegCondition(boolean result, String msg, RegCondition regCondition) {

    }

    @Override
    protected void onDestroy() {
        // Unregistering both subscriptions on destroy stops a closed screen from receiving later
        // events.
        if (mObservable != null) {
            RxBus.get().unregister("findPwd", mObservable);
        }
        if (registerObservable != null) {
            RxBus.get().unregister("register", registerObservable);
        }
        super.onDestroy();
    }
}
