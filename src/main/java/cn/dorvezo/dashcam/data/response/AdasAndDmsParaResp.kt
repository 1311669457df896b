package cn.dorvezo.dashcam.data.response

/**
 * Top level of the parameter reply; System is non-null and holds the Ai parameters.
 */
data class AdasAndDmsParaResp(
    val System: AdasAndDmsParaSystem

)
