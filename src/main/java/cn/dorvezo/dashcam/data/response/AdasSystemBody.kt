package cn.dorvezo.dashcam.data.response

/**
 * Holds the Ai section in the AdasAiBody layout only.
 */
data class AdasSystemBody(
    val Ai: AdasAiBody
)
