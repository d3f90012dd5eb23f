package com.talmedor.gaokaotong.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.talmedor.baselib.mvpbase.BasePresenter;
import com.talmedor.baselib.mvpbase.annotation.ActivityFragmentInject;
import com.talmedor.gaokaotong.R;
import com.talmedor.gaokaotong.utils.DialogFactory;
import com.talmedor.gaokaotong.widget.TitleLayoutView;

/**
 * Builds every screen from its @ActivityFragmentInject: a vertical LinearLayout with the
 * TitleLayoutView on top and the content layout below it.
 */
public abstract class UIStaticBaseActivity<T extends BasePresenter> extends AppCompatActivity
        implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {

    protected String TAG = getClass().getSimpleName();

    protected T mPresenter;

    protected TitleLayoutView titleBarLayout;

    /**
     * Colour of the screens that draw their own status bar view.
     */
    protected int statusColor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!getClass().isAnnotationPresent(ActivityFragmentInject.class)) {
            throw new RuntimeException("Class must add annotations of ActivityFragmentInitParams.class");
        }
        ActivityFragmentInject activityInject = getClass().getAnnotation(ActivityFragmentInject.class);
        statusColor = ContextCompat.getColor(this, R.color.app_theme_color);

        LinearLayout rootLayout = new LinearLayout(this);
        rootLayout.setOrientation(LinearLayout.VERTICAL);
        View contentView = getLayoutInflater().inflate(activityInject.contentViewId(), rootLayout, false);
        rootLayout.addView(contentView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        setContentView(rootLayout);
        // Bound before the title bar is added: layout_title_bar_back also exists in the title bar,
        // and screens with their own back button must get the one in their content.
        ButterKnife.bind(this);

        titleBarLayout = new TitleLayoutView(this);
        rootLayout.addView(titleBarLayout, 0, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        titleBarLayout.setHomeAsUp(this);
        if (activityInject.toolbarTitle() != -1) {
            titleBarLayout.setTitle(activityInject.toolbarTitle());
        }

        mPresenter = initPresenter();
        initView();
        // initTitle runs last, because several screens build their title from data initDate reads.
        initDate(getIntent().getExtras());
        initTitle(titleBarLayout);
    }

    public abstract T initPresenter();

    protected abstract void initView();

    protected abstract void initTitle(TitleLayoutView titleLayoutView);

    protected abstract void initDate(Bundle savedInstanceState);

    public void showActivity(Intent intent) {
        startActivity(intent);
    }

    public int getStatusBarHeight() {
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            return getResources().getDimensionPixelSize(resourceId);
        }
        return 0;
    }

    public void showLoading() {
        DialogFactory.getInstance().createLoadingDialog(this, true).show();
    }

    public void dismissLoading() {
        DialogFactory.getInstance().dismissLoadingDialog();
    }

    public void toast(String text) {
        DialogFactory.getInstance().showToast(this, text);
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onRefresh() {

    }
}
