/*
 * Holds a fixed pair of strings, the same shape as the other two-text row models.
 */
package cn.dorvezo.dashcam.data.brv.status

data class ServerModel(
    val lText: String,
    val rText: String,
)
