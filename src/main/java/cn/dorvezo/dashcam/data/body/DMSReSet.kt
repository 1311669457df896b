package cn.dorvezo.dashcam.data.body

/**
 * Both fields are raw Ints with no validation, so callers must pass valid codes.
 */
data class DMSReSet(
    val bDmsCal: Int,
    val DriverPoseType: Int
)
