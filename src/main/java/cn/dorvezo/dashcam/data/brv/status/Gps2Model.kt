/*
 * Holds an index plus a progress value and its maximum, all fixed once built.
 */
package cn.dorvezo.dashcam.data.brv.status

data class Gps2Model(
    val index: Int,
    val progress: Int,
    val max: Int
)
