// Stand-in for AgentWeb 4.0.x's AgentWeb (no registry serves AgentWeb): a WebView put into a parent, built through its chain.
package com.just.agentweb;

import android.app.Activity;
import android.os.Build;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

public class AgentWeb {

    public enum SecurityType {
        DEFAULT_CHECK
    }

    private final Activity mActivity;
    private final FrameLayout mContainer;
    private final WebView mWebView;
    private ProgressBar mIndicator;
    private final int mErrorLayout;
    private final int mErrorClickId;
    private View mErrorView;

    public static AgentBuilder with(Activity activity) {
        return new AgentBuilder(activity);
    }

    public static AgentBuilder with(Fragment fragment) {
        return new AgentBuilder(fragment.getActivity());
    }

    private AgentWeb(AgentBuilder builder) {
        mActivity = builder.mActivity;
        mErrorLayout = builder.mErrorLayout;
        mErrorClickId = builder.mErrorClickId;
        mWebView = new WebView(mActivity);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mContainer = new FrameLayout(mActivity);
        mContainer.addView(mWebView, new FrameLayout.LayoutParams(-1, -1));
        if (builder.mUseIndicator) {
            mIndicator = new ProgressBar(mActivity, null, android.R.attr.progressBarStyleHorizontal);
            mIndicator.setMax(100);
            mIndicator.setVisibility(View.GONE);
            int height = (int) (2 * mActivity.getResources().getDisplayMetrics().density + 0.5f);
            mContainer.addView(mIndicator, new FrameLayout.LayoutParams(-1, height, Gravity.TOP));
        }
        WebViewClient client = builder.mWebViewClient != null ? builder.mWebViewClient : new WebViewClient();
        mWebView.setWebViewClient(new DefaultWebClient(this, client, builder.mOpenOtherPageWays, builder.mInterceptUnknownUrl));
        WebChromeClient chrome = builder.mWebChromeClient != null ? builder.mWebChromeClient : new WebChromeClient();
        mWebView.setWebChromeClient(new IndicatorChromeClient(chrome));
        builder.mParent.addView(mContainer, builder.mLayoutParams);
    }

    Activity getActivity() {
        return mActivity;
    }

    void onPageStarted() {
        if (mErrorView != null) {
            mContainer.removeView(mErrorView);
            mErrorView = null;
            mWebView.setVisibility(View.VISIBLE);
        }
        if (mIndicator != null) {
            mIndicator.setProgress(0);
            mIndicator.setVisibility(View.VISIBLE);
        }
    }

    void onMainFrameError() {
        if (mErrorLayout == 0 || mErrorView != null) return;
        mErrorView = LayoutInflater.from(mActivity).inflate(mErrorLayout, mContainer, false);
        View click = mErrorClickId == -1 ? mErrorView : mErrorView.findViewById(mErrorClickId);
        if (click != null) click.setOnClickListener(v -> mWebView.reload());
        mWebView.setVisibility(View.INVISIBLE);
        mContainer.addView(mErrorView, new FrameLayout.LayoutParams(-1, -1));
    }

    public JsInterfaceHolder getJsInterfaceHolder() {
        return new JsInterfaceHolder();
    }

    public WebCreator getWebCreator() {
        return new WebCreator();
    }

    public JsAccessEntrace getJsAccessEntrace() {
        return new JsAccessEntrace();
    }

    public WebLifeCycle getWebLifeCycle() {
        return new WebLifeCycle();
    }

    public boolean handleKeyEvent(int keyCode, KeyEvent event) {
        return keyCode == KeyEvent.KEYCODE_BACK && back();
    }

    public boolean back() {
        if (!mWebView.canGoBack()) return false;
        mWebView.goBack();
        return true;
    }

    public static class AgentBuilder {
        private final Activity mActivity;
        private ViewGroup mParent;
        private ViewGroup.LayoutParams mLayoutParams;
        private boolean mUseIndicator;
        private WebViewClient mWebViewClient;
        private WebChromeClient mWebChromeClient;
        private int mErrorLayout;
        private int mErrorClickId = -1;
        private DefaultWebClient.OpenOtherPageWays mOpenOtherPageWays;
        private boolean mInterceptUnknownUrl;

        AgentBuilder(Activity activity) {
            mActivity = activity;
        }

        public AgentBuilder setAgentWebParent(ViewGroup parent, ViewGroup.LayoutParams lp) {
            mParent = parent;
            mLayoutParams = lp;
            return this;
        }

        public AgentBuilder useDefaultIndicator() {
            mUseIndicator = true;
            return this;
        }

        public AgentBuilder setWebViewClient(WebViewClient client) {
            mWebViewClient = client;
            return this;
        }

        public AgentBuilder setWebChromeClient(WebChromeClient client) {
            mWebChromeClient = client;
            return this;
        }

        public AgentBuilder setMainFrameErrorView(int layoutRes, int clickViewId) {
            mErrorLayout = layoutRes;
            mErrorClickId = clickViewId;
            return this;
        }

        public AgentBuilder setSecurityType(SecurityType type) {
            return this;
        }

        public AgentBuilder setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays ways) {
            mOpenOtherPageWays = ways;
            return this;
        }

        public AgentBuilder interceptUnkownUrl() {
            mInterceptUnknownUrl = true;
            return this;
        }

        public PreAgentWeb createAgentWeb() {
            return new PreAgentWeb(new AgentWeb(this));
        }
    }

    public static class PreAgentWeb {
        private final AgentWeb mAgentWeb;

        PreAgentWeb(AgentWeb agentWeb) {
            mAgentWeb = agentWeb;
        }

        public PreAgentWeb ready() {
            // Does nothing here; in AgentWeb, ready() applies the WebView setup, and go() runs it
            // first when it has not run yet.
            return this;
        }

        public AgentWeb go(String url) {
            if (url != null) mAgentWeb.mWebView.loadUrl(url);
            return mAgentWeb;
        }
    }

    public class JsInterfaceHolder {
        public JsInterfaceHolder addJavaObject(String name, Object object) {
            mWebView.addJavascriptInterface(object, name);
            return this;
        }
    }

    public class WebCreator {
        public WebView getWebView() {
            return mWebView;
        }
    }

    public class JsAccessEntrace {
        public void quickCallJs(String method, String... params) {
            StringBuilder js = new StringBuilder(method).append('(');
            for (int i = 0; i < params.length; i++) {
                if (i > 0) js.append(',');
                js.append('\'').append(String.valueOf(params[i]).replace("\\", "\\\\").replace("'", "\\'")).append('\'');
            }
            js.append(')');
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                mWebView.evaluateJavascript(js.toString(), null);
            } else {
                mWebView.loadUrl("javascript:" + js);
            }
        }
    }

    public class WebLifeCycle {
        public void onPause() {
            mWebView.onPause();
        }

        public void onResume() {
            mWebView.onResume();
        }

        public void onDestroy() {
            mWebView.stopLoading();
            ViewGroup parent = (ViewGroup) mContainer.getParent();
            if (parent != null) parent.removeView(mContainer);
            mContainer.removeView(mWebView);
            mWebView.destroy();
        }
    }

    private class IndicatorChromeClient extends WebChromeClient {
        private final WebChromeClient mDelegate;

        IndicatorChromeClient(WebChromeClient delegate) {
            mDelegate = delegate;
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            if (mIndicator != null) {
                mIndicator.setProgress(newProgress);
                mIndicator.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
            }
            mDelegate.onProgressChanged(view, newProgress);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            mDelegate.onReceivedTitle(view, title);
        }
    }
}
