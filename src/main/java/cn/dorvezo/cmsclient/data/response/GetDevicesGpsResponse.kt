package cn.dorvezo.cmsclient.data.response

/**
 * 实时GPS监控
 */
data class GetDevicesGpsResponse(
    val DevicesGps: List<DeviceGpsInfoItem>,
    val LongConnectionSendFlag: Boolean
)
