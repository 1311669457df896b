package cn.dorvezo.cmsclient.data.response

/**
 * Position and motion readings are Strings; only Direction, Speed and Altitude are numeric.
 */
data class CmsSensorValue(
    val Lat: String,
    val Lng: String,
    val Gx: String,
    val Gy: String,
    val Gz: String,
    val Roll: String,
    val Pitch: String,
    val Yaw: String,
    val Status: String,
    val Direction: Int,
    val Speed: Double,
    val Altitude: Double
)
