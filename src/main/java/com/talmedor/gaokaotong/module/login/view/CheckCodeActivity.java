/*
 * Lets the user enter a six-digit verification code for either registration or password reset,
 * chosen by the "register_code_type" intent extra. Opening the screen starts a 60-second resend
 * countdown driven by a Handler. The resend button sends a new code to the phone stored under
 * "guest_phone". Next asks RegisterPresenterImpl to check the code together with the App's
 * temporary token, and a passed check opens SetPwdActivity with the same type. RxBus subscriptions
 * close the screen on a true "findPwd" or "register" event for the matching flow, and onDestroy
 * unregisters them and stops the timer.
 */
package com.talmedor.gaokaotong.module.login.view;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.talmedor.baselib.mvpbase.annotation.ActivityFragmentInject;
import com.talmedor.gaokaotong.R;
import com.talmedor.gaokaotong.app.App;
import com.talmedor.gaokaotong.base.UIStaticBaseActivity;
import com.talmedor.gaokaotong.bean.RegCondition;
import com.talmedor.gaokaotong.configs.Const;
import com.talmedor.gaokaotong.module.login.model.RegisterContact;
import com.talmedor.gaokaotong.module.login.present.RegisterPresenterImpl;
import com.talmedor.gaokaotong.utils.DialogFactory;
import com.talmedor.gaokaotong.utils.RxBus;
import com.talmedor.gaokaotong.utils.SpUtil;
import com.talmedor.gaokaotong.widget.TitleLayoutView;

import rx.Observable;
import rx.functions.Action1;

/**
 * 输入验证码界面（注册 / 忘记密码）
 */

@ActivityFragmentInject(contentViewId = R.layout.activity_code_verify,
        toolbarTitle = R.string.page_title_check_code)
public class CheckCodeActivity extends UIStaticBaseActivity<RegisterPresenterImpl>
        implements RegisterContact.RegisterView {

    @BindView(R.id.et_check_code)
    EditText etCheckCode;
    @BindView(R.id.btn_next)
    Button btnNext;
    @BindView(R.id.btn_timer)
    TextView btnTimer;

    /**
     * Flow type read from the intent; it decides which RxBus event may close this screen and is
     * sent with every request.
     */
    private int type;


    private Observable<Boolean> mObservable;

    private Observable<Boolean> registerObservable;

    @Override
    public RegisterPresenterImpl initPresenter() {
        return new RegisterPresenterImpl(this);
    }

    @Override
    protected void initView() {
        etCheckCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Next is enabled only at exactly six characters; five or seven characters leave
                // it disabled.
                if (!TextUtils.isEmpty(s) && s.toString().length() == 6) {
                    btnNext.setEnabled(true);
                } else {
                    btnNext.setEnabled(false);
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
                // Because of the type check, a "findPwd" event closes the screen only in
                // password-reset mode and leaves a registration screen open.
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
    }

    @Override
    protected void initDate(Bundle savedInstanceState) {
        // A missing extra yields 0.
        type = getIntent().getIntExtra("register_code_type", 0);
        count = 60;
        btnTimer.setText(String.format(getResources().getString(R.string.format_timer_second), count));
        // Starts the countdown; the resend button stays disabled until it runs out.
        mHandler.sendEmptyMessageDelayed(1, 1000);
        btnTimer.setEnabled(false);
    }

    /**
     * Seconds left before a new code may be requested.
     */
    private int count;
    Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // Each tick lowers count and re-posts itself one second later. Starting from
                    // 60 it takes 60 ticks to reach 0, and the tick after that re-enables the
                    // button and shows the resend text.
                    if (count > 0) {
                        count--;
                        btnTimer.setText(String.format(getResources().getString(R.string.format_timer_second), count));
                        mHandler.sendEmptyMessageDelayed(1, 1000);
                    } else {
                        mHandler.removeMessages(1);
                        btnTimer.setEnabled(true);
                        btnTimer.setText("重新获取");
                    }
                    break;
            }
            return false;
        }
    });


    @OnClick({R.id.btn_next, R.id.btn_timer})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_next:
                String code = etCheckCode.getText().toString();
                showLoading();
                // The phone is read from the preference that CheckPhoneActivity writes once a code
                // was sent; the temporary token is read from the App instance.
                mPresenter.eventCheckCode(this, code, App.getIns().getTempToken(), SpUtil.readString("guest_phone"), type);
                break;
            case R.id.btn_timer:
                showLoading();
                mPresenter.eventSendCode(this, SpUtil.readString("guest_phone"), type);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Removing pending ticks stops the Handler from touching views after the activity is
        // destroyed.
        mHandler.removeMessages(1);
        if (mObservable != null) {
            RxBus.get().unregister("findPwd", mObservable);
        }
        if (registerObservable != null) {
            RxBus.get().unregister("register", registerObservable);
        }
        super.onDestroy();
    }

    @Override
    public void onRegister(boolean result, String msg) {

    }

    @Override
    public void onSendCode(boolean result, String msg, int type) {
        dismissLoading();
        if (result) {
            count = 60;
            btnTimer.setText(String.format(getResources().getString(R.string.format_timer_second), count));
            // Clearing pending ticks before posting a new one keeps two loops from each
            // decrementing count every second.
            mHandler.removeMessages(1);
            mHandler.sendEmptyMessageDelayed(1, 1000);
            btnTimer.setEnabled(false);
        } else {
            // On failure count is zeroed, so a pending tick, if there is one, ends the countdown
            // and re-enables the button.
            count = 0;
            DialogFactory.getInstance().toastFail(this,msg);
        }
    }

    @Override
    public void onCheckCode(boolean result, String msg, int type) {
        dismissLoading();
        if (result) {
            Intent intent = new Intent(this, SetPwdActivity.class);
            // The echoed type is forwarded so the next screen knows which flow it serves.
            intent.putExtra("register_code_type", type);
            showActivity(intent);
        } else {
            DialogFactory.getInstance().toastFail(this,msg);
        }
    }

    @Override
    public void onGetRegCondition(boolean result, String msg, RegCondition regCondition) {

    }

}
