package cn.dorvezo.dashcam.data.response

/**
 * Top level of the status reply, built on AdasDmsStatusSystem; System is non-null.
 */
data class AdasAndDmsStatusResp(
    val System: AdasDmsStatusSystem
)
