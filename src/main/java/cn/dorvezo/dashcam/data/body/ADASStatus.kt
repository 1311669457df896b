package cn.dorvezo.dashcam.data.body

/**
 * Mutable fields; AutoEnable also appears alone in ADASStatusSet.
 */
data class ADASStatus(
    var AutoEnable: Int,
    var ManualCal: Int,
    var AutoCal: Int
)
