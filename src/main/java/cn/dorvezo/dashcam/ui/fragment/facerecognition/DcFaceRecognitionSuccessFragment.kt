/*
 * Shows the face recognition success message, and lets the user return to the recognition screen
 * from the title bar's left button or the back button. The message is built in onResume from the
 * activity-scoped DashCamViewModel, so it uses the values held there each time the screen returns
 * to the foreground.
 */
package cn.dorvezo.dashcam.ui.fragment.facerecognition

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import cn.dorvezo.dashcam.databinding.DcFaceRecSuccessFragmentBinding
import cn.dorvezo.dashcam.ui.activity.DashCamActivity
import cn.dorvezo.dashcam.viewmodel.state.DashCamViewModel
import cn.dorvezo.lib_base.base.fragment.BaseFragment
import cn.dorvezo.lib_base.base.viewmodel.BaseViewModel
import cn.dorvezo.lib_base.ext.nav
import cn.dorvezo.lib_base.other.SampleTitleListener
import cn.dorvezo.lib_i18n.R
import com.hjq.bar.TitleBar

/**
 * 人脸识别成功界面Fragment[BaseFragment]
 */
class DcFaceRecognitionSuccessFragment :
    BaseFragment<BaseViewModel, DcFaceRecSuccessFragmentBinding>() {

    /**
     * Shared with DashCamActivity's fragments; supplies detectOrRegister and faceRecUsername.
     */
    private val mDashCamViewModel: DashCamViewModel by viewModels(ownerProducer = { requireActivity() as DashCamActivity })

    override fun initView(savedInstanceState: Bundle?) {
        initTitleBar()
        initBackButton()
    }

    override fun onResume() {
        super.onResume()
        // A detectOrRegister of 1 puts the user name first, e.g. faceRecUsername "user1" gives
        // "user1 " followed by the success string. Any other value shows the string alone.
        if (mDashCamViewModel.detectOrRegister == 1){
            viewBinding.tv1.text = mDashCamViewModel.faceRecUsername+" "+getString(R.string.dc_recognitionSuccess)
        }
        else{
            viewBinding.tv1.text = getString(R.string.dc_recognitionSuccess)
        }
    }

    fun handleOnBack() {
        nav().currentDestination?.let {
            // The ids use the fully qualified dashcam R because R in this file is imported from
            // lib_i18n for the strings.
            if (it.id == cn.dorvezo.dashcam.R.id.dcFaceRecognitionSuccessFragment) {
                nav().navigate(cn.dorvezo.dashcam.R.id.dcFaceRecognitionFragment)
            }
        }
    }

    /** 初始化标题栏  */
    private fun initTitleBar() {
        viewBinding.titleBar.setOnTitleBarListener(object : SampleTitleListener {
            override fun onLeftClick(titleBar: TitleBar) {
                handleOnBack()
            }
        })
    }

    /** 初始化返回按钮  */
    private fun initBackButton() {
        // Follows the same path as the title bar's left button, including the destination check.
        viewBinding.btnBackToPre.setOnClickListener(View.OnClickListener {
            handleOnBack()
        })
    }
}
