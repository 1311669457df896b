/*
 * Describes a GPS status reply: position, speed, UTC time and per-satellite signal list.
 */
package cn.dorvezo.dashcam.data.response

import com.google.gson.annotations.SerializedName

/**
 * Mode and Speed take capitalised JSON keys; other keys follow property names exactly.
 */
data class GPSStatus(
    @SerializedName("Mode")
    val mode: String,
    val Used: Int,
    val Visible: Int,
    val Lat: Double,
    val Lon: Double,
    val Alt: Double,
    @SerializedName("Speed")
    val speed: Double,
    val UTC: String,
    val SNRCount: Int,
    val SNR: List<SNRItem>
)
