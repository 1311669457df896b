/*
 * Drives the login screen for a control-server client: it pre-fills the server, username and
 * password fields from a local database, validates them, and logs in through the shared
 * DorvezoSingleton connection. A blocking dialog reports each step, and on success the entered
 * account is saved to the client and history tables. The home screen opens only after the
 * port-info callback arrives. Settings loaded here, along with the login response, port info and
 * SSL flag, are written into the activity-scoped CmsClientViewModel for later screens. Tapping the
 * server-IP icon reopens saved accounts, where one can be picked or deleted, and the password icon
 * toggles masking.
 */
package cn.dorvezo.cmsclient.ui.fragment.login

import android.app.Activity
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.text.style.ForegroundColorSpan
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import cn.dorvezo.cmsclient.R
import cn.dorvezo.cmsclient.data.response.LoginResponse2
import cn.dorvezo.cmsclient.data.response.DorvezoPortInfo
import cn.dorvezo.cmsclient.databinding.CmsLoginFragmentBinding
import cn.dorvezo.cmsclient.other.DorvezoSingleton
import cn.dorvezo.cmsclient.ui.activity.CmsClientActivity
import cn.dorvezo.cmsclient.util.CmsPopUpWindowUtil
import cn.dorvezo.cmsclient.viewmodel.state.CmsClientViewModel
import cn.dorvezo.cmsclient.viewmodel.state.CmsLoginViewModel
import cn.dorvezo.lib_aop.singleclick.annotation.SingleClick
import cn.dorvezo.lib_base.base.fragment.BaseFragment
import cn.dorvezo.lib_base.ext.nav
import cn.dorvezo.lib_base.ext.showMessage
import cn.dorvezo.lib_db.entity.CmsClientInfo
import cn.dorvezo.lib_db.entity.CmsHistoryInfo
import cn.dorvezo.lib_db.entity.MapInfo
import cn.dorvezo.lib_db.entity.TimeConvertInfo
import cn.dorvezo.lib_db.manager.AppDataBase
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.customview.customView
import com.afollestad.materialdialogs.customview.getCustomView
import com.drake.brv.utils.linear
import com.drake.brv.utils.setup
import com.google.gson.Gson
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import dorvezo.kato.vv.SKPlayerView
import dorvezo.kato.vv.Dorvezo
import timber.log.Timber
import cn.dorvezo.lib_base.R as BaseR
import cn.dorvezo.lib_i18n.R as I18nR

class CmsLoginFragment : BaseFragment<CmsLoginViewModel, CmsLoginFragmentBinding>() {
    /**
     * Scoped to the hosting CmsClientActivity rather than this fragment, so values stored here
     * outlive the navigation to the home screen and are visible to the activity's other fragments.
     */
    internal val mCmsClientViewModel by viewModels<CmsClientViewModel>({ activity as CmsClientActivity })

