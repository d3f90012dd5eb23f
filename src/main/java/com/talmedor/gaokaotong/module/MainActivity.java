/*
 * Hosts the two main tabs, home and self, in a ViewPager kept in sync with a bottom
 * NavigationView. It also runs the version-update flow: an automatic check when data loads, plus a
 * manual check started by a "versionUpdate" RxBus event after storage permissions are granted. The
 * server's update type decides between a forced dialog, an optional dialog limited per day, or a
 * toast. Accepting an update starts a download whose progress one Handler polls. The same Handler
 * also clears the double-back-press exit flag. onDestroy unregisters the bus listener and drops
 * pending messages.
 */
package com.talmedor.gaokaotong.module;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.KeyEvent;
import android.view.View;

import butterknife.BindView;

import com.talmedor.baselib.asychttp.AsyncHttpUtil;
import com.talmedor.baselib.asychttp.OnLoadDataCallBack;
import com.talmedor.baselib.asychttp.Request;
import com.talmedor.baselib.mvpbase.BasePresenter;
import com.talmedor.baselib.mvpbase.annotation.ActivityFragmentInject;
import com.talmedor.gaokaotong.R;
import com.talmedor.gaokaotong.app.App;
import com.talmedor.gaokaotong.base.UIStaticBaseActivity;
import com.talmedor.gaokaotong.http.RequestFactory;
import com.talmedor.gaokaotong.http.UpdateResponse;
import com.talmedor.gaokaotong.module.home.view.HomeFragment;
import com.talmedor.gaokaotong.module.self.view.SelfFragment;
import com.talmedor.gaokaotong.module.updater.updater.Updater;
import com.talmedor.gaokaotong.module.updater.updater.UpdaterConfig;
import com.talmedor.gaokaotong.module.updater.updater.UpdaterUtils;
import com.talmedor.gaokaotong.utils.DialogFactory;
import com.talmedor.gaokaotong.utils.DirectoryBuilder;
import com.talmedor.gaokaotong.utils.RxBus;
import com.talmedor.gaokaotong.utils.SpUtil;
import com.talmedor.gaokaotong.widget.CircleProgressDialog;
import com.talmedor.gaokaotong.widget.NavigationView;
import com.talmedor.gaokaotong.widget.TitleLayoutView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Action1;

/**
 * @describe 主页面
 */

@ActivityFragmentInject(contentViewId = R.layout.activity_main)
public class MainActivity extends UIStaticBaseActivity {

    @BindView(R.id.nav_main)
    NavigationView nv_main;

    @BindView(R.id.vp_main)
    ViewPager vp_main;

    private List<Fragment> fragments;
    private FragmentPagerAdapter pagerAdapter;


    /**
     * Static, so its value is shared by every instance and outlives a single activity.
     */
    private static Boolean isExit = false;

    private Observable<Boolean> versionObserve;

    /**
     * Ends the progress polling loop in mHandle once set; versionUpdate resets it to false before
     * each new download.
     */
    private boolean hasDownloadComplete;
    /**
     * Stored when a download starts so the polling handler can query progress by
     * config.getmVersion().
     */
    private UpdaterConfig config;

