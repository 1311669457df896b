/*
 * Hosts the dash cam's web settings UI in an embedded web view and links it to the native screen.
 * When data loads, a coroutine syncs the session id into the cookie store, builds the web view
 * from the builder prepared in initView, registers a JavaScript bridge and loads the settings
 * page. Any login failure opens a retry dialog. The web client keeps navigation on the device's
 * scheme, host and port, writes language and theme into local storage at each page start, and
 * restyles each finished page. Page titles drive the host activity's title and bars, and back
 * presses walk web history before leaving the screen.
 */
package cn.dorvezo.dashcam.ui.fragment.setting

import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.webkit.ConsoleMessage
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope

import cn.dorvezo.dashcam.R
import cn.dorvezo.dashcam.databinding.DcSettingFragmentBinding
import cn.dorvezo.dashcam.ui.activity.DashCamActivity
import cn.dorvezo.dashcam.ui.widget.layout.SmartRefreshWebLayout
import cn.dorvezo.dashcam.viewmodel.state.DashCamViewModel
import cn.dorvezo.lib_base.base.fragment.BaseFragment
import cn.dorvezo.lib_base.base.viewmodel.BaseViewModel
import cn.dorvezo.lib_base.ext.nav
import cn.dorvezo.lib_db.entity.DashcamInfo
import cn.dorvezo.lib_db.manager.AppDataBase

import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.customview.customView
import com.afollestad.materialdialogs.customview.getCustomView
import com.afollestad.materialdialogs.lifecycle.lifecycleOwner
import com.hjq.language.MultiLanguages
import com.hjq.shape.view.ShapeButton
import com.just.agentweb.AgentWeb
import com.just.agentweb.AgentWebConfig
import com.just.agentweb.WebChromeClient
import com.just.agentweb.WebViewClient

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import timber.log.Timber

/**
 *描述：记录仪设置页面（WebUI）
 */
class DcSettingFragment: BaseFragment<BaseViewModel, DcSettingFragmentBinding>(), AndroidInterface.OnWebUIListener{

    companion object {
        /**
         * The host falls back to a fixed address when the "device.ip" system property is unset;
         * the page is reached through a hash route, so "$URL/device" extends that route.
         */
        val URL = "http://${System.getProperty("device.ip", "192.168.100.140")}:8081/login.html#/setting"
    }

    /**
     * Scoped to the host activity, so ssid, sid and credentials are shared with its other screens;
     * the cast fails if this fragment is hosted by any other activity.
     */
    private  val mDashCamViewModel: DashCamViewModel by viewModels({activity as DashCamActivity})
    /**
     * Configured in initView, while the web view itself is only created in loginAndGoSetting, so
     * mAgentWeb stays null until then and its uses go through safe calls.
     */
    private var  mAgentBuilder : AgentWeb.CommonBuilder?= null
    private var  mAgentWeb: AgentWeb?= null
    private var mAndroidInterface: AndroidInterface ?= null
    /**
     * URL of the last finished page, read by onResume to decide whether to reload.
     */
    private var currentURL = ""

    /**
     * 登录异常处理，弹窗提示并可重试
     */
        private val mLoginExceptionHandler =
            CoroutineExceptionHandler { _, throwable ->
                Timber.e("发生异常：%s", throwable.message)
                // The OK button reruns the whole login flow; an exception without a message shows
                // empty detail text.
                showMessageDialog(getString(cn.dorvezo.lib_i18n.R.string.dc_login_failed), throwable.message ?: "",{
                    loginAndGoSetting()
                })
            }

