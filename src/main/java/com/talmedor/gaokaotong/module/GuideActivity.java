/*
 * Runs a one-time introduction shown before the first login: a ViewPager shows three inflated
 * layouts and a row of indicator dots below it. Each page change updates the dots and shows the
 * start button only on the last page. Pressing that button records that the introduction has been
 * seen, so SplashActivity routes to login from then on. It then opens LoginActivity and closes
 * this screen.
 */
package com.talmedor.gaokaotong.module;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.talmedor.baselib.mvpbase.BasePresenter;
import com.talmedor.baselib.mvpbase.annotation.ActivityFragmentInject;
import com.talmedor.gaokaotong.R;
import com.talmedor.gaokaotong.base.UIStaticBaseActivity;
import com.talmedor.gaokaotong.module.login.view.LoginActivity;
import com.talmedor.gaokaotong.utils.DipPixUtil;
import com.talmedor.gaokaotong.utils.SpUtil;
import com.talmedor.gaokaotong.utils.ViewUtils;
import com.talmedor.gaokaotong.widget.TitleLayoutView;

/**
 * @describe 介绍页
 */

@ActivityFragmentInject(contentViewId = R.layout.activity_guide)
public class GuideActivity extends UIStaticBaseActivity {
    @BindView(R.id.vp_guide)
    ViewPager vp_guide;

    @BindView(R.id.ll_points)
    LinearLayout ll_points; // 指示点容器

    @BindView(R.id.btn_begin)
    Button btn_begin;

    /**
     * Page order comes from this array; its length sets the number of dots and which index counts
     * as the last page.
     */
    private int[] layouts = new int[]{R.layout.layout_guest1, R.layout.layout_guest2, R.layout.layout_guest3};
    private GuestAdapter adapter;

    @Override
    protected void initView() {
        // Builds one dot per page from layouts.length, so the dot at index i pairs with page i in
        // onPageSelected.
        ViewUtils.initPointView(this, ll_points, layouts.length, 4, 4, 4, 4, R.drawable.selector_point);
        adapter = new GuestAdapter(this, layouts);
        vp_guide.setAdapter(adapter);
        vp_guide.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // With three layouts the button appears only at position 2; moving back to 0 or 1
                // hides it again with GONE, so it takes no space.
                if (position == layouts.length - 1) {
                    btn_begin.setVisibility(View.VISIBLE);
                } else {
                    btn_begin.setVisibility(View.GONE);
                }
                // Marks only the dot whose index equals the new page as selected and clears all
                // the others, so exactly one dot is highlighted after each change.
                for (int i = 0; i < ll_points.getChildCount(); i++) {
                    if (ll_points.getChildAt(i) == null) continue;
                    if (i == position) {
                        ll_points.getChildAt(i).setSelected(true);
                    } else ll_points.getChildAt(i).setSelected(false);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        vp_guide.setCurrentItem(0);
    }

    @Override
    protected void initTitle(TitleLayoutView titleLayoutView) {
        // The introduction is full-bleed, so the shared title bar is hidden.
        titleLayoutView.hide();
    }

    @Override
    protected void initDate(Bundle savedInstanceState) {

    }

    @Override
    public BasePresenter initPresenter() {
        // This screen holds no logic beyond view wiring, so no presenter is created.
        return null;
    }

    @OnClick(R.id.btn_begin)
    @Override
    public void onClick(View v) {
        // The flag is saved before navigating, so even if the app is closed right after, the next
        // launch skips the introduction.
        SpUtil.writeBoolean("sp_key_has_launched", true);
        Intent intent = new Intent(this, LoginActivity.class);
        showActivity(intent);
        // Finishing removes the introduction from the back stack, so back from login cannot return
        // to it.
        finish();
    }


    /**
     * Creates page views on demand from layout ids and removes them when the pager drops them.
     */
    class GuestAdapter extends PagerAdapter {
        private int[] layoutRes;
        private LayoutInflater mInflater;

        public GuestAdapter(Context context, int[] layoutRes) {
            this.layoutRes = layoutRes;
            this.mInflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return layoutRes.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the inflated view itself as the page key, so an identity
            // check is enough to match a view to its key.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Inflated without a parent and then added by hand, because the pager expects
            // instantiateItem to attach the view itself.
            View view = mInflater.inflate(layoutRes[position], null);
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the same view object that instantiateItem returned for this position.
            container.removeView((View) object);
        }
    }

    private void initADPointView() {
        ll_points.removeAllViews();
        for (int i = 0; i < layouts.length; i++) {
            ImageView iv_point = new ImageView(this);
            iv_point.setPadding(DipPixUtil.dip2px(this, 4), DipPixUtil.dip2px(this, 4),
                    DipPixUtil.dip2px(this, 4), DipPixUtil.dip2px(this, 4));
            iv_point.setImageResource(R.drawable.selector_point);
            iv_point.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            if (i == 0) {
                iv_point.setSelected(true);
            }
            ll_points.addView(iv_point, i);
        }
    }
}
