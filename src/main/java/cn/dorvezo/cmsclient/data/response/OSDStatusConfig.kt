/*
 * Holds integer on-screen display settings; speed has no SerializedName, so Gson reads it from the
 * lowercase key speed, unlike the capitalized keys.
 */
package cn.dorvezo.cmsclient.data.response

import com.google.gson.annotations.SerializedName

data class OSDStatusConfig(
    @SerializedName("AlarmStatus") val alarmStatus: Int,
    @SerializedName("ChannelName") val channelName: Int,
    @SerializedName("LicenseNo") val licenseNo: Int,
    @SerializedName("Time") val time: Int,
    @SerializedName("VideoLoss") val videoLoss: Int,
    val speed: Int
)
