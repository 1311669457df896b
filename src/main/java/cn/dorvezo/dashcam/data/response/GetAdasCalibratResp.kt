package cn.dorvezo.dashcam.data.response

/**
 * Calibration result; the in-progress form uses AdasSystemNewBody instead.
 */
data class GetAdasCalibratResp(val System: AdasSystemBody)