    private val logoScale = 0.7f
    private val animTime = 300

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Tapping outside the inputs hides the keyboard and clears focus
        view.setOnTouchListener { _, event ->
            val imm =
                requireActivity().getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
            // Only the press starts this handling, not moves or releases; returning false
            // afterwards leaves the touch unconsumed, so the view still processes it normally.
            if (event.action == MotionEvent.ACTION_DOWN) {
                if (requireActivity().currentFocus != null) {
                    if (requireActivity().currentFocus!!.windowToken != null) {
                        imm.hideSoftInputFromWindow(
                            requireActivity().currentFocus!!.windowToken,
                            InputMethodManager.HIDE_NOT_ALWAYS
                        )
                    }
                }
                viewBinding.iedServerIp.clearFocus()
                viewBinding.iedUsername.clearFocus()
                viewBinding.iedPassword.clearFocus()
            }
            false
        }
        super.onViewCreated(view, savedInstanceState)
    }

    /**
     * Wires the three click handlers, then does all database work on the IO dispatcher. Only the
     * final field filling switches to Main, because setting EditText content must happen on the UI
     * thread.
     */
    override fun initView(savedInstanceState: Bundle?) {
        viewBinding.btnLogin.setOnClickListener {
            login()
        }
        viewBinding.ilServerIp.setStartIconOnClickListener {
            clickServerIP()
        }
        viewBinding.ilPassword.setStartIconOnClickListener {
            clickPassword()
        }
        lifecycleScope.launch(Dispatchers.IO) {
            val cmsClientInfoList =
                AppDataBase.getDatabase(requireContext()).cmsClientDao().loadAllCmsClient()

            // Seeds one MapInfo row only when the table is empty, so later launches keep whatever
            // row already exists.
            val mapInfoDao = AppDataBase.getDatabase(requireContext()).mapInfoDao()
            if (mapInfoDao.loadMapInfo().isEmpty()) {
                mapInfoDao.insertMapInfo(
                    MapInfo(
                        "dorvezo",
                        0,
                        "YOUR_MAP_API_KEY",
                        1
                    )
                )
            }
            val timeConvertDao = AppDataBase.getDatabase(requireContext()).timeConvertDao()
            val timeConvertInfo = timeConvertDao.loadTimeConvertInfo()
            // A missing row is created with a value of 0, which is read as "no conversion".
            // Otherwise any nonzero isConvert in the first row turns conversion on, so a stored 1
            // gives true and 0 gives false.
            if (timeConvertInfo.isEmpty()) {
                timeConvertDao.insertTimeConvert(TimeConvertInfo("dorvezo", 0))
                mCmsClientViewModel.isTimeConvert = false
            } else {
                val isTimeConvert = timeConvertInfo.first().isConvert != 0
                mCmsClientViewModel.isTimeConvert = isTimeConvert
            }
            withContext(Dispatchers.Main) {
                // With no saved clients the fields fall back to the "server.host" system property
                // or its literal default. Otherwise the last entry of the loaded list is used,
                // after every entry is logged.
                if (cmsClientInfoList.isEmpty()) {
                    setEditText(System.getProperty("server.host", "203.0.113.10"), "DEMO", "88888888")
                } else {
                    for (c in cmsClientInfoList)
                        Timber.i("ip: " + c.server_ip + " username: " + c.username)
                    val cmsClientInfo = cmsClientInfoList.last()
                    setEditText(
                        cmsClientInfo.server_ip,
                        cmsClientInfo.username,
                        cmsClientInfo.password
                    )
                }
            }
        }
    }


    override fun initData() {
    }


    @SingleClick()
    fun handleOnBack() {
        lifecycleScope.launch {
            DorvezoSingleton.get().dorvezo.unInitReconnect()
            DorvezoSingleton.get().dorvezo.unInitLogin()
            DorvezoSingleton.get().setDorvezoNull()
            delay(100)
            requireActivity().finish()
        }

    }

    @SingleClick()
    private fun login() {
        // Checks the fields in the order IP, username, password. The first one that is null or
        // empty shows its message, and nothing else runs.
        if (viewBinding.iedServerIp.getText() == null || viewBinding.iedServerIp.getText()
                .toString().length == 0
        ) {
            showMessage(getString(I18nR.string.cms_login_input_ip))
        } else if (viewBinding.iedUsername.getText() == null || viewBinding.iedUsername.getText()
                .toString().length == 0
        ) {
            showMessage(getString(I18nR.string.cms_login_input_username))
        } else if (viewBinding.iedPassword.getText() == null || viewBinding.iedPassword.getText()
                .toString().length == 0
        ) {
            showMessage(getString(I18nR.string.cms_login_input_password))
        } else {
            // The progress dialog can be neither cancelled nor closed by an outside tap while the
            // login runs; only the failure branch makes it dismissible again.
            val dialog = MaterialDialog(requireContext())
                .customView(R.layout.cms_login_dialog)
                .cancelable(false).cancelOnTouchOutside(false)
            val textView =
                dialog.getCustomView().findViewById<TextView>(R.id.tv_login_info)
            dialog.show()
            status(textView, "...")
            // The field values are read on the calling thread before the IO coroutine starts, so
            // the network code works with fixed strings rather than touching the views.
            val serverIp = viewBinding.iedServerIp.getText()!!.toString()
            val username = viewBinding.iedUsername.getText()!!.toString()
            val password = viewBinding.iedPassword.getText()!!.toString()
            lifecycleScope.launch(Dispatchers.IO) {
                // The listener is registered before reconnecting and logging in, so its callbacks
                // are already in place when those calls run. Because status() posts to the main
                // thread itself, these callbacks can update the dialog from any thread.
                DorvezoSingleton.get().dorvezo.setOnLoginInfoListener(object : Dorvezo.OnLoginInfoListener {
                    override fun onConnectSuccess() {
                        status(
                            textView, getString(
                                I18nR.string
                                    .cms_login_connect_server_success
                            )
                        )
                        status(textView, "...")
                    }

                    override fun onPortInfo(portInfo: String) {
                        val gson = Gson()
                        // Parses the port-info JSON into the shared view model, and the next line
                        // logs its fileTransferPort.
                        mCmsClientViewModel.portInfo =
                            gson.fromJson(portInfo, DorvezoPortInfo::class.java)
                        Timber.tag("FileTransferPort ").d(mCmsClientViewModel.portInfo!!.fileTransferPort.toString())
                        status(
                            textView, getString(
                                I18nR.string
                                    .cms_login_get_port_info
                            )
                        )
                        status(textView, "...")
                        // Waits half a second so the last status line is visible. It then closes
                        // the dialog, stores the encryption checkbox state as bSSL and navigates,
                        // all on the main thread.
                        lifecycleScope.launch(Dispatchers.IO) {
                            delay(500)
                            withContext(Dispatchers.Main) {
                                dialog.dismiss()
                                mCmsClientViewModel.bSSL = viewBinding.cbEncryption.isChecked

                                // Navigates only while the current destination is still this login
                                // screen. This keeps a repeated callback, or one arriving after
                                // the user has left, from firing the action from a destination
                                // that does not define it.
                                if(nav().currentDestination  ==null) return@withContext
                                if(nav().currentDestination!!.id==R.id.cmsLoginFragment){
                                    nav().navigate(R.id.action_cmsLogin_to_cmsHome)}
                            }
                        }
                    }
                })
                DorvezoSingleton.get().dorvezo.startReconnect()
                Timber.i("是否加密 ${viewBinding.cbEncryption.isChecked}")
                Timber.i("登录 $username $serverIp")
                // The call returns a JSON string that is parsed into LoginResponse2; its success
                // flag picks the branch below.
                val result = DorvezoSingleton.get().dorvezo.loginControlServer(
                    username,
                    password,
                    serverIp,
                    viewBinding.cbEncryption.isChecked
                )
                val loginBean = Gson().fromJson(result, LoginResponse2::class.java)
                Timber.i(loginBean.toString())
                if (loginBean.success) {
                    status(
                        textView, getString(
                            I18nR.string
                                .cms_login_login_success
                        )
                    )
                    status(textView, "...")
                    // After a successful login the same server, username and password triple is
                    // stored both as a client record and as a history record. The client table
                    // feeds the prefill in initView, and the history table feeds the picker in
                    // clickServerIP.
                    AppDataBase.getDatabase(requireContext()).cmsClientDao()
                        .insertCmsClientInfo(
                            CmsClientInfo(
                                serverIp,
                                username,
                                password
                            )
                        )
                    AppDataBase.getDatabase(requireContext()).cmsHistoryInfoDao()
                        .insertCmsHistoryInfo(
                            CmsHistoryInfo(
                                serverIp,
                                username,
                                password
                            )
                        )

                    // The response and the native login handle are published before getPortInfo is
                    // requested, because the port-info callback navigates away as soon as it runs.
                    mCmsClientViewModel.loginRsp = loginBean
                    SKPlayerView.setM_NativeLogin(DorvezoSingleton.get().dorvezo.nativeLogin)
                    DorvezoSingleton.get().dorvezo.getPortInfo()
                } else {
                    // On failure the dialog becomes dismissible and the server session is logged
                    // out. The dialog text is then rebuilt to show the entered IP, username and
                    // password, followed by a reason.
                    dialog.cancelOnTouchOutside(true).cancelable(true)
                    DorvezoSingleton.get().dorvezo.logoutControlServer()
                    val usernameHint = getString(I18nR.string.login_xml_username_hint)
                    val ipHint = getString(I18nR.string.login_xml_server_ip_hint)
                    val passwordHint = getString(I18nR.string.login_xml_password_hint)
                    val reason = getString(I18nR.string.cms_login_reason)
                    var errorInfo =
                        "$ipHint: $serverIp\n$usernameHint: $username\n$passwordHint: " + password + "\n$reason: "
                    status(
                        textView,
                        getString(I18nR.string.dc_setting_login_failed, " "),
                        BaseR.color.red
                    )
                    // Each known resultCode adds a fixed reason, for example 2 gives "Password
                    // mistake" and -4 gives "Login timeout". Any other code falls to the else
                    // branch, so a code of 7 shows "Unknown error 7".
                    when (loginBean.resultCode) {
                        1 -> {
                            errorInfo += "Username does not exist"
                            status(textView, errorInfo, BaseR.color.red)
                        }
                        2 -> {
                            errorInfo += "Password mistake"
                            status(textView, errorInfo, BaseR.color.red)
                        }
                        3 -> {
                            errorInfo += "The server is busy"
                            status(textView, errorInfo, BaseR.color.red)
                        }
                        -4 -> {
                            errorInfo += "Login timeout"
                            status(textView, errorInfo, BaseR.color.red)
                        }
                        5 -> {
                            errorInfo += "Network error"
                            status(textView, errorInfo, BaseR.color.red)
                        }
                        else -> {
                            errorInfo += "Unknown error " + loginBean.resultCode
                            status(textView, errorInfo, BaseR.color.red)
                        }
                    }
                }
            }
        }
    }


    /**
     * Appends one line to the dialog text rather than replacing it, so the steps build up as a
     * log. The colour span covers the whole line, including its newline. The append is posted to
     * the main thread, which lets this be called from IO coroutines and listener callbacks.
     */
    private fun status(textView: TextView, info: String, colorId: Int = BaseR.color.colorDorvezo) {
        val spannableStringBuilder = SpannableStringBuilder(info + "\n")
        spannableStringBuilder.setSpan(
            ForegroundColorSpan(requireContext().resources.getColor(colorId)),
            0,
            spannableStringBuilder.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        lifecycleScope.launch(Dispatchers.Main) {
            textView.append(spannableStringBuilder)
        }
    }


    @SingleClick(1500)
    private fun clickServerIP() {
        // If there is no saved history, nothing opens. Otherwise the history dialog lists the
        // entries in the reverse of the order the DAO returns them.
        lifecycleScope.launch(Dispatchers.IO) {
            val cmsHistoryInfoList =
                AppDataBase.getDatabase(requireContext()).cmsHistoryInfoDao().loadAllHistoryInfo()
            if (cmsHistoryInfoList.isEmpty()) return@launch
            withContext(Dispatchers.Main) {

                val dialog = MaterialDialog(requireActivity())
                dialog.cancelOnTouchOutside(true)
                dialog.customView(
                    R.layout.cms_login_history_layout, null
                    , true, true
                    , false
                    , false
                )
                dialog.show()
                val rv = dialog.getCustomView().findViewById<RecyclerView>(R.id.rv)
                val iv_close = dialog.getCustomView().findViewById<ImageView>(R.id.iv_close)
                iv_close.setOnClickListener {
                    dialog.dismiss()

                }
                rv.linear().setup {
                    addType<CmsHistoryInfo>(R.layout.cms_login_history_rv_item)
                    // Choosing a row closes the dialog and copies that entry into the three input
                    // fields.
                    onClick(R.id.item) {
                        dialog.dismiss()
                        val cmsHistoryInfo: CmsHistoryInfo = getModel()
                        setEditText(
                            cmsHistoryInfo.server_ip,
                            cmsHistoryInfo.username,
                            cmsHistoryInfo.password
                        )

                    }
                    // After confirmation the row is first removed from the adapter's list and the
                    // adapter is notified, and the dialog closes once the list is empty. Only then
                    // is the database row deleted on the IO dispatcher.
                    onClick(R.id.iv_delete) {
                        val cmsHistoryInfo: CmsHistoryInfo = getModel()
                        val msg = getString(I18nR.string.cms_login_delete_account)
                        CmsPopUpWindowUtil.showCenterDialog(msg, {
                            mutable.removeAt(adapterPosition)
                            notifyItemRemoved(adapterPosition)
                            if (mutable.isEmpty()) dialog.dismiss()
                            lifecycleScope.launch(Dispatchers.IO) {
                                AppDataBase.getDatabase(requireContext()).cmsHistoryInfoDao()
                                    .deleteHistoryInfo(cmsHistoryInfo)
                            }

                        },requireContext())

                    }
                    // Each row shows only the server IP and username; the password is used only
                    // when the entry is picked.
                    onBind {
                        val cmsHistoryInfo = getModel<CmsHistoryInfo>()
                        findView<TextView>(R.id.tv_server_ip).text = cmsHistoryInfo.server_ip
                        findView<TextView>(R.id.tv_username).text = cmsHistoryInfo.username

                    }
                }.models = cmsHistoryInfoList.asReversed()
            }
        }

    }

    /**
     * Starts as true to match the field's initially masked state; each tap on the icon flips it
     * and swaps the icon and transformation method together.
     */
    private var isPasswordHide = true
    private fun clickPassword() {
        if (isPasswordHide) {
            viewBinding.ilPassword.setStartIconDrawable(R.drawable.cms_password_visable)
            viewBinding.iedPassword.transformationMethod = HideReturnsTransformationMethod.getInstance()
            isPasswordHide = false
        } else {
            viewBinding.ilPassword.setStartIconDrawable(R.drawable.cms_password_invisable)
            viewBinding.iedPassword.transformationMethod = PasswordTransformationMethod.getInstance()
            isPasswordHide = true
        }
    }

    /**
     * Fills all three fields and moves each cursor to the end of its text, so the cursor sits
     * after the last character, for example at position 8 for an 8-character password.
     */
    internal fun setEditText(ip: String, username: String, password: String) {
        viewBinding.iedServerIp.setText(ip)
        viewBinding.iedServerIp.setSelection(ip.length)
        viewBinding.iedUsername.setText(username)
        viewBinding.iedUsername.setSelection(username.length)
        viewBinding.iedPassword.setText(password)
        viewBinding.iedPassword.setSelection(password.length)
    }
}
