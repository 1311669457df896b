/*
 * Wraps an AngleBody, so the serialized payload has the shape Calibration.angle.
 */
package cn.dorvezo.dashcam.data.body

data class CalibrationAngleBody(
    val Calibration: AngleBody
)
