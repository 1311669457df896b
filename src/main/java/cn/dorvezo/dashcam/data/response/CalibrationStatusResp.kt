/*
 * Holds three integers (angle, status and color) read from a calibration status reply.
 */
package cn.dorvezo.dashcam.data.response

data class CalibrationStatusResp(val angle: Int, val status: Int, val color: Int)
