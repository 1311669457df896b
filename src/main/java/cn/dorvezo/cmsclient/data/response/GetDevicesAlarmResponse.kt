package cn.dorvezo.cmsclient.data.response

/**
 * Pairs the alarm list with LongConnectionSendFlag, the same flag GetDevicesGpsResponse carries.
 */
data class GetDevicesAlarmResponse(
    val DevicesAlarm: List<DevicesAlarmItem>,
    val LongConnectionSendFlag: Boolean
)
