/*
 * Does the same as showNetworkError: dismisses loading and toasts the network error message.
 */
package cn.dorvezo.dashcam.ui.fragment.calibration

import cn.dorvezo.lib_i18n.R
import com.hjq.toast.ToastUtils

internal fun DcCalibratAdasSettingOneFragment.showNetworkErrorFromSecondStep() {
    //错误提示展示
    dismissLoading()
    ToastUtils.show(R.string.status_layout_error_network)
}
