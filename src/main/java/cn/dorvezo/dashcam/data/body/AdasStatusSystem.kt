package cn.dorvezo.dashcam.data.body

/**
 * Wraps one non-null Ai value; equality compares only that value.
 */
data class AdasStatusSystem(
    val Ai: AdasStatusAi
)
