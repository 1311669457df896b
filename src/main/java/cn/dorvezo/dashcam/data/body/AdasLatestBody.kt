/*
 * Carries two integer values, fHeightCal and fWidthCal, serialized under their property names.
 */
package cn.dorvezo.dashcam.data.body

data class AdasLatestBody(
    var fHeightCal: Int,
    var fWidthCal: Int,
)
