/*
 * Hosts one specialty's detail screen as three swipeable pages with matching tabs: introduction,
 * career prospects and offering colleges. initDate reads the specialty from the launching intent
 * and builds the custom tabs, the three fragments and a pager adapter over them. It then links the
 * pager and the tabs in both directions, so selecting either one moves the other. The screen has
 * no presenter, and each page receives the specialty through its newInstance.
 */
package com.talmedor.gaokaotong.module._specialty.view;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.talmedor.baselib.mvpbase.BasePresenter;
import com.talmedor.baselib.mvpbase.annotation.ActivityFragmentInject;
import com.talmedor.gaokaotong.R;
import com.talmedor.gaokaotong.base.UIStaticBaseActivity;
import com.talmedor.gaokaotong.bean.SpecialtyMO;
import com.talmedor.gaokaotong.widget.TitleLayoutView;

import java.util.ArrayList;
import java.util.List;

@ActivityFragmentInject(contentViewId = R.layout.activity_specialty_detail)
public class SpecialtyDetailActivity extends UIStaticBaseActivity{


    /**
     * This is the intent extra key, and the caller must fill it with a SpecialtyMO.
     */
    public static final String EXTRA_SPECIALTY = "specialty";
    private SpecialtyMO  specialtyMO;
    @BindView(R.id.tab_spe_detail)
    TabLayout tabSpeDetail;
    @BindView(R.id.vp_spe_detail)
    ViewPager vpSpeDetail;

    private List<Fragment> fragments;



    @Override
    public BasePresenter initPresenter() {
        return null;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initTitle(TitleLayoutView titleLayoutView) {
        // The title is set only if the specialty has already been read; otherwise only the up
        // button is set.
        if (specialtyMO!= null){
            titleLayoutView.setTitle(specialtyMO.getMajorName());
        }
        titleLayoutView.setHomeAsUp(this);
    }

    @Override
    protected void initDate(Bundle savedInstanceState) {
        specialtyMO = (SpecialtyMO) getIntent().getSerializableExtra(EXTRA_SPECIALTY);
        // Without a specialty the method stops here, leaving no tabs, no pages and no adapter.
        if (specialtyMO == null){
            return;
        }

        // Tab order must match the fragment order below, because a tab's position is used directly
        // as the page index.
        tabSpeDetail.addTab(tabSpeDetail.newTab().setCustomView(getTabView("专业介绍")));
        tabSpeDetail.addTab(tabSpeDetail.newTab().setCustomView(getTabView("就业前景")));
        tabSpeDetail.addTab(tabSpeDetail.newTab().setCustomView(getTabView("开设院校")));

        tabSpeDetail.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The size check skips a tab that has no page. The current-item check avoids
                // selecting the page already shown when the pager itself moved the tab.
                if (vpSpeDetail.getCurrentItem() != tab.getPosition() && fragments.size() > tab.getPosition()) {
                    vpSpeDetail.setCurrentItem(tab.getPosition());
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // Every fragment gets the same specialty through its newInstance arguments.
        fragments = new ArrayList<>();
        fragments.add(SpecialtyInfoFragment.newInstance(specialtyMO));
        fragments.add(SpecialtyProspectFragment.newInstance(specialtyMO));
        fragments.add(SpecialtyCollegeFragment.newInstance(specialtyMO));

        FragmentManager fragmentManager = getSupportFragmentManager();
        vpSpeDetail.setAdapter(new FragmentPagerAdapter(fragmentManager) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }

            // Left empty, so a page swiped off-screen stays attached instead of being detached.
            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {

            }
        });
        // A swipe to another page selects its tab.
        vpSpeDetail.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabSpeDetail));

    }

    private View getTabView(String tabTitle){
        // The view is inflated without a parent, so the layout parameters on the XML root are
        // ignored.
        View view = LayoutInflater.from(this).inflate(R.layout.layout_specialty_detail_tab, null);
        TextView textView = view.findViewById(R.id.tv_tab_name);
        textView.setText(tabTitle);
        return view;
    }

}
