/*
 * Holds integer flags and four nested time configs, filled by Gson from the JSON key named in each
 * SerializedName annotation.
 */
package cn.dorvezo.cmsclient.data.response

import com.google.gson.annotations.SerializedName

/**
 * Week mode and date mode each carry their own start and end object, so both shapes arrive
 * together.
 */
data class DstConfig(
    @SerializedName("Enable") val enable: Int,
    @SerializedName("OneHour") val oneHour: Int,
    @SerializedName("TwoHour") val twoHour: Int,
    @SerializedName("Week") val week: Int,
    @SerializedName("Date") val date: Int,
    @SerializedName("WeekModeStartTime") val weekModeStartTime: WeekModeTimeConfig,
    @SerializedName("WeekModeEndTime") val weekModeEndTime: WeekModeTimeConfig,
    @SerializedName("DateModeStartTime") val dateModeStartTime: DateModeTimeConfig,
    @SerializedName("DateModeEndTime") val dateModeEndTime: DateModeTimeConfig
)
