/*
 * Handles a lost stream-server connection by unregistering the disconnect listener and showing a
 * dialog: confirm retries login and stream opening, and cancel leaves the screen.
 */
package cn.dorvezo.cmsclient.ui.fragment.preview

import android.content.pm.ActivityInfo
import android.content.res.Configuration

import cn.dorvezo.cmsclient.other.DorvezoSingleton
import cn.dorvezo.lib_base.ext.showMessage
import cn.dorvezo.lib_i18n.R

/** onStreamServerDisconnect body: clears listener + shows reconnect dialog. */
class StreamServerDisconnectHandler(
    private val fragment: CmsMultiPlayFragment,
) {
    fun execute() {
        // Cleared first so no further disconnect callback reaches this handler while the dialog is
        // shown.
        DorvezoSingleton.get().dorvezo.setOnServerDisconnectListener(null)
        val message = fragment.getString(R.string.cms_multiplay_stream_disconnect)
        fragment.showMessage(
            message,
            positiveAction = { fragment.loginAndOpenStream() },
            negativeButtonText = fragment.getString(cn.dorvezo.lib_i18n.R.string.common_cancel),
            negativeAction = {
                if (fragment.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    // Landscape is switched back to portrait before leaving the screen.
                    fragment.requireActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                }
                fragment.handleOnBack()
            },
        )
    }
}
