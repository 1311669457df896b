package cn.dorvezo.cmsclient.data.response

/**
 * No defaults or range checks; every field must be supplied explicitly.
 */
data class VideoQualityConfig(
    val Audio: Int,
    val BitRate: Int,
    val FrameRate: Int,
    val PicSize: Int,
    val SubBitRate: Int,
    val SubFrameRate: Int,
    val SubPicSize: Int,
    val JpgInterval: Int
)