    @Override
    protected void initView() {
        View view = getWindow().getDecorView();
        // Lays content out behind the status bar while keeping the layout stable when system bars
        // change.
        view.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        // Posting defers building the pages until the current message, including the rest of
        // initView, has finished.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                fragments = new ArrayList<Fragment>();
                fragments.add(new HomeFragment());
                fragments.add(new SelfFragment());
                pagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
                    @Override
                    public Fragment getItem(int position) {
                        return fragments.get(position);
                    }

                    @Override
                    public int getCount() {
                        return fragments.size();
                    }

                };
                vp_main.setAdapter(pagerAdapter);
                vp_main.setCurrentItem(0);
                // With only two fragments, a limit of 2 keeps both pages alive, so switching tabs
                // does not recreate them.
                vp_main.setOffscreenPageLimit(2);
                vp_main.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                    }

                    @Override
                    public void onPageSelected(int position) {
                        // A swipe updates the bottom tab; a tab click below moves the pager, so
                        // both controls always show the same index.
                        nv_main.setSelected(position);
                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {

                    }
                });
                nv_main.setSelected(0);
                nv_main.setOnTabClickListener(new NavigationView.OnTabClickListener() {
                    @Override
                    public void onTabClick(int index) {
                        vp_main.setCurrentItem(index);
                    }

                });
            }
        });

        // Subscribes to the "versionUpdate" bus topic; only a true value starts the permission
        // check and a manual update check, and false is ignored.
        versionObserve = RxBus.get().register("versionUpdate", Boolean.class);
        versionObserve.subscribe( new Action1<Boolean>() {
            @Override
            public void call(Boolean aBoolean) {
                if (aBoolean) {
                    checkUpdatePermission();
                }
            }
        });
    }

    @Override
    protected void initTitle(TitleLayoutView titleLayoutView) {
        titleLayoutView.hide();
    }

    @Override
    protected void initDate(Bundle savedInstanceState) {
        // Automatic check (isAuto true): an optional update already shown today is skipped, and
        // "no update" shows no toast.
        checkUpdate(true);
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (vp_main != null) {
            // Returning to this already-running activity always shows the home page again.
            vp_main.setCurrentItem(0);
        }
    }

    @Override
    public BasePresenter initPresenter() {
        return null;
    }


    @SuppressLint("HandlerLeak")
    Handler mHandle = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // Fires 1000 ms after the first back press, closing the window in which a
                    // second press exits.
                    isExit = false;
                    break;
                // Polls download progress every 500 ms: a value of 100 or -1 sets
                // hasDownloadComplete, dismisses the dialog and ends the loop; any other value
                // reschedules.
                case 1: // 下载进度
                    if (!hasDownloadComplete && config != null) {
                        float pro = UpdaterUtils.query(MainActivity.this, config.getmVersion());
                        CircleProgressDialog.getInstance().setProgress(pro);
                        if (pro == 100 || pro == -1) {
                            hasDownloadComplete = true;
                            CircleProgressDialog.getInstance().dismiss();
                        }
                    }
                    // Rescheduling depends only on hasDownloadComplete, so polling keeps going
                    // while config is still null.
                    if (!hasDownloadComplete) {
                        sendEmptyMessageDelayed(1, 500);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Every back press goes through exitBy2Click, and false is returned for all keys,
        // including back.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exitBy2Click();
        }
        return false;
    }

    /**
     * Example: a first press at t=0 sets isExit and schedules message 0 at t=1000; a second press
     * at t=600 finds isExit true and calls App.getIns().exit(); a press at t=1200 would start the
     * cycle again.
     */
    private void exitBy2Click() {
        if (!isExit) {
            isExit = true;
            DialogFactory.getInstance().toastWarning(MainActivity.this, "再按一次退出程序");
            mHandle.sendEmptyMessageDelayed(0, 1000);
        } else {
            App.getIns().exit();
        }
    }

    /**
     * isAuto is true for the check started at load and false for a user-started check; it decides
     * whether the daily limit and the "already latest" toast apply.
     */
    public void checkUpdate(final boolean isAuto) {
        try {
            showLoading();
            // Sends the installed versionName so the server can compare it; a failed package
            // lookup lands in the catch below.
            String version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            Request request = RequestFactory.eventVersionUpdateRequest(this, 2, version);
            AsyncHttpUtil.loadData(request, new OnLoadDataCallBack() {
                @Override
                public void onLoadSuccess(Request request, int code, String data) {
                    dismissLoading();
                    // The loading indicator is dismissed first; the response is used only when it
                    // belongs to the version request and the code is 200.
                    if (request.getId() == RequestFactory.REQUEST_GET_VERSION_UPDATE && code == 200) {
                        final int type = ((UpdateResponse) request.getResponse()).getType(); //  1 无更新; 2用户可选更新;3强制更新
                        final String version = ((UpdateResponse) request.getResponse()).getVersion();
                        String description = ((UpdateResponse) request.getResponse()).getDescription();
                        final String url = ((UpdateResponse) request.getResponse()).getUrl();
                        // Type 3 always shows the dialog; cancelling does nothing, so only
                        // accepting starts the download.
                        if (type == 3) {
                            DialogFactory.getInstance().createUpdate(MainActivity.this, version, description, type, new DialogFactory.OnDialogListener() {
                                @Override
                                public void onDialogOK() {
                                    versionUpdate(url, version);
                                }

                                @Override
                                public void onDialogCancel() {

                                }
                            }).show();
                        } else if (type == 2) {
                            // The last time the optional prompt was shown is stored under the
                            // version string itself, so a newer version starts with no stored
                            // time.
                            long time = SpUtil.readLong(version);
                            // Example: an automatic check at 09:00 shows the prompt and stores the
                            // time; another automatic check at 15:00 the same day returns here,
                            // while a manual check still shows it.
                            if (time > 0 && DateUtils.isToday(time) && isAuto) {
                                return;
                            }
                            DialogFactory.getInstance().createUpdate(MainActivity.this, version, description, type, new DialogFactory.OnDialogListener() {
                                @Override
                                public void onDialogOK() {
                                    versionUpdate(url, version);
                                }

                                @Override
                                public void onDialogCancel() {

                                }
                            }).show();
                            // The timestamp is written right after showing the dialog, whatever
                            // the user then chooses.
                            SpUtil.writeLong(version, System.currentTimeMillis());
                        } else {
                            // Any type other than 2 or 3 means no update; only a manual check
                            // tells the user.
                            if (!isAuto) {
                                DialogFactory.getInstance().toastSuccess(MainActivity.this, "当前已是最新版本");
                            }
                        }
                    }
                }

                @Override
                public void onLoadFailed(Request request, int code, String data) {
                    dismissLoading();
                    // Shows the failure data string from the callback as the toast text.
                    DialogFactory.getInstance().toastFail(MainActivity.this, data);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void versionUpdate(String url, String version) {
        // Without a download URL nothing starts and no progress dialog appears.
        if (TextUtils.isEmpty(url)) return;
        config = new UpdaterConfig.Builder(this)
                .setAllowedNetworkTypes(3)
                .setFileUrl(url)
                .setAllowedOverRoaming(true)
                .setIsShowDownloadUI(true)
                .setCanMediaScanner(true)
                .setFilename("Shengxuetong.apk")
                .setDownloadPath(DirectoryBuilder.ROOT_NAME + File.separator)
                .setTitle("升学通")
                .setVersion(version)
                .setDescription("版本更新")
                .build();
        // The download starts first; the flag, dialog and first poll then set up tracking of
        // progress for this config.
        Updater.get().download(config);
        hasDownloadComplete = false;
        CircleProgressDialog.getInstance().create(MainActivity.this).show();
        CircleProgressDialog.getInstance().setProgress(0);
        // First progress poll 500 ms after the download starts, handled by case 1 of mHandle.
        mHandle.sendEmptyMessageDelayed(1, 500);
    }

    @Override
    protected void onDestroy() {
        if (versionObserve != null) {
            // Unregisters with the same Observable that register returned, so this activity's
            // subscription is dropped.
            RxBus.get().unregister("versionUpdate", versionObserve);
        }
        // Clears pending exit-reset and progress-poll messages so none run after the activity is
        // gone.
        mHandle.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * 6.0 授权
     */
    public void checkUpdatePermission() {
        // If either storage permission is missing, both are requested together with request code
        // 0, and the check runs later in onRequestPermissionsResult.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager
                .PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager
                .PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE}, 0);
        } else {
            checkUpdate(false);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull
    int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 0:
                // Only the first result is checked, which belongs to WRITE_EXTERNAL_STORAGE, the
                // first entry in the request.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    checkUpdate(false);
                } else {
                    //没有授权，编写提示语句
                    DialogFactory.getInstance().toastWarning(MainActivity.this, "请允许或设置权限后重试!");
                }
                break;
        }
    }
}
