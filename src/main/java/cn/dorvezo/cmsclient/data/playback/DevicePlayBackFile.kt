package cn.dorvezo.cmsclient.data.playback

/**
 * Nothing here keeps duration and duration_ms consistent. Callers must fill both.
 */
data class DevicePlayBackFile(
    val title: String,
    val FileName: String,
    val ChannelId: Int,
    val duration: String,
    val duration_ms:Int
)
