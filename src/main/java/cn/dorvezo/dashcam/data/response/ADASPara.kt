package cn.dorvezo.dashcam.data.response

/**
 * ManualCal and AutoCal are var, so only these two can change after construction.
 */
data class ADASPara(
    val Height: Int,
    val PlateDistance: Int,
    val CarHeight: Int,
    val CarWidth: Int,
    val WindshieldToLen: Int,
    var ManualCal: Int,
    val AutoEnable: Int,
    var AutoCal: Int
)
