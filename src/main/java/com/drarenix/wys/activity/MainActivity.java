/*
 * Hosts the app's main screen. It holds five fragment pages in a view pager, each switched by a
 * tab in the segment bar built in initTab, in the order recommend, guide, complain, service, mine.
 * After the layout is bound, five runtime permissions are requested. Only if every one is granted
 * does initLocation start a single high-accuracy fix, which the listener stores in App.location.
 * EventBus events restart that fix or select a page by index, results from started activities go
 * to every page, and back must be pressed twice within two seconds to exit.
 */
package com.drarenix.wys.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.widget.PopupWindow;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.jzvd.Jzvd;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.util.QMUIResHelper;
import com.qmuiteam.qmui.widget.QMUITabSegment;
import com.drarenix.wys.App;
import com.drarenix.wys.R;
import com.drarenix.wys.adapter.PagerAdapter;
import com.drarenix.wys.base.BaseActivity;
import com.drarenix.wys.base.BaseFragment;
import com.drarenix.wys.bean.MessageEvent;
import com.drarenix.wys.fragment.ComplainFragment;
import com.drarenix.wys.fragment.MyFragment;
import com.drarenix.wys.fragment.ServeFragment;
import com.drarenix.wys.fragment.WebFragment;
import com.drarenix.wys.fragment.home.HomeFragment;
import com.drarenix.wys.utils.Constant;
import com.drarenix.wys.utils.DeS;
import com.drarenix.wys.widget.CustomViewPager;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 主页面
 */
public class MainActivity extends BaseActivity {

    /**
     * Times of the last two back presses, compared in onBackPressed to decide between warning and
     * exiting.
     */
    private long firstTime = 0;
    private long secondTime = 0;
    @BindView(R.id.tabs)
    QMUITabSegment mQMUITabSegment;
    @BindView(R.id.viewPager)
    CustomViewPager mViewPager;
    private PopupWindow mPopWindow;

    private PagerAdapter mPagerAdapter;

    /**
     * Positions here must line up with the tabs added in initTab, so index 4 is the page behind
     * the login check on tab 4.
     */
    ArrayList<BaseFragment> mPages = new ArrayList<>();

    public static void start(Context context) {
        context.startActivity(new Intent(context, MainActivity.class));
    }

