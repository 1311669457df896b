// Stand-in for the AgentWeb library (not served): runs JavaScript in AgentWeb's page.
package com.just.agentweb;

import android.webkit.WebView;

public final class JsAccessEntrace {
    private final WebView webView;

    JsAccessEntrace(WebView webView) {
        this.webView = webView;
    }

    public void callJs(String js) {
        webView.evaluateJavascript(js, null);
    }
}
