/*
 * Application singleton that, in onCreate, calls KLog.init with BuildConfig.DEBUG and registers an
 * ActivityHelper for activity lifecycle callbacks. It also passes the package name to
 * DirectoryBuilder.updateRootName and starts crash reporting. It keeps the session's user, token
 * and temp token in plain fields, so they are lost when the process ends. getIns and
 * getActivityHelper read a static set in onCreate, so they must not be called earlier. logOff,
 * logonPast and exit all first call finishAllActivity on that helper, then either open
 * LoginActivity in a new task or end the process.
 */
package com.talmedor.gaokaotong.app;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.talmedor.gaokaotong.BuildConfig;
import com.talmedor.gaokaotong.bean.User;
import com.talmedor.gaokaotong.module.login.view.LoginActivity;
import com.talmedor.gaokaotong.utils.DirectoryBuilder;
import com.socks.library.KLog;
import com.tencent.bugly.crashreport.CrashReport;

public class App extends Application {
    private static App sApplicationContext;
    private ActivityHelper mActivityHelper;
    private User user;
    private String token;
    private String tempToken;

    @Override
    public void onCreate() {
        super.onCreate();
        sApplicationContext = this;
        KLog.init(BuildConfig.DEBUG);
        mActivityHelper = new ActivityHelper();
        // Registered before any activity is created, so the helper receives lifecycle callbacks
        // for every activity that logOff, logonPast and exit later ask it to finish.
        registerActivityLifecycleCallbacks(mActivityHelper);
        DirectoryBuilder.updateRootName(getPackageName());
        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);
    }

    public static ActivityHelper getActivityHelper(){
        // Throws NullPointerException if called before onCreate has set sApplicationContext.
        return sApplicationContext.mActivityHelper;
    }
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
    }

    public static App getIns(){
        return sApplicationContext;
    }

    public User getCurrentUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getTempToken() {
        return tempToken;
    }

    public void setTempToken(String tempToken) {
        this.tempToken = tempToken;
    }

    /**
     * 注销，跳到登录页面
     */
    public void logOff(){
        //清除所有Activity
        mActivityHelper.finishAllActivity();

        Intent intent = new Intent(this,LoginActivity.class);
        //这里要加，跳转到新的界面
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    public void logonPast(){
        //清除所有Activity
        mActivityHelper.finishAllActivity();

        Intent intent = new Intent(this,LoginActivity.class);
        //这里要加，跳转到新的界面
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // This extra, key_tag set to "past", is the only difference from logOff.
        intent.putExtra("key_tag","past");
        startActivity(intent);
    }

    public void exit(){
        mActivityHelper.finishAllActivity();
        // System.exit(0) ends the process after the finish request, so the in-memory user and
        // tokens are gone too.
        System.exit(0);
    }
}
