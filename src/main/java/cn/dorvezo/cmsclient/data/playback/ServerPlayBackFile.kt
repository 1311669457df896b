package cn.dorvezo.cmsclient.data.playback

/**
 * Equality needs every field to match, including both FileId and FileName.
 */
data class ServerPlayBackFile(
    val title: String,
    val FileId: Int,
    val FileName: String,
    val FilePath: String,
    val duration: String,
    val duration_ms:Int
)
