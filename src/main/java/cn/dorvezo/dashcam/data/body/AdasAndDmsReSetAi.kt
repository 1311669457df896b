/*
 * Pairs an ADAS reset with a DMS reset in the properties ADAS and DMS.
 */
package cn.dorvezo.dashcam.data.body

data class AdasAndDmsReSetAi(
    val ADAS: ADASReSet,
    val DMS: DMSReSet
)
