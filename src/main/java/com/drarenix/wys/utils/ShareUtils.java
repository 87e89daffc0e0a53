/*
 * Shows a bottom grid sheet of share targets and carries out the one the user taps. Both doShare
 * overloads build the sheet, and their click listeners dismiss it, read the tapped item's tag and,
 * for a WeChat target, pass the ShareBean to showShare with that platform's name. The
 * FragmentActivity overload adds a download item that checks the URL, asks for permissions, then
 * fetches the video with OkGo into the Movies folder held in Path. Results are reported to the
 * user as toasts.
 */
package com.drarenix.wys.utils;

import android.Manifest;
import android.content.Context;
import android.os.Environment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.wechat.favorite.WechatFavorite;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.model.Response;
import com.qmuiteam.qmui.widget.dialog.QMUIBottomSheet;
import com.drarenix.wys.R;
import com.drarenix.wys.bean.ShareBean;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.io.File;
import java.util.HashMap;

/**
 * 分享
 */

public class ShareUtils {

    private static QMUIBottomSheet qmuiBottomSheet;
    /**
     * 微信好友
     */
    public static final int TAG_SHARE_WECHAT_FRIEND = 0;
    /**
     * 微信朋友圈
     */
    public static final int TAG_SHARE_WECHAT_MOMENT = 1;
    /**
     * QQ
     */
    public static final int TAG_SHARE_QQ = 3;
    /**
     * QQ空间
     */
    public static final int TAG_SHARE_QZONE = 4;
    /**
     * 下载
     */
    public static final int TAG_SHARE_DownLoad = 5;
    /**
     * 收藏
     */
    public static final int TAG_SHARE_WeChatFavorite = 6;

