/*
 * Logs in to a dashcam over its HTTP API, then loads the status data the main screen needs before
 * moving there. When the view is created, saved credentials (or the defaults, which get saved) are
 * read from the local database on the IO dispatcher and put into the form. clickLogin posts the
 * typed credentials, keeps the session cookie in the activity-scoped DashCamViewModel, and makes
 * three status requests plus a mode setting. Only if every status request succeeds are the results
 * stored and the app moved to the main destination. Every failure path, including exceptions
 * caught by mLoginExceptionHandler, ends with the loading indicator dismissed and
 * showMessageDialog shown.
 */
package cn.dorvezo.dashcam.ui.fragment.login

import android.os.Bundle
import android.text.InputType
import android.text.method.PasswordTransformationMethod
import android.view.View
import android.widget.TextView
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.lifecycleScope
import cn.dorvezo.dashcam.R
import cn.dorvezo.dashcam.app.network.apiService
import cn.dorvezo.dashcam.data.body.ADASRunningModeBody
import cn.dorvezo.dashcam.data.response.AdasAndDmsNewStatusResp
import cn.dorvezo.dashcam.data.response.AdasAndDmsStatusResp
import cn.dorvezo.dashcam.data.response.DVIRResp
import cn.dorvezo.dashcam.data.response.LoginResponse
import cn.dorvezo.dashcam.databinding.DcLoginFragmentBinding
import cn.dorvezo.dashcam.ui.activity.DashCamActivity
import cn.dorvezo.dashcam.viewmodel.state.DashCamViewModel
import cn.dorvezo.lib_aop.singleclick.annotation.SingleClick
import cn.dorvezo.lib_base.base.fragment.BaseFragment
import cn.dorvezo.lib_base.base.viewmodel.BaseViewModel
import cn.dorvezo.lib_base.ext.nav
import cn.dorvezo.lib_base.ext.newShowLoadingExt
import cn.dorvezo.lib_base.other.SampleTitleListener
import cn.dorvezo.lib_db.entity.DashcamInfo
import cn.dorvezo.lib_db.manager.AppDataBase
import cn.dorvezo.lib_i18n.R as I18nR
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.customview.customView
import com.afollestad.materialdialogs.customview.getCustomView
import com.afollestad.materialdialogs.lifecycle.lifecycleOwner
import com.hjq.bar.TitleBar
import com.hjq.shape.view.ShapeButton
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import retrofit2.Response
import timber.log.Timber

class DcLoginFragment : BaseFragment<BaseViewModel, DcLoginFragmentBinding>() {


    //控制密码是否显示
    private var passwordVisible: Boolean = false

    //获取activity中的viewModel
    private val ownerProducer = { activity as DashCamActivity }

    //activity中定义的viewModel
    private val mDashCamViewModel: DashCamViewModel by createViewModelLazy(DashCamViewModel::class, { ownerProducer().viewModelStore })


