/*
 * Hosts the score-line screen as two custom tabs over a non-swiping pager with one fragment per
 * tab: region batch lines first, then college score lines. initView sizes the status spacer, adds
 * the tabs, wires tab selection to the pager and then attaches an adapter over a fixed
 * two-fragment list. The back button in the custom title area finishes the activity.
 */
package com.talmedor.gaokaotong.module._line.view;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.talmedor.baselib.mvpbase.BasePresenter;
import com.talmedor.baselib.mvpbase.annotation.ActivityFragmentInject;
import com.talmedor.gaokaotong.R;
import com.talmedor.gaokaotong.base.UIStaticBaseActivity;
import com.talmedor.gaokaotong.widget.NoScrollViewPager;
import com.talmedor.gaokaotong.widget.TitleLayoutView;

import java.util.ArrayList;
import java.util.List;

/**
 * 分数线
 */
@ActivityFragmentInject(contentViewId = R.layout.activity_model_line)
public class ScoreLineActivity extends UIStaticBaseActivity {



    @BindView(R.id.layout_title_bar_back)
    LinearLayout layoutTitleBarBack;
    @BindView(R.id.status_view)
    View statusView;
    @BindView(R.id.tab_line)
    TabLayout tabLine;
    @BindView(R.id.vp_line)
    NoScrollViewPager vpLine;
    private List<Fragment> fragments;

    /**
     * No presenter is created at this level.
     */
    @Override
    public BasePresenter initPresenter() {
        return null;
    }

    @Override
    protected void initView() {

        setStateBar(getStatusBarHeight());

        tabLine.addTab(tabLine.newTab().setCustomView(getTabView("地区批次线")));
        tabLine.addTab(tabLine.newTab().setCustomView(getTabView("高校分数线")));
        // The listener is added after both tabs exist. TabLayout selects the first tab as it is
        // added, and that selection does not reach this code while fragments is still null.
        tabLine.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The page switches only when the tab differs from the current page and has a
                // fragment, so a tab index past the list is ignored.
                if (vpLine.getCurrentItem() != tab.getPosition() && fragments.size() > tab.getPosition()) {
                    vpLine.setCurrentItem(tab.getPosition());
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        fragments = new ArrayList<>();
        fragments.add(new ScoreLineCityFragment());
        fragments.add(new ScoreLineUniFragment());
        FragmentManager fragmentManager = getSupportFragmentManager();
        vpLine.setAdapter(new FragmentPagerAdapter(fragmentManager) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }

            // Left empty so the default detach is skipped and each fragment stays attached after
            // its page is left.
            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
            }
        });
    }



    @Override
    protected void initTitle(TitleLayoutView titleLayoutView) {
        titleLayoutView.hide();
    }

    @Override
    protected void initDate(Bundle savedInstanceState) {

    }


    private View getTabView(String tabTitle) {
        View layoutSpecialtyTab = LayoutInflater.from(this).inflate(R.layout.layout_specialty_tab, null);
        TextView textViewTab = layoutSpecialtyTab.findViewById(R.id.tv_tab_name);
        textViewTab.setText(tabTitle);
        return layoutSpecialtyTab;
    }


    /**
     * The spacer's params are cast to LinearLayout.LayoutParams, so the spacer must sit inside a
     * LinearLayout. Its height becomes the given status bar height and its color the statusColor
     * field.
     */
    public void setStateBar(int height) {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) statusView.getLayoutParams();
        params.height = height;
        statusView.setLayoutParams(params);
        statusView.setBackgroundColor(statusColor);
    }

    @OnClick(R.id.layout_title_bar_back)
    public void onViewClicked() {
        finish();
    }
}
