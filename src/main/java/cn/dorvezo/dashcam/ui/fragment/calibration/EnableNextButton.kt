/*
 * Turns the next button back on with its enabled background when the fragment allows it.
 */
package cn.dorvezo.dashcam.ui.fragment.calibration

import cn.dorvezo.dashcam.R

internal fun DcCalibratAdasSettingOneFragment.enableNextButton() {
    // Any value other than 2 leaves the button unchanged.
    if (isEnableNext == 2) {
        viewBinding.btnNext.setBackgroundResource(R.drawable.bg_button_enable)
        viewBinding.btnNext.isEnabled = true
    }
}
