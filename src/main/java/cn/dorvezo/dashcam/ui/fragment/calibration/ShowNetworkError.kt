/*
 * Dismisses loading, then shows the network error message as a toast.
 */
package cn.dorvezo.dashcam.ui.fragment.calibration

import cn.dorvezo.lib_i18n.R
import com.hjq.toast.ToastUtils

internal fun DcCalibratAdasSettingOneFragment.showNetworkError() {
    //错误提示展示
    dismissLoading()
    ToastUtils.show(R.string.status_layout_error_network)
}
