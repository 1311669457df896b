package cn.dorvezo.dashcam.data.response

/**
 * New-layout counterpart of AdasSystemBody; the two Ai types are not interchangeable.
 */
data class AdasSystemNewBody(
    val Ai: AdasAiNewBody
)
