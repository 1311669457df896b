/*
 * Resets the screen after the second sensor closes: it refreshes the trigger length text, hides
 * the sensor 2 panels and re-enables overlay mode.
 */
package cn.dorvezo.radar.ui.fragment

import android.view.View

/**
 * 关闭第二传感器后刷新界面：按单位更新触发长度，收起第二传感器区域与组合显示，恢复叠加模式可点击。
 */
internal fun RdMainFragment.applySecondSensorClosed() {
    // With null params the length text keeps its old value, but the hiding below still runs.
    mRadarViewModel.params?.let { p ->
        if (isUK) {
            // 米转英尺
            viewBinding.tvTriggerLength.text =
                "${doubleTo2F(p.triggerOutputLength * 3.2808)} ft"
        } else {
            viewBinding.tvTriggerLength.text =
                "${doubleTo1F(p.triggerOutputLength)} m"
        }
    }
    viewBinding.llSensor2.visibility = View.GONE
    viewBinding.sbCombinationDisplay.isChecked = false
    viewBinding.rlCombinationDisplay.visibility = View.GONE
    viewBinding.rlOverlayMode.isClickable = true
    viewBinding.tvOverlayModeShow.setTextColor(requireActivity().getColor(cn.dorvezo.lib_base.R.color.white))
}
