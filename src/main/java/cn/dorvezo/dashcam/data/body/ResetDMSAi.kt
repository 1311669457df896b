/*
 * Wraps a DMSReSet under the field DMS, the innermost level of the reset body.
 */
package cn.dorvezo.dashcam.data.body

data class ResetDMSAi (
    val DMS:DMSReSet
)
