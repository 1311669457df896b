package cn.dorvezo.dashcam.data.response

/**
 * Top level of the newer status reply; System is required and cannot be reassigned.
 */
data class AdasAndDmsNewStatusResp(
    val System: AdasDmsStatusNewSystem
)
