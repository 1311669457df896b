/*
 * Schedule entry made of month, few, weekday and time integers, each read from its capitalized
 * JSON key.
 */
package cn.dorvezo.cmsclient.data.response

import com.google.gson.annotations.SerializedName

data class WeekModeTimeConfig(
    @SerializedName("Month") val month: Int,
    @SerializedName("Few") val few: Int,
    @SerializedName("Weekday") val weekday: Int,
    @SerializedName("Time") val time:Int
)
