/*
 * Shows a web page in a WebView with a progress bar and two fallback views, one for a missing url
 * and one for a failed load. The base activity calls initView, initDate and initTitle in that
 * order, so the WebView clients are in place before the first loadUrl. loadPage, showBadNet and
 * onPageFinished share the loadError flag: loadPage clears it for each attempt, an error sets it,
 * and onPageFinished hides the bad-net view only when no error occurred. The reload button runs
 * the same loadPage.
 */
package com.talmedor.gaokaotong.module.home.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.talmedor.baselib.mvpbase.BasePresenter;
import com.talmedor.baselib.mvpbase.annotation.ActivityFragmentInject;
import com.talmedor.gaokaotong.R;
import com.talmedor.gaokaotong.base.UIStaticBaseActivity;
import com.talmedor.gaokaotong.widget.TitleLayoutView;

/**
 * @describe 网页 (banner links and news). Loads the extra key_url, titled by key_title or else by
 * the page's own title.
 */
@ActivityFragmentInject(contentViewId = R.layout.activity_common_web)
public class CommonWebActivity extends UIStaticBaseActivity {

    @BindView(R.id.pb_web_common)
    ProgressBar pbWebCommon;
    @BindView(R.id.web_common)
    WebView webCommon;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.label_content)
    ScrollView labelContent;
    @BindView(R.id.layout_nodate)
    View layoutNoData;
    @BindView(R.id.layout_badnet)
    View layoutBadNet;
    @BindView(R.id.btn_reload)
    TextView btnReload;

    private String url;
    private String title;
    /**
     * Set when the main page fails, so onPageFinished keeps the bad-net view up.
     */
    private boolean loadError;

    @Override
    public BasePresenter initPresenter() {
        // Returns null, so mPresenter stays null for this screen.
        return null;
    }

    @Override
    protected void initView() {
        WebSettings settings = webCommon.getSettings();
        // JavaScript and DOM storage are switched on so pages that rely on scripts and local
        // storage can run.
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // A wide viewport with overview mode fits a desktop-width page to the screen width at
        // first.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);

        webCommon.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                pbWebCommon.setVisibility(View.GONE);
                if (!loadError) {
                    layoutBadNet.setVisibility(View.GONE);
                }
            }

            /**
             * Called for the page itself only (newer WebViews forward main-frame errors here), so
             * a failed image or script leaves the page shown.
             */
            @SuppressWarnings("deprecation")
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                showBadNet();
            }
        });

        webCommon.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                pbWebCommon.setProgress(newProgress);
                // Hides the bar once progress reaches 100 and shows it again when a new load
                // reports less.
                pbWebCommon.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
            }

            @Override
            public void onReceivedTitle(WebView view, String pageTitle) {
                super.onReceivedTitle(view, pageTitle);
                // The page's own title replaces the title bar text only when no key_title was
                // passed; it can arrive after initTitle, since loading is asynchronous.
                if (TextUtils.isEmpty(title)) {
                    titleBarLayout.setTitle(pageTitle);
                }
            }
        });
    }

    @Override
    protected void initTitle(TitleLayoutView titleLayoutView) {
        titleLayoutView.setTitle(title);
    }

    @Override
    protected void initDate(Bundle savedInstanceState) {
        url = getIntent().getStringExtra("key_url");
        title = getIntent().getStringExtra("key_title");
        // Without a url the WebView is hidden, the no-data view is shown and nothing is loaded;
        // the reload button then does nothing either.
        if (TextUtils.isEmpty(url)) {
            webCommon.setVisibility(View.GONE);
            layoutNoData.setVisibility(View.VISIBLE);
            return;
        }
        loadPage();
    }

    private void loadPage() {
        // Cleared first, so an error from an earlier attempt does not keep the bad-net view up
        // after a successful retry.
        loadError = false;
        layoutBadNet.setVisibility(View.GONE);
        pbWebCommon.setProgress(0);
        pbWebCommon.setVisibility(View.VISIBLE);
        webCommon.loadUrl(url);
    }

    private void showBadNet() {
        loadError = true;
        pbWebCommon.setVisibility(View.GONE);
        layoutBadNet.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.btn_reload)
    public void onViewClicked() {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        loadPage();
    }
}
