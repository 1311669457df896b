/*
 * Copies the stored ADAS parameters, when present, into the five calibration inputs, dividing each
 * by 2.54 and rounding when isUK is set.
 */
package cn.dorvezo.dashcam.ui.fragment.calibration

import kotlin.math.roundToInt
import timber.log.Timber

internal fun DcCalibratAdasSettingOneFragment.fillFieldsFromAdasParameter() {
    mDashCamViewModel.adasPara?.let {
        try {
            // Each value is divided by 2.54 and rounded to the nearest integer, for example a
            // height of 170 gives 66.93 and is shown as 67.
            if (isUK) {
                viewBinding.etCih.setText(
                    (it.height / 2.54).roundToInt().toString()
                )
                viewBinding.etDfltfb.setText(
                    (it.plateDistance / 2.54).roundToInt()
                        .toString()
                )
                viewBinding.etCh.setText(
                    (it.carHeight / 2.54).roundToInt().toString()
                )
                viewBinding.etCw.setText(
                    (it.carWidth / 2.54).roundToInt().toString()
                )
                viewBinding.etDfltwca.setText(
                    (it.windshieldToLen / 2.54).roundToInt()
                        .toString()
                )
            } else {
                // Otherwise the values are shown as they are, in their own toString form.
                viewBinding.etCih.setText(it.height.toString())
                viewBinding.etDfltfb.setText(
                    it.plateDistance.toString()
                )
                viewBinding.etCh.setText(it.carHeight.toString())
                viewBinding.etCw.setText(it.carWidth.toString())
                viewBinding.etDfltwca.setText(it.windshieldToLen.toString())
            }
        } catch (e: NullPointerException) {
            // A NullPointerException stops the filling partway and leaves the fields set before
            // it; it is logged only when it carries a message.
            e.message?.let { message -> Timber.e(message) }
        }
    }
}
