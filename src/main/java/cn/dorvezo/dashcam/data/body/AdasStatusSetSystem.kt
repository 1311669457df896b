package cn.dorvezo.dashcam.data.body

/**
 * Sits between AdasStatusSetBody and AdasStatusSetAi; Ai is non-null.
 */
data class AdasStatusSetSystem(
    val Ai: AdasStatusSetAi
)
