/*
 * Holds two integers, nID and nSNR, under their own property names.
 */
package cn.dorvezo.dashcam.data.response

data class SNRItem(
    val nID: Int,
    val nSNR: Int
)
