/*
 * Hosts a web page inside an AgentWeb container and bridges it to native features: phone dialing,
 * favouriting and sharing an article, choosing and uploading images, and handing login and
 * location data back to the page. Launch data arrives as intent extras that onCreate reads before
 * building the WebView, so the cookie and title are ready before the first load. The page calls
 * into this activity through the registered InteractiveJs object, and results go back to it
 * through named JavaScript functions via quickCallJs. The activity stays registered on EventBus
 * from onCreate to onDestroy so a login elsewhere can refresh the cookie and notify the page.
 */
package com.drarenix.wys.activity;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.util.Base64;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSONObject;
import com.amap.api.location.AMapLocation;
import com.bilibili.boxing.Boxing;
import com.bilibili.boxing.model.entity.BaseMedia;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.AgentWebConfig;
import com.just.agentweb.DefaultWebClient;
import com.qmuiteam.qmui.util.QMUIKeyboardHelper;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.drarenix.wys.App;
import com.drarenix.wys.R;
import com.drarenix.wys.base.BaseActivity;
import com.drarenix.wys.bean.ArticleBean;
import com.drarenix.wys.bean.MessageEvent;
import com.drarenix.wys.bean.ShareBean;
import com.drarenix.wys.net.CollectEngine;
import com.drarenix.wys.net.FileEngine;
import com.drarenix.wys.net.ICallBack;
import com.drarenix.wys.net.ICallBackT;
import com.drarenix.wys.utils.DeS;
import com.drarenix.wys.utils.ImageUtils;
import com.drarenix.wys.utils.SPUtils;
import com.drarenix.wys.utils.ShareUtils;

import id.zelory.compressor.Compressor;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;

public class WebActivity extends BaseActivity {

    public static final int SETTING_RESULT = 101;

    public static final String WEB_URL = "web_url";
    public static final int WEB_ACTIVITY_RESULT = 100;

    /**
     * Id passed in by the page in openAlbum and echoed back with the uploaded image URLs, so
     * openAlbum must run before an upload result arrives.
     */
    private String webViewId;
    private String url = "www.baidu.com";
    private FrameLayout layoutRootView;
    private boolean showDialogLoad;
    private boolean isRegister;
    private boolean needShowOrderDialog;
    private boolean isFromSearchOrder;
    private boolean perfectInfo;
    private ArticleBean articleBean;

