package cn.dorvezo.dashcam.data.body

/**
 * Outer layer of the System, Ai, DMS nesting used for a DMS reset.
 */
data class ResetDMSBody(
    val System:ResetDMSSystem
)
