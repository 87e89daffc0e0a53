/*
 * Profile tab that registers on the event bus in initViews and fills the avatar, user name and
 * points from App.user and OtherEngine when logged in. A login event re-runs initData, so the
 * header refreshes without recreating the fragment, and a logout event resets those views. Clicks
 * open settings, messages, collections, stamps or in-app web pages, most of them only after
 * App.isLogin(mContext) returns true. The phone and help entries work without login. The fragment
 * unregisters from the bus in onDestroy.
 */
package com.drarenix.wys.fragment;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.coorchice.library.SuperTextView;
import com.drarenix.wys.App;
import com.drarenix.wys.R;
import com.drarenix.wys.activity.MessageActivity;
import com.drarenix.wys.activity.MyCollectActivity;
import com.drarenix.wys.activity.SettingActivity;
import com.drarenix.wys.activity.StampActivity;
import com.drarenix.wys.activity.WebActivity;
import com.drarenix.wys.base.BaseFragment;
import com.drarenix.wys.bean.MessageEvent;
import com.drarenix.wys.net.ICallBackT;
import com.drarenix.wys.net.OtherEngine;
import com.drarenix.wys.utils.AppUtils;
import com.drarenix.wys.utils.Constant;
import com.drarenix.wys.utils.GlideUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * "我的"Fragment
 */
public class MyFragment extends BaseFragment {
    /**
     * initData and onEvent write to these injected views, so they must be bound before either of
     * those runs.
     */
    @BindView(R.id.tvIntegral)
    SuperTextView tvIntegral;
    @BindView(R.id.ivAvatar)
    ImageView ivAvatar;
    @BindView(R.id.tvUserName)
    TextView tvUserName;

    @Override
    public void initViews() {
        //注册事件
        AppUtils.registerEvent(this);
    }

    @Override
    public void initData() {
        // Here App.isLogin is read as a field, whereas the click handlers call the separate method
        // App.isLogin(mContext).
        if (App.isLogin) {
            // ic_mine_avatar is passed for both image arguments after the view, so a missing or
            // failed avatar still shows the default icon.
            GlideUtils.loadImageViewLoding(mContext, App.user.getAvatar(), ivAvatar, R.mipmap.ic_mine_avatar, R.mipmap.ic_mine_avatar);
            tvUserName.setText(App.user.getUserName());
            // Points arrive asynchronously, and only a success callback is supplied. The Integer
            // is written as text, for example 120 becomes "120".
            OtherEngine.getInstance(mContext).getPoints(new ICallBackT<Integer>() {
                @Override
                public void onSucces(Integer data) {
                    tvIntegral.setText("" + data);
                }
            });
        } else {
            setFirstLoad();
        }
    }

    @Override
    public int getLayoutID() {
        return R.layout.fragment_my;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent event) {
        if (event.msg1.equals("LoginSuccess")) {//登录成功
            // Reusing initData fills the header after a fresh login the same way as on first load.
            initData();
        } else if (event.msg1.equals("LoginOut")) {//退出登录
            // The avatar, name and points go back to the layout's logged-out values.
            ivAvatar.setImageResource(R.mipmap.ic_mine_avatar);
            tvUserName.setText("未登录");
            tvIntegral.setText("--");
        }
    }

    /**
     * Each of the fourteen ids has a case below. When a gated entry's App.isLogin(mContext)
     * returns false, nothing opens.
     */
    @OnClick({R.id.message, R.id.titleMessage, R.id.titleSetting, R.id.Ticket, R.id.Hotel, R.id.Road, R.id.Guide, R.id.Complain, R.id.collect, R.id.phone, R.id.opinion, R.id.lowCarbon, R.id.tvIntegral, R.id.stamp})
    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.titleSetting://设置
                if (App.isLogin(mContext)) {
                    SettingActivity.start(mContext);
                }
                break;
            case R.id.message://常用信息
                if (App.isLogin(mContext)) {
                    WebActivity.start(mContext, Constant.BASE_H5URL + "/wap/open/myself/common", "常用信息", App.isLogin);
                }
                break;
            case R.id.titleMessage://消息
                if (App.isLogin(mContext)) {
                    MessageActivity.start(mContext);
                }
                break;
            case R.id.Ticket://门票
                if (App.isLogin(mContext)) {
                    WebActivity.start(mContext, "https://b2c.tour-app.example/common/order/10003030?type=scenic", "门票", App.isLogin);
                }
                break;
            case R.id.Hotel://民宿
                if (App.isLogin(mContext)) {
                    WebActivity.start(mContext, "https://guide.tour-app.example/pms/wap/secure/myself/order", "民宿", App.isLogin);
                }
                break;
            case R.id.Road://线路
                if (App.isLogin(mContext)) {
                    WebActivity.start(mContext, "https://b2c.tour-app.example/common/order/10003030?type=line", "线路", App.isLogin);
                }
                break;
            case R.id.Guide://导游
                if (App.isLogin(mContext)) {
                    WebActivity.start(mContext, "https://guide.tour-app.example/wap/secure/myself/order", "导游", App.isLogin);
                }
                break;
            case R.id.Complain://我的投诉
                if (App.isLogin(mContext)) {
                    WebActivity.start(mContext, Constant.BASE_H5URL + "/wap/secure/myself/complain/my/complain", "我的投诉", App.isLogin);
                }
                break;
            case R.id.collect://收藏
                if (App.isLogin(mContext)) {
                    MyCollectActivity.start(mContext);

                }
                break;
            case R.id.phone: //联系我们

                // ACTION_DIAL only fills the dialer with the number and needs no call permission;
                // the user still has to start the call.
                Intent i = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + "000-00000000"));
                // FLAG_ACTIVITY_NEW_TASK starts the dialer as a new task rather than inside this
                // activity's task.
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(i);
                break;
            case R.id.opinion://帮助与反馈
                // Help and feedback opens with no login check, but it still passes the current
                // login flag to WebActivity.
                WebActivity.start(mContext, Constant.BASE_H5URL + "/wap/open/myself/help", "帮助与反馈", App.isLogin);
                break;
            case R.id.lowCarbon://低碳武夷
                if (App.isLogin(mContext)) {
                    WebActivity.start(mContext, Constant.BASE_H5URL + "/wap/secure/lowcarbon/index", "低碳武夷", App.isLogin);
                }
                break;
            case R.id.tvIntegral://积分商城
                if (App.isLogin(mContext)) {
                    // Unlike the other web entries, this address is built from Constant.BASE_URL
                    // instead of Constant.BASE_H5URL.
                    WebActivity.start(mContext, Constant.BASE_URL + "/wap/secure/lowcarbon/points/mall", "积分商城", App.isLogin);
                }
                break;
            case R.id.stamp://集章
                if (App.isLogin(mContext)) {
                    StampActivity.start(mContext);
                }
                break;
        }
    }


    @Override
    public void onDestroy() {
        // Unregistering before super.onDestroy stops the bus from delivering events to this
        // fragment once it is destroyed, so onEvent cannot touch released views.
        AppUtils.unregisterEvent(this);
        super.onDestroy();
    }

}
