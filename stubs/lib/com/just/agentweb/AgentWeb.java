// Stand-in for the AgentWeb library (not served): puts a WebView (or the caller's IWebLayout) into a
// parent view, with the caller's WebViewClient/WebChromeClient, JavaScript and DOM storage on, and
// loads URLs in it (cookies from AgentWebConfig.syncCookie go with the requests). The default
// progress indicator is a thin bar over the page.
package com.just.agentweb;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;

public final class AgentWeb {
    private final WebCreator webCreator;
    private final IUrlLoader urlLoader;
    private final JsAccessEntrace jsAccessEntrace;
    private final JsInterfaceHolder jsInterfaceHolder;
    private final WebLifeCycle webLifeCycle;

    private AgentWeb(WebCreator webCreator) {
        this.webCreator = webCreator;
        WebView webView = webCreator.getWebView();
        urlLoader = new IUrlLoader(webView);
        jsAccessEntrace = new JsAccessEntrace(webView);
        jsInterfaceHolder = new JsInterfaceHolder(webView);
        webLifeCycle = new WebLifeCycle(webView);
    }

    public static AgentBuilder with(Fragment fragment) {
        return new AgentBuilder(fragment.requireActivity());
    }

    public static AgentBuilder with(Activity activity) {
        return new AgentBuilder(activity);
    }

    public WebCreator getWebCreator() { return webCreator; }

    public IUrlLoader getUrlLoader() { return urlLoader; }

    public JsAccessEntrace getJsAccessEntrace() { return jsAccessEntrace; }

    public JsInterfaceHolder getJsInterfaceHolder() { return jsInterfaceHolder; }

    public WebLifeCycle getWebLifeCycle() { return webLifeCycle; }

    public static final class AgentBuilder {
        private final Activity activity;

        AgentBuilder(Activity activity) {
            this.activity = activity;
        }

        public CommonBuilder setAgentWebParent(ViewGroup parent, ViewGroup.LayoutParams layoutParams) {
            return setAgentWebParent(parent, -1, layoutParams);
        }

        public CommonBuilder setAgentWebParent(ViewGroup parent, int index, ViewGroup.LayoutParams layoutParams) {
            return new CommonBuilder(activity, parent, index, layoutParams);
        }
    }

    public static final class CommonBuilder {
        private final Activity activity;
        private final ViewGroup parent;
        private final int index;
        private final ViewGroup.LayoutParams layoutParams;
        private boolean indicator;
        private int indicatorColor;
        private int indicatorHeight = 2;
        private android.webkit.WebViewClient webViewClient;
        private android.webkit.WebChromeClient webChromeClient;
        private IWebLayout<?, ?> webLayout;

        CommonBuilder(Activity activity, ViewGroup parent, int index, ViewGroup.LayoutParams layoutParams) {
            this.activity = activity;
            this.parent = parent;
            this.index = index;
            this.layoutParams = layoutParams;
        }

        public CommonBuilder useDefaultIndicator() {
            return useDefaultIndicator(0xFF1AAD19, 2);
        }

        /** A progress bar of color, height in dp. */
        public CommonBuilder useDefaultIndicator(int color, int height) {
            indicator = true;
            indicatorColor = color;
            indicatorHeight = height;
            return this;
        }

        public CommonBuilder setWebViewClient(android.webkit.WebViewClient client) {
            webViewClient = client;
            return this;
        }

        public CommonBuilder setWebChromeClient(android.webkit.WebChromeClient client) {
            webChromeClient = client;
            return this;
        }

        public CommonBuilder setWebLayout(IWebLayout<?, ?> webLayout) {
            this.webLayout = webLayout;
            return this;
        }

        @SuppressLint("SetJavaScriptEnabled")
        public PreAgentWeb createAgentWeb() {
            WebView webView = webLayout != null ? webLayout.getWebView() : new WebView(activity);
            ViewGroup content = webLayout != null ? webLayout.getLayout() : webView;
            if (content.getParent() instanceof ViewGroup) ((ViewGroup) content.getParent()).removeView(content);
            FrameLayout webParentLayout = new FrameLayout(activity);
            webParentLayout.addView(content, new FrameLayout.LayoutParams(-1, -1));
            ProgressBar progress = null;
            if (indicator) {
                progress = new ProgressBar(activity, null, android.R.attr.progressBarStyleHorizontal);
                progress.setMax(100);
                progress.setProgressTintList(android.content.res.ColorStateList.valueOf(indicatorColor));
                int height = (int) (indicatorHeight * activity.getResources().getDisplayMetrics().density + 0.5f);
                webParentLayout.addView(progress, new FrameLayout.LayoutParams(-1, Math.max(1, height)));
            }
            parent.addView(webParentLayout, index, layoutParams);
            webView.getSettings().setJavaScriptEnabled(true);
            webView.getSettings().setDomStorageEnabled(true);
            android.webkit.CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
            if (webViewClient != null) webView.setWebViewClient(webViewClient);
            // The caller's WebChromeClient is wrapped, and the wrapper forwards only progress,
            // title and console calls, so its other overrides, such as file choosers or JavaScript
            // dialogs, never run, unlike AgentWeb, which passes such calls on to it.
            webView.setWebChromeClient(new IndicatorChromeClient(webChromeClient, progress));
            return new PreAgentWeb(new AgentWeb(new WebCreator(webView, webParentLayout)));
        }
    }

    public static final class PreAgentWeb {
        private final AgentWeb agentWeb;

        PreAgentWeb(AgentWeb agentWeb) {
            this.agentWeb = agentWeb;
        }

        /**
         * All setup already runs in createAgentWeb, so ready does nothing in this stub, whereas in
         * AgentWeb ready is where the WebView is set up.
         */
        public PreAgentWeb ready() {
            return this;
        }

        public AgentWeb go(String url) {
            agentWeb.getUrlLoader().loadUrl(url);
            return agentWeb;
        }

        public AgentWeb get() {
            return agentWeb;
        }
    }
}
