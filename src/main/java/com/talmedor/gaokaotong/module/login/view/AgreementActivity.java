/*
 * Shows the agreement page. Its layout and toolbar title come from the ActivityFragmentInject
 * annotation, and every lifecycle hook here is left empty.
 */
package com.talmedor.gaokaotong.module.login.view;

import android.os.Bundle;

import com.talmedor.baselib.mvpbase.BasePresenter;
import com.talmedor.baselib.mvpbase.annotation.ActivityFragmentInject;
import com.talmedor.gaokaotong.R;
import com.talmedor.gaokaotong.base.UIStaticBaseActivity;
import com.talmedor.gaokaotong.widget.TitleLayoutView;

@ActivityFragmentInject(contentViewId = R.layout.activity_agreement,
        toolbarTitle = R.string.page_title_agreement)
public class AgreementActivity extends UIStaticBaseActivity {
    @Override
    public BasePresenter initPresenter() {
        // This static page issues no requests, so it returns no presenter.
        return null;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initTitle(TitleLayoutView titleLayoutView) {

    }

    @Override
    protected void initDate(Bundle savedInstanceState) {

    }
}
