/*
 * Hides the loading indicator and shows the held alarm text in a dialog titled as an invalid
 * parameter, which cannot be dismissed by cancelling.
 */
package cn.dorvezo.dashcam.ui.fragment.calibration

import cn.dorvezo.lib_base.ext.showMessage

import kotlin.jvm.internal.Ref

internal fun DcCalibratAdasSettingOneFragment.showInvalidParameterDialog(
    alarmPara: Ref.ObjectRef<String>
) {
    dismissLoading()
    val title = getString(cn.dorvezo.lib_i18n.R.string.dc_apvc_invalidParameter)
    val msg = alarmPara.element
    showMessage(msg, title, negativeButtonText = null, cancelable = false)
}