    //协程异常处理
    private val mLoginExceptionHandler =
        object : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
            // Runs for any exception thrown inside the login coroutine, such as a network error or
            // a failed number parse. The dismiss and the dialog touch views, so they are wrapped
            // in post instead of running directly in the handler.
            override fun handleException(context: CoroutineContext, exception: Throwable) {
                this@DcLoginFragment.post {
                    dismissLoading()
                    showMessageDialog(
                        msg = getString(I18nR.string.dc_login_failed),
                        detail = exception.message ?: "",
                        block = {})
                }
            }
        }


    override fun initView(savedInstanceState: Bundle?) {
        viewBinding.titleBar.title=mDashCamViewModel.ssid
        viewBinding.titleBar.setOnTitleBarListener(object : SampleTitleListener {
            override fun onLeftClick(titleBar: TitleBar) {
                handleOnBack()
            }
        })

        // The closed-eye icon is shown while the password is visible, and the open-eye icon while
        // it is masked.
        viewBinding.flEye.setOnClickListener {
            passwordVisible = !passwordVisible
            if (passwordVisible) {
                viewBinding.ivPassword.setImageResource(R.drawable.dc_login_close_eye_ic)
            } else {
                viewBinding.ivPassword.setImageResource(R.drawable.dc_login_open_eye_ic)
            }

            viewBinding.etPassword.inputType =
                if (passwordVisible) InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
                else InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
            // A null transformation shows the plain characters, and PasswordTransformationMethod
            // masks them again. Both this and inputType are switched so the two settings agree.
            viewBinding.etPassword.transformationMethod = if (passwordVisible) null
            else PasswordTransformationMethod.getInstance()
            // Moves the cursor back to the end of the text after the field's input settings
            // change.
            viewBinding.etPassword.setSelection(viewBinding.etPassword.text?.length!!)

        }

        // The database is read on IO and the views are written on Main. The "dorvezo" row holds a
        // single credential pair that both this load and a successful login use.
        lifecycleScope.launch(Dispatchers.IO) {
            var username = "admin"
            var password = "123"

            // An existing "dorvezo" row takes precedence. The defaults are used and saved only
            // when no row exists yet.
            AppDataBase.getDatabase(requireContext()).dashcamInfoDao().foundDashcamInfo("dorvezo")?.let {
                username = it.username
                password = it.password

            } ?: kotlin.run {
                AppDataBase.getDatabase(requireContext()).dashcamInfoDao()
                    .insertDashcamInfo(DashcamInfo("dorvezo", username, password))
            }
            withContext(Dispatchers.Main) {
                viewBinding.etUsername.setText(username)
                viewBinding.etPassword.setText(password)
                // The credentials are also copied to the shared ViewModel, so they are set there
                // even if the user never presses login.
                mDashCamViewModel.username = username
                mDashCamViewModel.password = password
            }
        }
        viewBinding.btnLogin.setOnClickListener {
            clickLogin()
        }

    }

    @SingleClick
    fun handleOnBack() {
        // Back closes the whole activity instead of popping the navigation stack.
        requireActivity().finish()
    }


    @SingleClick
    private fun clickLogin() {
        //获取用户名密码
        val username = viewBinding.etUsername.text!!.toString()
        val password = viewBinding.etPassword.text!!.toString()
        // The loading indicator is shown before the coroutine starts, so every exit path below
        // must call dismissLoading.
        newShowLoadingExt()
        lifecycleScope.launch(mLoginExceptionHandler + Dispatchers.IO) {


            // With the default credentials this gives the body "usr=admin&pwd=123", sent as
            // text/plain.
            val loginBody = "usr=${username}&pwd=${password}"
            val requestBody = RequestBody.create("text/plain".toMediaTypeOrNull(), loginBody)
            val loginResp: Response<LoginResponse> = apiService.login(body = requestBody)
            if (loginResp.isSuccessful) {//如果成功才进行访问
                // The credentials are saved only after the device accepts them, so the next launch
                // pre-fills the last working pair.
                AppDataBase.getDatabase(requireContext()).dashcamInfoDao()
                    .insertDashcamInfo(DashcamInfo("dorvezo", username, password))
                // The sid is overwritten only when a Set-Cookie header is present. Otherwise the
                // sid already in the ViewModel is used for the calls below.
                loginResp.headers()["Set-Cookie"]?.let { mDashCamViewModel.sid = it }
                val sid = mDashCamViewModel.sid
                // The calls run one after another on IO and all reuse the same session id. Any
                // exception they throw goes to mLoginExceptionHandler.
                val adasDmsStatusResp: Response<AdasAndDmsStatusResp> =
                    apiService.getAdasAndDmsStatus(sid)
                val adasDmsNewStatusResp: Response<AdasAndDmsNewStatusResp> =
                    apiService.getAdasAndDmsNewStatus(sid)
                val dVIRResp: Response<DVIRResp> = apiService.getDVIR(sid)
                //设置ADAS运行模式
                val adasBody = ADASRunningModeBody(0)
                // This runs with mode 0 before the checks below, and its response takes no part in
                // deciding success.
                apiService.setADASRunningMode(sid, adasBody)


                // All three status responses must be successful. If any one fails, nothing is
                // stored and the three HTTP messages are joined into the dialog's detail.
                if (adasDmsStatusResp.isSuccessful && adasDmsNewStatusResp.isSuccessful && dVIRResp.isSuccessful) {
                    mDashCamViewModel.adasDmsStatus = adasDmsStatusResp.body()
                    mDashCamViewModel.adasDmsNewStatus = adasDmsNewStatusResp.body()
                    // bDvir becomes true only when DVIR.bDvir equals 1, and false when DVIR is
                    // absent. A null body leaves the earlier value unchanged.
                    dVIRResp.body()?.let {
                        if (it.system.DVIR == null) {
                            mDashCamViewModel.bDvir = false
                        } else {
                            mDashCamViewModel.bDvir = it.system.DVIR.bDvir == 1
                        }
                    }

                    mDashCamViewModel.adasDmsNewStatus?.let {
                        if (it.system.ai.ADAS.version == null) {
                            mDashCamViewModel.bNewVersion = false
                        } else {
                            val adasVersion = it.system.ai.ADAS.version
                            Timber.tag("设备版本").d(adasVersion)
                            //版本格式: 8位日期 + 分隔符 + 版本号
                            val date = adasVersion?.substring(0, 8)?.toInt()
                            val version = adasVersion?.substring(9, adasVersion.length)?.toInt()
                            mDashCamViewModel.bNewVersion = date!! >= 20231205 || version!! >= 454
                        }
                    }

                    // The ViewModel credentials are refreshed to the values that just logged in,
                    // replacing the ones loaded from the database.
                    withContext(Dispatchers.Main) {
                        dismissLoading()
                        mDashCamViewModel.username = username
                        mDashCamViewModel.password = password
                        Timber.i("获取标定信息成功")
                        // Navigating with this action works only from the login destination. If
                        // the user has already left it, an error dialog is shown instead of
                        // calling navigate.
                        if (nav().currentDestination?.id == R.id.dcLoginFragment) {
                            //定时器启动
                            (requireActivity() as? DashCamActivity)?.startTimer()
                            nav().navigate(R.id.action_dcLogin_to_dcMain)
                        } else {
                            Timber.e("发生错误")
                            showMessageDialog(
                                msg = getString(I18nR.string.dc_login_failed),
                                detail = "This is not supposed to happen.",
                                block = {})

                        }
                    }


                } else {
                    withContext(Dispatchers.Main) {
                        dismissLoading()
                        showMessageDialog(
                            msg = getString(I18nR.string.dc_login_failed),
                            detail = adasDmsStatusResp.message() + adasDmsNewStatusResp.message() + dVIRResp.message(),
                            block = {})
                    }
                }
            } else {
                // The login itself was rejected, so the detail shows only the HTTP message of that
                // response.
                withContext(Dispatchers.Main) {
                    dismissLoading()
                    showMessageDialog(
                        msg = getString(I18nR.string.dc_login_failed),
                        detail = loginResp.message(),
                        block = {})
                }
            }


        }


    }


    /**
     * Builds a dialog from a custom layout that is tied to the view lifecycle, so it closes with
     * the fragment's view. The left button only dismisses the dialog, while the right button runs
     * block first and then dismisses it.
     */
    private fun showMessageDialog(
        msg: String,
        detail: String,
        block: () -> Unit,
        leftText: String? = getString(I18nR.string.common_cancel),
        rightText: String? = getString(I18nR.string.text_ok),
    ) {
        val dialog: MaterialDialog = MaterialDialog(requireContext())
            .customView(R.layout.dc_message_dialog)
            .lifecycleOwner(viewLifecycleOwner)

        val customView: View = dialog.getCustomView()
        val msgTv: TextView = customView.findViewById(R.id.tv_msg)
        val detailTv: TextView = customView.findViewById(R.id.tv_detail)
        val btnOk: ShapeButton = customView.findViewById(R.id.btn_left)
        val btnCancel: ShapeButton = customView.findViewById(R.id.btn_right)
        // Passing null for a label keeps the text set in the layout.
        leftText?.let { btnOk.text = it }
        rightText?.let { btnCancel.text = it }
        msgTv.text = msg
        detailTv.text = detail
        btnOk.setOnClickListener { dialog.dismiss() }
        btnCancel.setOnClickListener {
            block()
            dialog.dismiss()
        }
        dialog.show()
    }


}
