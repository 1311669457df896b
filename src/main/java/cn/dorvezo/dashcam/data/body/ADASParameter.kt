/*
 * Holds six ADAS integer settings, each bound by Gson to a capitalized JSON key such as Height,
 * PlateDistance or ManualCal.
 */
package cn.dorvezo.dashcam.data.body

import com.google.gson.annotations.SerializedName

data class ADASParameter(
    @SerializedName("Height")
    var height: Int,
    @SerializedName("PlateDistance")
    var plateDistance: Int,
    @SerializedName("CarHeight")
    var carHeight: Int,
    @SerializedName("CarWidth")
    var carWidth: Int,
    @SerializedName("WindshieldToLen")
    var windshieldToLen: Int,
    @SerializedName("ManualCal")
    var manualCal: Int
)
