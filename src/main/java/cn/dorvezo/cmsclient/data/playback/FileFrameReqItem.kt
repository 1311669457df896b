package cn.dorvezo.cmsclient.data.playback

/**
 * TimeOffset is unsigned, so a negative offset cannot be represented.
 */
data class FileFrameReqItem(
    val FrameTransferSessionId: Int,
    val FileName: String,
    val FilePath: String,
    val TimeOffset: ULong
)
