package cn.dorvezo.dashcam.data.body

/**
 * Holds only AutoEnable, a single field taken from ADASStatus.
 */
data class ADASStatusSet(
    var AutoEnable: Int
)
