/*
 * Asks the user to confirm, then writes five ADAS calibration values to the device on an IO
 * coroutine. On success it records them as the stored baseline, resets the ADAS status, fills the
 * input fields and moves to the next calibration step. On failure it shows a network error toast.
 */
package cn.dorvezo.dashcam.ui.fragment.calibration

import cn.dorvezo.dashcam.R
import cn.dorvezo.dashcam.data.body.ADASStatus
import cn.dorvezo.dashcam.data.response.AdasAndDmsParaResp
import cn.dorvezo.lib_base.ext.nav
import cn.dorvezo.lib_base.ext.showLoadingExt
import cn.dorvezo.lib_base.ext.showMessage

import com.hjq.toast.ToastUtils

import androidx.lifecycle.lifecycleScope

import kotlin.jvm.internal.Ref

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The Ref holders are read only after the user confirms, so the values sent are the ones they hold
 * at that moment.
 */
internal fun DcCalibratAdasSettingOneFragment.showParamSetTip(
    mHeight: Ref.IntRef,
    mPlateDistance: Ref.IntRef,
    mCarHeight: Ref.IntRef,
    mCarWidth: Ref.IntRef,
    mWindshieldToLen: Ref.IntRef,
    resp: AdasAndDmsParaResp
) {
    dismissLoading()
    val msg = getString(cn.dorvezo.lib_i18n.R.string.dc_apvc_paramSetTip)
    showMessage(msg, positiveAction = {
        showLoadingExt()
        lifecycleScope.launch(Dispatchers.IO) {
            // Whether the response succeeded is the only thing that picks the branch below.
            val response = setAdasParameter(mHeight.element, mPlateDistance.element, mCarHeight.element, mCarWidth.element, mWindshieldToLen.element)
            if (response.isSuccessful) {
                // Remember the values now stored on the device
                oldHeight = mHeight.element
                oldPlateDistance = mPlateDistance.element
                oldCarHeight = mCarHeight.element
                oldCarWidth = mCarWidth.element
                oldWindshieldTolen = mWindshieldToLen.element

                // Keeps autoEnable from resp and sets the other two status fields to zero.
                mDashCamViewModel.adasStatus = ADASStatus(resp.system.ai.ADAS.autoEnable, 0, 0)

                // View updates and navigation must run on the main thread.
                withContext(Dispatchers.Main) {
                    dismissLoading()
                    viewBinding.etCih.setText(mHeight.element.toString())
                    viewBinding.etDfltfb.setText(mPlateDistance.element.toString())
                    viewBinding.etCh.setText(mCarHeight.element.toString())
                    viewBinding.etCw.setText(mCarWidth.element.toString())
                    viewBinding.etDfltwca.setText(mWindshieldToLen.element.toString())

                    val currentDest = nav().currentDestination
                    // Navigates only while this fragment is still the current destination, since
                    // the navigation library rejects an action that the current destination lacks.
                    if (
                        currentDest != null &&
                            currentDest.id == R.id.dcCalibratAdasSettingOneFragment
                    )
                        nav().navigate(R.id.action_dcCalibratAdasSettingOne_to_dcCalibratAdasSettingTwo)
                }
            } else {
                withContext(Dispatchers.Main) {
                    dismissLoading()
                    ToastUtils.show(cn.dorvezo.lib_i18n.R.string.status_layout_error_network)
                }
            }
        }
    }, negativeButtonText = "Cancel", cancelable = false)

}
