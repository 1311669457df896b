package cn.dorvezo.dashcam.data.body

/**
 * Same System-then-Ai shape as ResetDMSBody, but built from SystemBody and AiBody.
 */
data class SettingBody(
    val System: SystemBody,
)
