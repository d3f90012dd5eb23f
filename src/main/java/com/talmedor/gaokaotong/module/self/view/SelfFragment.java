/*
 * Shows the profile tab: the nickname, province and subject for VIP users, the app version, and
 * the size of the app cache, with entries that open the info, password and about pages, clear
 * caches, or post a versionUpdate event. Two RxBus subscriptions made in initView refresh the
 * header when updateInfo or login events arrive, and onDestroyView unregisters both. The recursive
 * cacheSize helper measures the cache. The clean action uses the same helper to delete files on a
 * background thread, then refreshes the label on the UI thread.
 */
package com.talmedor.gaokaotong.module.self.view;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.format.Formatter;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.talmedor.baselib.mvpbase.annotation.ActivityFragmentInject;
import com.talmedor.gaokaotong.R;
import com.talmedor.gaokaotong.app.App;
import com.talmedor.gaokaotong.base.UIStaticBaseFragment;
import com.talmedor.gaokaotong.bean.User;
import com.talmedor.gaokaotong.module.login.view.LoginActivity;
import com.talmedor.gaokaotong.module.self.model.SelfContact;
import com.talmedor.gaokaotong.module.self.present.SelfPresenterImp;
import com.talmedor.gaokaotong.utils.DialogFactory;
import com.talmedor.gaokaotong.utils.RxBus;
import com.talmedor.gaokaotong.widget.CircleImageView;

import java.io.File;

import rx.Observable;
import rx.functions.Action1;

/**
 * 我的
 */
@ActivityFragmentInject(contentViewId = R.layout.fragment_self)
public class SelfFragment extends UIStaticBaseFragment<SelfPresenterImp> implements SelfContact.SelfView {

    @BindView(R.id.iv_self_header)
    CircleImageView ivSelfHeader;
    @BindView(R.id.tv_self_nick)
    TextView tvSelfNick;
    @BindView(R.id.tv_self_city)
    TextView tvSelfCity;
    @BindView(R.id.tv_self_sub)
    TextView tvSelfSub;
    @BindView(R.id.self_label_info)
    RelativeLayout selfLabelInfo;
    @BindView(R.id.self_label_clean)
    RelativeLayout selfLabelClean;
    @BindView(R.id.tv_self_label_clean_size)
    TextView tvSelfLabelCleanSize;
    @BindView(R.id.self_label_pwd)
    RelativeLayout selfLabelPwd;
    @BindView(R.id.self_label_about)
    RelativeLayout selfLabelAbout;
    @BindView(R.id.self_label_update)
    RelativeLayout selfLabelUpdate;
    @BindView(R.id.tv_self_label_version)
    TextView tvSelfLabelVersion;
    /**
     * Subscription to updateInfo events; it is kept so that onDestroyView can unregister it.
     */
    private Observable<Boolean> mObserve;
    /**
     * Subscription to login events; it is kept for the same unregistering.
     */
    private Observable<Boolean> refreshObserve;

