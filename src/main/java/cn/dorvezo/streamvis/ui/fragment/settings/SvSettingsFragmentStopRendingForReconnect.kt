/*
 * Stops rendering on the host StreamVisActivity, then hides a visible progress indicator and shows
 * the reconnect message.
 */
package cn.dorvezo.streamvis.ui.fragment.settings

import android.view.View
import cn.dorvezo.streamvis.ui.activity.StreamVisActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun SvSettingsFragment.stopRendingForReconnect() {
    (requireActivity() as StreamVisActivity).stopRending()

    // Android views must be touched on the main thread, so both UI steps run under
    // Dispatchers.Main.
    withContext(Dispatchers.Main) {
        if (viewBinding.progress.visibility == View.VISIBLE) {
            viewBinding.progress.visibility = View.GONE
        }
        showReconnectedMessage()
    }
}
