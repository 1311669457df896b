package cn.dorvezo.dashcam.data.body

/**
 * Six mutable Int fields; equals and hashCode compare all six values.
 */
data class ADASParameter(
    var Height: Int,
    var PlateDistance: Int,
    var CarHeight: Int,
    var CarWidth: Int,
    var WindshieldToLen: Int,
    var ManualCal: Int
)
