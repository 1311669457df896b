package cn.dorvezo.cmsclient.data.response

/**
 * 设备报警
 */
data class DevicesAlarmItem(
    val DeviceId: Long,
    val DriverId: String,
    val AlarmType: Int,
    val EventId: String,
    val VideoId: String,
    val GpioStatus: String,
    val Longitude: String,
    val Latitude: String,
    val Speed: Double,
    val Direction: Double,
    val CurTime: String,
)
