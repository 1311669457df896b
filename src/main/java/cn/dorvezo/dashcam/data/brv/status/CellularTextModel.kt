/*
 * Holds two display strings; as a data class, it compares both values for equality.
 */
package cn.dorvezo.dashcam.data.brv.status

data class CellularTextModel(
    val lText: String,
    val rText: String
)
