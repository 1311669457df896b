// Stand-in for the AgentWeb library (not served): the WebChromeClient callers extend.
package com.just.agentweb;

public class WebChromeClient extends android.webkit.WebChromeClient {
}
