package cn.dorvezo.dashcam.data.body

/**
 * Only version may be null; every Int field must be given.
 */
data class AdasNewBody(
    var version: String?,
    var WidthRes: Int,
    var HeightRes: Int,
    var fHeightMin: Int,
    var fHeightMax: Int,
    var fHeightCal: Int,
    var fWidthMin: Int,
    var fWidthMax: Int,
    var fWidthCal: Int,
    var ManualCal:Int,
)
