package cn.dorvezo.dashcam.data.response

/**
 * All three parts are required; the ADAS part may still hold a null version.
 */
data class AdasDmsNewStatusAi(
    val ADAS: AdasDmsNewStatusADAS,
    val DMS: AdasDmsStatusDMS,
    val AlgChnType: AdasDmsStatusAlg
)
