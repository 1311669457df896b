/*
 * Stores the wheel choice as the sensor count, switches the second sensor on or off to match, then
 * updates the label and dismisses the dialog on the main thread.
 */
package cn.dorvezo.radar.ui.fragment

import cn.dorvezo.lib_base.base.dialog.BaseDialog
import cn.dorvezo.xdialog.choose.Wheel3DView

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun RdMainFragment.applySensorNum(
    wheelListView: Wheel3DView,
    dialog: BaseDialog.Builder<*>
) {
    mRadarViewModel.params?.run {
        // Wheel index 0 means two sensors.
        sensorNum = wheelListView.currentIndex + 2
        if (sensorNum > 1) {
            openSecondSensor()
        } else {
            closeSecondSensor()
        }
        withContext(Dispatchers.Main) {
            viewBinding.tvSensorNum.text = sensorNum.toString()
            dialog.dismiss()
        }
    }
}
