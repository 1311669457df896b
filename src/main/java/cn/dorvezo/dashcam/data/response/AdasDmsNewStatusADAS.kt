/*
 * ADAS status entry: version has no SerializedName, so it matches the lowercase key, and it is
 * nullable.
 */
package cn.dorvezo.dashcam.data.response

import com.google.gson.annotations.SerializedName

data class AdasDmsNewStatusADAS(
    var version: String?,
    @SerializedName("ManualCal")
    val manualCal: Int,
    @SerializedName("AutoCal")
    val autoCal: Int
)
