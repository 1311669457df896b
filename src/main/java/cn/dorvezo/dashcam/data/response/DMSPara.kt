package cn.dorvezo.dashcam.data.response

/**
 * bDmsCal is var, so changing it alters equals and hashCode; don't change it while the instance is
 * a key in a hash map or set.
 */
data class DMSPara(
    val DriverPoseType: Int,
    var bDmsCal: Int
)
