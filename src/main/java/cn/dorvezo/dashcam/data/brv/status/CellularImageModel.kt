/*
 * Holds a label string and an integer image level; neither can be changed after construction.
 */
package cn.dorvezo.dashcam.data.brv.status

data class CellularImageModel(
    val lText: String,
    val rImageLevel: Int,
)