    /**
     * 分享底部弹窗
     *
     * @param ac 所在页面
     */
    public static void doShare(final FragmentActivity ac, final ShareBean shareBean, final String Url, final String fileName) {
        // This overload takes a FragmentActivity because the download branch needs one for
        // RxPermissions. The sheet offers the four items added below.
        QMUIBottomSheet.BottomGridSheetBuilder builder = new QMUIBottomSheet.BottomGridSheetBuilder(ac);
        // The third argument of each addItem is the tag the listener reads back later, so each
        // item maps to one case of the switch below.
        builder
                .addItem(R.mipmap.ic_share_wx, "分享到微信", TAG_SHARE_WECHAT_FRIEND, 0)
                .addItem(R.mipmap.ic_share_pyq, "分享到朋友圈", TAG_SHARE_WECHAT_MOMENT, 0)
                .addItem(R.mipmap.ic_share_fav, "收藏到微信", TAG_SHARE_WeChatFavorite, 0)
                .addItem(R.mipmap.ic_share_download, "下载", TAG_SHARE_DownLoad, 0)
                .setOnSheetItemClickListener(new QMUIBottomSheet.BottomGridSheetBuilder.OnSheetItemClickListener() {
                    @Override
                    public void onClick(QMUIBottomSheet dialog, View itemView) {
                        // The sheet is dismissed before the action runs, so it closes even when
                        // the download branch returns early.
                        dialog.dismiss();
                        // The tag set by addItem is stored on the item view as an Integer and
                        // unboxed here; for example, tapping the download item yields 5, which
                        // selects TAG_SHARE_DownLoad.
                        int tag = (int) itemView.getTag();
                        switch (tag) {
                            case TAG_SHARE_WECHAT_FRIEND:
                                //微信好友
                                showShare(ac, Wechat.NAME, shareBean);
                                break;
                            case TAG_SHARE_WECHAT_MOMENT:
                                //微信朋友圈
                                showShare(ac, WechatMoments.NAME, shareBean);
                                break;
                            case TAG_SHARE_DownLoad:
                                // A null or empty Url ends the action with a toast before any
                                // permission is requested.
                                if (TextUtils.isEmpty(Url)) {
                                    DeS.toast("下载地址不正确！");
                                    return;
                                }
                                //android sdk23之后的动态权限处理
                                RxPermissions rxPermissions = new RxPermissions(ac);
                                //申请摄像头、录音和存储权限
                                rxPermissions.request(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                                        Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                        .subscribe(granted -> {
                                            // RxPermissions emits one boolean for the whole
                                            // request, true only when every listed permission was
                                            // granted; denying any one of them lands in the else
                                            // branch.
                                            if (granted) {
                                                // The checked file is Path/fileName.mp4, the same
                                                // name FileCallback writes below; for example,
                                                // fileName "clip" gives Movies/clip.mp4 under
                                                // external storage, and if that file already exists
                                                // no request is made.
                                                if (new File(Path + "/" + fileName + ".mp4").exists()) {
                                                    DeS.toast("该视频已下载~");
                                                    return;
                                                }
                                                // The request is tagged with the activity, and
                                                // FileCallback writes the response body into Path
                                                // under fileName plus ".mp4"; only onSuccess is
                                                // overridden, so a toast appears once the file has
                                                // been written.
                                                OkGo.<File>get(Url)//
                                                        .tag(ac)//
                                                        .execute(new FileCallback(Path, fileName + ".mp4") {
                                                            @Override
                                                            public void onSuccess(Response<File> response) {
                                                                DeS.toast("下载成功");
                                                            }
                                                        });
                                            } else {
                                                Toast.makeText(ac, "用户拒绝使用权限，无法开始下载小视频", Toast.LENGTH_SHORT)
                                                        .show();
                                            }
                                        });
                                break;
                            case TAG_SHARE_WeChatFavorite:
                                //微信收藏
                                showShare(ac, WechatFavorite.NAME, shareBean);
                                break;
                            default:
                                break;
                        }
                    }
                });
        QMUIBottomSheet sheet = builder.build();
        // Only this overload replaces the sheet's content background with the rounded white
        // drawable before showing it.
        sheet.getContentView().setBackgroundResource(R.drawable.white_radius);
        sheet.show();
    }

    /**
     * 分享底部弹窗
     *
     * @param ac 上下文
     */
    public static void doShare(final Context ac, final ShareBean shareBean) {
        // Same flow as the overload above but with just the three WeChat items; no RxPermissions
        // instance is needed, so any Context works, and the sheet keeps its default background.
        QMUIBottomSheet.BottomGridSheetBuilder builder = new QMUIBottomSheet.BottomGridSheetBuilder(ac);
        builder
                .addItem(R.mipmap.ic_share_wx, "分享到微信", TAG_SHARE_WECHAT_FRIEND, 0)
                .addItem(R.mipmap.ic_share_pyq, "分享到朋友圈", TAG_SHARE_WECHAT_MOMENT, 0)
                .addItem(R.mipmap.ic_share_fav, "收藏到微信", TAG_SHARE_WeChatFavorite, 0)
                .setOnSheetItemClickListener(new QMUIBottomSheet.BottomGridSheetBuilder.OnSheetItemClickListener() {
                    @Override
                    public void onClick(QMUIBottomSheet dialog, View itemView) {
                        dialog.dismiss();
                        int tag = (int) itemView.getTag();
                        switch (tag) {
                            case TAG_SHARE_WECHAT_FRIEND:
                                //微信好友
                                showShare(ac, Wechat.NAME, shareBean);
                                break;
                            case TAG_SHARE_WECHAT_MOMENT:
                                //微信朋友圈
                                showShare(ac, WechatMoments.NAME, shareBean);
                                break;
                            case TAG_SHARE_WeChatFavorite:
                                //微信收藏
                                showShare(ac, WechatFavorite.NAME, shareBean);
                                break;
                            default:
                                break;
                        }
                    }
                });
        builder.build().show();
    }

    /**
     * 分享到各个平台
     *
     * @param context
     * @param platformToShare 平台名，如 Wechat.NAME
     * @param shareBean
     */
    private static void showShare(final Context context, String platformToShare, ShareBean shareBean) {
        // A new OnekeyShare is built for each call and filled from the ShareBean's title URL,
        // text, image URL, link, site name and site URL.
        OnekeyShare oks = new OnekeyShare();
        //关闭sso授权
        oks.disableSSOWhenAuthorize();

        // 标题链接
        oks.setTitleUrl(shareBean.getTitleUrl());
        // 分享的内容
        oks.setText(shareBean.getText());
        // 分享网络图片
        oks.setImageUrl(shareBean.getImageUrl());
        // 分享链接
        oks.setUrl(shareBean.getUrl());
        // 分享此内容的网站名称
        oks.setSite(shareBean.getSite());
        // 分享此内容的网站地址
        oks.setSiteUrl(shareBean.getSiteUrl());
        // Every caller in this class passes a platform NAME constant; a null leaves the target
        // platform unset on OnekeyShare.
        if (platformToShare != null) {
            oks.setPlatform(platformToShare);
        }
        //分享回调
        oks.setCallback(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                DeS.toast("分享成功");
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                DeS.toast("分享失败");
            }

            @Override
            public void onCancel(Platform platform, int i) {
                DeS.toast("取消分享");
            }
        });
        oks.show(context);
    }

    /**
     * Resolved once when the class loads, as the external storage root joined with the standard
     * Movies directory name; the download branch both checks for files and writes them here.
     */
    static String Path = Environment.getExternalStorageDirectory() + "/" + Environment.DIRECTORY_MOVIES;
}
