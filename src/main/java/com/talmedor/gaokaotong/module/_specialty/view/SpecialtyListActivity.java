/*
 * Screen that lists specialties in two tabs, undergraduate and junior college, each backed by a
 * SpecialtyListFragment created with type 0 or 1. Selecting a tab moves the pager to the same
 * index, and a pager page stays attached once created, so each list keeps its loaded data. The
 * shared title bar is hidden; this layout supplies its own back button and a status-bar spacer
 * sized at startup. The activity itself uses no presenter, because each fragment loads its own
 * list.
 */
package com.talmedor.gaokaotong.module._specialty.view;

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

import com.talmedor.baselib.mvpbase.annotation.ActivityFragmentInject;
import com.talmedor.gaokaotong.R;
import com.talmedor.gaokaotong.base.UIStaticBaseActivity;
import com.talmedor.gaokaotong.module._specialty.present.SpecialtyPresenterImpl;
import com.talmedor.gaokaotong.widget.NoScrollViewPager;
import com.talmedor.gaokaotong.widget.TitleLayoutView;

import java.util.ArrayList;
import java.util.List;

/**
 * 专业名录 activity
 */
@ActivityFragmentInject(contentViewId = R.layout.activity_model_specialty)
public class SpecialtyListActivity extends UIStaticBaseActivity {

    @BindView(R.id.layout_title_bar_back)
    LinearLayout layoutTitleBarBack;
    @BindView(R.id.status_view)
    View statusBar;
    @BindView(R.id.tab_specialty)
    TabLayout tabSpecialty;
    @BindView(R.id.vp_specialty)
    NoScrollViewPager vpSpecialty;

    private List<Fragment> fragments;

    @Override
    public SpecialtyPresenterImpl initPresenter() {
        // Null because this screen sends no requests; each SpecialtyListFragment creates its own
        // presenter.
        return null;
    }

    @Override
    protected void initView() {

        // Sizes the spacer view to the status bar height, so the content below it starts under the
        // system bar.
        setStateBar(getStatusBarHeight());
        tabSpecialty.addTab(tabSpecialty.newTab().setCustomView(getTabView("本科")));
        tabSpecialty.addTab(tabSpecialty.newTab().setCustomView(getTabView("专科")));

        tabSpecialty.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {

                // Tab and page indexes match one-to-one. The size check skips tabs that have no
                // page, and the first check avoids re-setting a page that is already showing.
                if (vpSpecialty.getCurrentItem() != tab.getPosition() && fragments.size() > tab.getPosition()) {
                    vpSpecialty.setCurrentItem(tab.getPosition());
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

        // This order must match the tab order above: index 0 holds type 0 (undergraduate) and
        // index 1 holds type 1 (junior college).
        fragments.add(SpecialtyListFragment.newInstance(0));
        fragments.add(SpecialtyListFragment.newInstance(1));
        FragmentManager fragmentManager = getSupportFragmentManager();

        // ViewPager raises any limit below 1 to 1, so with two pages both fragments end up
        // created.
        vpSpecialty.setOffscreenPageLimit(0);
        vpSpecialty.setAdapter(new FragmentPagerAdapter(fragmentManager) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }

            // The empty override keeps FragmentPagerAdapter from detaching pages that leave the
            // offscreen window, so each fragment keeps its views and its expanded tree.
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

        // Inflating with a null parent means the XML root's layout params are not applied; only
        // the tab title text is set afterwards.
        View view = LayoutInflater.from(this).inflate(R.layout.layout_specialty_tab, null);

        TextView tvTabName = view.findViewById(R.id.tv_tab_name);

        tvTabName.setText(tabTitle);

        return view;
    }

    /**
     * 设置状态栏
     *
     * @param height
     */
    public void setStateBar(int height) {

        // The cast requires the spacer's parent to be a LinearLayout; any other parent type throws
        // ClassCastException here.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) statusBar.getLayoutParams();
        layoutParams.height = height;
        statusBar.setLayoutParams(layoutParams);
        // statusColor comes from the base activity, and the spacer is painted with it so the
        // status area matches the theme.
        statusBar.setBackgroundColor(statusColor);
    }

    @OnClick(R.id.layout_title_bar_back)
    public void onViewClicked() {

        finish();
    }
}
