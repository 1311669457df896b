package cn.dorvezo.dashcam.data.body

/**
 * Carries only ADASCal under Ai, which cannot be omitted or null.
 */
data class AdasSystemBody2(
    val Ai: AiBody2
)
