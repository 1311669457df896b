package cn.dorvezo.dashcam.data.body

/**
 * Single-field wrapper; data class equals and copy cover only Ai.
 */
data class AdasSystem(
    val Ai: AdasAi
)
