// Stand-in for the AgentWeb library (not served): the WebViewClient callers extend.
package com.just.agentweb;

public class WebViewClient extends android.webkit.WebViewClient {
}
