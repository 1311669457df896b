/*
 * Shows a network error toast and sets the fragment's status back to idle.
 */
package cn.dorvezo.streamvis.ui.fragment.firmware

import cn.dorvezo.lib_i18n.R

import com.hjq.toast.ToastUtils

internal fun SvFirmwareFragment.showNetworkErrorToast() {
    ToastUtils.show(R.string.setting_firmware_toast_error_network)
    mStatus = SvFirmwareFragment.Status.IDLE
}
