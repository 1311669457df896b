/*
 * Gson reads a reply's Result integer and Reason string into this single-line class.
 */
package cn.dorvezo.cmsclient.data.response

import com.google.gson.annotations.SerializedName

data class CancelDevicesAlarmResponse (@SerializedName("Result") val result: Int, @SerializedName("Reason") val reason: String)
