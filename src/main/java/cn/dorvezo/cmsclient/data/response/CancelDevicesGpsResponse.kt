package cn.dorvezo.cmsclient.data.response

/**
 * This has the same fields as CancelDevicesAlarmResponse but is another class, so instances never
 * compare equal.
 */
data class CancelDevicesGpsResponse(
    val Result: Int,
    val Reason: String,
)
