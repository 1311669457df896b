/*
 * Handles a login screen that sends the typed username and password to the API and, on success,
 * moves on to the main screen. The credentials and the returned Set-Cookie value are kept in the
 * activity-scoped ForkliftViewModel. Other fragments of the same activity can read them there. The
 * network call runs on the IO dispatcher and hops to Main for UI work. Both failure paths (an
 * unsuccessful response or a thrown exception) dismiss the loading indicator and show the same
 * message dialog.
 */
package cn.dorvezo.forklift.ui.fragment

import android.os.Bundle
import android.text.InputType
import android.text.method.PasswordTransformationMethod
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import cn.dorvezo.forklift.R
import cn.dorvezo.forklift.app.network.getApiService
import cn.dorvezo.forklift.databinding.FkLoginFragmentBinding
import cn.dorvezo.forklift.ui.activity.ForkliftActivity
import cn.dorvezo.forklift.viewmodel.ForkliftViewModel
import cn.dorvezo.lib_base.base.fragment.BaseFragment
import cn.dorvezo.lib_base.base.viewmodel.BaseViewModel
import cn.dorvezo.lib_base.ext.newShowLoadingExt
import cn.dorvezo.lib_base.ext.nav
import cn.dorvezo.lib_base.other.SampleTitleListener
import cn.dorvezo.lib_i18n.R as I18nR
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.customview.customView
import com.afollestad.materialdialogs.customview.getCustomView
import com.afollestad.materialdialogs.lifecycle.lifecycleOwner
import com.hjq.bar.TitleBar
import com.hjq.shape.view.ShapeButton
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import timber.log.Timber

class FkLoginFragment : BaseFragment<BaseViewModel, FkLoginFragmentBinding>() {

    /**
     * Scoped to the hosting ForkliftActivity, so ssid, credentials and sid are shared with other
     * fragments there; the cast throws if the host is any other activity.
     */
    private val mForkliftViewModel: ForkliftViewModel by viewModels(ownerProducer = { activity as ForkliftActivity })

    /**
     * Starts false, matching a masked field; each eye tap flips it.
     */
    private var passwordVisible = false

    override fun initView(savedInstanceState: Bundle?) {
        viewBinding.titleBar.title = mForkliftViewModel.ssid
        viewBinding.titleBar.setOnTitleBarListener(object : SampleTitleListener {
            override fun onLeftClick(titleBar: TitleBar) {
                handleOnBack()
            }
        })
        viewBinding.flEye.setOnClickListener {
            passwordVisible = !passwordVisible
            // While the password is visible the closed-eye icon is shown, and the open-eye icon
            // while it is masked.
            viewBinding.ivPassword.setImageResource(if (passwordVisible) R.drawable.dc_login_close_eye_ic else R.drawable.dc_login_open_eye_ic)
            viewBinding.etPassword.inputType = when (passwordVisible) {
                false -> InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
                true -> InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
            }
            // The transformation method is switched along with inputType, so the masking follows
            // the flag.
            viewBinding.etPassword.transformationMethod = when (passwordVisible) {
                false -> PasswordTransformationMethod.getInstance()
                true -> null
            }
            // Puts the cursor back at the end of the text after the field is reconfigured.
            viewBinding.etPassword.setSelection(viewBinding.etPassword.text?.length!!)
        }
        viewBinding.btnLogin.setOnClickListener { clickLogin() }
    }

    /**
     * Finishes the whole activity instead of popping the navigation stack.
     */
    fun handleOnBack() {
        // 直接返回上级界面
        requireActivity().finish()
    }

    private fun clickLogin() {
        val username = viewBinding.etUsername.text!!.toString()
        val password = viewBinding.etPassword.text!!.toString()
        // Loading is shown before launching, and every outcome below dismisses it.
        newShowLoadingExt()
        // Adding the handler to the context sends exceptions from the login call to
        // mLoginExceptionHandler instead of crashing; IO keeps the request off the main thread.
        lifecycleScope.launch(mLoginExceptionHandler + Dispatchers.IO) {
            val body =
                RequestBody.create("text/plain".toMediaTypeOrNull(), "usr=$username&pwd=$password")
            val response = getApiService().login(body)
            if (response.isSuccessful){
                withContext(Dispatchers.Main) {
                    dismissLoading()
                    mForkliftViewModel.username = username
                    mForkliftViewModel.password = password
                    // If the header is absent, the previous sid is left unchanged.
                    response.headers()["Set-Cookie"]?.let{
                        mForkliftViewModel.sid = it
                    }
                    // Navigates only while still on the login destination, so a second successful
                    // response does not fire the action from another screen.
                    if (nav().currentDestination?.id == R.id.fkLoginFragment) {
                        Timber.i("跳转到fkmain")
                        (requireActivity() as? ForkliftActivity)?.startTimer()
                        nav().navigate(R.id.action_fkLogin_to_fkMain)
                    }
                }
            } else {
                withContext(Dispatchers.Main) {
                    dismissLoading()
                    // The detail line is the HTTP reason phrase of the response.
                    showMessageDialog(getString(I18nR.string.dc_login_failed), response.message()) {}
                }
            }
        }
    }

    // 登录请求出错时在主线程弹出失败提示
    private val mLoginExceptionHandler = CoroutineExceptionHandler { _, exception ->
        post {
            dismissLoading()
            // A null exception message shows an empty detail line.
            showMessageDialog(getString(I18nR.string.dc_login_failed), exception.message ?: "") {}
        }
    }

    /**
     * Null labels keep the layout's own button text. Only the right button runs block, before
     * dismissing; the left button just dismisses.
     */
    private fun showMessageDialog(
        msg: String,
        detail: String,
        leftText: String? = getString(I18nR.string.common_cancel),
        rightText: String? = getString(I18nR.string.text_ok),
        block: () -> Unit
    ) {
        val dialog = MaterialDialog(requireContext()).customView(R.layout.fk_message_dialog)
            .lifecycleOwner(viewLifecycleOwner)
        val view = dialog.getCustomView()
        val tvMsg = view.findViewById<TextView>(R.id.tv_msg)
        val tvDetail = view.findViewById<TextView>(R.id.tv_detail)
        val btnLeft = view.findViewById<ShapeButton>(R.id.btn_left)
        val btnRight = view.findViewById<ShapeButton>(R.id.btn_right)
        leftText?.let { btnLeft.text = it }
        rightText?.let { btnRight.text = it }
        tvMsg.text = msg
        tvDetail.text = detail
        btnLeft.setOnClickListener {
            dialog.dismiss()
        }
        btnRight.setOnClickListener {
            block()
            dialog.dismiss()
        }
        dialog.show()
    }
}
