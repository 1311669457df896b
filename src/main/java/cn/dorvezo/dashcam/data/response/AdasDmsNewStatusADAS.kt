package cn.dorvezo.dashcam.data.response

/**
 * version is a nullable var, so it may be null or set later; ManualCal and AutoCal are fixed.
 */
data class AdasDmsNewStatusADAS(
    var version: String?,
    val ManualCal: Int,
    val AutoCal: Int
)
