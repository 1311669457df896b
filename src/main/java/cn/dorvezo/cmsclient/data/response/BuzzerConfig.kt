/*
 * Gson reads the Switch and Interval keys into integers, and switch works as a Kotlin property
 * name because it is not a keyword.
 */
package cn.dorvezo.cmsclient.data.response

import com.google.gson.annotations.SerializedName

data class BuzzerConfig(
    @SerializedName("Switch") val switch: Int,
    @SerializedName("Interval") val interval: Int
)