    /**
     * Set only when the permission request reports every permission granted; nothing here resets
     * it to false.
     */
    public boolean hasAllPermissions = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        // Needed before any MessageEvent can reach onEvent.
        EventBus.getDefault().register(mContext);
        setStatus();
        initView();
        getPermissions();
    }

    private void initView() {
        // Tabs are added first so that setupWithViewPager below pairs them with the pages.
        initTab();
        mPages.add(new HomeFragment());
        // The guide page gets the login state as it stands when the page is created.
        mPages.add(WebFragment.newInstance(Constant.H5Url.guider, App.isLogin, false));
        mPages.add(new ComplainFragment());
        mPages.add(new ServeFragment());
        mPages.add(new MyFragment());
        mPagerAdapter = new PagerAdapter(getSupportFragmentManager(), mPages);
        mViewPager.setAdapter(mPagerAdapter);
        mViewPager.setCurrentItem(0);
        mViewPager.setPagingEnabled(false);
        // A limit equal to the page count, here 5, keeps every page retained instead of recreating
        // it when switching tabs.
        mViewPager.setOffscreenPageLimit(mPages.size());
        // Passing false keeps the icons and titles built in initTab instead of taking titles from
        // the adapter.
        mQMUITabSegment.setupWithViewPager(mViewPager, false);
    }

    private void initTab() {
        int normalColor = QMUIResHelper.getAttrColor(this, R.attr.qmui_config_color_gray_6);
        mQMUITabSegment.setDefaultNormalColor(normalColor);
        mQMUITabSegment.setDefaultSelectedColor(getResources().getColor(R.color.base_color2));
        mQMUITabSegment.setMode(QMUITabSegment.MODE_FIXED);
        mQMUITabSegment.setOnTabClickListener(index -> {
            // Tab 4 is the mine page; tapping it while logged out shows a notice and opens SMS
            // login.
            if (index == 4 && !App.isLogin) {
                DeS.toast("您还未登录！");
                LoginWithSMSActivity.start(mContext);
            }
        });
        QMUITabSegment.Tab Tab1 = new QMUITabSegment.Tab(getTabIcon(R.mipmap.ic_mian_tab_recommend_nor),
                getTabIcon(R.mipmap.ic_mian_tab_recommend_sel), "推荐", false, false);
        QMUITabSegment.Tab Tab2 = new QMUITabSegment.Tab(getTabIcon(R.mipmap.ic_mian_tab_guider_nor),
                getTabIcon(R.mipmap.ic_mian_tab_guider_sel), "导游", false, false);
        // The complain tab alone uses the wider 42 by 24 dp icon from getTabIcon2; the other four
        // use 22 dp squares.
        QMUITabSegment.Tab Tab3 = new QMUITabSegment.Tab(getTabIcon2(R.mipmap.ic_mian_tab_tousu_nor),
                getTabIcon2(R.mipmap.ic_mian_tab_tousu_sel), "投诉", false, false);

        QMUITabSegment.Tab Tab4 = new QMUITabSegment.Tab(getTabIcon(R.mipmap.ic_mian_tab_service_nor),
                getTabIcon(R.mipmap.ic_mian_tab_service_sel), "服务", false, false);
        QMUITabSegment.Tab Tab5 = new QMUITabSegment.Tab(getTabIcon(R.mipmap.ic_mian_tab_mine_nor),
                getTabIcon(R.mipmap.ic_mian_tab_mine_sel), "我的", false, false);

        mQMUITabSegment.addTab(Tab1).addTab(Tab2).addTab(Tab3).addTab(Tab4).addTab(Tab5);
    }

    private Drawable getTabIcon(int drawableId) {
        // Converts 22 dp to pixels for this screen; the bounds set below are the size at which the
        // tab draws the icon.
        int size = QMUIDisplayHelper.dp2px(this, 22);
        Drawable drawable = ContextCompat.getDrawable(this, drawableId);
        drawable.setBounds(0, 0, size, size);
        return drawable;
    }

    private Drawable getTabIcon2(int drawableId) {
        int width = QMUIDisplayHelper.dp2px(this, 42);
        int height = QMUIDisplayHelper.dp2px(this, 24);
        Drawable drawable = ContextCompat.getDrawable(this, drawableId);
        drawable.setBounds(0, 0, width, height);
        return drawable;
    }


    @SuppressLint("CheckResult")
    private void getPermissions() {
        RxPermissions rxPermissions = new RxPermissions(this);
        // With several permissions, request emits one boolean that is true only if all five were
        // granted; a single refusal leads to the toast and no location.
        rxPermissions.request(Manifest.permission.CAMERA,
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(granted -> {
            if (granted) {
                hasAllPermissions = true;
                initLocation();
            } else {
                Toast.makeText(this, "用户拒绝授权，可能使部分功能受限", Toast.LENGTH_SHORT).show();
            }
        });
    }

    //声明AMapLocationClient类对象
    public AMapLocationClient mLocationClient = null;
    //声明定位回调监听器
    public AMapLocationListener mLocationListener = location -> {
        App.location = location;
        if (location != null) {
            mLocationClient.stopLocation();
        }
    };
    /**
     * Shared option object; initLocation sets its mode, single-shot and mock settings and hands it
     * to the client.
     */
    AMapLocationClientOption option = new AMapLocationClientOption();
    public void initLocation() {
        //初始化定位
        mLocationClient = new AMapLocationClient(getApplicationContext());
        //设置定位回调监听
        mLocationClient.setLocationListener(mLocationListener);


        if (null != mLocationClient) {
            //给定位客户端对象设置定位参数
            mLocationClient.setLocationOption(option);
            //启动定位
            mLocationClient.startLocation();
        }

        /**
         * 获取本地位置
         */
        //设置定位模式为高精度模式
        option.setLocationMode(
                AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //设置单次定位
        option.setOnceLocation(true);
        option.setOnceLocationLatest(true);

        //不允许模拟位置
        option.setMockEnable(false);
        mLocationClient.setLocationOption(option);
        //启动定位
        mLocationClient.startLocation();
    }

    @Override
    public void onBackPressed() {
        // Lets the video player consume the press first; the exit logic below runs only when it
        // returns false.
        if (Jzvd.backPress()) {
            return;
        }
        secondTime = System.currentTimeMillis();
        // Example: with firstTime 0, a press at 10000 ms gives 10000 > 2000, so the toast shows
        // and firstTime becomes 10000. A press at 11500 then gives 1500 and exits, while one at
        // 12500 gives 2500 and warns again.
        if (secondTime - firstTime > 2000) {
            Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
            firstTime = secondTime;
        } else {
            System.exit(0);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent event) {
        // "getLocation" restarts the existing client, so initLocation must already have run, which
        // happens only after all permissions are granted. "selectTab" selects the tab by its index.
        switch (event.msg1) {
            case "getLocation":
                mLocationClient.startLocation();
                break;
            case "selectTab":
                // msg2 must hold a decimal page index from 0 to 4; a non-numeric value makes
                // parseInt throw.
                mViewPager.setCurrentItem(Integer.parseInt(event.msg2));
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The guide page's picker is started from this activity: hand its result on to the pages.
        for (BaseFragment page : mPages) page.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Releases the location updates, whose listener holds this activity.
        if (mLocationClient != null) mLocationClient.stopLocation();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops all video playback whenever the activity leaves the foreground.
        Jzvd.releaseAllVideos();
    }
}
