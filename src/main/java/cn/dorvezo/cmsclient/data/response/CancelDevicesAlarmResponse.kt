package cn.dorvezo.cmsclient.data.response

/**
 * Reason is non-null, so constructing this in Kotlin always requires a string.
 */
data class CancelDevicesAlarmResponse (val Result: Int, val Reason: String)
