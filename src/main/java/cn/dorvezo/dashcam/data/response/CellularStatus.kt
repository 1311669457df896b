/*
 * Gson model of a cellular status reply, where SerializedName maps the capitalized OnOff and
 * Module keys and RSSI is the only integer field.
 */
package cn.dorvezo.dashcam.data.response

import com.google.gson.annotations.SerializedName

data class CellularStatus(
    @SerializedName("OnOff")
    val onOff: String,
    @SerializedName("Module")
    val module: String,
    val RSSI: Int,
    val type: String,
    val status: String,
    val imei: String,
    val iccid: String,
    val manufacturer: String
)
