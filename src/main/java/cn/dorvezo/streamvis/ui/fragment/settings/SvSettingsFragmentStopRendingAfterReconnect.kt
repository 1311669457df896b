/*
 * Stops rendering on the host StreamVisActivity from the calling coroutine, then switches to the
 * main dispatcher to show the reconnect message.
 */
package cn.dorvezo.streamvis.ui.fragment.settings

import cn.dorvezo.streamvis.ui.activity.StreamVisActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun SvSettingsFragment.stopRendingAfterReconnect() {
    (requireActivity() as StreamVisActivity).stopRending()

    withContext(Dispatchers.Main) {
        showReconnectedMessage()
    }
}
