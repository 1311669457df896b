package cn.dorvezo.dashcam.data.response

/**
 * Carries only the Ai section; the older AdasDmsStatusAi layout.
 */
data class AdasDmsStatusSystem(
    val Ai: AdasDmsStatusAi,
)
