package cn.dorvezo.dashcam.data.body

/**
 * Wraps AiNewBody2, whose only field is ADAS; Ai is required.
 */
data class AdasSystemNewBody2(
    val Ai: AiNewBody2
)
