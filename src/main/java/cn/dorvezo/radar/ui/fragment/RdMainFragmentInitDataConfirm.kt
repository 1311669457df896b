package cn.dorvezo.radar.ui.fragment

import cn.dorvezo.lib_base.ext.showMessage
import cn.dorvezo.lib_i18n.R

internal fun RdMainFragment.showReupdateConfirm() {
    dismissLoading()
    // There is no cancel button and the dialog can't be dismissed, so confirming always goes back.
    showMessage(
        msg = getString(R.string.R_RVC_reupdate),
        confirmText = getString(R.string.common_confirm),
        onConfirmCallback = { handleOnBack() },
        cancelText = null,
        cancelAble = false
    )
}
