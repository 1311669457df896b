/*
 * Holds the sensor readings nested inside an alarm record, which Gson fills from the JSON keys
 * named in each SerializedName annotation.
 */
package cn.dorvezo.cmsclient.data.response

import com.google.gson.annotations.SerializedName

/**
 * Most readings stay strings exactly as received, so callers must parse them; only direction,
 * speed and altitude arrive as numbers.
 */
data class CmsSensorValue(
    @SerializedName("Lat") val lat: String,
    @SerializedName("Lng") val lng: String,
    @SerializedName("Gx") val gx: String,
    @SerializedName("Gy") val gy: String,
    @SerializedName("Gz") val gz: String,
    @SerializedName("Roll") val roll: String,
    @SerializedName("Pitch") val pitch: String,
    @SerializedName("Yaw") val yaw: String,
    @SerializedName("Status") val status: String,
    @SerializedName("Direction") val direction: Int,
    @SerializedName("Speed") val speed: Double,
    @SerializedName("Altitude") val altitude: Double
)
