/*
 * Hides the loading indicator and shows a network-error toast; handleCalibrationFailure runs this
 * in one call.
 */
package cn.dorvezo.dashcam.ui.fragment.play

import cn.dorvezo.lib_i18n.R
import com.hjq.toast.ToastUtils

class CalibrationNetworkError(
    private val fragment: DcPlayFragment
) {
    fun execute() {
        fragment.dismissLoading()
        ToastUtils.show(R.string.status_layout_error_network)
    }
}

fun handleCalibrationFailure(fragment: DcPlayFragment) = CalibrationNetworkError(fragment).execute()
