/*
 * Login screen: the title shows the SSID, a tap on the eye switches the password between masked
 * and plain, and the button sends the password. A successful login is followed by a config read
 * using the session cookie. The sid and config go into the shared view model before the app
 * navigates to the main screen. The loading indicator is dismissed on every outcome, and each
 * failure or exception ends in a message dialog.
 */
package com.example.a32app.ui.fragment.login

import android.os.Bundle
import android.text.InputType
import android.text.method.PasswordTransformationMethod
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import cn.dorvezo.lib_base.base.fragment.BaseFragment
import cn.dorvezo.lib_base.base.viewmodel.BaseViewModel
import cn.dorvezo.lib_base.ext.nav
import cn.dorvezo.lib_base.ext.newShowLoadingExt
import cn.dorvezo.lib_base.other.SampleTitleListener
import com.example.a32app.R
import com.example.a32app.app.network.apiService
import com.example.a32app.databinding.A32LoginFragmentBinding
import com.example.a32app.ui.activity.Ada32Activity
import com.example.a32app.utils.DialogUtil
import com.example.a32app.viewmodel.state.ADA32ViewModel
import com.hjq.bar.TitleBar
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class A32LoginFragment : BaseFragment<BaseViewModel, A32LoginFragmentBinding>() {

    // Shared with the hosting Ada32Activity, so the main tabs read the sid and config set here.
    private val mADA32ViewModel: ADA32ViewModel by viewModels(ownerProducer = { activity as Ada32Activity })

    /**
     * False means masked; each tap on flEye flips it and restyles the field to match.
     */
    private var passwordVisible = false

    override fun initView(savedInstanceState: Bundle?) {
        viewBinding.titleBar.title = mADA32ViewModel.ssid
        viewBinding.titleBar.setOnTitleBarListener(object : SampleTitleListener {
            override fun onLeftClick(titleBar: TitleBar) {
                handleOnBack()
            }
        })
        viewBinding.flEye.setOnClickListener {
            passwordVisible = !passwordVisible
            viewBinding.ivPassword.setImageResource(if (passwordVisible) R.drawable.dc_login_close_eye_ic else R.drawable.dc_login_open_eye_ic)
            viewBinding.etPassword.inputType = when (passwordVisible) {
                false -> InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
                true -> InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
            }
            // The transformation is set together with inputType, so the shown text follows the
            // flag.
            viewBinding.etPassword.transformationMethod = when (passwordVisible) {
                false -> PasswordTransformationMethod.getInstance()
                true -> null
            }
            // Puts the cursor back at the end of the text after the field is restyled.
            viewBinding.etPassword.setSelection(viewBinding.etPassword.text?.length!!)
        }
        viewBinding.btnLogin.setOnClickListener { clickLogin() }
    }

    fun handleOnBack() {
        // Back finishes the whole activity rather than popping this fragment.
        requireActivity().finish()
    }

    private fun clickLogin() {
        // The password is read on the main thread before the coroutine moves to IO.
        val password = viewBinding.etPassword.text!!.toString()
        newShowLoadingExt()
        // The session cookie of the login goes with the config read; the main tabs need both.
        lifecycleScope.launch(mLoginExceptionHandler + Dispatchers.IO) {
            val response = apiService.login(password)
            if (response.isSuccessful) {
                // Takes the Set-Cookie header of the reply (OkHttp returns the last one if several
                // are sent) and keeps the sid stored earlier when there is none.
                val sid = response.headers()["Set-Cookie"] ?: mADA32ViewModel.sid
                val configResponse = apiService.getConfig(sid)
                withContext(Dispatchers.Main) {
                    dismissLoading()
                    // Stored even when the config read fails.
                    mADA32ViewModel.sid = sid
                    // A failed config read shows its message. Otherwise the app navigates only
                    // while still on the login destination, so a second login that finishes after
                    // the first has moved on does not navigate again.
                    if (!configResponse.isSuccessful) {
                        showMessageDialog(getString(R.string.a32_login_failed), configResponse.message())
                    } else if (nav().currentDestination?.id == R.id.a32LoginFragment) {
                        mADA32ViewModel.config = configResponse.body()
                        nav().navigate(R.id.action_a32LoginFragment_to_a32MainFragment)
                    }
                }
            } else {
                withContext(Dispatchers.Main) {
                    dismissLoading()
                    showMessageDialog(getString(R.string.a32_login_failed), response.message())
                }
            }
        }
    }

    /**
     * Catches what the login coroutine throws and shows it after posting back to the UI; a null
     * message shows as an empty detail.
     */
    private val mLoginExceptionHandler = CoroutineExceptionHandler { _, exception ->
        post {
            dismissLoading()
            showMessageDialog(getString(R.string.a32_login_failed), exception.message ?: "")
        }
    }

    private fun showMessageDialog(msg: String, detail: String) {
        // The empty block makes both buttons just close the dialog, which is tied to the view
        // lifecycle.
        DialogUtil.showMessageDialog(msg, detail, {}, requireContext(), viewLifecycleOwner)
    }
}
