package cn.dorvezo.dashcam.data.body

/**
 * Holds only ManualCal, a name ADASParameter and ADASStatus also use.
 */
data class ADASReSet(
    // 校准重置
    val ManualCal: Int
)
