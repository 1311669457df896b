package cn.dorvezo.dashcam.data.body

/**
 * bAdasCal defaults to 1, so callers may omit it; every other field is required.
 */
data class AdasCalBody(
    var Height_res: Int,
    var Width_res: Int,
    var Height: Int,
    var HeightMin: Int,
    var HeightMax: Int,
    var left_top_x: Int,
    var left_top_y: Int,
    var left_bottom_x: Int,
    var left_bottom_y: Int,
    var right_top_x:Int,
    var right_top_y:Int,
    var right_bottom_x: Int,
    var right_bottom_y:Int,
    var bAdasCal:Int=1
)
