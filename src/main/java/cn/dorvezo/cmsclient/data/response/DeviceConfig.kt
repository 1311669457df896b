package cn.dorvezo.cmsclient.data.response

/**
 * DeviceID is a String here, while alarm and GPS records use a Long DeviceId.
 */
data class DeviceConfig(
    val DeviceID: String,
/*
#车牌信息
 */
    val LicenseNo: String,
    val PathNo: String
)
