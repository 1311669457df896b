/*
 * Greys out the next button and stops it from taking taps.
 */
package cn.dorvezo.dashcam.ui.fragment.calibration

import cn.dorvezo.dashcam.R

internal fun DcCalibratAdasSettingOneFragment.disableNextButton() {
    viewBinding.btnNext.setBackgroundResource(R.drawable.bg_button_unable)
    viewBinding.btnNext.isEnabled = false
}
