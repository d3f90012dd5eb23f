/*
 * Chooses the first screen after a one-second splash. First launch goes to GuideActivity. With
 * auto-login on and stored credentials present, the presenter logs in and onLogin opens
 * MainActivity or LoginActivity. Every other case opens LoginActivity directly.
 */
package com.talmedor.gaokaotong.module;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import com.talmedor.baselib.mvpbase.annotation.ActivityFragmentInject;
import com.talmedor.gaokaotong.R;
import com.talmedor.gaokaotong.base.UIStaticBaseActivity;
import com.talmedor.gaokaotong.bean.User;
import com.talmedor.gaokaotong.module.login.model.LoginContact;
import com.talmedor.gaokaotong.module.login.present.LoginPresenterImpl;
import com.talmedor.gaokaotong.module.login.view.LoginActivity;
import com.talmedor.gaokaotong.utils.SpUtil;
import com.talmedor.gaokaotong.widget.TitleLayoutView;

/**
 * @describe 启动页
 */

@ActivityFragmentInject(contentViewId = R.layout.activity_splash)
public class SplashActivity extends UIStaticBaseActivity<LoginContact.LoginPresenter>implements LoginContact.LoginView {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Clears the window background before the base class builds the content view.
        getWindow().setBackgroundDrawable(null);
        super.onCreate(savedInstanceState);
    }



    @Override
    protected void initView() {

    }

    @Override
    protected void initTitle(TitleLayoutView titleLayoutView) {
        titleLayoutView.hide();
    }

    @Override
    protected void initDate(Bundle savedInstanceState) {
        // Routing runs once, 1000 ms after data loads.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Left with back before the delay ran out: nothing opens.
                if (isFinishing()) {
                    return;
                }
                // GuideActivity writes this flag when its start button is pressed, so the guide is
                // shown only until then.
                if (!SpUtil.readBoolean("sp_key_has_launched")) {  // 判断是否引导页
                    Intent intent = new Intent(SplashActivity.this, GuideActivity.class);
                    showActivity(intent);
                    finish();
                } else {
                    if (SpUtil.readBoolean("sp_key_login_auto")) {
                        String userName = SpUtil.readString("sp_key_login_name");
                        String pwd = SpUtil.readString("sp_key_login_pwd");
                        // Requires both stored strings to be non-empty and a presenter; returning
                        // leaves the splash open until onLogin finishes it.
                        if (!TextUtils.isEmpty(userName) && !TextUtils.isEmpty(pwd) && mPresenter != null) {
                            mPresenter.login(userName, pwd, "", SplashActivity.this);
                            return;
                        }
                    }
                    // Reached when auto-login is off, a credential is missing or there is no
                    // presenter.
                    Intent intent = new Intent(SplashActivity.this, LoginActivity.class);
                    startActivity(intent);
                    finish();
                }

            }
        }, 1000);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public LoginContact.LoginPresenter initPresenter() {
        // The presenter is given this view, so the login result comes back through onLogin.
        return new LoginPresenterImpl(this);
    }

    @Override
    public void onLogin(boolean result, String msg, User user) {
        // Both a true result and a non-null user are required to enter MainActivity; anything else
        // goes to the login page.
        if (result && user != null){
              Intent intent = new Intent(this, MainActivity.class);  // 自动登陆
              startActivity(intent);
        }else {
            Intent intent = new Intent(this, LoginActivity.class);  // 进入登陆页
            startActivity(intent);
        }
        // Finishes in both branches so the splash never stays on the back stack.
        finish();
    }
}
