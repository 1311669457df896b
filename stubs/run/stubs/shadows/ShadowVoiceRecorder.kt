// Shadows of the own classes dorvezo.kato.vv.VoiceRecorder and AudioPlayer at their JNI boundary
// (the native library skplayer is not here): voice talk asks the CMS stand-in's stream server
// whether the vehicle takes the talk; the recorder and the audio player report their start and
// stop as the library does (no sound is recorded or played).
package stubs.shadows

import dorvezo.kato.vv.AudioPlayer
import dorvezo.kato.vv.VoiceRecorder
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

@Implements(VoiceRecorder::class)
class ShadowVoiceRecorder {
    @Implementation
    fun nInitVoiceRecorder(nativeLogin: Long, objVoice: VoiceRecorder): Long {
        val handle = NativeCms.newHandle()
        NativeCms.recorders[handle] = objVoice
        return handle
    }

    @Implementation
    fun nConnectVoiceTalkToDevice(nativeLogin: Long, deviceId: Long) = NativeCms.talk(nativeLogin, deviceId)

    @Implementation
    fun nDisconnectVoiceTalkToDevice(nativeLogin: Long, deviceId: Long) {
    }

    @Implementation
    fun nStart(nativeVoiceRecorder: Long) {
        NativeCms.recorders[nativeVoiceRecorder]?.onMessageCallback(16, 0, 0, null, null, null)
    }

    @Implementation
    fun nStop(nativeVoiceRecorder: Long) {
    }

    @Implementation
    fun nSetReceiveDevice(nativeVoiceRecorder: Long, deviceId: Long, deviceType: String) {
    }

}

@Implements(AudioPlayer::class)
class ShadowAudioPlayer {
    @Implementation
    fun nInitAudioPlayer(nativeLogin: Long, audioPlayer: AudioPlayer): Long {
        val handle = NativeCms.newHandle()
        NativeCms.audioPlayers[handle] = audioPlayer
        return handle
    }

    @Implementation
    fun nSetDeviceId(nativeAudioPlayer: Long, deviceId: Long) {
    }

    @Implementation
    fun nSetChannel(nativeAudioPlayer: Long, channel: Int) {
    }

    @Implementation
    fun nStart(nativeAudioPlayer: Long) {
        NativeCms.audioPlayers[nativeAudioPlayer]?.onMessageCallback(1, 4)
    }

    @Implementation
    fun nStop(nativeAudioPlayer: Long) {
        NativeCms.audioPlayers[nativeAudioPlayer]?.onMessageCallback(1, 6)
    }

    @Implementation
    fun nRelease(nativeAudioPlayer: Long) {
        NativeCms.audioPlayers.remove(nativeAudioPlayer)
    }

}
