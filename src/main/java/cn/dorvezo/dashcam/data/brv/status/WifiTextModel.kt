/*
 * Holds two read-only strings; equals and hashCode come from both fields.
 */
package cn.dorvezo.dashcam.data.brv.status

data class WifiTextModel(
    val lText: String,
    val rText: String,
)
