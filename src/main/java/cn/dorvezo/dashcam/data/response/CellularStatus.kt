package cn.dorvezo.dashcam.data.response

/**
 * Only RSSI is numeric; OnOff and status are free text and are not checked against fixed values.
 */
data class CellularStatus(
    val OnOff: String,
    val Module: String,
    val RSSI: Int,
    val type: String,
    val status: String,
    val imei: String,
    val iccid: String,
    val manufacturer: String
)
