/*
 * Dismisses loading, writes the five IntRef values as plain text into the calibration inputs, then
 * moves on to the second ADAS setting step.
 */
package cn.dorvezo.dashcam.ui.fragment.calibration

import cn.dorvezo.dashcam.R
import cn.dorvezo.lib_base.ext.nav
import kotlin.jvm.internal.Ref

internal fun DcCalibratAdasSettingOneFragment.applyCalibrationValuesAndNavigate(
    mHeight: Ref.IntRef,
    mPlateDistance: Ref.IntRef,
    mCarHeight: Ref.IntRef,
    mCarWidth: Ref.IntRef,
    mWindshieldToLen: Ref.IntRef,
) {
    dismissLoading()
    viewBinding.etCih.setText(("" + mHeight.element))
    viewBinding.etDfltfb.setText(("" + mPlateDistance.element))
    viewBinding.etCh.setText(("" + mCarHeight.element))
    viewBinding.etCw.setText(("" + mCarWidth.element))
    viewBinding.etDfltwca.setText(("" + mWindshieldToLen.element))
    // The action is defined only on step one, so navigating from another destination, for example
    // after a repeated call, would throw.
    if (nav().currentDestination?.id == R.id.dcCalibratAdasSettingOneFragment) {
        nav().navigate(R.id.action_dcCalibratAdasSettingOne_to_dcCalibratAdasSettingTwo)
    }
}
