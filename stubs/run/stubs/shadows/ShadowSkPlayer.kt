// Shadow of the own class dorvezo.kato.vv.SkPlayer at its JNI boundary (the native library
// skplayer is not here): the player's natives and the login/stream natives of its companion, on
// NativeCms, which talks to the CMS stand-in.
package stubs.shadows

import android.view.Surface
import dorvezo.kato.vv.Dorvezo
import dorvezo.kato.vv.SkPlayer
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/**
 * Each init call takes a new handle from NativeCms and files a Player or Login record under it;
 * later calls look that handle up and either hand the work to NativeCms or answer through the
 * SkPlayer's onMessageCallback at once, and a handle with no record is ignored. nUnInitLogin logs
 * out stream and control before it drops the login. The reconnect calls do nothing here, and
 * nInitReconnectUtil returns the login handle itself.
 */
@Implements(SkPlayer::class)
class ShadowSkPlayer {
    @Implementation
    fun nInitSKPlayer(nativeLogin: Long, skPlayer: SkPlayer): Long {
        val handle = NativeCms.newHandle()
        NativeCms.players[handle] = NativeCms.Player(skPlayer, nativeLogin)
        return handle
    }

    @Implementation
    fun nSetSurface(nativeSkplayer: Long, surface: Surface?) {
        val p = NativeCms.players[nativeSkplayer] ?: return
        if (surface != null) p.skPlayer.onMessageCallback(1, 1, 0, null, null, null)
    }

    @Implementation
    fun nSetParams(nativeSkplayer: Long, deviceId: Long, channelId: Int) {
        NativeCms.players[nativeSkplayer]?.apply {
            this.deviceId = deviceId
            channel = channelId
        }
    }

    @Implementation
    fun nSetPlayBackParams(nativeSkplayer: Long, sessionId: Int, type: Int) {
        NativeCms.players[nativeSkplayer]?.playbackSession = sessionId
    }

    @Implementation
    fun nStart(nativeSkplayer: Long, width: Int, height: Int) {
        val p = NativeCms.players[nativeSkplayer] ?: return
        p.startRequested = true
        NativeCms.play(p)
    }

    @Implementation
    fun nStop(nativeSkplayer: Long) {
        NativeCms.players[nativeSkplayer]?.let { NativeCms.stop(it) }
    }

    @Implementation
    fun nPause(nativeSkplayer: Long) {
        NativeCms.players[nativeSkplayer]?.skPlayer?.onMessageCallback(1, 5, 0, null, null, null)
    }

    @Implementation
    fun nResume(nativeSkplayer: Long) {
        NativeCms.players[nativeSkplayer]?.skPlayer?.onMessageCallback(1, 10, 0, null, null, null)
    }

    @Implementation
    fun nRelease(nativeSkplayer: Long) {
        NativeCms.players.remove(nativeSkplayer)
    }

}

@Implements(className = "dorvezo.kato.vv.SkPlayer\$Companion")
class ShadowSkPlayerCompanion {
    @Implementation
    fun nInitLogin(dorvezo: Dorvezo): Long {
        val handle = NativeCms.newHandle()
        NativeCms.logins[handle] = NativeCms.Login(dorvezo)
        return handle
    }

    @Implementation
    fun nUnInitLogin(nativeLogin: Long) {
        NativeCms.logoutStream(nativeLogin)
        NativeCms.logoutControl(nativeLogin)
        NativeCms.logins.remove(nativeLogin)
    }

    @Implementation
    fun nLoginControlServer(nativeLogin: Long, username: String?, password: String?, serverIp: String?, bSSL: Boolean): String =
        NativeCms.loginControl(nativeLogin, username.orEmpty(), password.orEmpty(), serverIp.orEmpty())

    @Implementation
    fun nLogoutControlServer(nativeLogin: Long) = NativeCms.logoutControl(nativeLogin)

    @Implementation
    fun nLoginStreamServer(nativeLogin: Long, ip: String?, port: Int): Boolean =
        NativeCms.loginStream(nativeLogin, ip.orEmpty(), port)

    @Implementation
    fun nLogoutStreamServer(nativeLogin: Long) = NativeCms.logoutStream(nativeLogin)

    @Implementation
    fun nLoginFileTransferServerFromServer(nativeLogin: Long, port: Int): Boolean =
        NativeCms.loginFileTransfer(nativeLogin, port)

    @Implementation
    fun nLogoutFileTransferServerFromServer(nativeLogin: Long) = NativeCms.logoutFileTransfer(nativeLogin)

    @Implementation
    fun nOpenStream(nativeLogin: Long, deviceId: Long, channels: IntArray, length: Int) =
        NativeCms.openStreams(nativeLogin, mapOf(deviceId to channels.copyOf(length)))

    @Implementation
    fun nOpenStream2(nativeLogin: Long, deviceChannel: HashMap<Long, IntArray>) =
        NativeCms.openStreams(nativeLogin, deviceChannel)

    @Implementation
    fun nGetPortInfo(nativeLogin: Long) = NativeCms.getPortInfo(nativeLogin)

    @Implementation
    fun nSendInformDvrStopTransferFrameServerReq(nativeLogin: Long, sessionId: Int) =
        NativeCms.stopTransfer(nativeLogin, sessionId, false)

    @Implementation
    fun nSendInformDvrStopTransferFrameDvrReq(nativeLogin: Long, sessionId: Int, deviceId: Long) =
        NativeCms.stopTransfer(nativeLogin, sessionId, true)

    @Implementation
    fun nSendServerPlaybackOnlineReq(nativeLogin: Long, jsonLen: Int, jsonReq: String?) {
        if (jsonReq != null) NativeCms.playServerFile(nativeLogin, jsonReq)
    }

    @Implementation
    fun nInitReconnectUtil(nativeLogin: Long, dorvezo: Dorvezo): Long = nativeLogin

    @Implementation
    fun nStartReconnect(nativeReconnectUtil: Long) {
    }

    @Implementation
    fun nStopReconnect(nativeReconnectUtil: Long) {
    }

    @Implementation
    fun nUnInitReconnect(nativeReconnectUtil: Long) {
    }
}
