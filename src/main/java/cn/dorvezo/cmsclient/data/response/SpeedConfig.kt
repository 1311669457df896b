/*
 * Gson maps the AlarmEnable, SpeedSrc, SpeedUnit and OverSpeed JSON keys of a speed reply onto Int
 * properties.
 */
package cn.dorvezo.cmsclient.data.response

import com.google.gson.annotations.SerializedName

data class SpeedConfig(
    @SerializedName("AlarmEnable") val alarmEnable: Int,
    @SerializedName("SpeedSrc") val speedSrc: Int,
    @SerializedName("SpeedUnit") val speedUnit: Int,
    @SerializedName("OverSpeed") val overSpeed: Int
)
