package cn.dorvezo.dashcam.data.response

/**
 * Ai carries both ADAS and DMS parameters; it is non-null and read-only.
 */
data class AdasAndDmsParaSystem(
    val Ai: AdasAndDmsParaAi
)
