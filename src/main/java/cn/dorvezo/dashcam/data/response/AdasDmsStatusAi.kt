package cn.dorvezo.dashcam.data.response

/**
 * All three sections are non-null, so none can be left out when building one.
 */
data class AdasDmsStatusAi(
    val ADASCal: AdasDmsStatusADASCal,
    val DMS: AdasDmsStatusDMS,
    val AlgChnType: AdasDmsStatusAlg
)
