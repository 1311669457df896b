package cn.dorvezo.cmsclient.data.response

/**
 * Each overlay item is held as an Int rather than a Boolean; speed alone is lowercase.
 */
data class OSDStatusConfig(
    val AlarmStatus: Int,
    val ChannelName: Int,
    val LicenseNo: Int,
    val Time: Int,
    val VideoLoss: Int,
    val speed: Int
)