    private AgentWeb mAgentWeb;
    /**
     * Client that turns tel links into a confirmation dialog, closes the progress dialog when a
     * page ends, and cancels the load on any SSL error.
     */
    private WebViewClient mWebViewClient = new WebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Log.i("", url);
            if (url.startsWith("tel")) {
                // Takes everything after the first colon, so "tel:12345" gives "12345".
                String phone = url.substring(url.indexOf(":") + 1, url.length());
                new QMUIDialog.MessageDialogBuilder(mContext)
                        .setTitle("拨打电话")
                        .setMessage("确定要拨打" + phone + "?")
                        .addAction("取消", (dialog, index) -> dialog.dismiss())
                        .addAction("确定", (dialog, index) -> {
                            dialog.dismiss();
                            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                        })
                        .create(R.style.QMUI_Dialog).show();
                // Returning true stops the WebView from trying to load the tel URL itself.
                return true;
            }
            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Closes the dialog that initWebViewData opens when showDialogLoad is set.
            dialogHelper.dismissProgressDialog();
        }

        @Override
        public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) {
            handler.cancel();
        }
    };

    private WebChromeClient mWebChromeClient = new WebChromeClient() {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
        }
    };

    /**
     * Opens a plain page with the given title and no loading dialog; no article is passed, so the
     * share and favourite buttons stay off.
     */
    public static void start(Context context, String url, String title, boolean isRegister) {
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra("web_url", url);
        intent.putExtra("isRegister", isRegister);
        intent.putExtra("showDialogLoad", false);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    /**
     * Opens an article page; canShare set to true needs a non-null articleBean, because
     * initWebViewData reads its name, favourite flag and id.
     */
    public static void start(Context context, String url, ArticleBean articleBean, boolean canShare,
                             boolean isRegister, boolean showDialogLoad) {
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra("web_url", url);
        intent.putExtra("isRegister", isRegister);
        intent.putExtra("showDialogLoad", showDialogLoad);
        intent.putExtra("canShare", canShare);
        intent.putExtra("articleBean", articleBean);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        layoutRootView = findViewById(R.id.layout_rootView);
        // Registered here and unregistered in onDestroy, so onEvent only fires while the activity
        // exists.
        EventBus.getDefault().register(this);
        // Must run before initWebView, which loads url and builds the JS bridge from the flags
        // read here.
        initWebViewData();
        initWebView();
    }

    /**
     * Copies the launch extras into fields, sets up the title bar, writes the login cookie and
     * optionally shows the loading dialog.
     */
    private void initWebViewData() {
        Intent intent = getIntent();
        if (intent != null) {
            url = intent.getStringExtra(WEB_URL);
            DeS.e(url);
            isRegister = intent.getBooleanExtra("isRegister", false);
            showDialogLoad = intent.getBooleanExtra("showDialogLoad", false);
            needShowOrderDialog = intent.getBooleanExtra("needShowOrderDialog", false);
            perfectInfo = intent.getBooleanExtra("perfectInfo", false);
            isFromSearchOrder = intent.getBooleanExtra("isFromSearchOrder", false);

            articleBean = (ArticleBean) intent.getSerializableExtra("articleBean");
            boolean canShare = intent.getBooleanExtra("canShare", false);
            if (canShare) {
                // Only article pages get the favourite icon and share button on the right of the
                // title bar.
                setTitleRight(R.drawable.collect_select, R.drawable.ic_share, null);
                setStatusWithTittleBar(articleBean.getName());

                View collectView = findViewById(R.id.title_right_img);
                // An isFavorite value of "1" shows the icon as already selected.
                collectView.setSelected(articleBean.getIsFavorite().equals("1"));
                collectView.setOnClickListener(v -> CollectEngine.getInstance(mContext).addCollect(articleBean.getId(), articleBean.getArticleType(), new ICallBackT<String>() {
                    @Override
                    public void onSucces(String msg) {
                        // The server answers "1" when the article is now favourited and anything
                        // else when it was removed, which drives both the toast and the icon
                        // state.
                        boolean isSuccess = msg.equals("1");
                        DeS.toast_l(isSuccess ? "收藏成功" : "取消收藏");
                        findViewById(R.id.title_right_img).setSelected(isSuccess);
                        // Posts an event so other listeners can refresh their favourite lists.
                        EventBus.getDefault().post(new MessageEvent("favotire"));
                    }
                }));
                findViewById(R.id.title_right_text).setOnClickListener(v -> {
                    // The page url fills several share fields, and the article name serves as both
                    // title and description.
                    ShareBean shareBean = new ShareBean(
                            articleBean.getName(),
                            url, articleBean.getName(),
                            articleBean.getCoverImgUrl(),
                            url, "武夷山旅游", url);
                    ShareUtils.doShare(mContext, shareBean);
                });
            } else {
                setStatusWithTittleBar(intent.getStringExtra("title"));
            }
        }
        // The cookie is synced before initWebView starts loading, so the first request already
        // carries it.
        initCookie();
        if (showDialogLoad) {
            dialogHelper.showProgressDialog("正在加载...");
        }
    }

    private void initWebView() {
        // Builds the WebView inside layoutRootView with this activity's clients, an error layout
        // for failed main-frame loads, and a prompt before leaving for another app, then starts
        // loading url.
        mAgentWeb = AgentWeb.with(this)
                .setAgentWebParent(layoutRootView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT))
                .useDefaultIndicator()
                .setWebChromeClient(mWebChromeClient)
                .setWebViewClient(mWebViewClient)
                .setMainFrameErrorView(R.layout.layout_empty, -1)
                .setSecurityType(AgentWeb.SecurityType.DEFAULT_CHECK)
                .setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays.ASK)//打开其他应用时，弹窗咨询用户是否前往其他应用
                .interceptUnkownUrl() //拦截找不到相关页面的Scheme
                .createAgentWeb()
                .ready()
                .go(url);
        // Runs after createAgentWeb because it needs the WebView and the JS interface holder that
        // this call creates.
        interfaceJs();
    }

    /**
     * Exposes InteractiveJs to page scripts under InteractiveJs.TAG, passing the launch flags it
     * needs, and turns on JavaScript and DOM storage with caching off so each load fetches fresh
     * content.
     */
    private void interfaceJs() {
        InteractiveJs interactiveJs = new InteractiveJs(this,
                isRegister,
                perfectInfo,
                isFromSearchOrder);
        mAgentWeb.getJsInterfaceHolder().addJavaObject(InteractiveJs.TAG, interactiveJs);
        mAgentWeb.getWebCreator().getWebView().getSettings().setJavaScriptEnabled(true);
        mAgentWeb.getWebCreator().getWebView().getSettings().setDomStorageEnabled(true);
        //缓存模式
        mAgentWeb.getWebCreator().getWebView().getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
    }

    /**
     * Rebuilds the web_secret_param cookie from the current stored login and attaches it to the
     * debug or release domain, chosen by App.isDebug; it is called again after settings return and
     * after a login so the page sees the current user.
     */
    private void initCookie() {
        String cookie = "web_secret_param=" + getCookie();

        CookieSyncManager.createInstance(this);
        CookieSyncManager.getInstance().startSync();
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true); //允许使用cookie
        // Drops the session cookies before the new value is synced.
        cookieManager.removeSessionCookie(); //移除会话cookie

        String domain = App.getInstance().isDebug ? ".dev-host.example" : ".app-host.example";
        AgentWebConfig.syncCookie(
                domain,
                cookie);

    }

    /**
     * 登录成功后返回给后台的参数
     *
     * @return Base64 编码后的参数
     */
    @NonNull
    private String getCookie() {
        String token = SPUtils.getInstance().getString("token");
        String phone = SPUtils.getInstance().getString("user_account");
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("param1", phone);
        jsonObject.put("param2", token);
        byte[] encode = Base64.encode(jsonObject.toJSONString().trim().getBytes(), Base64.NO_WRAP);
        return new String(encode);
    }

    /**
     * 模拟返回键
     */
    public void backLastView() {
        new Thread() {
            public void run() {
                try {
                    Instrumentation inst = new Instrumentation();
                    inst.sendKeyDownUpSync(KeyEvent.KEYCODE_BACK);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    /**
     * 打开图库
     *
     * @param id     上传完成后回传给网页的标识
     * @param isCrop 图片是否剪切
     */
    public void openAlbum(String id, boolean isCrop) {
        // Remembered so uploadSingleImage can tell the page which request the image belongs to.
        webViewId = id;
        if (isCrop) {
            // Cropping uses an 8 by 10 aspect ratio.
            ImageUtils.selectOneAndCrop(this, 8.0F, 10.0F);
        } else {
            ImageUtils.selectOne(this);
        }
    }

    /**
     * 返回App登录信息
     */
    public void getAppLoginInfo() {
        // Reads from App.user at call time, so the page gets whoever is logged in at that moment.
        String loginName = App.user.getLoginName();
        String accessToken = App.user.getToken();
        new Handler().post(() -> mAgentWeb.getJsAccessEntrace().quickCallJs("getAppInfo", loginName, accessToken));
    }

    /**
     * 返回用户位置信息
     */
    public void getLocation() {
        AMapLocation mapLocation = App.location;
        // Does nothing when no fix is cached yet, so the page gets no callback in that case.
        if (mapLocation != null) {
            new Handler().post(() -> mAgentWeb.getJsAccessEntrace().quickCallJs("getLocations", mapLocation.getLatitude() + "", mapLocation.getLongitude() + ""));
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Lets AgentWeb use the key first, so back navigates the page history before the activity
        // gets it.
        if (mAgentWeb.handleKeyEvent(keyCode, event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // Returning from settings may change the login, so the cookie is rebuilt.
                case SETTING_RESULT:
                    initCookie();
                    break;
                case ImageUtils.REQUEST_CODE_IMAGE: // 选取相册
                    ArrayList<BaseMedia> medias = Boxing.getResult(intent);
                    // Cancelled or empty picks end here without any upload.
                    if (medias == null || medias.size() == 0) {
                        return;
                    }
                    // Only the first selected item is used, matching the single-pick calls in
                    // openAlbum.
                    BaseMedia media = medias.get(0);
                    String path = media.getPath();
                    File oldFile = new File(path);
                    comprossImage(oldFile);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 压缩图片
     *
     * @param oldFile 旧图片
     */
    private void comprossImage(File oldFile) {
        if (oldFile != null) {
            new Handler().post(() -> {
                try {
                    String path = new Compressor(mContext).compressToFile(oldFile).getPath();
                    uploadSingleImage(path);
                } catch (IOException e) {
                    dialogHelper.dismissProgressDialog();
                    DeS.toast("图片上传失败,请重试");
                    e.printStackTrace();
                }
            });
        }
    }

    /**
     * 上传图片
     *
     * @param newFileName 新图片
     */
    private void uploadSingleImage(String newFileName) {
        dialogHelper.showProgressDialog("上传图片中...");
        Bitmap bm = BitmapFactory.decodeFile(newFileName);
        File file = new File(newFileName);
        String imageBase64 = ImageUtils.imageToBase64(bm);
        // Prefixing turns the raw Base64 into a data URI, for example
        // "data:image/jpg;base64,AAAA".
        imageBase64 = "data:image/jpg;base64," + imageBase64;
        FileEngine.getInstance(mContext).UpLoadImage(file.getName(), imageBase64, new ICallBack() {
            @Override
            public void onSuccess(String msg) {
                super.onSuccess(msg);
                dialogHelper.dismissProgressDialog();
                try {
                    org.json.JSONObject object = new org.json.JSONObject(msg);
                    // optString gives an empty string when a key is missing, so the page still
                    // gets a call with empty URLs.
                    String imageUrl = object.optString("imageUrl");
                    String thumbnailUrl = object.optString("thumbnailUrl");
                    mAgentWeb.getJsAccessEntrace().quickCallJs("remoteImageUrl", webViewId, imageUrl, thumbnailUrl);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailed(String msg) {
                super.onFailed(msg);
                dialogHelper.dismissProgressDialog();
                DeS.toast("文件上传失败请重试！");
            }
        });
    }

    /**
     * Runs on the main thread, as the WebView calls below need.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent messageEvent) {
        switch (messageEvent.msg1) {
            case "LoginSuccess":
                initCookie();
                // Hands the page the fresh encoded login value through loginCallBack, after the
                // cookie has been rebuilt with the same data.
                new Handler().post(() -> mAgentWeb.getJsAccessEntrace().quickCallJs("loginCallBack", getCookie()));
                break;
            default:
                break;
        }
    }

    @Override
    protected void onPause() {
        // The WebView is paused before the activity and resumed before it in onResume.
        mAgentWeb.getWebLifeCycle().onPause();
        super.onPause();

    }

    @Override
    protected void onResume() {
        mAgentWeb.getWebLifeCycle().onResume();
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Tears down the WebView, clears AgentWeb's disk cache, then leaves EventBus.
        super.onDestroy();
        mAgentWeb.getWebLifeCycle().onDestroy();
        AgentWebConfig.clearDiskCache(mContext);
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void setTitleBarLeftBack() {
        if (findViewById(R.id.title_left_rl) != null) {
            findViewById(R.id.title_left_rl).setVisibility(View.VISIBLE);
            ImageView imageView = findViewById(R.id.title_left_img);
            if (imageView != null) {
                imageView.setVisibility(View.VISIBLE);
                imageView.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_arrow_left));
            }
            findViewById(R.id.title_left_rl).setOnClickListener(v -> {
                if (mAgentWeb.getWebCreator().getWebView().canGoBack()) {
                    mAgentWeb.back();
                } else {
                    finish();
                }
                if (QMUIKeyboardHelper.isKeyboardVisible(this)) {
                    // The first child of the content view is the layout root, used as the view for
                    // hiding the keyboard.
                    View rootView = ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
                    QMUIKeyboardHelper.hideKeyboard(rootView);
                }
            });
        }
    }
}
