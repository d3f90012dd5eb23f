/*
 * Drives the home tab. On creation and on each pull-to-refresh it reads the stored current user,
 * fills the province, subject and score header, and asks the presenter for home info and the
 * banner list. The presenter answers through onGetHomeInfo and onGetBannerInfo, which fill the
 * counters and the banner pager. The banner list is one instance shared by the fragment and its
 * adapter, so replies refill it in place and then notify the adapter. Two bus events repeat the
 * header fill and the home-info request. A handler loop pages the banner every four seconds once
 * banners arrive, and both bus subscriptions are unregistered in onDestroyView.
 */
package com.talmedor.gaokaotong.module.home.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.talmedor.baselib.mvpbase.annotation.ActivityFragmentInject;
import com.talmedor.gaokaotong.R;
import com.talmedor.gaokaotong.app.App;
import com.talmedor.gaokaotong.base.UIStaticBaseFragment;
import com.talmedor.gaokaotong.bean.BannerInfo;
import com.talmedor.gaokaotong.bean.HomeInfo;
import com.talmedor.gaokaotong.bean.User;
import com.talmedor.gaokaotong.configs.Const;
import com.talmedor.gaokaotong.module._college.view.CollegeListActivity;
import com.talmedor.gaokaotong.module._line.view.ScoreLineActivity;
import com.talmedor.gaokaotong.module._profession.view.ProfessionListActivity;
import com.talmedor.gaokaotong.module._specialty.view.SpecialtyListActivity;
import com.talmedor.gaokaotong.module.home.model.HomeContact;
import com.talmedor.gaokaotong.module.home.present.HomePresenterImpl;
import com.talmedor.gaokaotong.module.login.view.LoginActivity;
import com.talmedor.gaokaotong.module.recommend.view.RecommendActivity;
import com.talmedor.gaokaotong.module.self.view.SetInfoActivity;
import com.talmedor.gaokaotong.utils.DeviceUtils;
import com.talmedor.gaokaotong.utils.DipPixUtil;
import com.talmedor.gaokaotong.utils.ImageLoader;
import com.talmedor.gaokaotong.utils.RxBus;
import com.talmedor.gaokaotong.utils.ViewUtils;
import com.talmedor.gaokaotong.widget.HomeExplainDialog;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Action1;

/**
 * HomePresenterImpl receives this fragment in initPresenter and reports results back through the
 * view interface's two onGet callbacks.
 */
@ActivityFragmentInject(contentViewId = R.layout.fragment_home)
public class HomeFragment extends UIStaticBaseFragment<HomePresenterImpl> implements HomeContact.HoneView {

    //标题栏空白占位
    @BindView(R.id.status_view)
    View statusBar;

    @BindView(R.id.btn_explain)
    TextView btnExplain;
    @BindView(R.id.btn_reassess)
    Button btnReassess;
    @BindView(R.id.tv_gaokao_year)
    TextView tvGaokaoYear;
    @BindView(R.id.tv_location)
    TextView tvLocation;
    @BindView(R.id.tv_subject)
    TextView tvSubject;
    @BindView(R.id.tv_score)
    TextView tvScore;
    /**
     * At most one of these two labels is visible at a time. initData and both bus handlers choose
     * between them by whether the user's subtype is 3.
     */
    @BindView(R.id.label_assess)
    ViewGroup labelAssess;
    @BindView(R.id.label_assess_none)
    ViewGroup labelAssessNone;

    @BindView(R.id.label_banner)
    RelativeLayout label_banner;
    @BindView(R.id.ll_points)
    LinearLayout llPoints;
    @BindView(R.id.vp_banner)
    ViewPager vpBanner;


    @BindView(R.id.card_college)
    CardView cardCollege;
    @BindView(R.id.card_line)
    CardView cardLine;
    @BindView(R.id.card_profession)
    CardView cardProfession;
    @BindView(R.id.card_specialty)
    CardView cardSpecialty;
    /**
     * The three count views are filled from the home info's counts in onGetHomeInfo, or set to "0"
     * when that request fails or returns no body.
     */
    @BindView(R.id.tv_count1)
    TextView tvCount1;
    @BindView(R.id.tv_count2)
    TextView tvCount2;
    @BindView(R.id.tv_count3)
    TextView tvCount3;
    /**
     * Shows the home info's day count, or "-" when the request fails.
     */
    @BindView(R.id.tv_away_day)
    TextView tvAwayDay;

    private BannerAdapter bannerAdapter;
    /**
     * Created empty in initView and handed to BannerAdapter as the same instance. onGetBannerInfo
     * clears and refills it, so the adapter sees new items without being rebuilt.
     */
    private List<BannerInfo> banners;

    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout mRefreshLayout;

