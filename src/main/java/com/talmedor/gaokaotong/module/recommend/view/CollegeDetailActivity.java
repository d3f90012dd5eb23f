/*
 * Shows one college's detail screen from a CollegeInfo passed in the launching intent under
 * "college_info": a header with logo, name, city, type and six yes/no badges, and three tabs
 * (intro, past scores, admission plan) backed by fragments in a pager. initDate reads the info and
 * builds the fragment list and pager adapter. initView adds the tabs and forwards tab selection to
 * the pager. The tab listener reads the fragments list, so a tab is only followed once that list
 * holds its page. No presenter is used; everything shown comes from the intent.
 */
package com.talmedor.gaokaotong.module.recommend.view;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.talmedor.baselib.mvpbase.BasePresenter;
import com.talmedor.baselib.mvpbase.annotation.ActivityFragmentInject;
import com.talmedor.gaokaotong.R;
import com.talmedor.gaokaotong.base.UIStaticBaseActivity;
import com.talmedor.gaokaotong.base.UIStaticBaseFragment;
import com.talmedor.gaokaotong.bean.CollegeInfo;
import com.talmedor.gaokaotong.utils.ImageLoader;
import com.talmedor.gaokaotong.widget.NoScrollViewPager;
import com.talmedor.gaokaotong.widget.TitleLayoutView;

import java.util.ArrayList;
import java.util.List;

@ActivityFragmentInject(
        contentViewId = R.layout.activity_college_detail
)
public class CollegeDetailActivity extends UIStaticBaseActivity {

    @BindView(R.id.iv_uni_logo)
    ImageView ivUniLogo;
    @BindView(R.id.tv_uni_name)
    TextView tvUniName;
    @BindView(R.id.tv_uni_city)
    TextView tvUniCity;
    @BindView(R.id.tv_uni_type)
    TextView tvUniType;
    @BindView(R.id.tv_tag_211)
    TextView tvTag211;
    @BindView(R.id.tv_tag_985)
    TextView tvTag985;
    @BindView(R.id.tv_tag_zi)
    TextView tvTagZi;
    @BindView(R.id.tv_tag_yan)
    TextView tvTagYan;
    @BindView(R.id.tv_tag_guo)
    TextView tvTagGuo;
    @BindView(R.id.tv_tag_zuo)
    TextView tvTagZuo;
    @BindView(R.id.tab_uni_detail)
    TabLayout tabUniDetail;
    @BindView(R.id.vp_uni_detail)
    NoScrollViewPager vpUniDetail;
    /**
     * Fragment order matches tab order: index 0 is the intro, 1 the scores, 2 the plan, and tab
     * positions index straight into this list.
     */
    private List<UIStaticBaseFragment> fragments;
    private CollegeInfo collegeInfo;

    @Override
    public BasePresenter initPresenter() {
        // No presenter: the screen makes no requests of its own and only renders the intent's
        // data.
        return null;
    }

    @Override
    protected void initView() {
        // Tabs are added in the same order as the fragments in initDate, since a tab's position is
        // used directly as the pager index.
        tabUniDetail.addTab(tabUniDetail.newTab().setCustomView(getTabView("简介")));
        tabUniDetail.addTab(tabUniDetail.newTab().setCustomView(getTabView("历年分数")));
        tabUniDetail.addTab(tabUniDetail.newTab().setCustomView(getTabView("招生计划")));

        // tab被选中的状态监听
        tabUniDetail.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Syncing runs only from tab to pager; the pager is not wired to update the tabs.
                // Skipping when the pager is already on that page avoids a redundant page change,
                // and the size check keeps a tab from pointing past the fragments list, for
                // example before initDate has filled it.
                if (CollegeDetailActivity.this.vpUniDetail.getCurrentItem() != tab.getPosition()){
                    if(fragments.size() > tab.getPosition()){
                        vpUniDetail.setCurrentItem(tab.getPosition());
                    }
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    @Override
    protected void initTitle(TitleLayoutView titleLayoutView) {
        titleLayoutView.setHomeAsUp(this);
        // Falls back to a fixed generic title when no college was passed in.
        if(collegeInfo != null){
            titleLayoutView.setTitle(collegeInfo.getUniName());
        } else {
            titleLayoutView.setTitle("院校详情");
        }
    }

    @Override
    protected void initDate(Bundle savedInstanceState) {
        // Same key that RecommendActivity uses when it starts this screen.
        collegeInfo = (CollegeInfo) getIntent().getSerializableExtra("college_info");
        fragments = new ArrayList<>();
        fragments.add(UniDetailFragment.newInstance(collegeInfo));
        fragments.add(UniLinesFragment.newInstance(collegeInfo));
        fragments.add(UniPlanFragment.newInstance(collegeInfo));
        FragmentManager fragmentManager = getSupportFragmentManager();
        // With three pages, a limit of 3 keeps every page alive beside the current one, so
        // switching tabs never rebuilds a fragment's view.
        vpUniDetail.setOffscreenPageLimit(3);
        vpUniDetail.setAdapter(new FragmentPagerAdapter(fragmentManager) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }

            // Left empty so the adapter never detaches a page's fragment once it has been created;
            // together with the offscreen limit, every tab keeps its state.
            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {

            }
        });

        // A badge shows only when its flag is exactly 1; 0 or any other value hides it.
        setTagShow(tvTag211, collegeInfo.getIs211() == 1);
        setTagShow(tvTag985, collegeInfo.getIs985() == 1);
        setTagShow(tvTagZi, collegeInfo.getIsSelfEnroll() == 1);
        setTagShow(tvTagYan, collegeInfo.getHaveGraduateSchool() == 1);
        setTagShow(tvTagGuo, collegeInfo.getHaveNatDefStu() == 1);
        setTagShow(tvTagZuo ,collegeInfo.getHaveExcellPlan() == 1);

        tvUniName.setText(collegeInfo.getUniName());
        tvUniCity.setText(collegeInfo.getCityName());
        tvUniType.setText(collegeInfo.getUniTypeName());

        // The logo field is appended to a fixed image path, and fit-center keeps the whole logo
        // inside the view.
        ImageLoader.loadFitCenter(this, "http://m.college-images.example/public/static/upload/images/"+collegeInfo.getSlogo(),ivUniLogo,0);
    }

    private View getTabView(String tabTitle) {
        View view = LayoutInflater.from(this).inflate(R.layout.layout_college_detail_tab, null);
        TextView textView = view.findViewById(R.id.tv_tab_name);
        textView.setText(tabTitle);
        return view;
    }

    /**
     * GONE rather than INVISIBLE, so hidden badges take no space and the visible ones close up.
     */
    private void setTagShow(View view, boolean show){
        if(show){
            view.setVisibility(View.VISIBLE);
        } else {
            view.setVisibility(View.GONE);
        }
    }
}
