/*
 * Holds the four integers under SystemStatus's Temperatrue key; Gson matches the JSON keys to
 * these exact property names.
 */
package cn.dorvezo.dashcam.data.response

data class TemperatrueStatus(
    val MCU: Int,
    val ARM: Int,
    val Cellular: Int,
    val Gsensor: Int
)