    /**
     * A null leftText or rightText keeps the layout's own label; the dialog is bound to the view
     * lifecycle, and block runs before dismiss only from the right button.
     */
    private fun showMessageDialog(
        msg: String,
        detail: String,
        block: () -> Unit,
        leftText:String? = getString(cn.dorvezo.lib_i18n.R.string.common_cancel),
        rightText:String? = getString(cn.dorvezo.lib_i18n.R.string.text_ok)) {
        MaterialDialog(requireContext()).customView(R.layout.dc_message_dialog)
            .lifecycleOwner(viewLifecycleOwner).apply {
                val customView = getCustomView()
                val msgTv = customView.findViewById<TextView>(R.id.tv_msg)
                val detailTv = customView.findViewById<TextView>(R.id.tv_detail)
                val cancelBtn: ShapeButton = customView.findViewById(R.id.btn_left)
                val okBtn: ShapeButton = customView.findViewById(R.id.btn_right)
                if (leftText != null) cancelBtn.text = leftText
                if (rightText != null) okBtn.text = rightText
                msgTv.text = msg
                detailTv.text = detail
                cancelBtn.setOnClickListener {
                    dismiss()
                }
                okBtn.setOnClickListener {
                    block()
                    dismiss()
                }
            }.show {  }
    }
    override fun initView(savedInstanceState: Bundle?) {
        val webLayout = SmartRefreshWebLayout(requireActivity())
       mAgentBuilder = AgentWeb.with(this)
            .setAgentWebParent(
                viewBinding.llContainer,
                -1,
                LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT
                )
            ) // 传入AgentWeb的父控件。
            .useDefaultIndicator(requireActivity().getColor(cn.dorvezo.lib_base.R.color.colorDorvezo), 3)
            .setWebViewClient(mWebViewClient)
            .setWebChromeClient(mWebChromeClient)
           .setWebLayout(webLayout)
        val refreshLayout = webLayout.layout
        // Pull to refresh reloads the current page and ends the animation after 1500 ms.
        refreshLayout.setOnRefreshListener {
            mAgentWeb?.urlLoader?.reload()
            refreshLayout.finishRefresh(1500);
        }
        // With the layout disabled, the refresh gesture and its listener stay inactive.
        refreshLayout.isEnabled = false
        // Created here but attached to the page only in loginAndGoSetting, which asserts it is
        // non-null, so initView must run first.
        mAndroidInterface = AndroidInterface(this)
    }

    override fun lazyLoadData() {
        loginAndGoSetting()
    }

    override fun lazyLoadTime(): Long {
        // Zero delay lets lazyLoadData start the login as soon as the base class calls it.
        return 0
    }

    override fun onBackToLogin() {
        // the page calls from its bridge thread: the login is shown again on the main thread
        lifecycleScope.launch(Dispatchers.Main) { nav().popBackStack(R.id.dcLoginFragment, false) }
    }

    override fun onResume() {
        // Only the reload is guarded: any page except the device route reloads on resume, while
        // the web lifecycle resumes in every case; before login mAgentWeb is null and neither step
        // runs.
        if (currentURL != "$URL/device")
        mAgentWeb?.urlLoader?.reload()
        mAgentWeb?.webLifeCycle?.onResume()
        super.onResume()
    }

    override fun onPause() {
        mAgentWeb?.webLifeCycle?.onPause()
        super.onPause()
    }

    override fun onDestroyView() {
        // The bridge's listener is cleared before the web view is destroyed, so later page calls
        // no longer reach this fragment.
        mAndroidInterface?.listener = null
        mAndroidInterface = null
        mAgentWeb?.webLifeCycle?.onDestroy()
        super.onDestroyView()
    }

    /**
     * WebView事件
     */
    private val mWebViewClient: WebViewClient = object : WebViewClient() {

        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)
            // The app locale is reduced to one of four codes; for example, "fr" or "de" yields
            // "en".
            val language = MultiLanguages.getAppLanguage().language
            val lang = if ("zh".equals(language, true)) {
                "zh"
            } else if ("ja".equals(language, true)) {
                "ja"
            } else if ("es".equals(language, true)) {
                "es"
            } else {
                "en"
            }
            // Runs at every page start; values are stored as JSON-quoted strings, so "ja" is saved
            // as "\"ja\"", and window.isEmbed is set to true.
            mAgentWeb?.jsAccessEntrace?.callJs("localStorage.setItem('lang','\"$lang\"');localStorage.setItem('mode','\"dark\"');window.isEmbed = true")
        }
        @Deprecated("Deprecated in Java")
        override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
            Timber.i("当前页面URL " + url!!)
            // Returning true cancels the navigation, so only URLs matching the device's scheme,
            // host and port load here; a link to any other host is dropped.
            return !isDeviceUrl(Uri.parse(url))
        }

        override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
            Timber.i("当前页面URL " + request?.url)
            // Same rule for the request-based callback; a null request URL is also blocked.
            return !isDeviceUrl(request?.url)
        }

        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)
            Timber.i("加载完成 $url")
            // Stored for onResume's check; the script then hides the title wrapper, adds 20px top
            // padding and sets the theme background variable.
            currentURL = url!!
            val js = "document.getElementById('title-wrapper').style.display='none';" +
                    "document.body.style = 'padding-top:20px';document.body.style.setProperty('--theme-background','rgba(24,26,32,1)');"
            mAgentWeb?.jsAccessEntrace?.callJs(js)
        }

        override fun onReceivedError(
            view: WebView?,
            request: WebResourceRequest?,
            error: WebResourceError?
        ) {
            super.onReceivedError(view, request, error)
            // Errors are only logged; the page shows no retry or message for them.
            error?.let {
                Timber.e("onReceivedError: ${it.description}")
                Timber.e("onReceivedError: ${request?.url?.toString()}")

            }
        }

    }
    private val mWebChromeClient: com.just.agentweb.WebChromeClient = object : WebChromeClient() {

        override fun onConsoleMessage(consoleMessage: ConsoleMessage?): Boolean {
            // Page console output is copied to the app log.
            consoleMessage?.let { Timber.i(it.message()) }
            return super.onConsoleMessage(consoleMessage)
        }

        /**
         * 收到页面标题：设置首页显示设备名，子页面显示页面标题
         */
        override fun onReceivedTitle(view: WebView?, title: String?) {
            super.onReceivedTitle(view, title)
            Timber.d("onReceivedTitle: $title")
            // These are the settings home titles in the four supported languages, plus "WebUI";
            // for them the activity shows the device ssid and both bars, while any other non-null
            // title is shown as is with the bars hidden, and a null title changes nothing.
            if (title == "Settings"
                ||title == "设置"
                ||title == "設定"
                ||title == "Configuración"
                ||title == "WebUI") {
                title?.apply {
                    (requireActivity() as? DashCamActivity)?.setMainTitle(mDashCamViewModel.ssid)
                    (requireActivity() as? DashCamActivity)?.showRightTitle(true)
                    (requireActivity() as? DashCamActivity)?.showBottomBar(true)
                }
            } else {
                title?.apply {
                    (requireActivity() as? DashCamActivity)?.setMainTitle(this)
                    (requireActivity() as? DashCamActivity)?.showRightTitle(false)
                    (requireActivity() as? DashCamActivity)?.showBottomBar(false)
                }
            }

        }
    }

    private fun isDeviceUrl(url: Uri?): Boolean {
        val base = Uri.parse(URL)
        return url != null &&
                base.scheme.equals(url.scheme, true) &&
                base.host.equals(url.host, true) &&
                base.port == url.port
    }

    /**
     * Steps back through web history first; when there is none, or no web view yet, the activity
     * is asked to leave settings.
     */
    fun handleOnBack(): Unit {
        val webView = mAgentWeb?.webCreator?.webView
        if (webView != null && webView.canGoBack()) {
            webView.goBack()
        } else {
            (requireActivity() as? DashCamActivity)?.fromSettingExit()
        }
    }

    fun updateCookies() {
        Timber.d("updateCookies")
        // The current sid is written as the cookie string for the settings URL, replacing the
        // value set at login.
        AgentWebConfig.syncCookie(URL, mDashCamViewModel.sid)
    }

    internal fun loginAndGoSetting() {
                // Every exception in this block, including the non-null assertions, goes to
                // mLoginExceptionHandler and opens the retry dialog; each retry builds the web
                // view again from the same builder.
                lifecycleScope.launch(mLoginExceptionHandler) {
                    // The cookie is synced before the page loads, so the first request already
                    // carries the session.
                    AgentWebConfig.syncCookie(URL, mDashCamViewModel.sid)
                    mAgentWeb = mAgentBuilder?.createAgentWeb()?.ready()?.get()
                    // Exposed to page scripts as window.android, through which the page calls
                    // onBackToLogin and onChangeAccount.
                    mAgentWeb?.jsInterfaceHolder?.addJavaObject("android", mAndroidInterface!!)
                    mAgentWeb?.webCreator?.webParentLayout?.setBackgroundColor(resources.getColor(cn.dorvezo.lib_base.R.color.colorWindow))
                    val webSettings =   mAgentWeb!!.webCreator!!.webView!!.settings
                    webSettings.layoutAlgorithm= WebSettings.LayoutAlgorithm.SINGLE_COLUMN
                    webSettings.javaScriptEnabled = true
                    webSettings.setSupportZoom(true)
                    webSettings.builtInZoomControls = false
                    // Settings are applied before loading, so the first page already runs with
                    // JavaScript enabled.
                    mAgentWeb?.urlLoader?.loadUrl(URL)
                }
    }


    override fun onChangeAccount(username: String, password: String) {
        Timber.d("onChangeAccount: $username")
        // The view model is updated at once on the calling thread, while the database insert runs
        // on the IO dispatcher.
        mDashCamViewModel.username = username
        mDashCamViewModel.password = password
        lifecycleScope.launch(Dispatchers.IO) {
            val dashcamInfo = DashcamInfo(
                company = "dorvezo",
                username = username,
                password = password
            )
            AppDataBase.getDatabase(requireContext()).dashcamInfoDao().insertDashcamInfo(dashcamInfo)
        }
    }
}
