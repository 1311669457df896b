/*
 * Inflates a layout holding a SmartRefreshLayout with a WebView inside it, and gives both to
 * AgentWeb through IWebLayout, so the page can be wrapped in pull-to-refresh; the views are found
 * once in init and the getters return those same instances.
 */
package cn.dorvezo.dashcam.ui.widget.layout

import android.app.Activity
import android.view.LayoutInflater
import android.webkit.WebView
import cn.dorvezo.dashcam.R
import com.just.agentweb.IWebLayout
import com.scwang.smart.refresh.layout.SmartRefreshLayout

class SmartRefreshWebLayout(activity: Activity) : IWebLayout<WebView, SmartRefreshLayout> {
    private val mSmartRefreshLayout: SmartRefreshLayout
    private val mWebView: WebView

    override fun getWebView(): WebView {
        return mWebView
    }

    override fun getLayout(): SmartRefreshLayout {
        return mSmartRefreshLayout
    }

    init {
        val view =
            LayoutInflater.from(activity).inflate(R.layout.smart_refresh_web_layout, null, false)
        mSmartRefreshLayout = view.findViewById(R.id.smart_layout)
        // The WebView is looked up inside the refresh layout, not the inflated root, so it must be
        // a descendant of smart_layout in that layout file.
        mWebView = mSmartRefreshLayout.findViewById(R.id.webview)
    }
}
