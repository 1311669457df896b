/*
 * Shows the second-sensor panel and the trigger output length, in feet when isUK is set and in
 * metres otherwise. When combination display is off, it sets overlay mode 1 in the params, shows
 * both installation angles as 0 °, and greys out and disables the overlay-mode row. Otherwise it
 * only checks the combination switch.
 */
package cn.dorvezo.radar.ui.fragment

import android.view.View

import cn.dorvezo.radar.app.protocol.protocol

import timber.log.Timber

fun RdMainFragment.showSecondSensorTrigger(params: protocol.RadarParams){
    if (isUK) {
        // The factor 3.2808 converts metres to feet, so 2 m gives 6.5616 ft before formatting.
        viewBinding.tvTriggerLength.text = "${doubleTo2F(params.triggerOutputLength.times(3.2808))} ft"
    } else {
        viewBinding.tvTriggerLength.text = "${doubleTo1F(params.triggerOutputLength)} m"
    }
    Timber.tag("开启第二探头时").d(params.combinationDisplay.toString())
    viewBinding.rlCombinationDisplay.visibility = View.VISIBLE
    if (!params.combinationDisplay) {
        mRadarViewModel.params?.run {
            combinationDisplay = false
            overlaymode = 1
        }
        //两个探头都是0度
        viewBinding.tvSensor1InstallationAngle.text = "0 °"
        viewBinding.tvSensor2InstallationAngle.text = "0 °"
        viewBinding.tvOverlayModeShow.setTextColor(requireActivity().getColor(cn.dorvezo.lib_base.R.color.gray))
        viewBinding.rlOverlayMode.isClickable = false
        viewBinding.tvOverlayMode.text = array_overlayModeThree[1]
    } else {
        viewBinding.sbCombinationDisplay.isChecked = true
    }
    viewBinding.llSensor2.visibility = View.VISIBLE
}
