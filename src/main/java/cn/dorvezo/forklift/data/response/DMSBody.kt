package cn.dorvezo.forklift.data.response

/**
 * Every field is a var, so equals and hashCode follow the current values and change when they are
 * edited.
 */
data class DMSBody(
    var Sensitivity: Int,
    var AutoCalibrateInterval: Int,
    var Fatigue: Int,
    var Distraction: Int,
    var NoDriver: Int,
    var Smoking: Int,
    var Calling: Int,
    var NoSeatbelt: Int,
    var Sunglass: Int,
    var Yawn: Int,
    var NoMask: Int,
    var Shelter: Int,
    var CamDireDect: Int,
    var Drink: Int
)