    @Override
    protected void initView(View mFragmentRootView) {

        mObserve = RxBus.get().register("updateInfo", Boolean.class);
        mObserve.subscribe(new Action1<Boolean>() {
            @Override
            public void call(Boolean aBoolean) {
                // The posted Boolean is ignored; the header is refreshed from the current user,
                // and only VIP users get new text.
                if (App.getIns().getCurrentUser().getUserType() == User.TYPE_VIP) {
                    tvSelfNick.setText(App.getIns().getCurrentUser().getNickname());
                    tvSelfCity.setText(App.getIns().getCurrentUser().getProvName());
                    tvSelfSub.setText(App.getIns().getCurrentUser().getSubName());
                }
            }
        });

        refreshObserve = RxBus.get().register("login", Boolean.class);
        refreshObserve.subscribe(new Action1<Boolean>() {
            @Override
            public void call(Boolean aBoolean) {
                if (App.getIns().getCurrentUser().getUserType() == User.TYPE_VIP) {
                    tvSelfNick.setText(App.getIns().getCurrentUser().getNickname());
                    tvSelfCity.setText(App.getIns().getCurrentUser().getProvName());
                    tvSelfSub.setText(App.getIns().getCurrentUser().getSubName());
                    // Unlike the updateInfo handler, this one also shows city and subject, because
                    // initData hides them while the user is a guest.
                    tvSelfCity.setVisibility(View.VISIBLE);
                    tvSelfSub.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    protected void initData() {
        try {
            // The version label reads "V" plus the versionName of this package; if the package
            // lookup fails, the label keeps its layout text.
            String version = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0).versionName;
            tvSelfLabelVersion.setText("V" + version);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Called before the user check, so the cache size is shown even when no current user
        // exists.
        showCacheSize();
        User user = App.getIns().getCurrentUser();
        // With a null user, the header keeps its layout defaults.
        if (user != null) {
            if (user.getUserType() == User.TYPE_VIP) {
                tvSelfCity.setVisibility(View.VISIBLE);
                tvSelfSub.setVisibility(View.VISIBLE);
                tvSelfNick.setText(user.getNickname());
                tvSelfCity.setText(user.getProvName());
                tvSelfSub.setText(user.getSubName());
            } else {
                // INVISIBLE rather than GONE keeps the header layout the same size for guests.
                tvSelfCity.setVisibility(View.INVISIBLE);
                tvSelfSub.setVisibility(View.INVISIBLE);
                tvSelfNick.setText(getResources().getString(R.string.tab_self_tip1));
            }
        }
    }

    @Override
    public SelfPresenterImp initPresenter() {
        // No presenter is created; this fragment sends no requests, and its SelfView callbacks are
        // empty.
        return null;
    }

    @OnClick({R.id.label_info, R.id.self_label_info, R.id.self_label_pwd, R.id.self_label_clean, R.id.self_label_about,
            R.id.self_label_update})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.label_info:
                // Tapping the header only matters for guests, who are sent to login; for other
                // users it does nothing.
                if (App.getIns().getCurrentUser().getUserType() == User.TYPE_GUEST) {
                    LoginActivity.show(getActivity());
                }
                break;
            case R.id.self_label_info:
                if (App.getIns().getCurrentUser().getUserType() == User.TYPE_VIP) {
                    Intent intent = new Intent(getActivity(), SelfInfoActivity.class);
                    startActivity(intent);
                } else {
                    LoginActivity.show(getActivity());
                }
                break;
            case R.id.self_label_pwd:
                if (App.getIns().getCurrentUser().getUserType() == User.TYPE_VIP) {
                    Intent intent = new Intent(getActivity(), SelfUpdatePWDActivity.class);
                    startActivity(intent);
                } else {
                    // A guest is shown a warning here instead of being sent to the login page as
                    // the info entry does.
                    DialogFactory.getInstance().toastWarning(getActivity(),"尚未登录，请登录后再操作！");
                }
                break;
            case R.id.self_label_clean:
                // Glide clears its memory cache on the main thread, while clearing its disk cache
                // must happen off the main thread, so the clear is split in two.
                Glide.get(getActivity()).clearMemory();
                // The application context is read here on the main thread and used by the worker
                // thread.
                final Context context = getActivity().getApplicationContext();
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        Glide.get(context).clearDiskCache();
                        // Deletes everything under the cache directory; the returned size is
                        // ignored, because the label is recomputed afterwards.
                        cacheSize(context.getCacheDir(), true);
                        // Views may only be changed on the UI thread, so the new size and toast
                        // are posted through the label.
                        tvSelfLabelCleanSize.post(new Runnable() {
                            @Override
                            public void run() {
                                showCacheSize();
                                DialogFactory.getInstance().toastSuccess(getActivity(), "清除成功！");
                            }
                        });
                    }
                }).start();
                break;
            case R.id.self_label_about:
                Intent intent = new Intent(getActivity(), AboutUsActivity.class);
                startActivity(intent);
                break;
            case R.id.self_label_update:
                RxBus.get().post("versionUpdate",true);
                break;
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // This hint can arrive before views are bound, so the label is checked for null before the
        // size is shown.
        if (isVisibleToUser && tvSelfLabelCleanSize != null) {
            showCacheSize();
        }
    }

    private void showCacheSize() {
        // formatFileSize turns the byte total into readable text, for example 1536000 bytes as
        // about 1.5 MB, depending on locale and platform.
        tvSelfLabelCleanSize.setText(Formatter.formatFileSize(getActivity(), cacheSize(getActivity().getCacheDir(), false)));
    }

    /**
     * 缓存目录下文件的总大小；delete 为 true 时边算边删
     */
    private static long cacheSize(File dir, boolean delete) {
        // A null listing, meaning the path is not a directory or cannot be read, counts as 0
        // bytes.
        long size = 0;
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                // Directories are recursed into first, so with delete set each subdirectory is
                // emptied before its own delete call; a directory holding a 100-byte file and a
                // subfolder with a 50-byte file gives 150.
                size += file.isDirectory() ? cacheSize(file, delete) : file.length();
                // The size is added before deletion, so the return value is the number of bytes
                // removed.
                if (delete) {
                    file.delete();
                }
            }
        }
        return size;
    }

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
    public void onDestroyView() {
        // Both subscriptions are unregistered before the views are torn down, so no late event
        // writes to unbound text views.
        if (mObserve != null) {
            RxBus.get().unregister("updateInfo", mObserve);
        }
        if (refreshObserve != null) {
            RxBus.get().unregister("login", refreshObserve);
        }
        super.onDestroyView();
    }
}
