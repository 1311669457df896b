package cn.dorvezo.dashcam.data.body

/**
 * Wraps one non-null, read-only System value, fixed at construction.
 */
data class AdasSettingParaBody(
    val System: AdasSystem
)
