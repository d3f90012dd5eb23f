/*
 * Static about page: the layout and toolbar title come from the injection annotation, and every
 * lifecycle hook is left empty.
 */
package com.talmedor.gaokaotong.module.self.view;

import android.os.Bundle;

import com.talmedor.baselib.mvpbase.BasePresenter;
import com.talmedor.baselib.mvpbase.annotation.ActivityFragmentInject;
import com.talmedor.gaokaotong.R;
import com.talmedor.gaokaotong.base.UIStaticBaseActivity;
import com.talmedor.gaokaotong.widget.TitleLayoutView;

@ActivityFragmentInject(contentViewId = R.layout.activity_about, toolbarTitle = R.string.page_title_about)
public class AboutUsActivity extends UIStaticBaseActivity {

    @Override
    public BasePresenter initPresenter() {
        // Returns no presenter, because this page sends no requests.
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
