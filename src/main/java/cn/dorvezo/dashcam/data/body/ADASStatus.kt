/*
 * Holds three ADAS integers that Gson maps to the keys AutoEnable, ManualCal and AutoCal.
 */
package cn.dorvezo.dashcam.data.body

import com.google.gson.annotations.SerializedName

data class ADASStatus(
    @SerializedName("AutoEnable")
    var autoEnable: Int,
    @SerializedName("ManualCal")
    var manualCal: Int,
    @SerializedName("AutoCal")
    var autoCal: Int
)
