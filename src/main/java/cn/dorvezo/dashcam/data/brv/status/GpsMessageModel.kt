/*
 * Holds a fixed pair of strings; data-class equality and hashCode use both of them.
 */
package cn.dorvezo.dashcam.data.brv.status

data class GpsMessageModel(
    val lText: String,
    val rText: String
)
