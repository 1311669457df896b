package cn.dorvezo.dashcam.data.body

/**
 * Holds a single AiBody under the capitalized Ai name, mirroring ResetDMSSystem.
 */
data class SystemBody(
    val Ai:AiBody,
)
