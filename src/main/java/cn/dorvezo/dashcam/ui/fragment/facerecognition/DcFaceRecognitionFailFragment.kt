/*
 * Shows the face recognition failure screen with two ways out. The title bar's left button goes to
 * the recognition screen, and the retry button clears isStartRec and goes to the new user screen.
 * Both listeners are set once in initView.
 */
package cn.dorvezo.dashcam.ui.fragment.facerecognition

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import cn.dorvezo.dashcam.R
import cn.dorvezo.dashcam.databinding.DcFaceRecFailFragmentBinding
import cn.dorvezo.dashcam.ui.activity.DashCamActivity
import cn.dorvezo.dashcam.viewmodel.state.DashCamViewModel
import cn.dorvezo.lib_base.base.fragment.BaseFragment
import cn.dorvezo.lib_base.base.viewmodel.BaseViewModel
import cn.dorvezo.lib_base.ext.nav
import cn.dorvezo.lib_base.other.SampleTitleListener
import com.hjq.bar.TitleBar

/**
 * 人脸检测失败Fragment [BaseFragment]
 */

class DcFaceRecognitionFailFragment : BaseFragment<BaseViewModel, DcFaceRecFailFragmentBinding>() {


    /**
     * Activity-scoped, so isStartRec is shared with any other fragment of DashCamActivity that
     * gets the view model the same way.
     */
    private val mDashCamViewModel: DashCamViewModel by viewModels(ownerProducer = { requireActivity() as DashCamActivity })

    override fun initView(savedInstanceState: Bundle?) {
        initTitleBar()
        initBackButton()
    }

    fun handleOnBack() {
        // Navigates only while this fragment is the current destination, so a second press after
        // it has left does nothing.
        nav().currentDestination?.let {
            if (it.id == R.id.dcFaceRecognitionFailFragment) {
                nav().navigate(R.id.dcFaceRecognitionFragment)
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

    /** 初始化重试按钮  */
    private fun initBackButton() {
        viewBinding.btnTryagain.setOnClickListener(View.OnClickListener {
            // Set to false before navigating, so the new user screen starts with the flag cleared.
            mDashCamViewModel.isStartRec = false
            nav().navigate(R.id.dcFaceRecognitionNewUserFragment)
        })
    }
}
