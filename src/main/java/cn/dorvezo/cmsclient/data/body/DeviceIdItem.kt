package cn.dorvezo.cmsclient.data.body

/**
 * GetDevicesGpsBody takes this type, while GetDevicesAlarmBody takes DeviceIdInfo.
 */
data class DeviceIdItem(val DeviceId: Long)
