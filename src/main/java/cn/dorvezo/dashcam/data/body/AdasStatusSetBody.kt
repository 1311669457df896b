package cn.dorvezo.dashcam.data.body

/**
 * Outermost wrapper whose System must be given; no level in this chain can be null.
 */
data class AdasStatusSetBody(
    val System: AdasStatusSetSystem
)
