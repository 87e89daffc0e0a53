/*
 * Hosts a web page in an AgentWeb WebView and bridges it to native features. Arguments are read
 * and a login cookie is set before the page loads, then an InteractiveJs object is registered so
 * page script can call back into this fragment. Those callbacks (openAlbum, getAppLoginInfo,
 * getLocation) answer through named JavaScript functions via quickCallJs. Image picking is
 * asynchronous: openAlbum stores the requesting element's id, onActivityResult receives the picked
 * file, and it is compressed, uploaded and reported back to the page with that id. The settings
 * request code re-runs the cookie setup.
 */
package com.drarenix.wys.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Base64;
import android.util.Log;
import android.webkit.CookieSyncManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSONObject;
import com.amap.api.location.AMapLocation;
import com.bilibili.boxing.Boxing;
import com.bilibili.boxing.model.entity.BaseMedia;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.AgentWebConfig;
import com.just.agentweb.DefaultWebClient;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.drarenix.wys.App;
import com.drarenix.wys.R;
import com.drarenix.wys.activity.InteractiveJs;
import com.drarenix.wys.base.BaseFragment;
import com.drarenix.wys.net.FileEngine;
import com.drarenix.wys.net.ICallBack;
import com.drarenix.wys.utils.DeS;
import com.drarenix.wys.utils.ImageUtils;
import com.drarenix.wys.utils.SPUtils;
import com.drarenix.wys.widget.Dialog.DialogHelper;

import id.zelory.compressor.Compressor;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONException;

public class WebFragment extends BaseFragment {

    /**
     * SETTING_RESULT is the request code that onActivityResult answers by rebuilding the login
     * cookie.
     */
    public static final int WEB_ACTIVITY_RESULT = 100, SETTING_RESULT = 101;

    private FrameLayout layoutRootView;
    private AgentWeb mAgentWeb;

    /**
     * url keeps its initial value only when no arguments are set; webViewId holds the page-side id
     * from the latest openAlbum call so the upload result reaches the right element.
     */
    private String url = "www.baidu.com", webViewId;
    /**
     * Read from arguments in initWebViewData; isRegister and isFromSearchOrder are handed to
     * InteractiveJs.
     */
    private boolean isRegister,needShowOrderDialog,isFromSearchOrder;
    public static final String WEB_URL = "web_url";
    private DialogHelper dialogHelper;
    /**
     * perfectInfo is also passed to InteractiveJs; both fields default to false when their
     * argument keys are absent.
     */
    private boolean showDialogLoad,perfectInfo;

    /**
     * @param webUrl 需要加载的url
     * @param showDialogLoad 是否显示加载指示对话框
     */
    public static WebFragment newInstance(String webUrl, boolean register,boolean showDialogLoad) {
        // Only the URL and two flags are packed here; needShowOrderDialog, perfectInfo and
        // isFromSearchOrder stay false unless a caller adds those keys itself.
        WebFragment fragment = new WebFragment();
        Bundle args = new Bundle();
        args.putString(WEB_URL, webUrl);
        args.putBoolean("isRegister",register);
        args.putBoolean("showDialogLoad",showDialogLoad);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Builds exactly the same arguments as newInstance.
     */
    public static WebFragment load(String webUrl, boolean register,boolean showDialogLoad) {
        WebFragment fragment = new WebFragment();
        Bundle args = new Bundle();
        args.putString(WEB_URL, webUrl);
        args.putBoolean("isRegister",register);
        args.putBoolean("showDialogLoad",showDialogLoad);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutID() {
        return R.layout.fragment_web;
    }

    @Override
    public void initViews() {
        layoutRootView = findView(R.id.layout_rootView);
        dialogHelper =new DialogHelper(mActivity);
    }

    @Override
    public void initData() {
        // Order matters: arguments and the cookie must be in place before initWebView calls
        // go(url), or the default URL would load without login data.
        initWebViewData();
        initWebView();
    }

    private void initWebView() {
        DeS.d(url);
        // ASK prompts the user before a link opens another app; the empty layout replaces the page
        // when the main frame fails to load.
        mAgentWeb = AgentWeb.with(this).setAgentWebParent(layoutRootView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT))
                .useDefaultIndicator()
                .setWebViewClient(mWebViewClient)
                .setWebChromeClient(mWebChromeClient)
                .setMainFrameErrorView(R.layout.layout_empty, -1)
                .setSecurityType(AgentWeb.SecurityType.DEFAULT_CHECK)
                .setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays.ASK)//打开其他应用时，弹窗咨询用户是否前往其他应用
                .interceptUnkownUrl() //拦截找不到相关页面的Scheme
                .createAgentWeb()
                .ready()
                .go(url);

        // Runs after createAgentWeb because the JS interface holder only exists once the AgentWeb
        // is built.
        interfaceJs();
    }

