// Stand-in for the AgentWeb library (not served): loads and reloads pages in AgentWeb's WebView.
package com.just.agentweb;

import android.webkit.WebView;

public final class IUrlLoader {
    private final WebView webView;

    IUrlLoader(WebView webView) {
        this.webView = webView;
    }

    public void loadUrl(String url) {
        webView.loadUrl(url);
    }

    public void reload() {
        webView.reload();
    }
}
