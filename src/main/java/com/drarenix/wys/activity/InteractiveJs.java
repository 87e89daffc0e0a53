/*
 * Bridges calls from page JavaScript to native screens: each @JavascriptInterface method checks
 * which host it was built with, a WebActivity or a WebFragment, and either forwards the request to
 * that host or starts another activity from it. Each constructor sets only one of the two host
 * fields and leaves the other null, and instanceof is false for null, so a call meant for the
 * other host type does nothing. The three flags are fixed at construction and steer where
 * enterMainView and backLastView(boolean) send the user.
 */
package com.drarenix.wys.activity;

import android.annotation.SuppressLint;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.webkit.JavascriptInterface;

import com.drarenix.wys.bean.MessageEvent;
import com.drarenix.wys.fragment.WebFragment;
import com.drarenix.wys.utils.DeS;

import org.greenrobot.eventbus.EventBus;

public class InteractiveJs {
    private FragmentActivity baseActivity;
    private Fragment baseFragment;
    private boolean isRegister;
    private boolean perfectInfo;
    private boolean isFromSearchOrder;
    public static String TAG = "phone";

    /**
     * Used when the page lives in an activity; baseFragment stays null, so every fragment branch
     * below is skipped.
     */
    public InteractiveJs(FragmentActivity baseActivity, boolean isRegister, boolean perfectInfo, boolean isFromSearchOrder) {
        this.baseActivity = baseActivity;
        this.isRegister = isRegister;
        this.perfectInfo = perfectInfo;
        this.isFromSearchOrder = isFromSearchOrder;
    }

    /**
     * Used when the page lives in a fragment; baseActivity stays null, so activity-only calls such
     * as enterLoginView, backLastView or appClockInAction have no effect.
     */
    public InteractiveJs(Fragment baseFragment, boolean isRegister, boolean perfectInfo, boolean isFromSearchOrder) {
        this.baseFragment = baseFragment;
        this.isRegister = isRegister;
        this.perfectInfo = perfectInfo;
        this.isFromSearchOrder = isFromSearchOrder;
    }

    /**
     * 调用相册接口
     *
     * @param type      fileType  图片类型
     * @param isCompose 图片是否需要压缩
     */
    @JavascriptInterface
    @SuppressLint("CheckResult")
    public void imageChoose(String type, boolean isCompose) {
        // Both checks run, but only one host field is ever set, so at most one album picker opens
        // per call.
        if (baseActivity instanceof WebActivity) {
            ((WebActivity) baseActivity).openAlbum(type, isCompose);
        }
        if (baseFragment instanceof WebFragment) {
            ((WebFragment) baseFragment).openAlbum(type, isCompose);
        }
    }

    /**
     * 进入主页
     */
    @JavascriptInterface
    public void enterMainView(boolean isfromOpenOrder) {
        if (baseActivity instanceof WebActivity) {
            // A registration flow goes back to login; every other case opens the main screen.
            if (isRegister) {
                LoginActivity.start(baseActivity);
            } else if (perfectInfo || isfromOpenOrder) {
                MainActivity.start(baseActivity);
            } else {
                MainActivity.start(baseActivity);
            }
        }
    }

    /**
     * 进入登录界面
     */
    @JavascriptInterface
    public void enterLoginView() {
        if (baseActivity instanceof WebActivity) {
            LoginActivity.start(baseActivity);
        }
    }

    /* 返回上个页面 */
    @JavascriptInterface
    public void backLastView() {
        if (baseActivity instanceof WebActivity) {
            ((WebActivity) baseActivity).backLastView();
        }
    }

    /* 返回上个页面 */
    @JavascriptInterface
    public void backLastView(boolean isBackToHome) {
        if (baseActivity instanceof WebActivity) {
            // Home is forced only when the page was not reached from order search; for example,
            // isBackToHome true with isFromSearchOrder true still just goes back one page.
            if (isBackToHome && !isFromSearchOrder) {
                MainActivity.start(baseActivity);
            } else {
                ((WebActivity) baseActivity).backLastView();
            }
        }
    }

    /**
     * 扫一扫
     */
    @JavascriptInterface
    public void appClockInAction() {
        if (baseActivity instanceof WebActivity) {
            ScanCodeActivity.start(baseActivity);
        }
    }

    /**
     * 调用地图
     */
    @JavascriptInterface
    public void openMapActivity() {
        if (baseActivity instanceof WebActivity) {
            MapActivity.start(baseActivity);
        }
        if (baseFragment instanceof WebFragment) {
            MapActivity.start(baseFragment.getContext());
        }
    }

    /* 获取经纬度信息 */
    @JavascriptInterface
    public void getLocations() {
        if (baseActivity instanceof WebActivity) {
            ((WebActivity) baseActivity).getLocation();
        }
        if (baseFragment instanceof WebFragment) {
            ((WebFragment) baseFragment).getLocation();
        }
    }

    /**
     * 调用导航
     *
     * @param latitude  目标位置纬度
     * @param longitude 目标位置经度
     */
    @JavascriptInterface
    public void startNavi(String latitude, String longitude) {
        // parseDouble throws on null or non-numeric text, so such input ends the call with an
        // exception before the range check runs.
        double toLat = Double.parseDouble(latitude);
        double toLng = Double.parseDouble(longitude);
        // Only strictly positive coordinates pass: a latitude of 0 or -12.5 logs both values and
        // returns without opening navigation.
        if (!(toLat > 0 && toLng > 0)) {
            DeS.e("经纬度信息错误" + "toLat-" + toLat + "toLng-" + toLng);
            return;
        }
        if (baseActivity instanceof WebActivity) {
            MapNaviActivity.start(baseActivity, toLat, toLng);
        }
        if (baseFragment instanceof WebFragment) {
            // A fragment host has no activity reference here, so navigation is started from the
            // fragment's context.
            MapNaviActivity.start(baseFragment.getContext(), toLat, toLng);
        }
    }

    /**
     * 选择首页Tab
     */
    @JavascriptInterface
    public void showMainnTab(String msg) {
        // The chosen tab is posted on the default EventBus under the key selectTab with the page's
        // string as payload; an activity host then finishes itself, while a fragment host stays.
        EventBus.getDefault().post(new MessageEvent("selectTab", msg));
        if (baseActivity instanceof WebActivity)
            baseActivity.finish();
    }

    @JavascriptInterface
    public void tripItemClick(long id) {

    }

    /* 跳转到登录界面 */
    @JavascriptInterface
    public void toLogin() {
        // Prefers the activity host and falls back to the fragment's activity; the flag passed to
        // the SMS login screen is always true here.
        LoginWithSMSActivity.start(baseActivity != null ? baseActivity : baseFragment.getActivity(), true);
    }
}