    private void interfaceJs() {
        // The object is exposed to page script under InteractiveJs.TAG and receives this fragment
        // so its methods can be called back.
        InteractiveJs interactiveJs = new InteractiveJs(this,isRegister,perfectInfo,isFromSearchOrder);
        mAgentWeb.getJsInterfaceHolder().addJavaObject(InteractiveJs.TAG,interactiveJs);
    }

    private WebViewClient mWebViewClient = new WebViewClient() {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String url) {
            Log.i("",url);
            //直接拨打电话
            if (url.startsWith("tel")) {
                // Takes everything after the first colon, e.g. "tel:12345" gives indexOf 3, so the
                // number is "12345"; with no colon, indexOf is -1 and the whole URL is used.
                final String phone = url.substring(url.indexOf(":") + 1, url.length());
                QMUIDialog.MessageDialogBuilder builder = new QMUIDialog.MessageDialogBuilder(mContext);
                builder.setTitle("拨打电话").setMessage("确定要拨打" + phone + "?")
                        .addAction("取消", (dialog, index) -> dialog.dismiss())
                        .addAction("确定", (dialog, index) -> {
                            dialog.dismiss();
                            // ACTION_DIAL only opens the dialer with the number filled in; the
                            // user still places the call.
                            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                        }).create(R.style.QMUI_Dialog).show();
                // Returning true stops the WebView from trying to navigate to the tel: URL itself.
                return true;
            }
            return super.shouldOverrideUrlLoading(webView, url);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }
    };

    private WebChromeClient mWebChromeClient = new WebChromeClient() {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
        }

    };

    private void initWebViewData() {
        // Without arguments the default url and false flags are kept, but the cookie is still set.
        Bundle arguments = getArguments();
        if (arguments != null) {
            url = arguments.getString(WEB_URL);
            isRegister = arguments.getBoolean("isRegister",false);
            showDialogLoad =  arguments.getBoolean("showDialogLoad",false);
            needShowOrderDialog = arguments.getBoolean("needShowOrderDialog",false);
            perfectInfo = arguments.getBoolean("perfectInfo",false);
            isFromSearchOrder = arguments.getBoolean("isFromSearchOrder",false);
        }
        initCookie();
    }

    private void initCookie() {
        String token = SPUtils.getInstance().getString("token");
        String userAccount = SPUtils.getInstance().getString("user_account");

        JSONObject jsonObject = new JSONObject();
        // The account and token are stored under neutral key names inside the JSON payload.
        jsonObject.put("param1", userAccount); //用户
        jsonObject.put("param2", token); //tocken

        // NO_WRAP keeps the Base64 output on one line, since a line break would corrupt the cookie
        // value.
        byte[] bytes = Base64.encode(jsonObject.toJSONString().trim().getBytes(), Base64.NO_WRAP);
        //登录信息存在cookie中,secret键名
        String secret = "web_secret_param" + "=" + new String(bytes);

        // The sync manager is started before the cookie is written so the cookie is persisted for
        // the WebView.
        CookieSyncManager.createInstance(mActivity).startSync();

        // The cookie domain follows the app's debug flag, so debug and release builds send login
        // data to their own hosts.
        String domain = App.getInstance().isDebug ? ".debug-host.example" : ".app-host.example";
        AgentWebConfig.syncCookie(domain, secret);
    }

    @Override
    public void onPause() {
        // mAgentWeb is null until initWebView has run, so lifecycle calls before that are skipped.
        if (mAgentWeb != null) {
            mAgentWeb.getWebLifeCycle().onPause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        if (mAgentWeb != null) {
            mAgentWeb.getWebLifeCycle().onResume();
        }
        super.onResume();
    }

    @Override
    public void onDestroy() {
        // The WebView is torn down after the fragment's own destroy handling.
        super.onDestroy();
        if (mAgentWeb != null) {
            mAgentWeb.getWebLifeCycle().onDestroy();
        }
    }

    public void openAlbum(String webViewId,boolean isCrop) {
        // Saved so the later upload callback can tell the page which element the image belongs to.
        this.webViewId = webViewId;
        if (isCrop){
            // The picker result returns through onActivityResult with
            // ImageUtils.REQUEST_CODE_IMAGE.
            ImageUtils.selectOneAndCrop(mActivity,8,10);
        }else {
            ImageUtils.selectOne(mActivity);
        }
    }

    public void getAppLoginInfo() {
        String loginName = App.user.getLoginName();
        String token = App.user.getToken();

        // The JavaScript call is queued on the calling thread's Looper rather than run inline; the
        // page receives login name and token as two arguments to getAppInfo.
        new Handler().post(() ->
                mAgentWeb.getJsAccessEntrace().quickCallJs("getAppInfo", loginName, token)
        );
    }

    public void getLocation() {
        AMapLocation location = App.location;
        // With no stored location the page gets no reply at all.
        if (location != null) {
            // Sends district and street joined with no separator, plus "latitude,longitude", e.g.
            // 26.5 and 118.0 become "26.5,118.0".
            new Handler().post(() ->
                    mAgentWeb.getJsAccessEntrace().quickCallJs("getLocation",
                            location.getDistrict() + location.getStreet(), location.getLatitude() + "," + location.getLongitude()));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results are ignored for every request code.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case ImageUtils.REQUEST_CODE_IMAGE:
                    ArrayList<BaseMedia> result = Boxing.getResult(data);
                    if (result == null || result.size() == 0) {
                        return;
                    }
                    // Only the first selected item is used.
                    String imagePath = result.get(0).getPath();
                    comprossImage(new File(imagePath));
                    break;
                case SETTING_RESULT:
                    // Rebuilds the cookie so the WebView picks up login data that may have changed
                    // in settings.
                    initCookie();
                    break;
            }

        }
    }

    private void comprossImage(File file) {
        // Compression is deferred to a later turn of the message loop; if it throws, the progress
        // dialog is closed and the user is told to retry.
        new Handler().post(() -> {
            try {
                uploadSingleImage(new Compressor(mContext).compressToFile(file).getPath());
            } catch (IOException e) {
                dialogHelper.dismissProgressDialog();
                DeS.toast("图片上传失败,请重试");
                e.printStackTrace();
            }

        });
    }

    private void uploadSingleImage(String imagePath) {
        dialogHelper.showProgressDialog("上传图片中...");
        // The compressed file is decoded back into a Bitmap so ImageUtils can encode it as Base64
        // for the request body.
        Bitmap bitmap = BitmapFactory.decodeFile(imagePath);
        File file = new File(imagePath);
        String imageBase64 = ImageUtils.imageToBase64(bitmap);
        // The Base64 text is sent as a data URI under the compressed file's name.
        FileEngine.getInstance(mContext).UpLoadImage(file.getName(), "data:image/jpg;base64," + imageBase64, new ICallBack() {
            @Override
            public void onSuccess(String json) {
                dialogHelper.dismissProgressDialog();

                try {
                    org.json.JSONObject jsonObject = new org.json.JSONObject(json);
                    // optString yields an empty string for a missing key, so the page may receive
                    // empty URLs rather than an error.
                    String imageUrl = jsonObject.optString("imageUrl");
                    String thumbnailUrl = jsonObject.optString("thumbnailUrl");
                    // remoteImageUrl gets the id saved by openAlbum plus both URLs.
                    mAgentWeb.getJsAccessEntrace().quickCallJs("remoteImageUrl",webViewId,imageUrl,thumbnailUrl);
                } catch (JSONException e) {
                    e.printStackTrace();
                    dialogHelper.dismissProgressDialog();
                }

            }

            @Override
            public void onFailed(String json) {
                super.onFailed(json);
                dialogHelper.dismissProgressDialog();
            }
        });
    }

    /**
     * Goes back in the WebView history as a side effect and returns whether it did, so a caller
     * only handles back itself when this returns false.
     */
    public boolean canGoBack() {
        boolean canBack = mAgentWeb.getWebCreator().getWebView().canGoBack();
        if (canBack){
            mAgentWeb.getWebCreator().getWebView().goBack();
        }
        return canBack;
    }

    /**
     * Navigates the existing WebView, so initWebView must have run first.
     */
    public void loadUrl(String url) {
        mAgentWeb.getWebCreator().getWebView().loadUrl(url);
    }
}
