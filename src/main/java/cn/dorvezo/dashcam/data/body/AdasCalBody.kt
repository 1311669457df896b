/*
 * Holds a calibration request for Gson: resolution, a height with its bounds, and four corner
 * points, with capitalized JSON keys mapped through SerializedName.
 */
package cn.dorvezo.dashcam.data.body

import com.google.gson.annotations.SerializedName

/**
 * Every property is required except bAdasCal, which takes 1 when omitted from a Kotlin constructor
 * call.
 */
data class AdasCalBody(
    @SerializedName("Height_res")
    var height_res: Int,
    @SerializedName("Width_res")
    var width_res: Int,
    @SerializedName("Height")
    var height: Int,
    @SerializedName("HeightMin")
    var heightMin: Int,
    @SerializedName("HeightMax")
    var heightMax: Int,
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
