package cn.dorvezo.cmsclient.ui.fragment.preview

import cn.dorvezo.cmsclient.other.DorvezoSingleton
import cn.dorvezo.lib_base.ext.showMessage

import timber.log.Timber

/**
 * loginAndOpenStream post-handler: handles both success + failure paths.
 * Success: open stream — build HashMap of channels and call dorvezo.openStream2.
 * Failure: show a login-failed dialog that goes back on confirm.
 */
class LoginAndOpenStreamResult(
    private val success: Boolean,
    private val fragment: CmsMultiPlayFragment,
) {
    fun execute() {
        if (success) {
            //重新连接流服务成功，重置
            fragment.isDisconnectFromStreamServer = false
            // Counts each successful stream server connection.
            fragment.alreadyConnectStreamServer.getAndIncrement()
            val map = HashMap<Long, IntArray>()
            val model = fragment.mMainViewModel
            for (deviceId in model.channels.keys) {
                val channels = model.channels[deviceId]
                // Devices with a null or empty channel list are skipped, so openStream2 never
                // receives an empty array.
                if (!channels.isNullOrEmpty()) {
                    map[deviceId] = channels.toIntArray()
                }
            }
            // If no device has channels, nothing is opened and the case is only logged.
            if (map.isEmpty()) {
                Timber.e("HashMap为空")
            } else {
                DorvezoSingleton.get().dorvezo.openStream2(map)
            }
        } else {
            // This dialog has no cancel action. Confirming leaves through handleOnBack.
            fragment.showMessage(
                message = "Login to stream server failed",
                positiveAction = { fragment.handleOnBack() },
            )
        }
    }
}
