package cn.dorvezo.dashcam.data.response

/**
 * Wraps AdasDmsNewStatusAi, not AdasDmsStatusAi, so it can't be used in place of
 * AdasDmsStatusSystem.
 */
data class AdasDmsStatusNewSystem(
    val Ai: AdasDmsNewStatusAi,
)
