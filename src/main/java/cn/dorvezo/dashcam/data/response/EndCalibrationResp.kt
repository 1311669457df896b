package cn.dorvezo.dashcam.data.response

/**
 * 结束adas校准
 */
class EndCalibrationResp
