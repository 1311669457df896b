/*
 * Holds a label string and an integer image level, the same shape as CellularImageModel.
 */
package cn.dorvezo.dashcam.data.brv.status

data class WifiImageModel(
    val lText: String,
    val rImageLevel: Int,
)
