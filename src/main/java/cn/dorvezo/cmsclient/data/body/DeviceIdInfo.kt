package cn.dorvezo.cmsclient.data.body

/**
 * Same shape as DeviceIdItem, but the two types are not interchangeable.
 */
data class DeviceIdInfo(val DeviceId: Long)
