package cn.dorvezo.dashcam.data.body

/**
 * Wraps one non-null, read-only System value, fixed at construction.
 */
data class AdasSettingBody2(
    val System: AdasSystemBody2
)
