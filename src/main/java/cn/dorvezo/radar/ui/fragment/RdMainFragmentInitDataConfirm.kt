/*
 * Hides loading and shows a blocking message whose only button calls handleOnBack.
 */
package cn.dorvezo.radar.ui.fragment

import cn.dorvezo.lib_base.ext.showMessage
import cn.dorvezo.lib_i18n.R

internal fun RdMainFragment.showReupdateConfirm() {
    dismissLoading()
    // With no negative button and cancelable false, the user can only leave through confirm.
    showMessage(
        message = getString(R.string.R_RVC_reupdate),
        positiveButtonText = getString(R.string.common_confirm),
        positiveAction = { handleOnBack() },
        negativeButtonText = null,
        cancelable = false
    )
}
