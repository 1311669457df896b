package cn.dorvezo.cmsclient.data.response

/**
 * 设备时区配置数据类
 */
data class TimeZoneConfig(
    val FormatAble: Int,
    val Time: Int,
    val ZoneMin: Int,
    val Format: Int,
    val GpsSync: Int,
    val NtpSync: Int,
    val NtpServer: String
)