    @Override
    protected void initView(View mFragmentRootView) {
        // Sizes the blank placeholder to the status bar height so the header content starts below
        // the system bar.
        setStateBar(getStatusBarHeight());
        mRefreshLayout.setRefreshing(false);
        mRefreshLayout.setOnRefreshListener(this);

        banners = new ArrayList<>();

        // The list is still empty here, so the indicator gets zero dots until banners arrive.
        ViewUtils.initPointView(getActivity(), llPoints, banners.size(), 3.0f, 3.0f, 3.0f, 3.0f, R.drawable.selector_point_home);
        bannerAdapter = new BannerAdapter(getActivity(), banners);
        vpBanner.setAdapter(bannerAdapter);
        vpBanner.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Selects only the dot whose index equals the new page. With 3 dots and position
                // 1, for example, dot 1 is selected and dots 0 and 2 are deselected. Null children
                // are skipped.
                for (int i = 0; i < llPoints.getChildCount(); i++) {
                    if (llPoints.getChildAt(i) == null) {
                        continue;
                    }
                    if (i == position) {
                        llPoints.getChildAt(i).setSelected(true);
                    } else {
                        llPoints.getChildAt(i).setSelected(false);
                    }

                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // The "updateInfo" and "login" events are handled the same way: fetch home info again and
        // refresh the header. Both expect getCurrentUser() to return a user when the event arrives.
        mObserve = RxBus.get().register("updateInfo", Boolean.class);
        mObserve.subscribe(new Action1<Boolean>() {
            @Override
            public void call(Boolean aBoolean) {
                User mUser = App.getIns().getCurrentUser();
                presenter.getHomeInfo(getActivity(), mUser.getPredictScore(), mUser.getProvCode(), mUser.getSubType(),
                        mUser.getEntranceYear());
                setContentOrHide(tvLocation, App.getIns().getCurrentUser().getProvName());
                setContentOrHide(tvSubject, App.getIns().getCurrentUser().getSubName());
                setContentOrHide(tvScore, App.getIns().getCurrentUser().getPredictScore() + "");

                // A subtype of 3 hides the assessment label and shows its empty variant; any other
                // value does the reverse.
                if (mUser.getSubType() == 3) {
                    labelAssess.setVisibility(View.GONE);
                    labelAssessNone.setVisibility(View.VISIBLE);
                } else {
                    labelAssess.setVisibility(View.VISIBLE);
                    labelAssessNone.setVisibility(View.GONE);
                }
            }
        });
        refreshObserve = RxBus.get().register("login", Boolean.class);
        refreshObserve.subscribe(new Action1<Boolean>() {
            @Override
            public void call(Boolean aBoolean) {
                User mUser = App.getIns().getCurrentUser();
                presenter.getHomeInfo(getActivity(), mUser.getPredictScore(), mUser.getProvCode(), mUser.getSubType(),
                        mUser.getEntranceYear());
                setContentOrHide(tvLocation, App.getIns().getCurrentUser().getProvName());
                setContentOrHide(tvSubject, App.getIns().getCurrentUser().getSubName());
                setContentOrHide(tvScore, App.getIns().getCurrentUser().getPredictScore() + "");

                if (mUser.getSubType() == 3) {
                    labelAssess.setVisibility(View.GONE);
                    labelAssessNone.setVisibility(View.VISIBLE);
                } else {
                    labelAssess.setVisibility(View.VISIBLE);
                    labelAssessNone.setVisibility(View.GONE);
                }
            }
        });

        ViewGroup.LayoutParams layoutParams = this.label_banner.getLayoutParams();
        // The banner area keeps a 345:120 ratio over the screen width minus 30dp. For example, a
        // 1080px-wide screen at density 3 gives (1080 - 90) * 120 / 345 = 344px after integer
        // division.
        layoutParams.height = (DeviceUtils.getWith(getActivity()) - DipPixUtil.dip2px(getActivity(), 30)) * 120 / 345;
        this.label_banner.setLayoutParams(layoutParams);

    }

    @Override
    protected void initData() {
        // With no stored user, neither request is sent, so the header, counters and banners keep
        // whatever they showed before.
        User mUser = App.getIns().getCurrentUser();
        if (mUser != null) {
            setContentOrHide(tvLocation, App.getIns().getCurrentUser().getProvName());
            setContentOrHide(tvSubject, App.getIns().getCurrentUser().getSubName());
            // String concatenation never yields an empty string, so tvScore is always shown here,
            // even when other header fields are hidden.
            setContentOrHide(tvScore, App.getIns().getCurrentUser().getPredictScore() + "");

            // The year shows "-" until onGetHomeInfo fills in the real year.
            tvGaokaoYear.setText(String.format(getResources().getString(R.string.tab_main_day_tip1), "-"));
            if (mUser.getSubType() == 3) {
                labelAssess.setVisibility(View.GONE);
                labelAssessNone.setVisibility(View.VISIBLE);
            } else {
                labelAssess.setVisibility(View.VISIBLE);
                labelAssessNone.setVisibility(View.GONE);
            }

            presenter.getHomeInfo(getActivity(), mUser.getPredictScore(), mUser.getProvCode(), mUser.getSubType(),
                    mUser.getEntranceYear());
            // Banners are requested only here. Pull-to-refresh, which calls initData, reloads them
            // too, while the two bus events do not.
            presenter.getBannerInfo(getActivity(), 1);
        } else {
            // No request runs, so no reply turns a pull's spinner off.
            mRefreshLayout.setRefreshing(false);
        }

    }

    @Override
    public HomePresenterImpl initPresenter() {
        return new HomePresenterImpl(this);
    }

    public void setStateBar(int statusHeight) {
        // The cast requires the placeholder's parent to be a LinearLayout; any other parent type
        // throws ClassCastException.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) statusBar.getLayoutParams();
        params.height = statusHeight;
        statusBar.setLayoutParams(params);
    }

    @Override
    @OnClick({R.id.btn_explain, R.id.btn_reassess, R.id.label_assess, R.id.card_college,
            R.id.card_line, R.id.card_profession, R.id.card_specialty})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_explain:
                new HomeExplainDialog(getActivity()).show();
                break;
            case R.id.btn_reassess:
                // Only a stored user of the VIP type goes on to reassess. Anyone else, including
                // when no user is stored, is sent to the login screen.
                if (App.getIns().getCurrentUser() != null && App.getIns().getCurrentUser().getUserType() == User.TYPE_VIP) {
                    Intent intent = new Intent(getActivity(), SetInfoActivity.class);
                    intent.putExtra("user_type", Const.USER_TYPE.TYPE_VIP);
                    startActivity(intent);
                } else {
                    LoginActivity.show(getActivity());
                }
                break;
            case R.id.label_assess:
                // Uses the same VIP gate as reassess, but leads to the recommendation screen
                // instead.
                if (App.getIns().getCurrentUser() != null && App.getIns().getCurrentUser().getUserType() == User.TYPE_VIP) {
                    Intent intent = new Intent(getActivity(), RecommendActivity.class);
                    startActivity(intent);
                } else {
                    LoginActivity.show(getActivity());
                }
                break;
            // The four cards open their list screens with no login check.
            case R.id.card_college:
                Intent intent = new Intent(getActivity(), CollegeListActivity.class);
                startActivity(intent);
                break;
            case R.id.card_line:
                Intent intent1 = new Intent(getActivity(), ScoreLineActivity.class);
                startActivity(intent1);
                break;
            case R.id.card_profession:
                Intent intent2 = new Intent(getActivity(), ProfessionListActivity.class);
                startActivity(intent2);
                break;
            case R.id.card_specialty:
                Intent intent3 = new Intent(getActivity(), SpecialtyListActivity.class);
                startActivity(intent3);
                break;

        }

    }

    private Observable<Boolean> mObserve;
    private Observable<Boolean> refreshObserve;

    @Override
    public void onDestroyView() {
        // Each registration is unregistered under the same tag used in initView. The null checks
        // cover the case where initView never assigned the observables.
        if (mObserve != null) {
            RxBus.get().unregister("updateInfo", mObserve);
        }
       if (refreshObserve != null) {
            RxBus.get().unregister("login", refreshObserve);
        }
        super.onDestroyView();
    }


    private void setContentOrHide(TextView textView, String info) {
        // Null or empty text hides the view entirely rather than leaving an empty gap. Any other
        // text makes the view visible again, undoing an earlier hide.
        if (TextUtils.isEmpty(info)) {
            textView.setVisibility(View.GONE);
        } else {
            textView.setVisibility(View.VISIBLE);
            textView.setText(info);
        }

    }

    /**
     * The spinner is turned off in onGetHomeInfo, or in initData when no user is stored.
     */
    @Override
    public void onRefresh() {
        initData();
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void onGetHomeInfo(boolean result, String msg, HomeInfo homeInfo) {
        // The spinner is cleared before branching, so it stops on both success and failure.
        mRefreshLayout.setRefreshing(false);
        // A failed request or a null body falls back to placeholders: "-" for the year and the
        // days, and "0" for each count.
        if (result && homeInfo != null) {
            tvGaokaoYear.setText(String.format(getResources().getString(R.string.tab_main_day_tip1), homeInfo.getGaokaoYear() + ""));
            tvCount1.setText(homeInfo.getWenCount() + "");
            tvCount2.setText(homeInfo.getChongCount() + "");
            tvCount3.setText(homeInfo.getBaoCount() + "");

            tvAwayDay.setText(homeInfo.getGaokaoDays() + "");
        } else {
            tvGaokaoYear.setText(String.format(getResources().getString(R.string.tab_main_day_tip1), "-"));
            tvCount1.setText("0");
            tvCount2.setText("0");
            tvCount3.setText("0");
            tvAwayDay.setText("-");
        }

    }


    @Override
    public void onGetBannerInfo(boolean result, String msg, List<BannerInfo> banners) {
        // Only a null list is skipped. The result flag is not checked, and an empty list empties
        // the pager and its dots.
        if (banners != null) {
            this.banners.clear();
            this.banners.addAll(banners);

            ViewUtils.initPointView(getActivity(), llPoints, banners.size(), 3.0f, 3.0f, 3.0f, 3.0f, R.drawable.selector_point_home);
            bannerAdapter.notifyDataSetChanged();
            // Starts the rotation from the first banner after the refill.
            vpBanner.setCurrentItem(0);

            // Any pending page message is removed before posting, so repeated replies keep a
            // single four-second loop instead of stacking several.
            mHandler.removeMessages(1);
            mHandler.sendEmptyMessageDelayed(1, 4000);
        }
    }

    /**
     * Pages over the fragment's shared banner list. Each page is one inflated banner image whose
     * tap may open a web screen.
     */
    class BannerAdapter extends PagerAdapter {
        private List<BannerInfo> banners;

        private LayoutInflater mInflater;
        private ImageView iv_add_image;

        private Context context;

        public BannerAdapter(Context context, List<BannerInfo> banners) {
            this.banners = banners;
            this.mInflater = LayoutInflater.from(context);
            this.context = context;
        }

        @Override
        public int getCount() {
            return banners.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page is keyed by its own root view, which is the object instantiateItem
            // returns.
            return view == object;
        }

        // Pages are made again on each notifyDataSetChanged, so a refreshed list shows its own images.
        @Override
        public int getItemPosition(Object object) {
            // Returning POSITION_NONE makes the pager drop and rebuild every page on
            // notifyDataSetChanged, rather than keeping pages from the old list.
            return POSITION_NONE;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            // Inflated without a parent. The view is attached by container.addView below and
            // removed again in destroyItem.
            View view = mInflater.inflate(R.layout.layout_item_banner, null);
            iv_add_image = view.findViewById(R.id.iv_ad_image);

            String imageUrl = banners.get(position).getBannerUrl();
            // An empty URL leaves the image unloaded, but the page is still added and stays
            // clickable.
            if (!TextUtils.isEmpty(imageUrl)) {
                ImageLoader.loadFitCenter(context, imageUrl, iv_add_image, 0);
            }

            iv_add_image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The banner is read at tap time using the captured position. An isUrl of 0
                    // does nothing; 2 opens the news list page with the banner's news id appended
                    // and a fixed title; any other value opens the banner's own URL.
                    BannerInfo bannerInfo = banners.get(position);
                    if (bannerInfo.getIsUrl() == 0) {
                        return;
                    }
                    Intent intent = new Intent(getActivity(), CommonWebActivity.class);
                    if (bannerInfo.getIsUrl() == 2) {//如果是资讯，就是资讯首页，进行编号拼接
                        intent.putExtra("key_title", "资讯");
                        intent.putExtra("key_url", "http://m.campus-info.example/wechat/Information/informationList?id=" + bannerInfo.getNewsId());
                    } else {
                        intent.putExtra("key_url", bannerInfo.getUrl());
                    }
                    startActivity(intent);
                }
            });

            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }

    // 轮播图每 4 秒自动翻页
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Only message 1 is handled. It is posted by onGetBannerInfo and by this handler
            // itself.
            if (msg.what == 1) {
                // When vpBanner is null, nothing is reposted, which ends the loop.
                if (vpBanner != null) {
                    int cur = vpBanner.getCurrentItem();
                    // Wraps from the last page back to the first. With 3 banners, for example, the
                    // pages go 0, 1, 2, then 0 again.
                    if (cur == bannerAdapter.getCount() - 1) {
                        vpBanner.setCurrentItem(0);
                    } else {
                        vpBanner.setCurrentItem(cur + 1);
                    }
                    mHandler.sendEmptyMessageDelayed(1, 4000);
                }
            }
            // Returning true marks every message as handled by this callback, whatever its what
            // value.
            return true;
        }
    });
}
