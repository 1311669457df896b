/*
 * Bundles a nullable version string, the width and height resolution, minimum, maximum and
 * calibrated height and width values, and a manualCal integer; three JSON keys are renamed through
 * SerializedName.
 */
package cn.dorvezo.dashcam.data.body

import com.google.gson.annotations.SerializedName

data class AdasNewBody(
    var version: String?,
    @SerializedName("WidthRes")
    var widthRes: Int,
    @SerializedName("HeightRes")
    var heightRes: Int,
    var fHeightMin: Int,
    var fHeightMax: Int,
    var fHeightCal: Int,
    var fWidthMin: Int,
    var fWidthMax: Int,
    var fWidthCal: Int,
    @SerializedName("ManualCal")
    var manualCal:Int,
)
