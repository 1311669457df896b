package cn.dorvezo.dashcam.data.response

import com.google.gson.annotations.SerializedName

/** WiFi Raw 字段 */
data class WifiStatus(
    @SerializedName("OnOff")
    val onOff: String,
    val RSSI: Int,
    val ip: String,
    val status: String,
    @SerializedName("Mac")
    val mac: String,
    val Name: String
)
