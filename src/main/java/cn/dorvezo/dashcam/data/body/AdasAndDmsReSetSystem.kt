package cn.dorvezo.dashcam.data.body

/**
 * Middle layer between AdasAndDmsReSetBody and the ADAS/DMS reset pair.
 */
data class AdasAndDmsReSetSystem(
    val Ai: AdasAndDmsReSetAi
)
