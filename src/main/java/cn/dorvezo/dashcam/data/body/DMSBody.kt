package cn.dorvezo.dashcam.data.body

/**
 * DriverPoseType is an unchecked Int, so any value, including negatives, is accepted.
 */
data class DMSBody(
    val DriverPoseType: Int
)
