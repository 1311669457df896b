/*
 * Hides the progress indicator, then shows a non-cancelable message whose positive action finishes
 * the hosting activity.
 */
package cn.dorvezo.streamvis.ui.fragment.settings

import android.view.View
import cn.dorvezo.lib_base.ext.showMessage
import cn.dorvezo.lib_i18n.R

internal fun SvSettingsFragment.showReconnectedMessage() {
    viewBinding.progress.visibility = View.INVISIBLE
    showMessage(
        message = getString(R.string.sv_settings_set_success_to_reconn),
        positiveAction = { requireActivity().finish() },
        cancelable = false,
    )
}
