package cn.dorvezo.dashcam.data.body

/**
 * Wraps one non-null, read-only System value, fixed at construction.
 */
data class AdasSettingNewBody2(
    val System: AdasSystemNewBody2
)
