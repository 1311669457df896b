package cn.dorvezo.dashcam.data.response

/** WiFi Raw 字段 */
data class WifiStatus(
    val OnOff: String,
    val RSSI: Int,
    val ip: String,
    val status: String,
    val Mac: String,
    val Name: String
)
