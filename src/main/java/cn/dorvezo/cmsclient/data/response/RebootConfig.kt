/*
 * Holds a scheduled reboot setting read from JSON as three integers: Enable, WeekDay and Time.
 */
package cn.dorvezo.cmsclient.data.response

import com.google.gson.annotations.SerializedName

data class RebootConfig(
    @SerializedName("Enable") val enable: Int,
    @SerializedName("WeekDay") val weekDay: Int,
    @SerializedName("Time") val time: Int
)
