/*
 * Resets the firmware send UI after a failure and switches the arrow to its fail image.
 */
package cn.dorvezo.streamvis.ui.fragment.firmware

import com.hjq.toast.ToastUtils

/** 固件发送失败：停止进度刷新，重置进度与状态并提示。 */
internal fun SvFirmwareFragment.onWifiBleSendFailed() {
    // Stops the queued progress refresh so it no longer reschedules itself against the reset bar.
    removeCallbacks(mPushRunnable)
    viewBinding.progressUpdate.progress = 0
    viewBinding.txtStatus.text = ""
    ToastUtils.show(cn.dorvezo.lib_i18n.R.string.toast_send_firmware_failed)
    viewBinding.arrPhoneCamera.setImageResource(cn.dorvezo.streamvis.R.drawable.arrow_fail)
    mStatus = SvFirmwareFragment.Status.IDLE
}
