package cn.dorvezo.dashcam.data.body

/**
 * Outermost layer, nested as System, then Ai, then the ADAS and DMS resets.
 */
data class AdasAndDmsReSetBody(
    val System: AdasAndDmsReSetSystem
)
