/*
 * Builds the home screen: a pull-to-refresh layout around a sticky navigation layout holding an ad
 * banner, a scrolling notice bar, shortcut tiles and four tabbed child pages in a view pager.
 * initViews wires the widgets, initData loads notices and ads, and a pull refresh reruns initData
 * and then asks each child page to reFresh. The fragment registers on the event bus in getLayoutID
 * and unregisters in onDestroy, and a matching event also refreshes the child pages. A single
 * click handler sends each tile to a native screen or a web page.
 */
package com.drarenix.wys.fragment.home;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.OnClick;

import com.qmuiteam.qmui.util.QMUIResHelper;
import com.qmuiteam.qmui.widget.QMUITabSegment;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.drarenix.wys.App;
import com.drarenix.wys.R;
import com.drarenix.wys.activity.BestGuiderActivity;
import com.drarenix.wys.activity.BestHotelActivity;
import com.drarenix.wys.activity.BestRoadActivity;
import com.drarenix.wys.activity.BestViewActivity;
import com.drarenix.wys.activity.MessageActivity;
import com.drarenix.wys.activity.ScanCodeActivity;
import com.drarenix.wys.activity.SearchActivity;
import com.drarenix.wys.activity.WebActivity;
import com.drarenix.wys.adapter.PagerAdapter;
import com.drarenix.wys.base.BaseFragment;
import com.drarenix.wys.bean.AdBean;
import com.drarenix.wys.bean.MessageEvent;
import com.drarenix.wys.bean.NewsBean;
import com.drarenix.wys.net.HomeEngine;
import com.drarenix.wys.net.ICallBackList;
import com.drarenix.wys.utils.AppUtils;
import com.drarenix.wys.utils.BannerImageLoader;
import com.drarenix.wys.utils.Constant;
import com.drarenix.wys.widget.CustomViewPager;
import com.drarenix.wys.widget.StickyNavLayout;
import com.drarenix.wys.widget.UPMarqueeView;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.Transformer;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 主页
 */
public class HomeFragment extends BaseFragment {
    private SmartRefreshLayout refreshLayout;
    private StickyNavLayout stickNavLayout;
    private Banner mBanner;

    /**
     * 顶部滚动栏
     */
    private UPMarqueeView mMarqueeView;

    /**
     * TabPage
     */
    private QMUITabSegment mTabs;
    private CustomViewPager mViewPager;
    private PagerAdapter mPagerAdapter;

    /**
     * Ads and their image URLs are kept in the same order, so a banner position indexes mAdList
     * directly.
     */
    private ArrayList<AdBean> mAdList = new ArrayList<>();
    private ArrayList<String> mAdImage = new ArrayList<>();
    private ArrayList<NewsBean> mNoticList = new ArrayList<>();
    /**
     * Child pages in tab order; the pager adapter and the refresh loop both use this list.
     */
    private ArrayList<BaseFragment> mPages = new ArrayList<>();
    /**
     * Views for the notice bar, rebuilt from mNoticList on every successful notice load.
     */
    private List<View> mMarqueeViews = new ArrayList<>();

    private HomeEngine engine;

    @Override
    public int getLayoutID() {
        // Registration happens here, when the layout id is requested, and is undone in onDestroy.
        AppUtils.registerEvent(this);
        return R.layout.fragment_home;
    }

