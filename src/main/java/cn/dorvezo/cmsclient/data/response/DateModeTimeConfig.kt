/*
 * Holds month, day, hour, minute and second as separate integers read from capitalized JSON keys,
 * with no year field.
 */
package cn.dorvezo.cmsclient.data.response

import com.google.gson.annotations.SerializedName

data class DateModeTimeConfig(
    @SerializedName("Month") val month: Int,
    @SerializedName("Day") val day: Int,
    @SerializedName("Hour") val hour: Int,
    @SerializedName("Minute") val minute: Int,
    @SerializedName("Second") val second: Int
)
