/*
 * Shows the calibration outcome held in calibrationStatus of the DashCamViewModel shared through
 * the activity, picking the icon, message and button label to match. The button and the title
 * bar's left click both call handleOnBack, which chooses where to go back from the same flag and
 * then clears it.
 */
package cn.dorvezo.dashcam.ui.fragment.calibration

import android.os.Bundle
import androidx.fragment.app.viewModels
import cn.dorvezo.dashcam.R
import cn.dorvezo.dashcam.databinding.DcCalibratThreeFragmentBinding
import cn.dorvezo.dashcam.ui.activity.DashCamActivity
import cn.dorvezo.dashcam.viewmodel.state.DashCamViewModel
import cn.dorvezo.lib_aop.singleclick.annotation.SingleClick
import cn.dorvezo.lib_base.base.fragment.BaseFragment
import cn.dorvezo.lib_base.base.viewmodel.BaseViewModel
import cn.dorvezo.lib_base.ext.nav
import cn.dorvezo.lib_base.other.SampleTitleListener
import com.hjq.bar.TitleBar

/**
 *    desc   : Camera Calibration Step3
 */
class DcCalibratThreeFragment 
    : BaseFragment<BaseViewModel, DcCalibratThreeFragmentBinding>() {
    
    // Shared ViewModel
    private val mDashCamViewModel by viewModels<DashCamViewModel>(ownerProducer = { activity as DashCamActivity })

    override fun initView(savedInstanceState: Bundle?) {
        
        if(mDashCamViewModel.calibrationStatus) {
            //Success
            viewBinding.ivStatus.setImageResource(R.drawable.dc_calibrat_success_ic)
            viewBinding.tvStatus.text = getString(cn.dorvezo.lib_i18n.R.string.dc_calibrat_success)
            viewBinding.btnStatus.text = getString(cn.dorvezo.lib_i18n.R.string.common_back)
        } else {
            //Failed
            viewBinding.ivStatus.setImageResource(R.drawable.dc_calibrat_failed_ic)
            viewBinding.tvStatus.text = getString(cn.dorvezo.lib_i18n.R.string.dc_calibrat_failed)
            viewBinding.btnStatus.text = getString(cn.dorvezo.lib_i18n.R.string.dc_calibrat_try)
        }

        // The status button uses the same handler as the title bar's left click, so the flag is
        // read and reset the same way on both exits.
        viewBinding.btnStatus.setOnClickListener { handleOnBack() }

        viewBinding.titleBar.setOnTitleBarListener(object : SampleTitleListener {

            override fun onLeftClick(titleBar: TitleBar) {
                handleOnBack()
            }
        })
    }

    /**
     * Handles the back button event.
     */
    @SingleClick
    fun handleOnBack() {
        // On success, pop back to the first calibration screen and keep it on the stack; on
        // failure, go up one screen so the user can retry.
        if(mDashCamViewModel.calibrationStatus) {
            nav().popBackStack(R.id.dcCalibratOneFragment, false)
        } else {
            nav().navigateUp()
        }

        // The flag lives in the activity-scoped ViewModel and outlives this fragment, so it is
        // cleared here to keep a later calibration from starting as successful.
        mDashCamViewModel.calibrationStatus = false
    }
}
