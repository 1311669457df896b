/*
 * Shows a configuration web page served by a device inside this fragment through AgentWeb. Before
 * the page loads, the session id held by the activity's ADA32ViewModel is written as a cookie for
 * the page URL, so the request carries it. Each time a page finishes loading, injected JavaScript
 * hides two title blocks of the page.
 */
package com.example.a32app.ui.fragment.config

import android.graphics.Bitmap
import android.os.Bundle
import android.view.ViewGroup
import android.webkit.WebView
import androidx.fragment.app.viewModels
import cn.dorvezo.lib_base.base.fragment.BaseFragment
import cn.dorvezo.lib_base.base.viewmodel.BaseViewModel
import com.example.a32app.databinding.FragmentConfigBinding
import com.example.a32app.ui.activity.Ada32Activity
import com.example.a32app.viewmodel.state.ADA32ViewModel
import com.just.agentweb.AgentWeb
import com.just.agentweb.AgentWebConfig
import com.just.agentweb.WebChromeClient
import com.just.agentweb.WebViewClient

class ConfigFragment : BaseFragment<BaseViewModel, FragmentConfigBinding>() {

    private var mAgentWeb: AgentWeb? = null

    /**
     * Scoped to the hosting activity, so this reads the same instance, and the same sid, that the
     * activity set.
     */
    private val mADA32ViewModel: ADA32ViewModel by viewModels({ activity as Ada32Activity })

    override fun initView(savedInstanceState: Bundle?) {
        // Must run before go(URL) so that the first request already carries the cookie.
        AgentWebConfig.syncCookie(URL,mADA32ViewModel.sid)
        mAgentWeb = AgentWeb.with(this)
            .setAgentWebParent(viewBinding.llMedia, ViewGroup.LayoutParams(-1, -1))
            .useDefaultIndicator()
            .setWebViewClient(mWebViewClient)
            .createAgentWeb()
            .ready()
            .go(URL)
    }

    private val mWebViewClient = object : WebViewClient() {
        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)
        }

        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)
            // Hide the page's own title elements
            mAgentWeb?.jsAccessEntrace?.callJs("document.querySelector('.title.index_hide_group').style.display='none';" +
                "document.querySelector('div.title_hide.index_hide_group').style.display = 'none'")
        }
    }

    private val mWebChromeClient = object : WebChromeClient(){

    }

    companion object{
        /**
         * The host comes from the device.ip system property, or the given address when that
         * property is unset.
         */
        val URL = "http://${System.getProperty("device.ip", "192.168.60.1")}:8080/config.html"
    }
}
