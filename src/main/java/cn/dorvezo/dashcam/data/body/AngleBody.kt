/*
 * Holds a single integer angle, the leaf value inside CalibrationAngleBody's Calibration object.
 */
package cn.dorvezo.dashcam.data.body

data class AngleBody(
    val angle: Int
)