    @Override
    public void initViews() {
        engine = HomeEngine.getInstance(mContext);

        refreshLayout = findView(R.id.refreshLayout);
        stickNavLayout = findView(R.id.stickNavLayout);

        stickNavLayout.setOnStickStateChangeListener(new StickyNavLayout.onStickStateChangeListener() {
            @Override
            public void scrollPercent(float percent) {
                // Pull refresh is allowed only while the sticky header is fully expanded: percent
                // 0 enables it, and any positive value such as 0.3 disables it, so scrolling the
                // content does not start a refresh.
                refreshLayout.setEnableRefresh(!(percent > 0));
            }

            @Override
            public void isStick(boolean mIsStick) {

            }
        });

        // Banner and tabs are set up before the refresh listener, which later relies on mPages
        // being filled.
        initBanner();
        initTab();

        refreshLayout.setRefreshHeader(new ClassicsHeader(mContext));
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableRefresh(true);
        // A refresh reloads notices and ads for this screen, then tells every child page to reload
        // its own data.
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            initData();
            reFreshItemPage();
        });
    }

    private void reFreshItemPage() {
        // Each page's reFresh is called in mPages order, whether or not that page is visible.
        for (BaseFragment item : mPages) {
            item.reFresh();
        }
    }

    private void initMarquee() {
        mMarqueeView = findView(R.id.upview1);

        // Cleared first so repeated refreshes do not append duplicate notice views.
        mMarqueeViews.clear();
        for (NewsBean item : mNoticList) {
            // Inflated without a parent; each view is one notice line handed to the marquee.
            View view = LayoutInflater.from(mContext).inflate(android.R.layout.simple_list_item_1, null);
            TextView tv = view.findViewById(android.R.id.text1);
            // One line, cut with an ellipsis at the end, so a long notice does not grow the bar.
            tv.setMaxLines(1);
            tv.setTextColor(getResources().getColor(R.color.gray4));
            tv.setEllipsize(TextUtils.TruncateAt.END);
            tv.setText(item.getContent());

            mMarqueeViews.add(view);
        }

        mMarqueeView.setViews(mMarqueeViews);
    }

    private void initBanner() {
        mBanner = findView(R.id.banner);
        ViewGroup.LayoutParams layoutParams = mBanner.getLayoutParams();
        // The banner spans the screen width at a fixed 160dp height.
        layoutParams.width = App.SCREEN_WIDTH;
        layoutParams.height = AppUtils.dip2px(this.getContext(), 160);
        mBanner.setLayoutParams(layoutParams);

        mBanner.setBannerStyle(BannerConfig.CIRCLE_INDICATOR);
        mBanner.setImageLoader(new BannerImageLoader());
        mBanner.setBannerAnimation(Transformer.Stack);
        mBanner.isAutoPlay(true);
        // Auto-play moves to the next image every 2000 ms.
        mBanner.setDelayTime(2000);
        mBanner.setIndicatorGravity(BannerConfig.CENTER);
        mBanner.setOnBannerListener(position -> {
            // The clicked position indexes mAdList, which matches the image order; an ad with an
            // empty link does nothing.
            String link = mAdList.get(position).getAdLink();
            if (!TextUtils.isEmpty(link)) WebActivity.start(mContext, link, "", App.isLogin);
        });
    }

    @Override
    public void initData() {
        engine.getNoticeList(new ICallBackList<NewsBean>() {
            @Override
            public void onSucces(List<NewsBean> list) {
                mNoticList.clear();
                mNoticList.addAll(list);

                initMarquee();
                // The refresh spinner is finished by the notice request, on success and on
                // failure; the ad request does not end it.
                refreshLayout.finishRefresh();
            }

            @Override
            public void onFailed(String msg) {
                super.onFailed(msg);
                refreshLayout.finishRefresh();
            }
        });

        engine.getAdList(new ICallBackList<AdBean>() {
            @Override
            public void onSucces(List<AdBean> list) {
                // Both lists are rebuilt from the response so the banner images and mAdList stay
                // aligned.
                mAdList.clear();
                mAdList.addAll(list);

                mAdImage.clear();
                for (AdBean item : mAdList) {
                    mAdImage.add(item.getImgUrl());
                }
                mBanner.setImages(mAdImage);
                // start applies the new images and begins auto-play.
                mBanner.start();
            }
        });
    }

    private void initTab() {
        mTabs = findView(R.id.tabs);
        mViewPager = findView(R.id.id_stickynavlayout_viewpager);
        mViewPager.setPagingEnabled(true);

        int normalColor = QMUIResHelper.getAttrColor(mContext, R.attr.qmui_config_color_gray_6);
        mTabs.setDefaultNormalColor(normalColor);
        int selectColor = getResources().getColor(R.color.base_color2);
        mTabs.setDefaultSelectedColor(selectColor);

        // Tabs are added in the same order as the pages in mPages, so tab i shows page i.
        QMUITabSegment.Tab tab_play_more = new QMUITabSegment.Tab("玩开心");
        QMUITabSegment.Tab tab_live_confortable = new QMUITabSegment.Tab("住舒服");
        QMUITabSegment.Tab tab_find_story = new QMUITabSegment.Tab("寻故事");
        QMUITabSegment.Tab tab_clock_low_carbon = new QMUITabSegment.Tab("必打卡");
        mTabs.addTab(tab_play_more).addTab(tab_live_confortable).addTab(tab_find_story).addTab(tab_clock_low_carbon);

        mPages.add(new PlayFunFragment());
        mPages.add(new LiveComfortableFragment());
        mPages.add(new FindStoryFragment());
        mPages.add(new ClockFragment());

        mPagerAdapter = new PagerAdapter(getChildFragmentManager(), mPages);
        mViewPager.setAdapter(mPagerAdapter);
        mViewPager.setCurrentItem(0);
        // A limit of 4 covers the other three pages, so all four child fragments stay alive and
        // keep their loaded data across tab switches.
        mViewPager.setOffscreenPageLimit(4);
        mTabs.setupWithViewPager(mViewPager, false);
    }

    @OnClick({R.id.ivScanner,
            R.id.message,
            R.id.tvSearch,
            R.id.BigImage1, R.id.BigImage2, R.id.BigImage3,
            R.id.scenic,
            R.id.road,
            R.id.guide,
            R.id.hotel,
            R.id.wc, R.id.store, R.id.pharmacy, R.id.park,
            R.id.lowCarbonMap, R.id.lowCarbonClock, R.id.lowCarbonShop, R.id.lowCarbonStrategy, R.id.lowCarbonRanking})
    public void onViewClicked(View view) {
        // Cases that check App.isLogin open their screen only when that check passes.
        switch (view.getId()) {
            case R.id.ivScanner:
                ScanCodeActivity.start(mContext);
                break;
            case R.id.tvSearch:
                SearchActivity.start(mContext);
                break;
            case R.id.message:
                if (App.isLogin(mContext)) MessageActivity.start(mContext);
                break;
            case R.id.hotel:
                BestHotelActivity.start(mContext);
                break;
            case R.id.scenic:
                BestViewActivity.start(mContext);
                break;
            case R.id.guide:
                BestGuiderActivity.start(mContext);
                break;
            case R.id.road:
                BestRoadActivity.start(mContext);
                break;
            // lowCarbon
            case R.id.lowCarbonStrategy:
                // Low-carbon pages are web pages under BASE_URL, opened only for a logged-in user,
                // with the given title shown in the web screen.
                if (App.isLogin(mContext))
                    WebActivity.start(mContext, Constant.BASE_URL + "/wap/secure/lowcarbon/strategy/list", "低碳攻略", App.isLogin);
                break;
            case R.id.lowCarbonClock:
                if (App.isLogin(mContext))
                    WebActivity.start(mContext, Constant.BASE_URL + "/wap/secure/lowcarbon/checkin/index", "低碳打卡", App.isLogin);
                break;
            case R.id.lowCarbonMap:
                if (App.isLogin(mContext))
                    WebActivity.start(mContext, Constant.BASE_URL + "/wap/secure/lowcarbon/map", "低碳地图", App.isLogin);
                break;
            case R.id.lowCarbonRanking:
                if (App.isLogin(mContext))
                    WebActivity.start(mContext, Constant.BASE_URL + "/wap/secure/lowcarbon/rank", "低碳排行", App.isLogin);
                break;
            case R.id.lowCarbonShop:
                if (App.isLogin(mContext))
                    WebActivity.start(mContext, Constant.BASE_URL + "/wap/secure/lowcarbon/points/mall", "积分商城", App.isLogin);
                break;
            // These three tiles open fixed web pages with no login check.
            case R.id.BigImage1:
                WebActivity.start(mContext, "http://heatmap.example:8081/funo/h5/ThermodynamicMap.jsp", "景区舒适度", App.isLogin);
                break;
            case R.id.BigImage2:
                WebActivity.start(mContext, Constant.BASE_URL + "/wap/open/online/service/heat/raft", "竹筏动态 ", App.isLogin);
                break;
            case R.id.BigImage3:
                WebActivity.start(mContext, "http://tickets.example/api.php?m=figure&pid=29&type=1", "印象票务", App.isLogin);
                break;
            // 找位置
            case R.id.wc:
                // Map searches pass the current longitude and latitude from App.location, joined
                // by "|"; the four cases differ only in search keyword and title.
                WebActivity.start(mContext, "https://m.amap.com/search/view/keywords=厕所&city=350782&zoom=18&geoobj=" + App.location.getLongitude() + "|" + App.location.getLatitude(), "找厕所", App.isLogin);
                break;
            case R.id.store:
                WebActivity.start(mContext, "https://m.amap.com/search/view/keywords=便利店&city=350782&zoom=18&geoobj=" + App.location.getLongitude() + "|" + App.location.getLatitude(), "找便利店", App.isLogin);
                break;
            case R.id.pharmacy:
                WebActivity.start(mContext, "https://m.amap.com/search/view/keywords=药店&city=350782&zoom=18&geoobj=" + App.location.getLongitude() + "|" + App.location.getLatitude(), "找药店", App.isLogin);
                break;
            case R.id.park:
                WebActivity.start(mContext, "https://m.amap.com/search/view/keywords=停车&city=350782&zoom=18&geoobj=" + App.location.getLongitude() + "|" + App.location.getLatitude(), "找车位", App.isLogin);
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent msg) {
        // A matching event refreshes all child pages, as a pull refresh does, but leaves notices
        // and ads alone.
        if (msg.msg1.equals("favotire")) {
            reFreshItemPage();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in getLayoutID so the fragment stops receiving events once
        // destroyed.
        AppUtils.unregisterEvent(this);
    }
}
