package cn.dorvezo.cmsclient.data.response

/**
 * Every field is non-null, so a SensorValue must be present on each alarm.
 */
data class CmsAlarmInfoRsp(
    val EventId: String,
    val DeviceId: Long,
    val DriverId: String,
    val Type: Int,
    val SensorValue: CmsSensorValue
)
