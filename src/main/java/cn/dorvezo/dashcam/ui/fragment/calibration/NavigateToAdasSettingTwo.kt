/*
 * Dismisses loading and moves to the second ADAS setting step, but only while step one is still
 * the current destination.
 */
package cn.dorvezo.dashcam.ui.fragment.calibration

import cn.dorvezo.dashcam.R
import cn.dorvezo.lib_base.ext.nav

internal fun DcCalibratAdasSettingOneFragment.navigateToAdasSettingTwo() {
    dismissLoading()

    //跳转校准步骤2
    if (nav().currentDestination?.id == R.id.dcCalibratAdasSettingOneFragment) {
        nav().navigate(R.id.action_dcCalibratAdasSettingOne_to_dcCalibratAdasSettingTwo)
    }
}
