package cn.dorvezo.cmsclient.data.response

/**
 * TimeOffset is an unsigned 64-bit value, so it cannot hold a negative offset.
 */
data class FileFrameReqDeviceItem(
    val Result: Boolean,
    val Reason: String,
    val FrameTransferSessionId: Int,
    val ChannelId: Int,
    val FileName: String,
    val TimeOffset: ULong,
    val Width: Int,
    val Height: Int,
    val AudioType: Int,
    val SampleRate: Int,
    val DataType: Int
)
